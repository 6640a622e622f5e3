package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class ExerciseCompleteRequest extends ApiCallLoader {
    public final ExerciseRepository repository;
    public final User user;
    public final int exerciseId;
    public final Integer result;
    public final String comment;

    public ExerciseCompleteRequest(ExerciseRepository repository, User user, int exerciseId, Integer result, String comment) {
        super();
        this.repository = repository;
        this.user = user;
        this.exerciseId = exerciseId;
        this.result = result;
        this.comment = comment;
    }

    @Override
    public final Object load(Continuation continuation) {
        // result and comment are forwarded exactly as given, including null. exerciseId is a
        // primitive, so it is always present.
        return this.repository.apiService.getExerciseComplete(new RequestHeaders(this.repository.appEnvironment).create(this.user), this.exerciseId, this.result, this.comment, continuation);
    }
}
