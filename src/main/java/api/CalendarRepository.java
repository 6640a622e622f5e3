/*
 * Keeps the API service and app environment for calendar calls. Both are public so that
 * UserRequest's kind 1 branch can read them from a repository passed in as its argument.
 * Construction throws if either is null.
 */
package api;

import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import nl.teltenix.child.backend.APIService;

public final class CalendarRepository implements CalendarDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public CalendarRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }
}
