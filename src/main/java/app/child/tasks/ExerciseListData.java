package app.child.tasks;

import java.util.List;

import nl.teltenix.child.model.Exercise;

public final class ExerciseListData extends ListData {
    public final List<Exercise> exercises;

    public ExerciseListData(List<Exercise> list) {
        this.exercises = list;
    }
}
