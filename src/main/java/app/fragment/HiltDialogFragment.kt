/*
 * Gives dialog fragments a Hilt component. The context from getContext and the layout inflater are
 * wrapped in a fragment-tied context, and attaching runs a one-time entry-point cast.
 * ensureComponentManager makes the context wrapper lazily on first attach or getContext.
 * getComponent makes the FragmentComponentManager lazily under a lock. The default view-model
 * factory is routed through Hilt's fragment factory.
 */
package app.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * The dialog twin of [HiltFragment]: one base class for the dialog screens. The variant selects the
 * entry point injectFragment casts the component to: 0 AboutThisApp, 1 AboutThisAppItem,
 * 2 AppMustBeUpdated, 3 AuthenticateTeacher, 4 ExerciseComplete, 5 Informative, 6 ResetExercise,
 * 7 Settings, 8 SubscriptionPaywall, 9 VideoPlayer, else WeekSelector.
 */
public abstract class HiltDialogFragment(
  // Selects which of the hosted dialog types this instance serves.
  @JvmField public val variant: Int
) : DialogFragment(), GeneratedComponentManager<Any> {
  /** Null until ensureComponentManager runs; getContext returns it in place of the host context. */
  @JvmField
  public var componentManager: ContextWrapper? = null

  /**
   * This comes from FragmentGetContextFix when the wrapper is made; while it is true, getContext
   * keeps returning the wrapper even after super.getContext has become null.
   */
  @JvmField
  public var contextInjected: Boolean = false

  /**
   * Volatile so that the unlocked first check in getComponent sees a manager another thread has
   * published.
   */
  @Volatile
  @JvmField
  public var cachedComponent: FragmentComponentManager? = null

  @JvmField
  public val componentLock: Any = Any()

  /**
   * The platform may call both onAttach overloads on one attach, and both call injectFragment, so
   * this flag keeps the cast to one run.
   */
  @JvmField
  public var injectionDone: Boolean = false

  final override public fun getContext(): Context? {
    // With no host context and contextInjected false, null is returned as a plain DialogFragment
    // would; otherwise the wrapper is made if needed and returned.
    if (super.getContext() == null && !contextInjected) {
      return null
    }
    ensureComponentManager()
    return componentManager
  }

  final override public fun onAttach(context: Context) {
    super.onAttach(context)
    ensureComponentManager()
    injectFragment()
  }

  @Deprecated("Deprecated in Java")
  final override public fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // If a wrapper already exists for another activity, checkState throws, because that wrapper
    // and its component belong to the first activity.
    val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity
    Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureComponentManager()
    injectFragment()
  }

  final override public val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  final override public fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // Each inflater is cloned around a wrapper tied to this fragment, so views inflated for the
    // dialog get the fragment-level context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  fun ensureComponentManager() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  fun injectFragment() {
    if (!injectionDone) {
      // The flag is set before the cast, so a failing cast is not retried on a later attach.
      injectionDone = true
      val component = generatedComponent()
      when (variant) {
        0 -> component as AboutThisAppEntryPoint
        1 -> component as AboutThisAppItemEntryPoint
        2 -> component as AppMustBeUpdatedEntryPoint
        3 -> component as AuthenticateTeacherEntryPoint
        4 -> component as ExerciseCompleteEntryPoint
        5 -> component as InformativeEntryPoint
        6 -> component as ResetExerciseEntryPoint
        7 -> component as SettingsEntryPoint
        8 -> component as SubscriptionPaywallEntryPoint
        9 -> component as VideoPlayerEntryPoint
        else -> component as WeekSelectorEntryPoint
      }
    }
  }

  public override fun generatedComponent(): Any = getComponent().generatedComponent()

  public fun getComponent(): FragmentComponentManager {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two racing threads from both creating it.
    if (cachedComponent == null) {
      synchronized(componentLock) {
        if (cachedComponent == null) {
          cachedComponent = FragmentComponentManager(this)
        }
      }
    }
    return cachedComponent!!
  }
}

