package app.child.tasks;

import app.util.AppUtils;
import nl.teltenix.child.model.CategoryContainer;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;

//Collects every emitted State and forwards the selected category
public final class CategorySelectCollector implements bc.f_2 {


    public final int index;
    public final AnySelectCategoryViewModel viewModel;

    public CategorySelectCollector(int index, AnySelectCategoryViewModel viewModel) {
        this.index = index;
        this.viewModel = viewModel;
    }

    /**
     * Each known state kind is rewrapped into a new State for trigger; any other State subtype
     * posts nothing.
     */
    @Override
    public final Object b(Object o, a9.d_2 continuation) {
        State state = (State) o;
        if (state instanceof State.Success) {

            ExerciseCategory category = AppUtils.findCategoryById(((CategoryContainer) ((State.Success) state).getData()).getCategory(), index);
            // If findCategoryById returns null, nothing is posted for this Success.
            if (category != null) {
                viewModel.trigger.k(new State.Success<>(0, category));
            }

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            // Unlike the Success path, the error code of the incoming state is kept.
            viewModel.trigger.k(new State.Error<>(error.getCode(), error.getMessage(), error.getTechnicalMessage()));

        } else if (state instanceof State.Loading) {
            viewModel.trigger.k(new State.Loading<>());

        } else if (state instanceof State.Cancelled) {
            viewModel.trigger.k(new State.Cancelled<>());
        }

        return w8.q_2.a;
    }
}
