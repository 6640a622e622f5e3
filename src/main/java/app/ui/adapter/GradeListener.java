/*
 * Has a single callback: a tapped grade row passes its ExerciseCategory to the implementing
 * fragment.
 */
package app.ui.adapter;

import nl.teltenix.child.model.ExerciseCategory;

/**
 * Implemented by the fragment that shows a GradeAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface GradeListener {
    void selectCategory(ExerciseCategory category);
}
