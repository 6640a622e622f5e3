package app.child.tasks;

import java.util.List;

public final class ExerciseListData extends ListData {
    public final List categories;

    public ExerciseListData(List list) {
        this.categories = list;
    }
}
