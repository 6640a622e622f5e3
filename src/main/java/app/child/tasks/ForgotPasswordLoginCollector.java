/*
 * Reports each State of a forgot-password login flow on the view model's errorEvent. When a
 * Success parses to no API error, it first makes sure the secure store is built. It then saves the
 * user's name or email, the password and the API token, and passes the same Success on. When a
 * Success carries an API error, it is replaced by an Error and nothing is saved. Loading and Error
 * states are forwarded unchanged.
 */
package app.child.tasks;

import com.orhanobut.hawk.DefaultHawkFacade;
import com.orhanobut.hawk.HawkBuilder;
import storage.SecureStorage;

public final class ForgotPasswordLoginCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final android.content.Context context;
    public final nl.teltenix.child.model.User loggedInUser;
    public final java.lang.String password;
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel viewModel;

    public ForgotPasswordLoginCollector(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel, android.content.Context context, nl.teltenix.child.model.User user, java.lang.String password) {
        this.viewModel = forgotPasswordViewModel;
        this.context = context;
        this.loggedInUser = user;
        this.password = password;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        nl.teltenix.child.model.State state = (nl.teltenix.child.model.State) obj;
        if (state instanceof nl.teltenix.child.model.State.Success) {
            String apiError = app.util.AppUtils.parseApiError((String) ((nl.teltenix.child.model.State.Success) state).getData());
            boolean storeReady = true;
            // A null or empty parse result means there is no API error. Otherwise the Success is
            // turned into an Error, with null as the second argument, and the method returns early
            // without storing anything.
            if (apiError != null && apiError.length() > 0) {
                this.viewModel.errorEvent.setValue(nl.teltenix.child.model.State.Companion.createError(apiError, null));
                return kotlin.Unit.INSTANCE;
            }
            // The credential store is created on first use only.
            if (!SecureStorage.isBuilt()) {
                HawkBuilder preferences = SecureStorage.init(this.context);
                SecureStorage.setFacade(new DefaultHawkFacade(preferences));
                // If the store is still not built after this, saving is skipped, but the Success
                // is still reported below.
                storeReady = SecureStorage.isBuilt();
            }
            if (storeReady) {
                SecureStorage.put(this.loggedInUser.getUsernameOrEmail(), "username");
                SecureStorage.put(this.password, "password");
                SecureStorage.put(this.loggedInUser.getApiToken(), "apiToken");
            }
        }
        this.viewModel.errorEvent.setValue(state);
        return kotlin.Unit.INSTANCE;
    }
}
