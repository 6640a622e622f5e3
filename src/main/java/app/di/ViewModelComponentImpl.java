/*
 * View-model-scoped component that gives Hilt's view-model factory a map from view-model class
 * name to a provider that creates that view model. The constructor builds twelve
 * ViewModelSwitchProvider instances with ids 0 to 11. Each one receives the app component and the
 * activity-retained component, so view-model dependencies resolve from those longer-lived scopes.
 * A view model is built only when the factory calls get() on its map entry.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per view model.
 */
public final class ViewModelComponentImpl
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  /**
   * The id given to each provider selects its case in ViewModelSwitchProvider.get. The field, the
   * id and the map key must stay in step; for example, id 10 builds SignInViewModel.
   */
  public ViewModelSwitchProvider aboutThisAppViewModelProvider;

  public ViewModelSwitchProvider anySelectCategoryViewModelProvider;

  public ViewModelSwitchProvider authenticateTeacherViewModelProvider;

  public ViewModelSwitchProvider awardsViewModelProvider;

  public ViewModelSwitchProvider categoryWithLevelExercisesViewModelProvider;

  public ViewModelSwitchProvider childHomeViewModelProvider;

  public ViewModelSwitchProvider exercisesViewModelProvider;

  public ViewModelSwitchProvider forgotPasswordViewModelProvider;

  public ViewModelSwitchProvider mediaViewModelProvider;

  public ViewModelSwitchProvider navigationSupportViewModelProvider;

  public ViewModelSwitchProvider signInViewModelProvider;

  public ViewModelSwitchProvider videoPlayerViewModelProvider;

  public ViewModelComponentImpl(AppComponentImpl appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    // Ids follow the alphabetical order of the class names, from 0 for AboutThisApp to 11 for
    // VideoPlayer. Adding a view model takes a new id here, a new case in ViewModelSwitchProvider
    // and a new map entry.
    this.aboutThisAppViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 0);
    this.anySelectCategoryViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 1);
    this.authenticateTeacherViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 2);
    this.awardsViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 3);
    this.categoryWithLevelExercisesViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 4);
    this.childHomeViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 5);
    this.exercisesViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 6);
    this.forgotPasswordViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 7);
    this.mediaViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 8);
    this.navigationSupportViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 9);
    this.signInViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 10);
    this.videoPlayerViewModelProvider = new ViewModelSwitchProvider(appComponent, retainedComponent, 11);
  }

  /** The providers by view-model class name, the keys of ActivityComponentImpl.getViewModelKeys. */
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // A new map is built on each call, but its values are the provider fields, so repeated calls
    // share providers. The size hint 12 matches the twelve entries.
    return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(12)
        .put("nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel", aboutThisAppViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel", anySelectCategoryViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel", authenticateTeacherViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.AwardsViewModel", awardsViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel", categoryWithLevelExercisesViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.ChildHomeViewModel", childHomeViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.ExercisesViewModel", exercisesViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel", forgotPasswordViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.MediaViewModel", mediaViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel", navigationSupportViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.SignInViewModel", signInViewModelProvider)
        .put("nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel", videoPlayerViewModelProvider)
        .build();
  }
}
