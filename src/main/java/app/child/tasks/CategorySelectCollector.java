/*
 * Maps each State from a category flow onto the view model's siteCategoryEvent. A success is
 * narrowed to the one category whose id equals the id given at construction, while error, loading
 * and cancelled states are copied over as new states of the same kind.
 */
package app.child.tasks;

import app.util.AppUtils;
import nl.teltenix.child.model.CategoryContainer;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;

//Collects every emitted State and forwards the selected category
public final class CategorySelectCollector implements kotlinx.coroutines.flow.FlowCollector {


    public final int categoryId;
    public final AnySelectCategoryViewModel viewModel;

    public CategorySelectCollector(int categoryId, AnySelectCategoryViewModel viewModel) {
        this.categoryId = categoryId;
        this.viewModel = viewModel;
    }

    /**
     * Each known state kind is rewrapped into a new State for siteCategoryEvent; any other State subtype
     * posts nothing.
     */
    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        State state = (State) o;
        if (state instanceof State.Success) {

            // The cast assumes every Success payload is a CategoryContainer; findCategoryById
            // searches its category data for categoryId.
            ExerciseCategory category = AppUtils.findCategoryById(((CategoryContainer) ((State.Success) state).getData()).getCategory(), categoryId);
            // When no category matches, nothing is posted and observers keep the previous value,
            // for example Loading.
            if (category != null) {
                // The rewrapped success always carries HTTP code 0.
                viewModel.siteCategoryEvent.setValue(new State.Success<>(0, category));
            }

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            // Code, message and technical message are carried over unchanged.
            viewModel.siteCategoryEvent.setValue(new State.Error<>(error.getHttpCode(), error.getMessage(), error.getTechnicalMessage()));

        } else if (state instanceof State.Loading) {
            viewModel.siteCategoryEvent.setValue(new State.Loading<>());

        } else if (state instanceof State.Cancelled) {
            viewModel.siteCategoryEvent.setValue(new State.Cancelled<>());
        }

        return kotlin.Unit.INSTANCE;
    }
}
