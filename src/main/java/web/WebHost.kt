package web

/**
 * The screen that hosts the exercise web view; ExerciseWebViewClient reports to it.
 */
interface WebHost
