package app.ui.adapter;

/**
 * Implemented by the fragment that shows a AwardAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface AwardListener {}
