/*
 * Supplies exercise-category rows to a RecyclerView: each list item is cast to ExerciseCategory
 * and shown in an ExerciseCategoryView. onCreateViewHolder builds the view, wraps its binding root
 * in a CategoryHolder, attaches a LambdaDispatcher click listener and paints the row white.
 * onBindViewHolder then sets the category for each position.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.ExerciseCategoryView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.ExerciseCategory;

import app.ui.listeners.ViewClickHelper;

import android.view.ViewGroup;
import android.graphics.Color;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final CategoryListener listener;

    public CategoryAdapter(Context context, FragmentActivity activity, List items, CategoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so no position gets bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder returns only CategoryHolder, whatever the
        // viewType.
        CategoryHolder holder = (CategoryHolder) viewHolder;
        ExerciseCategory category = items != null ? (ExerciseCategory) items.get(position) : null;
        // The tag follows the bound category and replaces whatever the recycled holder showed
        // before.
        holder.itemView.setTag(category);
        holder.categoryView.setExerciseCategory(category);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExerciseCategoryView categoryView = new ExerciseCategoryView(this.context);
        CategoryHolder holder = new CategoryHolder(categoryView.getBinding().getRoot(), categoryView);
        ViewClickHelper.setClickListener(holder.itemView, new LambdaDispatcher(holder, 19, this));
        // The colour is set once here at creation rather than on each bind.
        holder.itemView.setBackgroundColor(Color.WHITE);
        return holder;
    }
}
