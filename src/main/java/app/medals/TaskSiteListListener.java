package app.medals;

/**
 * Implemented by the fragment that shows a SiteTaskListView; the card clicks reach it through
 * TaskClickListener and GroupTaskHandler.
 */
public interface TaskSiteListListener {}
