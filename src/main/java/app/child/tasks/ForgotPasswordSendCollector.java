/*
 * Collects the States of the forgot-password request and routes each one to the view model's
 * events, first checking a Success for an API error in its body. Every branch returns Unit at
 * once, so the collector never suspends the flow.
 */
package app.child.tasks;

public final class ForgotPasswordSendCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel viewModel;

    public ForgotPasswordSendCollector(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel) {
        this.viewModel = forgotPasswordViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        nl.teltenix.child.model.State state = (nl.teltenix.child.model.State) obj;
        // A Success whose body parses to a non-empty API error becomes an Error. The dismiss flag
        // is set before the Error goes to resetEvent.
        if (state instanceof nl.teltenix.child.model.State.Success) {
            // The cast requires the data of a Success here to be a String; any other data throws
            // ClassCastException.
            String apiError = app.util.AppUtils.parseApiError((String) ((nl.teltenix.child.model.State.Success) state).getData());
            // A null or empty parse result counts as no error, so that Success is handed on
            // unchanged.
            if (apiError != null && apiError.length() > 0) {
                this.viewModel.dismissEvent.setValue(java.lang.Boolean.TRUE);
                this.viewModel.resetEvent.setValue(nl.teltenix.child.model.State.Companion.createError(apiError, null));
                return kotlin.Unit.INSTANCE;
            }
        }
        // Any other state, including Success without an error, is forwarded unchanged.
        this.viewModel.resetEvent.setValue(state);
        return kotlin.Unit.INSTANCE;
    }
}
