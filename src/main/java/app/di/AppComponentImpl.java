package app.di;

import app.module.AppModule;

public final class AppComponentImpl
    implements p8.a_2, dagger.hilt.android.internal.managers.d_2, t8.a_2, App_GeneratedInjector {
  public final AppComponentImpl selfComponent = this;

  public final AppModule contextModule;

  public final AppModule databaseModule;

  public final s8.a_2 applicationContextModule;

  public v8.a_2 appEnvironment;

  public v8.a_2 sessionCookieJar;

  public v8.a_2 hostSelectionInterceptor;

  public v8.a_2 apiService;

  public v8.a_2 appDatabase;

  public v8.a_2 primaryDao;

  public v8.a_2 secondaryDao;

  public AppComponentImpl(
      AppModule contextModule, AppModule databaseModule,
      s8.a_2 applicationContextModule) {
    this.contextModule = contextModule;
    this.databaseModule = databaseModule;
    this.applicationContextModule = applicationContextModule;
    // Each id must match its case in SwitchingProvider.get: 0 environment, 2 cookie store, 3
    // interceptor, 1 API service, 5 database, 4 and 6 DAOs. Each provider is wrapped by u8.a_2.a.
    appEnvironment = u8.a_2.a(new SwitchingProvider(this, 0));
    sessionCookieJar = u8.a_2.a(new SwitchingProvider(this, 2));
    hostSelectionInterceptor = u8.a_2.a(new SwitchingProvider(this, 3));
    apiService = u8.a_2.a(new SwitchingProvider(this, 1));
    appDatabase = u8.a_2.a(new SwitchingProvider(this, 5));
    primaryDao = u8.a_2.a(new SwitchingProvider(this, 4));
    secondaryDao = u8.a_2.a(new SwitchingProvider(this, 6));
  }
}
