package app.child.tasks;

import livedata.StateLiveData;

//ViewModel holding a single StateLiveData for the presentation layer
public final class StateHolderViewModel extends androidx.lifecycle.r0_2 {

    /**
     * Created with the view model and never replaced, since the field is final.
     */
    public final StateLiveData stateLiveData = new StateLiveData();

}
