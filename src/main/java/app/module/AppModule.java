package app.module;

/**
 * The application module. Its provider bodies (API service, database and DAOs) are held inline in
 * app.di.SwitchingProvider, which only checks that the module is there.
 */
public final class AppModule {
}
