/*
 * Handles the two buttons of an InformativeFragment. Type 0 hands navigation to the navigation
 * view model for the current user. Any other type sends the command stored in the fragment
 * arguments as a navigate event, then dismisses the fragment.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum
import nl.teltenix.child.ui.fragments.InformativeFragment

class InformativeActionHandler(
    private val fragment: InformativeFragment,
    private val type: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (type) {
            0 -> {
                fragment.navigationSupportViewModel.handleNavigation(
                    fragment.requireContext(),
                    fragment.signInViewModel.currentUser,
                )
            }

            else -> {
                val bundle = fragment.arguments
                // Without arguments the command falls back to Nothing; otherwise it is read
                // through the generated navigation args. The event value is set before dismiss, so
                // observers receive the command even as the fragment closes.
                val issueCommandOnOK: IssueCommandAfterInformativeViewEnum = if (bundle == null) {
                    IssueCommandAfterInformativeViewEnum.Nothing
                } else {
                    InformativeFragmentArgs.fromBundle(bundle).issueCommandOnOK
                }
                fragment.navigationSupportViewModel.navigateEvent.value = issueCommandOnOK
                fragment.dismiss()
            }
        }
    }
}
