package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.StudentView;

import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.User;

import util.ViewClickHelper;

import w2.d1_2;
import w2.g0_2;

/**
 * Shows User items as StudentView rows. A null list yields a count of 0.
 */
public final class StudentAdapter extends g0_2 {
    public final Context context;
    public final List items;
    public final StudentListener listener;

    public StudentAdapter(Context context, a0_2 fragmentManager, List items, StudentListener listener) {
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
        StudentHolder holder = (StudentHolder) viewHolder;
        List list = this.items;
        // The list must hold User values. Any other element type fails this cast.
        User student = list != null ? (User) list.get(i) : null;
        holder.itemView.setTag(student);
        holder.studentView.setStudent(student);
    }

    @Override
    public final d1_2 e(RecyclerView recyclerView) {
        StudentView studentView = new StudentView(this.context);
        StudentHolder holder = new StudentHolder(studentView, studentView);
        // Click wiring is done once for each created holder, not on every bind.
        ViewClickHelper.bindClick(holder.itemView, new LambdaDispatcher(holder, 23, this));
        return holder;
    }

    @Override
    public final void c() {
    }
}
