/*
 * Turns exercise queries into flows by wrapping request objects that share this repository's
 * service and environment. Awards go through ReportRequest kind 0, explanations through
 * UserRequest kind 0, and completion through ExerciseCompleteRequest.
 */
package api;

import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.User;

public final class ExerciseRepository implements ExerciseDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public ExerciseRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final Flow<StateInput> getAwards(User user) {
        return new ReportRequest(this, 0, user).asFlow();
    }

    @Override
    public final Flow<StateInput> getExplanation(User user, String formData) {
        // formData is sent unchanged as the body of postExplanation, with a form-urlencoded
        // content type added to the user's headers.
        return new UserRequest(this, user, formData, 0).asFlow();
    }

    @Override
    public final Flow<StateInput> getExerciseComplete(User user, int exerciseId, Integer resultAggrId, String token) {
        return new ExerciseCompleteRequest(this, user, exerciseId, resultAggrId, token).asFlow();
    }
}
