package api;

import dao.UsersDao;
import environment.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import nl.teltenix.child.backend.APIService;

public final class UserRepository implements UserDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    /**
     * A null for any of the three arguments throws. Only apiService and appEnvironment are kept as
     * fields.
     */
    public UserRepository(UsersDao usersDao, APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(usersDao, "usersDao");
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }
}
