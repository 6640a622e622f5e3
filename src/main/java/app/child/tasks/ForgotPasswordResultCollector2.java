package app.child.tasks;

public final class ForgotPasswordResultCollector2 implements bc.f_2 {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel $viewModel;

    public ForgotPasswordResultCollector2(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel) {
        this.$viewModel = forgotPasswordViewModel;
    }

    @Override
    public final Object b(Object obj, a9.d_2 continuation) {
        nl.teltenix.child.model.State state = (nl.teltenix.child.model.State) obj;
        // A Success whose body parses to a non-empty API error becomes an Error. The dismiss flag
        // is set before the Error goes to resetEvent.
        if (state instanceof nl.teltenix.child.model.State.Success) {
            String parseApiError = app.util.AppUtils.parseApiError((String) ((nl.teltenix.child.model.State.Success) state).getData());
            if (parseApiError != null && parseApiError.length() > 0) {
                this.$viewModel.dismissEvent.k(java.lang.Boolean.TRUE);
                this.$viewModel.resetEvent.k(nl.teltenix.child.model.State.Companion.createError$default(nl.teltenix.child.model.State.Companion, parseApiError, null));
                return w8.q_2.a;
            }
        }
        // Any other state, including Success without an error, is forwarded unchanged.
        this.$viewModel.resetEvent.k(state);
        return w8.q_2.a;
    }
}
