/*
 * Turns cancelling the informative dialog into a navigation command. The command is read from the
 * fragment's arguments and posted to the fragment's NavigationSupportViewModel navigate event, and
 * without arguments the command is Nothing.
 */
package app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum;
import nl.teltenix.child.ui.fragments.InformativeFragment;
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class InformativeCancelListener implements DialogInterface.OnCancelListener
{
    public final InformativeFragment fragment;
    public final Bundle arguments;

    /**
     * arguments may be null, and fragment is checked only when a cancel happens.
     */
    public InformativeCancelListener(final Bundle arguments, final InformativeFragment fragment) {
        this.arguments = arguments;
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        IssueCommandAfterInformativeViewEnum issueCommandAfterInformativeViewEnum;
        if (arguments == null) {
            issueCommandAfterInformativeViewEnum = IssueCommandAfterInformativeViewEnum.Nothing;
        }
        else {
            // fromBundle throws IllegalArgumentException if the bundle lacks informativeTitle or
            // informativeDescription, even though only the cancel command is used here.
            final InformativeFragmentArgs informativeFragmentArgs = InformativeFragmentArgs.fromBundle(arguments);
            Intrinsics.checkNotNullExpressionValue(issueCommandAfterInformativeViewEnum = informativeFragmentArgs.getIssueCommandOnCancel(), "getIssueCommandOnCancel(...)");
        }
        final NavigationSupportViewModel navigationSupportViewModel = fragment.navigationSupportViewModel;
        if (navigationSupportViewModel != null) {
            navigationSupportViewModel.getNavigateEvent().setValue(issueCommandAfterInformativeViewEnum);
            return;
        }
        // Reached only when navigationSupportViewModel was never set. The call throws, so no event
        // is posted.
        Intrinsics.throwUninitializedPropertyAccessException("navigationSupportViewModel");
        throw null;
    }
}
