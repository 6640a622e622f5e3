package app.child.tasks;

import java.util.ArrayList;

import crumbs.CrumbMatcher;
import nl.teltenix.child.model.BreadCrumb;
import nl.teltenix.child.model.CategoryBreadCrumb;
import nl.teltenix.child.model.ExerciseCategory;

//ViewModel that keeps the list of BreadCrumbs

public final class ExerciseBreadCrumbViewModel extends androidx.lifecycle.r0_2 {

    public String text;
    public boolean flag;
    public final androidx.lifecycle.a0_2 stateLiveData = new androidx.lifecycle.a0_2();
    public final ArrayList<BreadCrumb> breadCrumbs = new ArrayList<>();
    public final androidx.lifecycle.a0_2 crumbsChangedLiveData = new androidx.lifecycle.a0_2();

    /**
     * Adds at most one category crumb per category id; a change is posted only when a crumb was
     * added.
     */
    public final void addCategoryCrumb(ExerciseCategory exerciseCategory, int elementId) {
        // Crumbs with a null id are skipped before the ids are compared.
        if (!breadCrumbs.stream().filter(breadCrumb -> breadCrumb instanceof CategoryBreadCrumb && breadCrumb.getId() != null && breadCrumb.getId() == exerciseCategory.getId()).findAny().isPresent()) {
            breadCrumbs.add(new CategoryBreadCrumb(exerciseCategory.getId(), exerciseCategory.getTitle(), exerciseCategory.getInverseSvgIconFileUrl(), elementId));
            crumbsChangedLiveData.i(Boolean.TRUE);
        }
    }

    /**
     * Keeps at most one crumb with a null id in the list.
     */
    public final void addBlankCrumb() {
        if (!breadCrumbs.stream().filter(breadCrumb -> breadCrumb.getId() == null).findAny().isPresent()) {
            breadCrumbs.add(new BreadCrumb(null, null, null, null));
            crumbsChangedLiveData.i(Boolean.TRUE);
        }
    }

    /**
     * Which crumbs go is decided by the CrumbMatcher built from from; the change is posted even if
     * nothing was removed.
     */
    public final void removeCrumbsFrom(int from) {
        CrumbMatcher matcher = new CrumbMatcher(from, 2);
        breadCrumbs.removeIf(new IndexedPredicate(1, matcher));
        crumbsChangedLiveData.i(Boolean.TRUE);
    }

}
