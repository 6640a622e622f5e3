package medals;

/**
 * Implemented by the fragment that owns a DefaultLayoutHeader; a crumb click reaches it through
 * GroupTaskHandler.
 */
public interface BreadCrumbListener {}
