/*
 * Builds ActivityComponentImpl for Hilt. The activity is set through activity(), then build
 * creates the component with the app and retained components held here.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.Preconditions;

public final class ActivityCBuilder implements ActivityComponentBuilder {
  public final AppComponentImpl appComponent;

  public final ActivityRetainedComponentImpl retainedComponent;

  public Activity activity;

  public ActivityCBuilder(AppComponentImpl appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    // checkNotNull throws NullPointerException on a null activity, so a null is never stored here.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    Preconditions.checkNotNull(activity, "activity must be set");
    // Each build returns a new component that shares this builder's app and retained components.
    return new ActivityComponentImpl(appComponent, retainedComponent, activity);
  }
}
