/*
 * Packages one of three API calls as an ApiCallLoader so the shared loading code can run it. The
 * constructor only stores its four arguments. load picks the service call by kind, builds request
 * headers for user from the owner's appEnvironment and hands back the suspend call's result
 * through the continuation.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class ExerciseOrCategoryRequest extends ApiCallLoader {
    public final int kind;
    /**
     * Its meaning follows kind: an exercise id for 0, a result-aggregate id for 1
     * (ResumeExerciseLoader passes resultAggrId), and a category id otherwise (LoadCategoryTask
     * uses kind 2).
     */
    public final int id;
    public final Object owner;
    public final User user;

    public ExerciseOrCategoryRequest(Object owner, User user, int id, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.user = user;
        this.id = id;
    }

    @Override
    public final Object load(Continuation continuation) {
        // Kinds 0 and 1 need owner to be an ExerciseRepository. Any other kind treats owner as a
        // CategoryRepository and sends id as the category id. A mismatched owner throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                ExerciseRepository exerciseRepository = (ExerciseRepository) owner;
                return exerciseRepository.apiService.getExerciseSpecial(new RequestHeaders(exerciseRepository.appEnvironment).create(user), id, continuation);
            case 1:
                ExerciseRepository exerciseRepository2 = (ExerciseRepository) owner;
                return exerciseRepository2.apiService.getResultAggregated(new RequestHeaders(exerciseRepository2.appEnvironment).create(user), id, continuation);
            default:
                CategoryRepository categoryRepository = (CategoryRepository) owner;
                return categoryRepository.apiService.fetchCategory(new RequestHeaders(categoryRepository.appEnvironment).create(user), id, continuation);
        }
    }
}
