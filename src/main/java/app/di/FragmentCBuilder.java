/*
 * Collects the fragment for a new fragment component and then builds that component. The builder
 * is created with the three enclosing components, and fragment must be given a non-null fragment
 * before build is called. build then creates a FragmentComponentImpl from the activity component
 * and that fragment.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.Preconditions;

public final class FragmentCBuilder implements FragmentComponentBuilder {
  public final AppComponentImpl appComponent;

  public final ActivityRetainedComponentImpl retainedComponent;

  public final ActivityComponentImpl activityComponent;

  public Fragment fragment;

  public FragmentCBuilder(AppComponentImpl appComponent,
      ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentCBuilder fragment(Fragment fragment) {
    // A null fragment is rejected here, so the failure surfaces at the caller and not later in
    // build.
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentComponent build() {
    // Calling build without a prior fragment call fails with this message, and each successful
    // build makes a new component.
    Preconditions.checkNotNull(fragment, "fragment must be set");
    return new FragmentComponentImpl(activityComponent, fragment);
  }
}
