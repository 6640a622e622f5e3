package app.ui.adapter;

/**
 * Implemented by the fragment that shows a StudentAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface StudentListener {}
