/*
 * Hilt's activity-retained component. The constructor wraps one switching provider per repository
 * in DoubleCheck, so each repository is built on its first request and then reused. Activity
 * components built from it share these providers, and the lifecycle object comes from Hilt's own
 * factory rather than from the switching provider.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The activity-retained component: the repositories the view models take, one instance each for
 * the life of the activity, built from the singletons of {@link AppComponentImpl}.
 */
public final class ActivityRetainedComponentImpl
    implements ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  public final AppComponentImpl appComponent;

  public final ActivityRetainedComponentImpl selfComponent = this;

  /**
   * The fields are raw Provider types, so every read casts the result, as
   * getActivityRetainedLifecycle does.
   */
  public Provider activityRetainedLifecycle;

  public Provider categoryRepositoryProvider;

  public Provider mediaRepositoryProvider;

  public Provider exerciseRepositoryProvider;

  public Provider siteRepositoryProvider;

  public Provider calendarRepositoryProvider;

  public Provider userRepositoryProvider;

  public Provider configRepositoryProvider;

  /**
   * The providers are created eagerly here, but the repositories behind them are not built until
   * first requested.
   */
  public ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
    // Each id must match its case in ActivityRetainedSwitchingProvider.get.
    activityRetainedLifecycle = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    // DoubleCheck.provider makes get() build the repository once, with double-checked locking, and
    // return that instance afterwards. For example, two get() calls on categoryRepositoryProvider
    // yield the same object.
    categoryRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 0));
    mediaRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 1));
    exerciseRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 2));
    siteRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 3));
    calendarRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 4));
    userRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 5));
    configRepositoryProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(appComponent, 6));
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Passes this component as the parent, so every activity component built from it uses the same
    // repository providers.
    return new ActivityCBuilder(appComponent, selfComponent);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // DoubleCheck returns the same lifecycle object on every call.
    return (ActivityRetainedLifecycle) activityRetainedLifecycle.get();
  }
}
