package app.ui.adapter;

/**
 * Implemented by the fragment that shows a ChildAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface ChildListener {}
