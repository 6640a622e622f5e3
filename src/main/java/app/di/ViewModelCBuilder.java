/*
 * Collects the saved-state handle and view-model lifecycle supplied for each new view model, then
 * builds a ViewModelComponentImpl from the application and activity-retained components. Both
 * setters must be called with non-null values before build. Each setter returns the builder, so
 * the calls can be chained.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.Preconditions;

/** Builds one view-model component per view model the Hilt factory creates. */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final AppComponentImpl appComponent;

  public final ActivityRetainedComponentImpl retainedComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelCBuilder(AppComponentImpl appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Both checks run before construction, so a missing value fails with its own message and no
    // component is created.
    Preconditions.checkNotNull(savedStateHandle, "savedStateHandle must be set");
    Preconditions.checkNotNull(viewModelLifecycle, "viewModelLifecycle must be set");
    return new ViewModelComponentImpl(appComponent, retainedComponent);
  }
}
