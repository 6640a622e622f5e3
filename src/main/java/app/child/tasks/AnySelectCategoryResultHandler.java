package app.child.tasks;

import nl.teltenix.child.model.CategoryContainer;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;
import app.util.AppUtils;

public final class AnySelectCategoryResultHandler implements kotlinx.coroutines.flow.FlowCollector {

    public final int categoryIndex;

    public final AnySelectCategoryViewModel model;

    public AnySelectCategoryResultHandler(int i, AnySelectCategoryViewModel anySelectCategoryViewModel) {
        this.categoryIndex = i;
        this.model = anySelectCategoryViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AnySelectCategoryViewModel anySelectCategoryViewModel = this.model;
        State state = (State) obj;
        if (state instanceof State.Success) {
            ExerciseCategory findCategoryById = AppUtils.findCategoryById(((CategoryContainer) ((State.Success) state).getData()).getCategory(), this.categoryIndex);
            if (findCategoryById != null) {
                anySelectCategoryViewModel.categoryEvent.setValue(new State.Success(0, findCategoryById));
            }
        } else if (state instanceof State.Error) {
            event.SingleLiveEvent stateEvent = anySelectCategoryViewModel.categoryEvent;
            State.Error error = (State.Error) state;
            String message = error.getMessage();
            String technicalMessage = error.getTechnicalMessage();
            stateEvent.setValue(new State.Error(error.getHttpCode(), message, technicalMessage));
        } else if (state instanceof State.Loading) {
            anySelectCategoryViewModel.categoryEvent.setValue(new State.Loading());
        } else if (state instanceof State.Cancelled) {
            anySelectCategoryViewModel.categoryEvent.setValue(new State.Cancelled());
        }
        return unit;
    }
}
