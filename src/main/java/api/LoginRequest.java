package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.LoginModel;
import w8.f_2;
import w8.i_2;

public final class LoginRequest extends f_2 {
    public final int $r8$classId;
    public final UserRepository repository;
    public final String destinationOrUsername;
    public final String usernameOrEmail;

    public LoginRequest(UserRepository repository, String destinationOrUsername, String usernameOrEmail, int kind) {
        super();
        this.$r8$classId = kind;
        this.repository = repository;
        this.destinationOrUsername = destinationOrUsername;
        this.usernameOrEmail = usernameOrEmail;
    }

    @Override
    public final Object a0(Continuation continuation) {
        int kind = this.$r8$classId;
        String usernameOrEmail = this.usernameOrEmail;
        String destinationOrUsername = this.destinationOrUsername;
        UserRepository userRepository = this.repository;
        // What the two strings mean depends on kind. Kind 0 sends them as destination and
        // usernameOrEmail for a magic login link. Any other kind passes both, in the same order,
        // into a LoginModel. Neither passes a user to the headers.
        switch (kind) {
            case 0:
                return userRepository.apiService.postMagicAutoLoginLink(RequestHeaders.create(new RequestHeaders(userRepository.appEnvironment), null, 3), k9.a_2.L1(new i_2("destination", destinationOrUsername), new i_2("usernameOrEmail", usernameOrEmail)), continuation);
            default:
                return userRepository.apiService.postUserLogin(RequestHeaders.create(new RequestHeaders(userRepository.appEnvironment), null, 3), new LoginModel(destinationOrUsername, usernameOrEmail), continuation);
        }
    }
}
