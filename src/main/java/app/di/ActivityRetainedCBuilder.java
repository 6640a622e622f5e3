package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/** Builds one retained component per activity (kept across configuration changes by Hilt). */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
  public final AppComponentImpl appComponent;

  public ActivityRetainedCBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponent build() {
    // Each build makes a new component with its own providers, so repositories are not shared
    // between retained components.
    return new ActivityRetainedComponentImpl(appComponent);
  }
}
