package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import w8.f_2;

public final class ExerciseRequest2 extends f_2 {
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
    public final Object a0(Continuation continuation) {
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
                return exerciseRepository.apiService.getExerciseSpecial(RequestHeaders.create(new RequestHeaders(exerciseRepository.appEnvironment), user, 2), exerciseId, continuation);
            case 1:
                ExerciseRepository exerciseRepository2 = (ExerciseRepository) owner;
                return exerciseRepository2.apiService.requestResetResultAggrate(RequestHeaders.create(new RequestHeaders(exerciseRepository2.appEnvironment), user, 2), exerciseId, continuation);
            default:
                CategoryRepository categoryRepository = (CategoryRepository) owner;
                return categoryRepository.apiService.fetchCategory(RequestHeaders.create(new RequestHeaders(categoryRepository.appEnvironment), user, 2), exerciseId, continuation);
        }
    }
}
