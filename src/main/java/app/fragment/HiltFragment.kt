/*
 * Gives several screen fragments Hilt injection through one base class, where the variant number
 * picks the concrete fragment type. On attach, ensureComponentManager wraps the host context once,
 * and injectFragment then asks the lazily built, double-checked FragmentComponentManager for that
 * fragment's entry point. getContext hands out that wrapper instead of the raw host context.
 * onGetLayoutInflater clones the inflater into a fresh component wrapper, so inflated views see
 * the component context too. The default view-model factory goes through Hilt's fragment factory.
 * All state is per instance: the wrapper, two flags and the cached component.
 */
package app.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import nl.teltenix.child.ui.fragments.AwardsFragment
import nl.teltenix.child.ui.fragments.CategoryListFragment
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment
import nl.teltenix.child.ui.fragments.CategoryWithoutExercisesFragment
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.fragments.ExerciseFragment
import nl.teltenix.child.ui.fragments.ExerciseSpecialFragment
import nl.teltenix.child.ui.fragments.SelectGradeFragment

/**
 * Each subclass must pass the variant that names its own class, because injectFragment casts this
 * to that type; a mismatch throws ClassCastException on first attach. Branches exist for 0 to 7,
 * and every other value takes the SelectGradeFragment branch.
 */
public abstract class HiltFragment : Fragment, GeneratedComponentManager<Any> {
  /**
   * Host context wrapped for the fragment component. It is null until ensureComponentManager first
   * runs and is never reset in this class, so a later attach keeps the first wrapper.
   */
  @JvmField
  public var componentManager: ContextWrapper? = null

  /**
   * Read from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
   * returning the wrapper even after the fragment's own context has become null.
   */
  @JvmField
  public var contextInjected: Boolean = false

  /**
   * Volatile so the unlocked null check in getComponent sees a manager published by another
   * thread.
   */
  @Volatile
  @JvmField
  public var cachedComponent: FragmentComponentManager? = null

  // Selects which of the hosted fragment types this instance serves.
  @JvmField
  public val variant: Int

  /**
   * Dedicated monitor guarding creation of cachedComponent in getComponent.
   */
  @JvmField
  public val componentLock: Any = Any()

  /**
   * Makes injectFragment do its lookup once per instance, though both onAttach overloads call it.
   */
  @JvmField
  public var injectionDone: Boolean = false

  /**
   * Subclasses pass their variant here; the choice holds for the instance's lifetime.
   */
  public constructor(variant: Int) : super() {
    this.variant = variant
  }

  /**
   * Calls Fragment's layout constructor with 0, so no layout is set there, and selects variant 7,
   * the ExerciseSpecialFragment branch.
   */
  public constructor() : super(0) {
    this.variant = 7
  }

  /**
   * Every branch runs the same check. The result is null when the fragment has no context of its
   * own and contextInjected is false; otherwise it is the component wrapper. Example: after detach
   * super.getContext() is null, so with the flag false callers get null, and with it true they
   * still get the old wrapper.
   */
  final override public fun getContext(): Context? {
    when (variant) {
      0 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      1 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      2 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      3 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      4 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      5 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      6 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      7 -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
      else -> {
        if (super.getContext() == null && !contextInjected) {
          return null
        }
      }
    };

    // Building the wrapper here as well means a caller that reaches this point before onAttach has
    // made one still gets a wrapper.
    ensureComponentManager();
    return componentManager;
  }

  /**
   * Order matters: super.onAttach first, so super.getContext() holds the host context the wrapper
   * is built from. Then the wrapper, and only then injection.
   */
  final override public fun onAttach(context: Context): Unit {
    when (variant) {
      0 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      1 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      2 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      3 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      4 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      5 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      6 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      7 -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
      else -> {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
      }
    }
  }

