/*
 * Application base that lazily creates the singleton AppComponentImpl and runs app injection
 * before Application.onCreate. The supplier builds the component from two separate AppModule
 * instances and a context module wrapping this application. ApplicationComponentManager calls the
 * supplier on first use and caches the result, so every generatedComponent() call returns the same
 * graph.
 */
package app.di;

import android.app.Application;

import app.module.AppModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import nl.teltenix.child.App;

public abstract class HiltApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * Set before injection and never reset.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager =
    new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return new AppComponentImpl(new AppModule(), new AppModule(),
            new ApplicationContextModule(HiltApplication.this));
      }
    });

  /** Returns the singleton component cached by {@link #componentManager}. */
  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      // Runs only once per application instance.
      injected = true;
      App_GeneratedInjector injector = (App_GeneratedInjector) generatedComponent();
      // Only the subclass App passes this cast; any other subclass would throw ClassCastException
      // here.
      App app = (App) this;
      // The app has no injected members, so this sets nothing.
      injector.injectApp(app);
    }
    // Runs after injection, so Application.onCreate starts with the component already built.
    super.onCreate();
  }
}
