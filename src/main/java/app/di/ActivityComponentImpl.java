/*
 * Hilt's activity-level component. It keeps the references it was built with and serves two entry
 * points: the view model factory used by the activity and its fragments, and the builder for
 * fragment components. View model components are built from the app and retained components only,
 * while fragment components also get this component as their parent.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The activity component: hands the activity and its fragments the factory that builds the view
 * models of {@link ViewModelComponentImpl}.
 */
public final class ActivityComponentImpl
    implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {
  public final AppComponentImpl appComponent;

  public final ActivityRetainedComponentImpl retainedComponent;

  public final Activity activity;

  /**
   * Always this. It is passed to FragmentCBuilder so that fragment components can reach this
   * activity component.
   */
  public final ActivityComponentImpl selfComponent = this;

  public ActivityComponentImpl(AppComponentImpl appComponent,
      ActivityRetainedComponentImpl retainedComponent, Activity activity) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
    this.activity = activity;
  }

  /** The view models the component builds, by class name; others go to the default factory. */
  public Set<String> getViewModelKeys() {
    // A new set is built on every call. Each entry must be a view model's exact class name, since
    // a mistyped name sends that class to the default factory.
    return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel",
        "nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel",
        "nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel",
        "nl.teltenix.child.ui.viewmodels.AwardsViewModel",
        "nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel",
        "nl.teltenix.child.ui.viewmodels.ChildHomeViewModel",
        "nl.teltenix.child.ui.viewmodels.ExercisesViewModel",
        "nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel",
        "nl.teltenix.child.ui.viewmodels.MediaViewModel",
        "nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel",
        "nl.teltenix.child.ui.viewmodels.SignInViewModel",
        "nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel")));
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A new ViewModelCBuilder is made on each call, without this activity component, so view model
    // components do not depend on it.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new ViewModelCBuilder(appComponent, retainedComponent));
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a fresh builder holding this component as the parent.
    return new FragmentCBuilder(appComponent, retainedComponent, selfComponent);
  }
}
