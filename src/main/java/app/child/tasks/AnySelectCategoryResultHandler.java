/*
 * Maps each State emitted by a category request onto the view model's categoryEvent. On success,
 * only the category whose id equals categoryId is published, not the whole container. Error,
 * Loading and Cancelled are rebuilt as new states of the same kind.
 */
package app.child.tasks;

import nl.teltenix.child.model.CategoryContainer;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;
import app.util.AppUtils;

public final class AnySelectCategoryResultHandler implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Id searched for in the loaded container; it is fixed for the lifetime of this collector.
     */
    public final int categoryId;

    public final AnySelectCategoryViewModel model;

    public AnySelectCategoryResultHandler(int categoryId, AnySelectCategoryViewModel anySelectCategoryViewModel) {
        this.categoryId = categoryId;
        this.model = anySelectCategoryViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State state = (State) obj;
        if (state instanceof State.Success) {
            // findCategoryById searches the container's categories for categoryId. If nothing
            // matches, no value is posted and categoryEvent keeps whatever it held before, such as
            // Loading.
            ExerciseCategory category = AppUtils.findCategoryById(((CategoryContainer) ((State.Success) state).getData()).getCategory(), this.categoryId);
            if (category != null) {
                this.model.categoryEvent.setValue(new State.Success(0, category));
            }
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            // The HTTP code, message and technical message are copied into a fresh Error rather
            // than reusing the emitted instance.
            this.model.categoryEvent.setValue(new State.Error(error.getHttpCode(), error.getMessage(), error.getTechnicalMessage()));
        } else if (state instanceof State.Loading) {
            this.model.categoryEvent.setValue(new State.Loading());
        } else if (state instanceof State.Cancelled) {
            this.model.categoryEvent.setValue(new State.Cancelled());
        }
        // Any State subtype not handled above is dropped without touching categoryEvent.
        return unit;
    }
}
