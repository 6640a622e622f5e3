/*
 * Maps user-account operations onto request objects that call back into this repository's service
 * and environment, returning each request's asFlow(). The kind codes choose the endpoint: token
 * verification uses UserSessionRequest's default branch, group membership UserRequest kind 2,
 * deeplink validation ReportRequest kind 1, and sending a magic link LoginRequest kind 0.
 */
package api;

import dao.UsersDao;
import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.UserGroup;
import nl.teltenix.child.model.User;
import nl.teltenix.child.model.MagicAutoLoginDeeplink;

public final class UserRepository implements UserDataSource {
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public UserRepository(UsersDao usersDao, APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(usersDao, "usersDao");
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final Flow<StateInput> verifyApiToken(User user) {
        return new UserSessionRequest(this, user, 4).asFlow();
    }

    @Override
    public final Flow<StateInput> getUserInGroupIfAny(User user, UserGroup group) {
        // The group reaches getTeachersStudents only as its id.
        return new UserRequest(this, user, group, 2).asFlow();
    }

    @Override
    public final Flow<StateInput> requestMagicAutoLogin(MagicAutoLoginDeeplink deeplink) {
        return new ReportRequest(this, 1, deeplink).asFlow();
    }

    @Override
    public final Flow<StateInput> sendMagicAutoLogin(String usernameOrEmail, String destination) {
        // The order is swapped on purpose: destination goes first because LoginRequest's kind 0
        // puts its first string under the destination key.
        return new LoginRequest(this, destination, usernameOrEmail, 0).asFlow();
    }
}
