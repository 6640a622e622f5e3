package app.ui.adapter;

/**
 * Implemented by the fragment that shows a SiteAdapter; the row clicks reach it through
 * LambdaDispatcher.
 */
public interface SiteListener {}
