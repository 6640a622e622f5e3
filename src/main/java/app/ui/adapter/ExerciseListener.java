package app.ui.adapter;

/**
 * Implemented by the fragment that shows a ExerciseAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface ExerciseListener {}
