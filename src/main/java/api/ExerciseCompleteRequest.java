/*
 * Carries the arguments of one exercise-completion call and replays them in load, sending headers
 * built for the stored user to the service's exercise-complete endpoint.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class ExerciseCompleteRequest extends ApiCallLoader {
    public final ExerciseRepository repository;
    public final User user;
    public final int exerciseId;
    public final Integer resultAggrId;
    public final String token;

    /**
     * Nothing is checked here; a null repository only fails, with a NullPointerException, when
     * load reads its apiService.
     */
    public ExerciseCompleteRequest(ExerciseRepository repository, User user, int exerciseId, Integer resultAggrId, String token) {
        super();
        this.repository = repository;
        this.user = user;
        this.exerciseId = exerciseId;
        this.resultAggrId = resultAggrId;
        this.token = token;
    }

    @Override
    public final Object load(Continuation continuation) {
        // resultAggrId and token are forwarded exactly as given, including null. exerciseId is a
        // primitive, so it is always present.
        return this.repository.apiService.getExerciseComplete(new RequestHeaders(this.repository.appEnvironment).create(this.user), this.exerciseId, this.resultAggrId, this.token, continuation);
    }
}
