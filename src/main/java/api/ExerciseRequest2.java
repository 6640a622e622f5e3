package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class ExerciseRequest2 extends ApiCallLoader {
    public final int $r8$classId;
    public final int exerciseId;
    public final Object owner;
    public final User user;

    public ExerciseRequest2(Object owner, User user, int exerciseId, int kind) {
        super();
        this.$r8$classId = kind;
        this.owner = owner;
        this.user = user;
        this.exerciseId = exerciseId;
    }

    @Override
    public final Object load(Continuation continuation) {
        int kind = this.$r8$classId;
        int exerciseId = this.exerciseId;
        User user = this.user;
        Object owner = this.owner;
        // Kinds 0 and 1 need owner to be an ExerciseRepository. Any other kind treats owner as a
        // CategoryRepository and sends exerciseId as the category id. A mismatched owner throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                ExerciseRepository exerciseRepository = (ExerciseRepository) owner;
                return exerciseRepository.apiService.getExerciseSpecial(new RequestHeaders(exerciseRepository.appEnvironment).create(user), exerciseId, continuation);
            case 1:
                ExerciseRepository exerciseRepository2 = (ExerciseRepository) owner;
                return exerciseRepository2.apiService.getResultAggregated(new RequestHeaders(exerciseRepository2.appEnvironment).create(user), exerciseId, continuation);
            default:
                CategoryRepository categoryRepository = (CategoryRepository) owner;
                return categoryRepository.apiService.fetchCategory(new RequestHeaders(categoryRepository.appEnvironment).create(user), exerciseId, continuation);
        }
    }
}
