/*
 * Android ViewModel holding an ordered breadcrumb list and a LiveData flag that is posted whenever
 * the list may have changed. Category crumbs are added at most once per id, at most one blank
 * crumb with a null id is kept, and removal by id always posts the flag.
 */
package app.child.tasks;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function1;
import nl.teltenix.child.model.BreadCrumb;
import nl.teltenix.child.model.CategoryBreadCrumb;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.Header;

//ViewModel that keeps the list of BreadCrumbs

public final class ExerciseBreadCrumbViewModel extends ViewModel {

    public String text;
    public boolean hideBreadCrumbs;
    /**
     * Holds the current Header for observers; nothing in this class writes it.
     */
    public final MutableLiveData<Header> headerLiveData = new MutableLiveData<>();
    public final ArrayList<BreadCrumb> breadCrumbs = new ArrayList<>();
    /**
     * The posted value is always TRUE and carries no detail of what changed.
     */
    public final MutableLiveData<Boolean> crumbsChangedLiveData = new MutableLiveData<>();

    public final void addCategoryCrumb(ExerciseCategory exerciseCategory, int elementId) {
        // If a category crumb with the same id already exists, nothing is added and nothing is
        // posted.
        if (!breadCrumbs.stream().filter(breadCrumb -> breadCrumb instanceof CategoryBreadCrumb && breadCrumb.getId() != null && breadCrumb.getId() == exerciseCategory.getId()).findAny().isPresent()) {
            breadCrumbs.add(new CategoryBreadCrumb(exerciseCategory.getId(), exerciseCategory.getTitle(), exerciseCategory.getInverseSvgIconFileUrl(), elementId));
            // postValue may be called from any thread, and observers see only the latest posted
            // value.
            crumbsChangedLiveData.postValue(Boolean.TRUE);
        }
    }

    public final void addBlankCrumb() {
        // Any crumb with a null id counts, so a second blank crumb is never added.
        if (!breadCrumbs.stream().filter(breadCrumb -> breadCrumb.getId() == null).findAny().isPresent()) {
            breadCrumbs.add(new BreadCrumb(null, null, null, null));
            crumbsChangedLiveData.postValue(Boolean.TRUE);
        }
    }

    /**
     * The category crumb with this id goes; the change is posted even if nothing was removed.
     */
    public final void removeCrumbsFrom(int from) {
        Function1<BreadCrumb, Boolean> matcher = breadCrumb -> breadCrumb instanceof CategoryBreadCrumb && breadCrumb.getId() != null && breadCrumb.getId() == from;
        // The kind argument does not change the result, so the matcher alone decides; crumbs after
        // the match stay in the list.
        breadCrumbs.removeIf(new IndexedPredicate(1, matcher));
        crumbsChangedLiveData.postValue(Boolean.TRUE);
    }

}
