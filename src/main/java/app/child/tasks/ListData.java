package app.child.tasks;

/**
 * Content of a category with levels: its exercises (ExerciseListData) or its child categories
 * (CategoryListData).
 */
public abstract class ListData {
}
