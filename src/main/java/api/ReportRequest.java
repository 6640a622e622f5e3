package api;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.MagicAutoLoginDeeplink;
import nl.teltenix.child.model.User;
import w8.f_2;
import w8.i_2;

public final class ReportRequest extends f_2 {
    public final int $r8$classId;
    public final Object source;
    public final Object payload;

    public ReportRequest(Object source, int kind, Object payload) {
        super();
        this.$r8$classId = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final Object a0(Continuation continuation) {
        int kind = this.$r8$classId;
        Object payload = this.payload;
        Object source = this.source;
        // Kind 0 needs source to be an ExerciseRepository and payload a User. Any other kind needs
        // a UserRepository and a MagicAutoLoginDeeplink. A mismatched pairing throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0:
                ExerciseRepository exerciseRepository = (ExerciseRepository) source;
                return exerciseRepository.apiService.getReportAwards(RequestHeaders.create(new RequestHeaders(exerciseRepository.appEnvironment), (User) payload, 2), continuation);
            default:
                UserRepository userRepository = (UserRepository) source;
                APIService apiService = userRepository.apiService;
                LinkedHashMap headers = RequestHeaders.create(new RequestHeaders(userRepository.appEnvironment), null, 3);
                MagicAutoLoginDeeplink magicAutoLoginDeeplink = (MagicAutoLoginDeeplink) payload;
                // userId, timestamp and timeout are sent as their decimal strings. The hash is
                // sent unchanged. No user is passed to the headers for this call.
                return apiService.postMagicAutoLoginLinkValidate(headers, k9.a_2.L1(new i_2("userId", String.valueOf(magicAutoLoginDeeplink.getUserId())), new i_2("timeStamp", String.valueOf(magicAutoLoginDeeplink.getTimestamp())), new i_2("timeOut", String.valueOf(magicAutoLoginDeeplink.getTimeOut())), new i_2("hash", magicAutoLoginDeeplink.getHash())), continuation);
        }
    }
}
