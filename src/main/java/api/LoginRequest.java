/*
 * Sends one of two login-related POSTs through its repository's service, selected by kind, with
 * headers built without a user.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.LoginModel;
import loader.ApiCallLoader;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class LoginRequest extends ApiCallLoader {
    public final int kind;
    public final UserRepository repository;
    /**
     * These two strings change meaning with kind: for kind 0 they are a magic link's destination
     * and username-or-email, otherwise the two LoginModel arguments, in that order.
     */
    public final String destinationOrUsername;
    public final String usernameOrEmail;

    public LoginRequest(UserRepository repository, String destinationOrUsername, String usernameOrEmail, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
        this.destinationOrUsername = destinationOrUsername;
        this.usernameOrEmail = usernameOrEmail;
    }

    @Override
    public final Object load(Continuation continuation) {
        switch (kind) {
            case 0:
                // mapOf keeps insertion order, so the body lists destination before
                // usernameOrEmail.
                return repository.apiService.postMagicAutoLoginLink(new RequestHeaders(repository.appEnvironment).create(), MapsKt.mapOf(new Pair("destination", destinationOrUsername), new Pair("usernameOrEmail", usernameOrEmail)), continuation);
            default:
                return repository.apiService.postUserLogin(new RequestHeaders(repository.appEnvironment).create(), new LoginModel(destinationOrUsername, usernameOrEmail), continuation);
        }
    }
}
