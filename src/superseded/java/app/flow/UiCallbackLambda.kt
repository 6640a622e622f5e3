/*
 * Packs several unrelated single-argument callbacks into one function object. caseIndex selects
 * the behaviour, and the three captures supply its inputs by position, each cast to the type that
 * case expects. The generic invoke hands indexes 0, 3, 4 and 5 to the Throwable overload and
 * returns Unit. Index 1 maps a back stack entry through a navigator, index 2 attaches a lifecycle
 * observer for a fragment, and every remaining index handles the selection of an exercise
 * category. A mismatch between the index and the capture types throws ClassCastException only when
 * the callback runs, not when it is built.
 */
package app.flow

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.actor.ConnectedState
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.medals.ExerciseCategoryItemView
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import t2.r0_2

/**
 * Callback shared by several listeners; [caseIndex] selects the behaviour.
 */
class UiCallbackLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Cases 0, 3 and 4 use this overload; every other index falls through to the else branch.
     */
    fun invoke(cause: Throwable?) {
        when (caseIndex) {
            // The order matters here. The captured handler sees the cause first, and then the
            // channel in the state's closeReason is closed with that same cause. After closing, no
            // further element can be sent, so the loop below only hands on what was already
            // buffered.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val handler = firstCapture as (Throwable?) -> Unit
                handler.invoke(cause)
                val state = secondCapture as ConnectedState
                @Suppress("UNCHECKED_CAST")
                (state.closeReason as Channel<Any?>).close(cause)
                // Drains every element still buffered after the close and hands each one to the
                // third capture with the same cause; tryReceive gives null once the channel is
                // empty, and a buffered null element also ends the loop.
                var result: Unit?
                do {
                    @Suppress("UNCHECKED_CAST")
                    val value = (state.closeReason as Channel<Any?>).tryReceive().getOrNull()
                    // For example, with two buffered elements the third capture runs twice, once
                    // per element and with the same cause. The third tryReceive then returns null
                    // and ends the loop.
                    result = if (value == null) {
                        null
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (thirdCapture as (Any?, Throwable?) -> Unit).invoke(value, cause)
                        Unit
                    }
                } while (result != null)
            }
            3 -> {
                val state = firstCapture as t3.f_2
                val observer = secondCapture as ViewTreeObserver
                val listener = thirdCapture as t3.j_2
                // A dead observer rejects listener removal, so the listener is removed through the
                // observer fetched again from state.a.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    state.a.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            4 -> {
                if (firstCapture !== ac.e_2.l) {
                    val handler = (secondCapture as ac.c_2).z
                    android.support.v4.media.d_2.s(thirdCapture)
                    throw NullPointerException()
                }
            }
            else -> {
                // Every index except 0, 3 and 4 lands here, including 5 from the generic invoke.
                // The first and second captures go to yb.w_2.B with a null third argument, and
                // only a non-null result is passed with the continuation to x8.o_2.t1.
                @Suppress("UNCHECKED_CAST")
                val source = firstCapture as Function1<Any?, Unit>
                val continuation = thirdCapture as a9.h_2
                val result = yb.w_2.B(source, secondCapture, null)
                if (result != null) x8.o_2.t1(continuation, result)
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        // Index 1 returns a back stack entry or null, and every other index returns Unit, so only
        // index 1 gives callers a value of their own.
        when (caseIndex) {
            // These cases take a Throwable argument and always return Unit.
            0, 3, 4, 5 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            1 -> {
                p1 as t2.k_2
                // Entries whose destination is not a t2.y_2 yield null.
                val destination = p1.z as? t2.y_2 ?: return null
                val navigator = firstCapture as r0_2
                val arguments: Bundle? = p1.a()
                val navOptions = secondCapture as t2.g0_2?
                android.support.v4.media.d_2.s(thirdCapture)
                // The navigator receives the entry's destination, its arguments from a() and the
                // captured options. The destination it returns decides which entry is produced.
                val returnedDestination = navigator.c(destination, arguments, navOptions)
                var backStackEntry: t2.k_2? = null
                // A null from the navigator leaves no back stack entry; the same destination
                // reuses p1, and any other destination gets a new entry built with p1's arguments.
                if (returnedDestination != null) {
                    backStackEntry = if (returnedDestination == destination) {
                        p1
                    } else {
                        // For example, if the entry points at destination A and the navigator
                        // returns B, navigator.b().b makes a new entry for B, with arguments
                        // produced by B.k from the bundle of p1.
                        navigator.b().b(returnedDestination, returnedDestination.k(p1.a()))
                    }
                }
                return backStackEntry
            }
            2 -> {
                val owner = p1 as androidx.lifecycle.u_2?
                val controller = firstCapture as u2.k_2
                val backQueue = controller.g
                val fragment = secondCapture as androidx.fragment.app.x_2
                // The scan stops at the first entry whose y equals fragment.W, and an empty back
                // queue leaves isPending false.
                val isPending = backQueue.any { entry -> (entry as w8.i_2).y == fragment.W }
                // Nothing is added when the owner is null or a back queue entry already matches
                // fragment.W.
                if (owner != null && !isPending) {
                    val viewLifecycleOwner = fragment.S()
                    viewLifecycleOwner.b()
                    val lifecycle = viewLifecycleOwner.C
                    // The observer is added only once the view lifecycle has reached at least
                    // CREATED.
                    if (lifecycle.E >= androidx.lifecycle.p_2.CREATED) {
                        // The controller's i function builds the observer from the third capture,
                        // cast to a back stack entry, and l adds the result to the view lifecycle.
                        lifecycle.l(controller.i.invoke(thirdCapture as t2.k_2) as androidx.lifecycle.t_2)
                    }
                }
                return Unit
            }
            else -> {
                // Indexes below 0 or above 5 take this path and require a View argument. Here the
                // second capture is the selected category and the third supplies the header.
                p1 as View
                val fragment = firstCapture as CategoryWithLevelExercisesFragment
                val categoryListLayout = fragment.binding.childCategoriesLayout as LinearLayout
                // Walks the views of the category list and highlights the selected category
                @Suppress("UNCHECKED_CAST")
                val views = iterator(z1.d1_2(categoryListLayout, null) as suspend SequenceScope<View>.() -> Unit)
                while (views.hasNext()) {
                    val child = views.next()
                    if (child is ExerciseCategoryItemView) {
                        // Only the item equal to the second capture is highlighted; every other
                        // category item is reset to transparent, which clears an earlier
                        // selection.
                        if (child.exerciseCategory == secondCapture as ExerciseCategory) {
                            val colorId = 2131099778
                            val color = fragment.Q().getColor(colorId)
                            child.setBackgroundColor(color)
                        } else {
                            val color = Color.TRANSPARENT
                            child.setBackgroundColor(color)
                        }
                    }
                }
                (fragment.binding.exercisesLayout as LinearLayout).removeAllViews()
                // The previous category's exercises were removed above; a null user is passed on
                // unchanged.
                val exerciseViewModel: CategoryWithLevelExercisesViewModel = fragment.categoryWithLevelExercisesViewModel
                val signInViewModel: SignInViewModel = fragment.signInViewModel
                val user: User? = signInViewModel.currentUser
                val category = secondCapture as ExerciseCategory
                // Exercises are requested for the category chosen by the second capture, not the
                // third, which only feeds the header's title, icon and first result.
                exerciseViewModel.loadExercises(user, category)
                val headerViewModel: ExerciseBreadCrumbViewModel = fragment.headerViewModel
                val header = headerViewModel.headerLiveData
                // The header takes its title and icon from the third capture and carries both its
                // item result and the selected category's.
                header.k(
                    Header(
                        (thirdCapture as ExerciseCategory).title,
                        thirdCapture.svgIconFileUrl,
                        thirdCapture.itemResult,
                        category.itemResult
                    )
                )
                return Unit
            }
        }
    }
}
