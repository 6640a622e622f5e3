/*
 * ListData subtype that holds the exercise category list given to its constructor, keeping that
 * reference.
 */
package app.child.tasks;

import java.util.List;

import nl.teltenix.child.model.ExerciseCategory;

public final class CategoryListData extends ListData {
    public final List<ExerciseCategory> categories;

    public CategoryListData(List<ExerciseCategory> categories) {
        this.categories = categories;
    }
}
