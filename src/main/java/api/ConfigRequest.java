/*
 * Performs one of two configuration calls, chosen by kind, against the service held by its
 * repository; each call gets freshly built headers without a user.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import loader.ApiCallLoader;

public final class ConfigRequest extends ApiCallLoader {
    public final int kind;
    public final ConfigRepository repository;

    public ConfigRequest(ConfigRepository repository, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object load(Continuation continuation) {
        // Kind 0 asks for the available countries; every other value, not just 1, falls through to
        // the supported-version call.
        switch (this.kind) {
            case 0:
                return this.repository.apiService.getConfigCountriesAvailable(new RequestHeaders(this.repository.appEnvironment).create(), continuation);
            default:
                return this.repository.apiService.getConfigSupportedVersion(new RequestHeaders(this.repository.appEnvironment).create(), continuation);
        }
    }
}
