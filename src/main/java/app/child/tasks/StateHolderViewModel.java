package app.child.tasks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import nl.teltenix.child.model.InformativeViewObject;

//ViewModel holding a single StateLiveData for the presentation layer
public final class StateHolderViewModel extends ViewModel {

    /**
     * Created with the view model and never replaced, since the field is final.
     */
    public final MutableLiveData<InformativeViewObject> stateLiveData = new MutableLiveData<>();

}
