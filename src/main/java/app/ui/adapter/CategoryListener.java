package app.ui.adapter;

/**
 * Implemented by the fragment that shows a CategoryAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface CategoryListener {}
