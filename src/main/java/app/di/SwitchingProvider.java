/*
 * Factory behind every app-level singleton. get() switches on id and builds one object, taking its
 * dependencies from the component's other provider fields. Because those fields are
 * DoubleCheck-wrapped, shared pieces such as AppEnvironment exist once. The API service is
 * assembled in stages: the environment feeds the interceptor, and the interceptor and cookie store
 * feed an OkHttp client, which Retrofit uses. The DAO cases first fetch the database, which Room
 * builds under AppDatabase's lock and stores in AppDatabase.INSTANCE.
 */
package app.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.storage.converters.DateMoshiConverter;
import nl.teltenix.child.storage.database.AppDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import app.config.AppEnvironment;
import dao.SitesDao;
import dao.UsersDao;
import app.database.DatabaseMigration;
import app.json.ApiConverterFactory;
import app.json.ApiJsonAdapterFactory;
import app.module.AppModule;
import app.webui.AppRequestInterceptor;
import app.webui.CookieStore;

import javax.inject.Provider;

/**
 * Creates the singleton bindings of {@link AppComponentImpl}; {@link #id} selects which one.
 */
public final class SwitchingProvider implements Provider {
  /**
   * Read at get() time, not at construction, so the component's fields only need to be set before
   * the first get().
   */
  public final AppComponentImpl component;
  public final int id;

  public SwitchingProvider(AppComponentImpl component, int id) {
    this.component = component;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: // AppEnvironment
        return new AppEnvironment();

      case 1: // APIService
        {
          AppModule module = component.contextModule;
          // The cookie store passed to the client is the same object SignInViewModel receives from
          // sessionCookieJar.
          CookieStore sessionCookieJar = (CookieStore) component.sessionCookieJar.get();
          AppRequestInterceptor hostSelectionInterceptor =
              (AppRequestInterceptor) component.hostSelectionInterceptor.get();
          AppEnvironment appEnvironment = (AppEnvironment) component.appEnvironment.get();
          // getClass() serves only as a null check on the module.
          module.getClass();
          // Kotlin null checks: a null dependency throws an exception naming the parameter.
          Intrinsics.checkNotNullParameter(sessionCookieJar, "sessionCookieJar");
          Intrinsics.checkNotNullParameter(hostSelectionInterceptor, "hostSelectionInterceptor");
          Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
          // Every request passes through the interceptor, and OkHttp saves and loads cookies
          // through the cookie store.
          OkHttpClient client = new OkHttpClient().newBuilder()
              .addInterceptor(hostSelectionInterceptor)
              .cookieJar(sessionCookieJar)
              .build();
          // The model's own adapters first, then the date converter; Moshi's built-in adapters
          // come after them.
          Moshi moshi = new Moshi.Builder()
              .add(new ApiJsonAdapterFactory())
              .add(DateMoshiConverter.INSTANCE)
              .build();
          // The base URL is read once, here; the interceptor follows later host changes.
          APIService service = new Retrofit.Builder()
              .baseUrl(appEnvironment.getBaseUrl() + "/api/v1/")
              .addConverterFactory(new ApiConverterFactory())
              .addConverterFactory(MoshiConverterFactory.create(moshi))
              .client(client)
              .build()
              .create(APIService.class);
          // Retrofit tries converter factories in the order added, so ApiConverterFactory gets
          // each body type before Moshi. Retrofit also rejects a base URL without a trailing
          // slash, which /api/v1/ supplies. A null result from create fails here.
          Intrinsics.checkNotNullExpressionValue(service, "create(...)");
          return service;
        }

      case 2: // CookieStore
        return new CookieStore();

      case 3: // AppRequestInterceptor
        // Receives the same AppEnvironment instance that case 1 and the view models use.
        return new AppRequestInterceptor((AppEnvironment) component.appEnvironment.get());

      case 4: // SitesDao
        {
          AppModule module = component.databaseModule;
          // Goes through the database binding (case 5), so both DAOs share one database.
          AppDatabase database = (AppDatabase) component.appDatabase.get();
          module.getClass();
          Intrinsics.checkNotNullParameter(database, "database");
          SitesDao dao = database.sitesDao();
          // A null DAO fails here instead of being cached by DoubleCheck.
          if (dao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return dao;
        }

      case 5: // AppDatabase
        {
          AppModule module = component.databaseModule;
          // The context module wraps the HiltApplication instance given when the component was
          // created.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(
              component.applicationContextModule);
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          module.getClass();
          Object lock = AppDatabase.LOCK;
          // If AppDatabase.INSTANCE is already set, it is returned without taking the lock.
          AppDatabase instance = AppDatabase.INSTANCE;
          if (instance == null) {
            synchronized (lock) {
              Context applicationContext = context.getApplicationContext();
              Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
              if (StringsKt.isBlank("app_database")) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
              }
              RoomDatabase.Builder<AppDatabase> builder =
                  Room.databaseBuilder(applicationContext, AppDatabase.class, "app_database");
              // Three DatabaseMigration objects, built with 0, 1 and 2, let Room open files at
              // older schema versions instead of failing on a version mismatch.
              builder.addMigrations(new DatabaseMigration(0), new DatabaseMigration(1),
                  new DatabaseMigration(2));
              instance = builder.build();
              // Stored so later reads of AppDatabase.INSTANCE return this instance.
              AppDatabase.INSTANCE = instance;
            }
          }
          return instance;
        }

      case 6: // UsersDao
        {
          AppModule module = component.databaseModule;
          AppDatabase database = (AppDatabase) component.appDatabase.get();
          module.getClass();
          Intrinsics.checkNotNullParameter(database, "database");
          UsersDao dao = database.usersDao();
          if (dao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return dao;
        }

      default:
        // The error carries the unknown id, for example 7.
        throw new AssertionError(id);
    }
  }
}
