/*
 * Declares the one method the application component uses to inject an App instance.
 */
package app.di;

import nl.teltenix.child.App;

/** The application's injector; App has no injected members. */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
