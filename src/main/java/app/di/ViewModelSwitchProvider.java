package app.di;

import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;
import nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel;
import nl.teltenix.child.ui.viewmodels.AwardsViewModel;
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel;
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel;
import nl.teltenix.child.ui.viewmodels.MediaViewModel;
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel;

import api.AwardSyncUseCase;
import api.CategoryRepository;
import api.ExerciseDataSource;
import api.ExerciseSyncUseCase;
import api.MediaRepository;
import api.TeacherFlowUseCase;
import api.UserRepository;

import app.config.AppEnvironment;
import app.webui.CookieStore;

/**
 * Builds one view model per switchId. ViewModelComponentImpl stores these providers unwrapped, so
 * every get() returns a new view model. Dependencies come from the app component or from
 * viewModelComponent.
 */
public final class ViewModelSwitchProvider implements v8.a_2 {
  public final AppComponentImpl component;
  public final ActivityRetainedComponentImpl viewModelComponent;
  public final int switchId;

  public ViewModelSwitchProvider(AppComponentImpl component,
      ActivityRetainedComponentImpl viewModelComponent, int switchId) {
    this.component = component;
    this.viewModelComponent = viewModelComponent;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    // Ids 0 to 11 must equal those set in ViewModelComponentImpl; any other value throws
    // AssertionError carrying the id.
    switch (switchId) {
      case 0: // nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel 
        return new AboutThisAppViewModel((AppEnvironment) component.appEnvironment.get());

      case 1: // nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel 
        // The categoryDebouncer provider is cast to CategoryRepository, so it must yield that type
        // for cases 1, 4 and 6.
        return new AnySelectCategoryViewModel((CategoryRepository) viewModelComponent.categoryDebouncer.get(), (MediaRepository) viewModelComponent.mediaRepositoryProvider.get());

      case 2: // nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel 
        // The only view model built without dependencies.
        return new AuthenticateTeacherViewModel();

      case 3: // nl.teltenix.child.ui.viewmodels.AwardsViewModel 
        return new AwardsViewModel((ExerciseDataSource) viewModelComponent.exerciseDataSourceProvider.get());

      case 4: // nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel 
        return new CategoryWithLevelExercisesViewModel((CategoryRepository) viewModelComponent.categoryDebouncer.get());

      case 5: // nl.teltenix.child.ui.viewmodels.ChildHomeViewModel 
        return new ChildHomeViewModel((AwardSyncUseCase) viewModelComponent.awardSyncUseCase.get(), (ExerciseSyncUseCase) viewModelComponent.exerciseSyncUseCase.get());

      case 6: // nl.teltenix.child.ui.viewmodels.ExercisesViewModel 
        return new ExercisesViewModel((CategoryRepository) viewModelComponent.categoryDebouncer.get(), (ExerciseDataSource) viewModelComponent.exerciseDataSourceProvider.get());

      case 7: // nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel 
        // secondDaoProvider must yield a UserRepository; cases 7, 9 and 10 rely on it.
        return new ForgotPasswordViewModel((AppEnvironment) component.appEnvironment.get(), (UserRepository) viewModelComponent.secondDaoProvider.get());

      case 8: // nl.teltenix.child.ui.viewmodels.MediaViewModel 
        return new MediaViewModel((MediaRepository) viewModelComponent.mediaRepositoryProvider.get());

      case 9: // nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel 
        return new NavigationSupportViewModel((AppEnvironment) component.appEnvironment.get(), (UserRepository) viewModelComponent.secondDaoProvider.get());

      case 10: // nl.teltenix.child.ui.viewmodels.SignInViewModel 
        // The cookie store comes from the same component provider that supplies the API client's
        // cookie jar in SwitchingProvider.
        return new SignInViewModel((UserRepository) viewModelComponent.secondDaoProvider.get(), (TeacherFlowUseCase) viewModelComponent.teacherFlowUseCase.get(), (CookieStore) component.sessionCookieJar.get(), (AppEnvironment) component.appEnvironment.get());

      case 11: // nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel 
        return new VideoPlayerViewModel((MediaRepository) viewModelComponent.mediaRepositoryProvider.get());

      default:
        throw new AssertionError(switchId);
    }
  }
}
