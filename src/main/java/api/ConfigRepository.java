/*
 * Exposes backend configuration as a flow. getConfig builds a ConfigRequest with kind 0, whose
 * load calls the countries-available endpoint with headers built from the environment held here.
 */
package api;

import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import nl.teltenix.child.backend.APIService;

public final class ConfigRepository implements ConfigDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public ConfigRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final Flow<StateInput> getConfig() {
        return new ConfigRequest(this, 0).asFlow();
    }
}
