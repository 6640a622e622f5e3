package app.di;

import android.app.Application;

import nl.teltenix.child.App;

import t8.b_2;

public abstract class HiltApplication extends Application implements b_2 {
  public boolean injected = false;

  public final dagger.hilt.android.internal.managers.g_2 componentManager =
    new dagger.hilt.android.internal.managers.g_2(new wb.d_2(this));

  /** Returns the singleton component cached by {@link #componentManager}. */
  @Override
  public final Object b() {
    return componentManager.b();
  }

  @Override
  public void onCreate() {
    // The flag limits this to the first onCreate call, and it runs before super.onCreate.
    if (!injected) {
      // Runs only once per application instance.
      injected = true;
      App_GeneratedInjector injector = (App_GeneratedInjector) b();
      App app = (App) this;
      // Only null-checks the injector; no member of app is set here.
      injector.getClass();
    }
    super.onCreate();
  }
}
