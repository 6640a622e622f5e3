/*
 * Builds each application-wide dependency on request: get() switches on the id fixed at
 * construction and returns the environment, cookie store, request interceptor, API service,
 * database or one of two DAOs. Bindings that need others read them through AppComponentImpl's
 * provider fields: the API service pulls the cookie store, interceptor and environment, and both
 * DAOs pull the database. The API case assembles everything inline. It builds an HTTP client
 * carrying the interceptor and cookie jar, a JSON converter stack that registers the date
 * converter's annotated methods, and the call adapters, and finally a dynamic proxy for
 * APIService. The database case keeps one shared instance in AppDatabase.INSTANCE behind a lock.
 */
package app.di;

import android.content.Context;

import cd.a0_2;
import cd.s_2;
import cd.t_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import l8.b0_2;
import l8.i0_2;
import l8.n0_2;
import l8.JsonAdapter;
import l8.w_2;

import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.storage.converters.DateMoshiConverter;
import nl.teltenix.child.storage.database.AppDatabase;

import qd.e0_2;
import qd.n_2;
import qd.r0_2;
import qd.w0_2;
import qd.x0_2;

import wb.l_2;

import x8.Intrinsics;

import app.config.AppEnvironment;
import app.dao.PrimaryDao;
import app.dao.SecondaryDao;
import app.database.DatabaseMigration;
import app.json.ApiConverterFactory;
import app.json.ApiJsonAdapterFactory;
import app.module.AppModule;
import app.webui.AppRequestInterceptor;
import app.webui.CookieStore;

/**
 * Creates the singleton bindings of {@link AppComponentImpl}; {@link #id} selects which one.
 */
public final class SwitchingProvider implements v8.a_2 {
  /**
   * Each call builds a fresh object; sharing one instance is left to the wrapper that
   * AppComponentImpl puts around this provider.
   */
  public final AppComponentImpl component;
  /**
   * Fixed for the provider's lifetime, so a given instance always yields the same binding.
   */
  public final int id;

  public SwitchingProvider(AppComponentImpl component, int id) {
    this.component = component;
    this.id = id;
  }

