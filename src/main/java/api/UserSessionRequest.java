/*
 * Issues one of five parameterless session calls for a user, picked by kind, each with headers
 * built for that user from the repository's environment.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class UserSessionRequest extends ApiCallLoader {
    public final int kind;
    public final UserRepository repository;
    public final User user;

    public UserSessionRequest(UserRepository repository, User user, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
        this.user = user;
    }

    @Override
    public final Object load(Continuation continuation) {
        // Kinds 0 to 3 select the token, clear-session, teacher-groups and children calls. Any
        // other value, such as the 4 that UserRepository passes for token verification, calls
        // postVerifyAPIToken.
        switch (this.kind) {
            case 0:
                return this.repository.apiService.getUserNWTtoken(new RequestHeaders(this.repository.appEnvironment).create(this.user), continuation);
            case 1:
                return this.repository.apiService.getClearSession(new RequestHeaders(this.repository.appEnvironment).create(this.user), continuation);
            case 2:
                return this.repository.apiService.getTeachersGroups(new RequestHeaders(this.repository.appEnvironment).create(this.user), continuation);
            case 3:
                return this.repository.apiService.getUserChildren(new RequestHeaders(this.repository.appEnvironment).create(this.user), continuation);
            default:
                return this.repository.apiService.postVerifyAPIToken(new RequestHeaders(this.repository.appEnvironment).create(this.user), continuation);
        }
    }
}
