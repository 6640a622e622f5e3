/*
 * Routes clicks and one-argument calls for several screens through one class, keyed by an integer
 * kind. invoke is the entry point. Kind 17 rebuilds the about-page menu, kinds 18 to 22 pass the
 * argument to onClick as a View, and every other kind links a constraint scope to a reference.
 * onClick then picks a screen action by the same kind. Both methods only read kind and target and
 * never change them.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.LinearLayout.LayoutParams
import app.child.tasks.AboutPage
import app.medals.AboutThisAppView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.SupportedAppVersion
import nl.teltenix.child.ui.fragments.AboutThisAppFragment
import nl.teltenix.child.ui.fragments.AppMustBeUpdatedFragment
import nl.teltenix.child.ui.fragments.ExerciseSpecialFragment
import nl.teltenix.child.ui.fragments.MagicLinkRequestedFragment
import nl.teltenix.child.ui.fragments.SubscriptionPaywallFragment
import nl.teltenix.child.ui.fragments.WeekSelectorFragment
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import kotlin.jvm.internal.Lambda

/**
 * Behaviour is chosen by kind. Target holds whatever that kind needs and is cast only when used,
 * so a kind paired with the wrong target fails with ClassCastException. Kinds not matched in
 * invoke, such as 24, fall through to its last branch.
 */
class ClickAndDispatchListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * invoke sends kinds 18 to 22 here. Kind 22 has no branch of its own, so a kind-22 listener
     * reaches the week-selector branch at the end.
     */
    fun onClick(v: View) {
        when (kind) {
            18 -> {
                val fragment = target as AppMustBeUpdatedFragment
                val viewModel: SignInViewModel = fragment.signInViewModel
                val version: SupportedAppVersion? = viewModel.supportedAppVersion.value
                // The store link is read from the current supported-version value at click time,
                // not when the listener is built.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version?.appStoreUrl)))
            }
            19 -> {
                val fragment = target as ExerciseSpecialFragment
                val viewModel: ExercisesViewModel = fragment.exercisesViewModel
                val pendingState: State<*>? = viewModel.pendingState
                // The pending state is handed to loadingEvent and then cleared. A later click
                // before a new pending state is set therefore passes null.
                viewModel.loadingEvent.setValue(pendingState)
                fragment.exercisesViewModel.pendingState = null
            }
            20 -> {
                val fragment = target as MagicLinkRequestedFragment
                val layout = fragment.binding.magicLinkRequestedLayout
                // The controller is found from the layout view, and navigation goes up one
                // destination.
                Navigation.findNavController(layout).navigateUp()
            }
            21 -> {
                val fragment = target as SubscriptionPaywallFragment
                val viewModel: SignInViewModel = fragment.signInViewModel
                // The subscription URL is opened first and the paywall then navigates up, so one
                // click does both in this order.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.subscription.url)))
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            else -> {
                val fragment = target as WeekSelectorFragment
                val viewModel = fragment.weekSelectorViewModel
                // The picker's value is used directly as an index into getWeeks(), so the picker's
                // range must stay within that list's indices. For example, value 3 selects the
                // fourth week. The dialog is dismissed only after the selection is stored.
                viewModel.selectedWeek.setValue(viewModel.getWeeks()[fragment.binding.numberPicker.value])
                fragment.dismiss()
            }
        }
    }

    override fun invoke(p: Any?): Any? {
        val result: Any? = when (kind) {
            17 -> {
                val selectedPage = p as AboutPage
                val fragment = target as AboutThisAppFragment
                // Clearing first makes each call rebuild the menu from scratch instead of
                // appending a second set of items.
                fragment.binding.menuLayout.removeAllViews()

                // A null view model throws IllegalStateException here, after the clear, so the
                // menu is left empty.
                checkNotNull(fragment.aboutThisAppViewModel)
                // Five items are built in this fixed order, and only the one equal to selectedPage
                // gets the purple_200 background. For example, selecting TERMS highlights the
                // third item and leaves the other four transparent.
                for (page in listOf(AboutPage.ABOUT, AboutPage.PRIVACY, AboutPage.TERMS, AboutPage.LICENSES, AboutPage.VERSION)) {
                    val context: Context = fragment.requireContext()
                    val itemView: View = AboutThisAppView(context, page)
                    if (selectedPage == page) itemView.setBackgroundColor(fragment.resources.getColor(R.color.purple_200))
                    else itemView.setBackgroundColor(Color.TRANSPARENT)
                    fragment.binding.menuLayout.addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

                    // Each item gets a new LambdaDispatcher carrying the fragment, code 25 and
                    // that item's own page.
                    ViewClickHelper.setClickListener(itemView, LambdaDispatcher(fragment, 25, page))
                }
                Unit
            }
            // onClick returns Unit, which becomes this branch's result.
            18, 19, 20, 21, 22 -> this.onClick(p as View)
            else -> {
                // p must be a ConstrainScope and target a ConstrainedLayoutReference, otherwise
                // these casts throw.
                val scope = p as ConstrainScope
                val reference = target as ConstrainedLayoutReference
                // Both anchors are added with a zero margin: top to the reference's top and start
                // to its start.
                scope.top.linkTo(reference.top)
                scope.start.linkTo(reference.start)
                Unit
            }
        }
        // Every branch yields Unit, so callers get Unit whatever the kind.
        return result
    }

}