  /**
   * Only case 5 looks at state kept between calls, namely AppDatabase.INSTANCE; case 1 repeats its
   * whole client, converter and proxy setup each time it runs.
   */
  @Override
  public final Object get() {
    // Each case number must equal the id AppComponentImpl passes for that binding; any other id
    // reaches the default branch and throws AssertionError carrying the id.
    switch (id) {
      case 0: // AppEnvironment
        // Like case 2, this needs nothing from the component.
        return new AppEnvironment();

      case 1: // APIService
        {
          // The module reference is read first, but its null check at getClass runs only after the
          // three provider lookups below.
          AppModule module = component.contextModule;
          // Dependencies come through the component's provider fields, so this works only after
          // the AppComponentImpl constructor has assigned them.
          CookieStore sessionCookieJar = (CookieStore) component.sessionCookieJar.get();
          AppRequestInterceptor hostSelectionInterceptor =
              (AppRequestInterceptor) component.hostSelectionInterceptor.get();
          AppEnvironment appEnvironment = (AppEnvironment) component.appEnvironment.get();
          // Dereferences the module only so that a null module fails here with
          // NullPointerException; the module is not otherwise used.
          module.getClass();
          Intrinsics.O(sessionCookieJar, "sessionCookieJar");
          Intrinsics.O(hostSelectionInterceptor, "hostSelectionInterceptor");
          Intrinsics.O(appEnvironment, "appEnvironment");
          // The builder starts from a freshly made default client; the interceptor is added to its
          // list c and the cookie jar assigned to j, and the final client is built from this
          // builder after the JSON setup further down.
          a0_2 defaultClient = new a0_2();
          cd.z_2 clientBuilder = new cd.z_2(defaultClient);
          clientBuilder.c.add(hostSelectionInterceptor);
          clientBuilder.j = sessionCookieJar;
          r0_2 platform = r0_2.c;
          ArrayList converterFactories = new ArrayList<>();
          ArrayList callAdapterFactories = new ArrayList<>();
          // Appending the trailing slash is what lets the check below pass, since that check
          // requires the last path segment to be empty; for example a path of /api/v1/ ends with
          // an empty segment after v1.
          String baseUrl = appEnvironment.getBaseUrl() + "/api/v1/";
          Objects.requireNonNull(baseUrl, "baseUrl == null");
          s_2 urlBuilder = new s_2();
          urlBuilder.e(null, baseUrl);
          // The URL is parsed once, and the same object goes into the final service configuration
          // below.
          t_2 httpUrl = urlBuilder.a();
          List pathSegments = httpUrl.f;
          if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
          }
          // Added before the JSON converter, so it keeps that place when both are copied into the
          // final list.
          converterFactories.add(new ApiConverterFactory());
          q6.d_2 moshiBuilder = new q6.d_2(1);
          ApiJsonAdapterFactory jsonAdapterFactory = new ApiJsonAdapterFactory();
          // Inserting at index b and then incrementing it keeps added factories in their own
          // order, ahead of those appended at the end. If the list starts empty with b at 0, the
          // final order is jsonAdapterFactory, adapterMethodsFactory, lastFactory.
          moshiBuilder.a.add(moshiBuilder.b++, jsonAdapterFactory);
          l8.f_2 lastFactory = new l8.f_2(6);
          moshiBuilder.a.add(lastFactory);
          DateMoshiConverter dateConverter = DateMoshiConverter.INSTANCE;
          ArrayList toJsonAdapters = new ArrayList<>();
          ArrayList fromJsonAdapters = new ArrayList<>();
          // Collect the @ToJson and @FromJson methods of the converter and its superclasses.
          Class converterClass = DateMoshiConverter.class;
          // Walks up to Object, so annotated methods inherited from superclasses count too.
          // Declared methods include private ones, which is why setAccessible is called.
          while (converterClass != Object.class) {
            // getDeclaredMethods returns methods in no particular order, so which of two
            // conflicting methods is named first in the error can vary.
            Method[] declaredMethods = converterClass.getDeclaredMethods();
            for (int i = 0; i < declaredMethods.length; i++) {
              Method method = declaredMethods[i];
              // The two annotation checks are independent, so a method carrying both annotations
              // is registered in both lists.
              if (method.isAnnotationPresent(n0_2.class)) {
                method.setAccessible(true);
                Type returnType = method.getGenericReturnType();
                Type[] parameterTypes = method.getGenericParameterTypes();
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                // Assigned in exactly one branch of the labeled block; every other path ends in
                // the throw.
                l8.d_2 toJsonMethod;
                toJson: {
                  // This is the writer form. Every parameter after index 1 must be a parameterized
                  // JsonAdapter. For example, (b0_2, Date) with a void return is this form with no
                  // delegates. Any other shape falls through to the one-argument check.
                  if (parameterTypes.length >= 2 && parameterTypes[0] == b0_2.class
                      && returnType == void.class) {
                    // With exactly two parameters the loop has nothing to check, so allDelegates
                    // stays true.
                    boolean allDelegates = true;
                    for (int p = 2; p < parameterTypes.length; p++) {
                      Type type = parameterTypes[p];
                      if (!(type instanceof ParameterizedType
                          && ((ParameterizedType) type).getRawType() == JsonAdapter.class)) {
                        allDelegates = false;
                        break;
                      }
                    }
                    if (allDelegates) {
                      // Qualifiers come from the value parameter at index 1, not from the writer.
                      Set qualifiers = m8.e_2.g(parameterAnnotations[1]);
                      toJsonMethod = new l8.b_2(parameterTypes[1], qualifiers, method,
                          parameterTypes.length, 2, 0);
                      // Leaving the labeled block skips the one-argument check, so a valid writer
                      // method never reaches the throw.
                      break toJson;
                    }
                  }
                  // The only other accepted shape is exactly one parameter with a non-void return.
                  if (parameterTypes.length != 1 || returnType == void.class) {
                    throw new IllegalArgumentException("Unexpected signature for " + method
                        + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n");
                  }
                  Set returnAnnotations = m8.e_2.g(method.getAnnotations());
                  Set qualifiers = m8.e_2.g(parameterAnnotations[0]);
                  // Whether the single parameter accepts null is read from its annotations and
                  // passed along.
                  boolean nullable = m8.e_2.e(parameterAnnotations[0]);
                  toJsonMethod = new l8.c_2(parameterTypes[0], qualifiers, method,
                      parameterTypes.length, nullable, parameterTypes, returnType,
                      qualifiers, returnAnnotations, 0);
                }
                // A second method for the same type and qualifiers throws. This also applies when
                // one method is in a superclass and the other in a subclass, since the walk covers
                // both.
                l8.d_2 conflicting = l8.e_2.b(toJsonAdapters, toJsonMethod.a, toJsonMethod.b);
                if (conflicting != null) {
                  throw new IllegalArgumentException("Conflicting @ToJson methods:\n    " + conflicting.d
                      + "\n    " + toJsonMethod.d);
                }
                toJsonAdapters.add(toJsonMethod);
              }
              if (method.isAnnotationPresent(l8.o_2.class)) {
                method.setAccessible(true);
                Type returnType = method.getGenericReturnType();
                Set returnAnnotations = m8.e_2.g(method.getAnnotations());
                Type[] parameterTypes = method.getGenericParameterTypes();
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                l8.d_2 fromJsonMethod;
                fromJson: {
                  // This is the reader form: a w_2 first and a non-void return. Every later
                  // parameter must be a parameterized JsonAdapter.
                  if (parameterTypes.length >= 1 && parameterTypes[0] == w_2.class
                      && returnType != void.class) {
                    boolean allDelegates = true;
                    // Starts at 1, since only the reader precedes the delegates here, unlike the
                    // writer form, which starts at 2.
                    for (int p = 1; p < parameterTypes.length; p++) {
                      Type type = parameterTypes[p];
                      if (!(type instanceof ParameterizedType
                          && ((ParameterizedType) type).getRawType() == JsonAdapter.class)) {
                        allDelegates = false;
                        break;
                      }
                    }
                    if (allDelegates) {
                      // This form is keyed by the return type and the method's annotations, not by
                      // any parameter.
                      fromJsonMethod = new l8.b_2(returnType, returnAnnotations, method,
                          parameterTypes.length, 1, 1);
                      break fromJson;
                    }
                  }
                  // Otherwise the method must take exactly one parameter and return a value.
                  if (parameterTypes.length != 1 || returnType == void.class) {
                    throw new IllegalArgumentException("Unexpected signature for " + method
                        + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n");
                  }
                  // The keys passed in are the return type and the method's annotations, while the
                  // parameter's qualifiers and nullability go in as further arguments.
                  Set qualifiers = m8.e_2.g(parameterAnnotations[0]);
                  boolean nullable = m8.e_2.e(parameterAnnotations[0]);
                  fromJsonMethod = new l8.c_2(returnType, returnAnnotations, method,
                      parameterTypes.length, nullable, parameterTypes, returnType,
                      qualifiers, returnAnnotations, 1);
                }
                // Same duplicate rule as for @ToJson, keyed by the fields passed here.
                l8.d_2 conflicting = l8.e_2.b(fromJsonAdapters, fromJsonMethod.a, fromJsonMethod.b);
                if (conflicting != null) {
                  throw new IllegalArgumentException("Conflicting @FromJson methods:\n    " + conflicting.d
                      + "\n    " + fromJsonMethod.d);
                }
                fromJsonAdapters.add(fromJsonMethod);
              }
            }
            // Moving up after each level means subclass methods are registered before inherited
            // ones.
            converterClass = converterClass.getSuperclass();
          }
          // A converter with no annotated method anywhere in its hierarchy is rejected instead of
          // yielding an empty factory.
          if (toJsonAdapters.isEmpty() && fromJsonAdapters.isEmpty()) {
            throw new IllegalArgumentException("Expected at least one @ToJson or @FromJson method on "
                .concat(DateMoshiConverter.class.getName()));
          }
          l8.e_2 adapterMethodsFactory = new l8.e_2(toJsonAdapters, fromJsonAdapters);
          moshiBuilder.a.add(moshiBuilder.b++, adapterMethodsFactory);
          // Built only now, once both inserted factories and lastFactory are in the builder's
          // list.
          i0_2 moshi = new i0_2(moshiBuilder);
          converterFactories.add(new rd.a_2(moshi));
          // The HTTP client is built from the same builder that received the interceptor and
          // cookie jar at the start of this case.
          a0_2 client = new a0_2(clientBuilder);
          // This one executor goes both to the default call adapter factory and to the service
          // configuration.
          Executor callbackExecutor = platform.a();
          // callAdapterFactories is empty at this point, so the list ends up holding only the
          // platform defaults, one or two entries.
          ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
          qd.r_2 defaultCallAdapterFactory = new qd.r_2(callbackExecutor);
          boolean hasJava8Types = platform.a;
          // With hasJava8Types set, n_2.a is placed before the default call adapter factory;
          // otherwise only the default one is used.
          adapterFactories.addAll(hasJava8Types
              ? Arrays.asList(new qd.h_2[]{n_2.a, defaultCallAdapterFactory})
              : Collections.singletonList(defaultCallAdapterFactory));
          // Sized exactly: two converter factories plus qd.f_2, plus one more when hasJava8Types
          // is set, giving 3 or 4.
          ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (hasJava8Types ? 1 : 0));
          // qd.f_2 comes first, ahead of both factories collected above.
          converters.add(new qd.f_2());
          converters.addAll(converterFactories);
          // e0_2.a is appended last, after both factories, and only when hasJava8Types is set.
          converters.addAll(hasJava8Types ? Collections.singletonList(e0_2.a) : Collections.emptyList());
          x0_2 retrofit = new x0_2(client, httpUrl, Collections.unmodifiableList(converters),
              Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
          // Only APIService itself is checked here. The loop below walks it and every
          // superinterface breadth-first and rejects any that declares type parameters.
          if (!APIService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
          }
          // Capacity 1 is only a starting size; the deque grows as superinterfaces are queued.
          ArrayDeque deque = new ArrayDeque<>(1);
          deque.add(APIService.class);
          while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            // Any type variable rejects the whole service: an APIService<T> fails at once with
            // only its own name, while a generic superinterface fails with both names.
            if (candidate.getTypeParameters().length != 0) {
              StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
              builder.append(candidate.getName());
              if (candidate != APIService.class) {
                builder.append(" which is an interface of ");
                builder.append(APIService.class.getName());
              }
              throw new IllegalArgumentException(builder.toString());
            }
            // A superinterface reached by two paths is queued and checked twice; the loop still
            // ends, because Java forbids cyclic interface inheritance.
            Collections.addAll(deque, candidate.getInterfaces());
          }
          // When retrofit.f is set, each non-static method is passed to retrofit.b at creation
          // time. Default methods are skipped when validationPlatform.a is set.
          if (retrofit.f) {
            r0_2 validationPlatform = r0_2.c;
            // Only methods declared on APIService itself are passed; methods inherited from
            // superinterfaces are not visited here.
            for (Method method : APIService.class.getDeclaredMethods()) {
              if (!(validationPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                retrofit.b(method);
              }
            }
          }
          // The proxy implements only APIService, and every call on it goes to the w0_2 handler.
          Object service = Proxy.newProxyInstance(APIService.class.getClassLoader(),
              new Class[]{APIService.class}, new w0_2(retrofit));
          Intrinsics.N(service, "create(...)");
          // The cast cannot fail, since the proxy implements APIService.
          return (APIService) service;
        }

      case 2: // CookieStore
        // A new cookie store on each call; case 1 obtains its store through
        // component.sessionCookieJar.
        return new CookieStore();

      case 3: // AppRequestInterceptor
        // Reads the environment through the component's provider, as case 1 does.
        return new AppRequestInterceptor((AppEnvironment) component.appEnvironment.get());

      case 4: // PrimaryDao
        {
          // The DAO comes from the appDatabase provider, so it depends on whatever database that
          // provider returns.
          AppModule module = component.databaseModule;
          // Looked up before module.getClass(), so a null databaseModule fails only after the
          // database has been obtained or built.
          AppDatabase database = (AppDatabase) component.appDatabase.get();
          module.getClass();
          Intrinsics.O(database, "database");
          // Both DAO cases draw on the same database provider; this one calls sitesDao and case 6
          // calls usersDao.
          PrimaryDao dao = database.sitesDao();
          // A null DAO is reported as a broken binding rather than being handed to callers.
          if (dao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return dao;
        }

      case 5: // AppDatabase
        {
          // The module is fetched first but null-checked only after the context has been resolved.
          AppModule module = component.databaseModule;
          // A null context fails here, before any database work starts.
          Context context = yb.w_2.h0(component.applicationContextModule.a);
          if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          module.getClass();
          // Every caller that reaches the synchronized block below waits on this single lock, so
          // only one of them runs the build at a time.
          x3.j_2 lock = AppDatabase.LOCK;
          // The database is kept in AppDatabase.INSTANCE, and a non-null INSTANCE is returned as
          // is. The builder, including its migrations, runs only while INSTANCE is null.
          AppDatabase instance = AppDatabase.INSTANCE;
          // This read of INSTANCE outside the lock lets every call after the first return without
          // locking.
          if (instance == null) {
            synchronized (lock) {
              // The application context is used so the database keeps no reference to a
              // shorter-lived context.
              Context applicationContext = context.getApplicationContext();
              Intrinsics.N(applicationContext, "getApplicationContext(...)");
              // The fixed name app_database is checked before any builder exists; a true result
              // stops with IllegalArgumentException.
              if (l_2.z3("app_database")) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
              }
              x2.z_2 builder = new x2.z_2(applicationContext);
              // copyOf with length 3 copies the array unchanged. Adding a migration means
              // extending both the array and that count.
              builder.a(Arrays.copyOf(new y2.a_2[]{new DatabaseMigration(0), new DatabaseMigration(1),
                  new DatabaseMigration(2)}, 3));
              // INSTANCE is assigned only after the builder returns, so a build that throws leaves
              // it null and the next call tries again.
              instance = (AppDatabase) builder.b();
              AppDatabase.INSTANCE = instance;
            }
          }
          // Returns either the instance read before the lock or the one just built and stored.
          return instance;
        }

      case 6: // SecondaryDao
        {
          AppModule module = component.databaseModule;
          // Same pattern as case 4: the database comes from its provider, and the module is
          // null-checked afterwards.
          AppDatabase database = (AppDatabase) component.appDatabase.get();
          module.getClass();
          Intrinsics.O(database, "database");
          // A null result throws below, as in case 4.
          SecondaryDao dao = database.usersDao();
          if (dao == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return dao;
        }

      default:
        throw new AssertionError(id);
    }
  }
}
