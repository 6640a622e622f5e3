/*
 * Supplies student rows to a RecyclerView: each list item is cast to User and passed to a
 * StudentView's setStudent. The StudentView itself is the row view and is handed to StudentHolder
 * in both roles. A LambdaDispatcher click listener is attached when the holder is created.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.StudentView;

import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.User;

import app.ui.listeners.ViewClickHelper;

import android.view.ViewGroup;

public final class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final StudentListener listener;

    public StudentAdapter(Context context, FragmentActivity activity, List items, StudentListener listener) {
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
        // This cast holds because onCreateViewHolder returns only StudentHolder.
        StudentHolder holder = (StudentHolder) viewHolder;
        // Items must be User instances; anything else throws ClassCastException.
        User student = items != null ? (User) items.get(position) : null;
        holder.itemView.setTag(student);
        holder.studentView.setStudent(student);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StudentView studentView = new StudentView(this.context);
        StudentHolder holder = new StudentHolder(studentView, studentView);
        ViewClickHelper.setClickListener(holder.itemView, new LambdaDispatcher(holder, 23, this));
        return holder;
    }
}
