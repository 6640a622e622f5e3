package app.fragment

import android.view.View
import androidx.navigation.findNavController
import nl.teltenix.child.R
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.fragments.SignedInFragment

class SignedInStateHandler(
    private val fragment: SignedInFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kinds 0, 4 and any kind above 4 take a Boolean; kind 1 any user; kind 2 a Header; kind 3 reads
     * headerViewModel rather than p1.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onVisibilityChanged(p1 as Boolean)
            1 -> if (p1 != null) fragment.showConfirmDialog()
            2 -> {
                val header = p1 as Header
                fragment.header.title = header.title
                fragment.header.imageURL = header.imageURL
                fragment.header.itemResult = header.itemResult
                fragment.header.medalItemResult = header.medalItemResult
                // Icons are hidden exactly while the outer graph's current entry is
                // exerciseCompleteFragment. A null entry leaves them shown.
                fragment.header.iconsHidden = fragment.requireActivity()
                    .findNavController(R.id.startFragment)
                    .currentBackStackEntry?.destination?.id == R.id.exerciseCompleteFragment
            }
            3 -> {
                val isShowingSearch = p1 as Boolean
                fragment.header.backButtonTitle = fragment.headerViewModel.text
                // With two or more crumbs, the back title becomes the title of the crumb before the
                // current one; for example, crumbs A, B, C give B. With fewer crumbs it stays
                // headerViewModel.text.
                var breadCrumb: String? = fragment.headerViewModel.text
                val breadCrumbs = fragment.headerViewModel.breadCrumbs.toMutableList()
                if (breadCrumbs.size > 1) {
                    breadCrumbs.reverse()
                    breadCrumb = breadCrumbs[1].title
                }
                fragment.header.backButtonTitle = breadCrumb
                // The back button is hidden when there are no crumbs at all, even though a single
                // crumb falls back to the text title.
                fragment.header.backButtonHidden = fragment.headerViewModel.breadCrumbs.isEmpty()
                fragment.header.hideBreadCrumbs = fragment.headerViewModel.hideBreadCrumbs
                fragment.header.breadCrumbs = fragment.headerViewModel.breadCrumbs
            }
            4 -> onVisibilityChanged(p1 as Boolean)
            else -> onVisibilityChanged(p1 as Boolean)
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        when (kind) {
            0 -> if (isVisible) {
                fragment.navigateBack()
            }
            1 -> if (isVisible) {
                fragment.showConfirmDialog()
            }
            4 -> if (isVisible) {
                // With inclusive true, this removes exerciseCompleteFragment and every entry
                // above it.
                fragment.requireActivity().findNavController(R.id.startFragment)
                    .popBackStack(R.id.exerciseCompleteFragment, true)
            }
            else -> fragment.header.visibility =
                if (isVisible) View.GONE else View.VISIBLE
        }
    }
}
