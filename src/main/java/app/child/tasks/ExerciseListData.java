/*
 * ListData subtype that holds an untyped list of exercises, keeping the given reference.
 */
package app.child.tasks;

import java.util.List;

public final class ExerciseListData extends ListData {
    public final List exercises;

    public ExerciseListData(List exercises) {
        this.exercises = exercises;
    }
}
