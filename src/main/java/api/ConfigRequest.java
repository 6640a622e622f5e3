package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import w8.f_2;

public final class ConfigRequest extends f_2 {
    public final int $r8$classId;
    public final ConfigRepository repository;

    public ConfigRequest(ConfigRepository repository, int kind) {
        super();
        this.$r8$classId = kind;
        this.repository = repository;
    }

    @Override
    public final Object a0(Continuation continuation) {
        // Kind 0 asks for the available countries. Any other kind falls through to the
        // supported-version request. Neither passes a user to the headers.
        switch (this.$r8$classId) {
            case 0:
                return this.repository.apiService.getConfigCountriesAvailable(RequestHeaders.create(new RequestHeaders(this.repository.appEnvironment), null, 3), continuation);
            default:
                return this.repository.apiService.getConfigSupportedVersion(RequestHeaders.create(new RequestHeaders(this.repository.appEnvironment), null, 3), continuation);
        }
    }
}
