package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.GradeIconView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.ExerciseCategory;

import util.ViewClickHelper;

import w2.d1_2;
import w2.g0_2;

/**
 * Shows ExerciseCategory items through setGrade on GradeIconView rows. A null list yields a count
 * of 0.
 */
public final class GradeAdapter extends g0_2 {
    public final Context context;
    public final List items;
    public final GradeListener listener;

    public GradeAdapter(Context context, a0_2 fragmentManager, List items, GradeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int a() {
        List list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public final long b(int i) {
        // Every position reports id 0.
        return 0L;
    }

    @Override
    public final void d(d1_2 viewHolder, int i) {
        GradeHolder holder = (GradeHolder) viewHolder;
        List list = this.items;
        ExerciseCategory grade = list != null ? (ExerciseCategory) list.get(i) : null;
        // itemView carries the bound item as its tag, which may be null.
        holder.itemView.setTag(grade);
        holder.gradeView.setGrade(grade);
    }

    @Override
    public final d1_2 e(RecyclerView recyclerView) {
        GradeIconView gradeView = new GradeIconView(this.context);
        GradeHolder holder = new GradeHolder(gradeView.getBinding().root, gradeView);
        // Click wiring is done once for each created holder, not on every bind.
        ViewClickHelper.bindClick(holder.itemView, new LambdaDispatcher(holder, 22, this));
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        holder.itemView.setBackgroundColor(-1);
        return holder;
    }

    @Override
    public final void c() {
    }
}
