package api;

import environment.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import nl.teltenix.child.backend.APIService;

public final class ExerciseRepository implements ExerciseDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    /**
     * Both dependencies are required. Every exercise request reads apiService and appEnvironment
     * straight from these fields.
     */
    public ExerciseRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }
}
