/*
 * Constructs each view model directly from its dependencies. The app component supplies the
 * environment and cookie store, and the activity-retained component supplies the repositories.
 * Each case reads its providers when get() runs. The app-level values are DoubleCheck singletons;
 * whether repositories are shared depends on how the retained component wraps them.
 */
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

import api.CalendarRepository;
import api.CategoryRepository;
import api.ConfigRepository;
import api.ExerciseDataSource;
import api.MediaRepository;
import api.SiteRepository;
import api.UserRepository;

import app.config.AppEnvironment;
import app.webui.CookieStore;

import javax.inject.Provider;

/**
 * Builds one view model per switchId. ViewModelComponentImpl stores these providers unwrapped, so
 * every get() returns a new view model. Dependencies come from the app component or from
 * the activity-retained component.
 */
public final class ViewModelSwitchProvider implements Provider {
  /**
   * Its appEnvironment provider is DoubleCheck-wrapped, so every view model here receives the same
   * AppEnvironment.
   */
  public final AppComponentImpl component;
  /**
   * Source of all repository providers; read on each get().
   */
  public final ActivityRetainedComponentImpl retainedComponent;
  public final int switchId;

  public ViewModelSwitchProvider(AppComponentImpl component,
      ActivityRetainedComponentImpl retainedComponent, int switchId) {
    this.component = component;
    this.retainedComponent = retainedComponent;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    switch (switchId) {
      case 0: // nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel 
        return new AboutThisAppViewModel((AppEnvironment) component.appEnvironment.get());

      case 1: // nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel 
        // The category repository provider serves cases 1, 4 and 6.
        return new AnySelectCategoryViewModel((CategoryRepository) retainedComponent.categoryRepositoryProvider.get(), (MediaRepository) retainedComponent.mediaRepositoryProvider.get());

      case 2: // nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel 
        return new AuthenticateTeacherViewModel();

      case 3: // nl.teltenix.child.ui.viewmodels.AwardsViewModel 
        // The exercise repository provider yields an ExerciseDataSource and serves cases 3 and 6.
        return new AwardsViewModel((ExerciseDataSource) retainedComponent.exerciseRepositoryProvider.get());

      case 4: // nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel 
        return new CategoryWithLevelExercisesViewModel((CategoryRepository) retainedComponent.categoryRepositoryProvider.get());

      case 5: // nl.teltenix.child.ui.viewmodels.ChildHomeViewModel 
        // The only case that uses the site and calendar repositories.
        return new ChildHomeViewModel((SiteRepository) retainedComponent.siteRepositoryProvider.get(), (CalendarRepository) retainedComponent.calendarRepositoryProvider.get());

      case 6: // nl.teltenix.child.ui.viewmodels.ExercisesViewModel 
        return new ExercisesViewModel((CategoryRepository) retainedComponent.categoryRepositoryProvider.get(), (ExerciseDataSource) retainedComponent.exerciseRepositoryProvider.get());

      case 7: // nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel 
        // The user repository provider serves cases 7, 9 and 10.
        return new ForgotPasswordViewModel((AppEnvironment) component.appEnvironment.get(), (UserRepository) retainedComponent.userRepositoryProvider.get());

      case 8: // nl.teltenix.child.ui.viewmodels.MediaViewModel 
        // The media repository provider serves cases 1, 8 and 11.
        return new MediaViewModel((MediaRepository) retainedComponent.mediaRepositoryProvider.get());

      case 9: // nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel 
        return new NavigationSupportViewModel((AppEnvironment) component.appEnvironment.get(), (UserRepository) retainedComponent.userRepositoryProvider.get());

      case 10: // nl.teltenix.child.ui.viewmodels.SignInViewModel 
        // The only case that uses the config repository. Its cookie store is the instance
        // installed as the API client's cookie jar.
        return new SignInViewModel((UserRepository) retainedComponent.userRepositoryProvider.get(), (ConfigRepository) retainedComponent.configRepositoryProvider.get(), (CookieStore) component.sessionCookieJar.get(), (AppEnvironment) component.appEnvironment.get());

      case 11: // nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel 
        return new VideoPlayerViewModel((MediaRepository) retainedComponent.mediaRepositoryProvider.get());

      default:
        // Any id outside 0 to 11 ends here, with the id in the error.
        throw new AssertionError(switchId);
    }
  }
}
