/*
 * Mutable holder of the title, exercise, result and star count that an exercise card displays.
 */
package app.medals;

import nl.teltenix.child.model.Exercise;
import nl.teltenix.child.model.ItemResult;

public final class PresentableExercise {
   public String title;
   public Exercise exercise;
   public ItemResult itemResult;
   public Integer stars;
}
