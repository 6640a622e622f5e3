/*
 * Creates one activity-retained repository per call to get, choosing it by the id fixed at
 * construction. Each call first pulls the API service and app environment from the app component's
 * providers, then builds a new repository around them. The two database-backed repositories also
 * pull their DAO from the app component, and the sites one is wrapped in a SiteRepository. The app
 * component must therefore already hold all these providers when get runs.
 */
package app.di;

import api.CalendarRepository;
import api.CategoryRepository;
import api.ConfigRepository;
import api.ExerciseRepository;
import api.MediaRepository;
import api.SiteRepository;
import api.SitesRepository;
import api.UserRepository;

import app.config.AppEnvironment;

import dao.SitesDao;
import dao.UsersDao;

import javax.inject.Provider;

import nl.teltenix.child.backend.APIService;

/**
 * Builds the repositories of {@link ActivityRetainedComponentImpl}; {@link #id} selects which one.
 * Every repository takes the API service and the environment of the app component.
 */
public final class ActivityRetainedSwitchingProvider implements Provider {
  public final AppComponentImpl component;
  public final int id;

  public ActivityRetainedSwitchingProvider(AppComponentImpl component, int id) {
    this.component = component;
    this.id = id;
  }

  @Override
  public final Object get() {
    // Both shared dependencies are fetched before the switch, so even an unknown id calls these
    // two providers before failing.
    APIService apiService = (APIService) component.apiService.get();
    AppEnvironment appEnvironment = (AppEnvironment) component.appEnvironment.get();
    switch (id) {
      case 0:
        return new CategoryRepository(apiService, appEnvironment);

      case 1:
        return new MediaRepository(apiService, appEnvironment);

      case 2:
        return new ExerciseRepository(apiService, appEnvironment);

      case 3: // the sites, cached in the database
        return new SiteRepository(
            new SitesRepository((SitesDao) component.sitesDao.get(), apiService, appEnvironment));

      case 4: // the week's tasks
        return new CalendarRepository(apiService, appEnvironment);

      case 5:
        return new UserRepository((UsersDao) component.usersDao.get(), apiService, appEnvironment);

      case 6:
        return new ConfigRepository(apiService, appEnvironment);

      default:
        // Any id outside 0 to 6 ends here, and the error carries that id.
        throw new AssertionError(id);
    }
  }
}
