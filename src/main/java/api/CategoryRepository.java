/*
 * Serves category lookups as flows. getCategory packs this repository, the user and the category
 * id into an ExerciseOrCategoryRequest with kind code 2 and returns that request's asFlow(). Both
 * dependencies are null-checked at construction and left public for the request object to use.
 */
package api;

import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.User;

public final class CategoryRepository implements CategoryDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public CategoryRepository(APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final Flow<StateInput> getCategory(User user, int categoryId) {
        return new ExerciseOrCategoryRequest(this, user, categoryId, 2).asFlow();
    }
}
