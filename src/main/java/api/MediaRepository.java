/*
 * Holds the API service and app environment for media access, rejecting null for either at
 * construction and exposing both as public fields.
 */
package api;

import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import nl.teltenix.child.backend.APIService;

public final class MediaRepository implements MediaDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public MediaRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }
}
