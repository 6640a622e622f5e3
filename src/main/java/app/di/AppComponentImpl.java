/*
 * Application-wide dependency graph. The constructor keeps the three modules and registers seven
 * singleton bindings. Each binding is a SwitchingProvider keyed by an id and wrapped by
 * DoubleCheck, so its first get() builds the object and later calls return the same one.
 * SwitchingProvider reads the modules and the other provider fields back from this instance, so
 * the API service and the DAOs reuse the cached environment, cookie store and database.
 * ViewModelSwitchProvider also reads appEnvironment and sessionCookieJar from here.
 */
package app.di;

import app.module.AppModule;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import nl.teltenix.child.App;

public final class AppComponentImpl
    implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    SingletonComponent, GeneratedComponent, App_GeneratedInjector {
  /**
   * Same object as this; handed to each retained-component builder.
   */
  public final AppComponentImpl selfComponent = this;

  /**
   * Read by SwitchingProvider only for the API service binding, where getClass() acts as a null
   * check on it.
   */
  public final AppModule contextModule;

  /**
   * Read by SwitchingProvider for the database and both DAO bindings, again only as a null check.
   */
  public final AppModule databaseModule;

  public final ApplicationContextModule applicationContextModule;

  /**
   * Raw Provider fields, so every caller casts the result, for example (AppEnvironment)
   * appEnvironment.get().
   */
  public Provider appEnvironment;

  public Provider sessionCookieJar;

  public Provider hostSelectionInterceptor;

  public Provider apiService;

  /**
   * Both DAO providers pull from this one provider, so sitesDao and usersDao come from the same
   * database instance.
   */
  public Provider appDatabase;

  public Provider sitesDao;

  public Provider usersDao;

  public AppComponentImpl(
      AppModule contextModule, AppModule databaseModule,
      ApplicationContextModule applicationContextModule) {
    this.contextModule = contextModule;
    this.databaseModule = databaseModule;
    this.applicationContextModule = applicationContextModule;
    // Each id must match its case in SwitchingProvider.get: 0 environment, 2 cookie store, 3
    // interceptor, 1 API service, 5 database, 4 and 6 DAOs. Each provider is wrapped by
    // DoubleCheck.provider, so each binding is built once.
    appEnvironment = DoubleCheck.provider(new SwitchingProvider(this, 0));
    // The assignment order here does not matter, because nothing is built yet.
    // SwitchingProvider.get first runs on the wrapper's first get(), and by then every field is
    // set.
    sessionCookieJar = DoubleCheck.provider(new SwitchingProvider(this, 2));
    hostSelectionInterceptor = DoubleCheck.provider(new SwitchingProvider(this, 3));
    apiService = DoubleCheck.provider(new SwitchingProvider(this, 1));
    appDatabase = DoubleCheck.provider(new SwitchingProvider(this, 5));
    sitesDao = DoubleCheck.provider(new SwitchingProvider(this, 4));
    usersDao = DoubleCheck.provider(new SwitchingProvider(this, 6));
  }

  /** No module disables the fix, so the set is empty. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder over this component.
    return new ActivityRetainedCBuilder(selfComponent);
  }

  /**
   * Leaves the app untouched; HiltApplication.onCreate calls it once.
   */
  @Override
  public void injectApp(App app) {
  }
}