  /**
   * The Activity overload also checks that a wrapper from an earlier attach belongs to this same
   * activity. A retained instance re-attached to a new activity fails Preconditions.checkState
   * with IllegalStateException before any injection runs.
   */
  final override public fun onAttach(activity: Activity) {
    when (variant) {
      0 -> {
        super.onAttach(activity);
        // findActivity resolves the stored wrapper to the activity it was built on. The test uses
        // identity, so only the very same activity object passes. It is false on a first attach,
        // when componentManager is still null.
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a repeat attach to the same activity the wrapper already exists, so this step and the
        // injection guard both do nothing.
        ensureComponentManager();
        injectFragment();
      }
      1 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      2 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      3 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      4 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      5 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      6 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      7 -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
      else -> {
        super.onAttach(activity);
        val isAttachedToDifferentContext: Boolean = componentManager != null && FragmentComponentManager.findActivity(componentManager) !== activity;
        Preconditions.checkState(!isAttachedToDifferentContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
      }
    }
  }

  /**
   * Every branch passes super's factory as the delegate to Hilt's fragment factory, so all
   * variants share one path for view-model creation.
   */
  final override public val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = when (variant) {
      // The framework default is never returned directly; it is always wrapped in the factory
      // of the fragment's view-model component.
      0 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      1 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      2 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      3 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      4 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      5 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      6 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      7 -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
      else -> DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

  /**
   * Each call wraps the inflater's own context in a new component wrapper, separate from
   * componentManager. Views inflated through the returned inflater therefore get a context that
   * leads to this fragment's component.
   */
  final override public fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    when (variant) {
      0 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      1 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      2 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      3 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      4 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      5 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      6 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      7 -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
      else -> {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
      }
    }
  }

  /**
   * Idempotent: only the first call while componentManager is null builds the wrapper and reads
   * the flag, both from the fragment's own context at that moment. The onAttach callers run it
   * after super.onAttach, so that context is already set.
   */
  fun ensureComponentManager(): Unit {
    when (variant) {
      0 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          // The flag is read only together with the wrapper and is not refreshed on later
          // attaches.
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      1 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      2 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      3 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      4 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      5 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      6 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      7 -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
      else -> {
        if (componentManager == null) {
          componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
      }
    }
  }

  /**
   * Each branch casts the generated component to that fragment's entry point and casts this to the
   * fragment type the variant names. Calling generatedComponent here is what first builds the
   * component manager.
   */
  fun injectFragment() {
    when (variant) {
      0 -> {
        if (!injectionDone) {
          // The flag is set before the lookup, so a second attach returns at once, and a cast that
          // throws is not retried later.
          injectionDone = true;
          val entryPoint: AwardsEntryPoint = generatedComponent()
              as AwardsEntryPoint;
          val fragment: AwardsFragment = this as AwardsFragment
        }
      }
      1 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: CategoryListEntryPoint = generatedComponent()
              as CategoryListEntryPoint;
          val fragment: CategoryListFragment = this as CategoryListFragment
        }
      }
      2 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: CategoryWithExercisesEntryPoint = generatedComponent()
              as CategoryWithExercisesEntryPoint;
          val fragment: CategoryWithExercisesFragment = this as CategoryWithExercisesFragment
        }
      }
      3 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: CategoryWithLevelExercisesEntryPoint = generatedComponent()
              as CategoryWithLevelExercisesEntryPoint;
          val fragment: CategoryWithLevelExercisesFragment = this as CategoryWithLevelExercisesFragment
        }
      }
      4 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: CategoryWithoutExercisesEntryPoint = generatedComponent()
              as CategoryWithoutExercisesEntryPoint;
          val fragment: CategoryWithoutExercisesFragment = this as CategoryWithoutExercisesFragment
        }
      }
      5 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: ChildHomeEntryPoint = generatedComponent()
              as ChildHomeEntryPoint;
          val fragment: ChildHomeFragment = this as ChildHomeFragment
        }
      }
      6 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: ExerciseEntryPoint = generatedComponent()
              as ExerciseEntryPoint;
          val fragment: ExerciseFragment = this as ExerciseFragment
        }
      }
      7 -> {
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: ExerciseSpecialEntryPoint = generatedComponent()
              as ExerciseSpecialEntryPoint;
          val fragment: ExerciseSpecialFragment = this as ExerciseSpecialFragment
        }
      }
      else -> {
        // Every variant outside 0 to 7 lands here and is handled as SelectGradeFragment.
        if (!injectionDone) {
          injectionDone = true;
          val entryPoint: SelectGradeEntryPoint = generatedComponent()
              as SelectGradeEntryPoint;
          val fragment: SelectGradeFragment = this as SelectGradeFragment
        }
      }
    }
  }

  /**
   * Goes through getComponent, so the first call also creates the manager.
   */
  public override fun generatedComponent(): Any = getComponent().generatedComponent()

  /**
   * Double-checked locking. The unlocked read skips the lock once a manager exists, and the second
   * read inside the lock keeps two threads that both saw null from building two managers. All
   * branches are the same.
   */
  public fun getComponent(): FragmentComponentManager {
    when (variant) {
      0 -> {
        if (cachedComponent == null) {
          // The lock is taken only while no manager exists yet, typically once per instance.
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        // Returns the manager set in this call or an earlier one, so every caller shares one
        // instance.
        return cachedComponent!!;
      }
      1 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      2 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      3 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      4 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      5 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      6 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      7 -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
      else -> {
        if (cachedComponent == null) {
          synchronized (componentLock) {
            if (cachedComponent == null) {
              cachedComponent = createComponent();
            }
          }
        }
        return cachedComponent!!;
      }
    }
  }

  /**
   * Builds a new manager bound to this fragment; in this class only getComponent calls it, and
   * only inside the lock.
   */
  fun createComponent(): FragmentComponentManager = FragmentComponentManager(this)
}

