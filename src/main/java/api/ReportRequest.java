/*
 * Runs one of two unrelated calls chosen by kind, with source and payload typed as Object so that
 * one class serves both. Kind 0 fetches report awards; any other kind validates a magic auto-login
 * deeplink.
 */
package api;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.MagicAutoLoginDeeplink;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ReportRequest extends ApiCallLoader {
    public final int kind;
    public final Object source;
    public final Object payload;

    /**
     * source and payload must match the kind: kind 0 needs an ExerciseRepository and a User, other
     * kinds a UserRepository and a MagicAutoLoginDeeplink. A mismatch throws ClassCastException
     * only when load runs.
     */
    public ReportRequest(Object source, int kind, Object payload) {
        super();
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final Object load(Continuation continuation) {
        switch (kind) {
            case 0:
                ExerciseRepository exerciseRepository = (ExerciseRepository) source;
                return exerciseRepository.apiService.getReportAwards(new RequestHeaders(exerciseRepository.appEnvironment).create((User) payload), continuation);
            default:
                UserRepository userRepository = (UserRepository) source;
                APIService apiService = userRepository.apiService;
                LinkedHashMap headers = new RequestHeaders(userRepository.appEnvironment).create();
                MagicAutoLoginDeeplink magicAutoLoginDeeplink = (MagicAutoLoginDeeplink) payload;
                // userId, timestamp and timeout are converted with String.valueOf, while the hash
                // is passed as returned; the map keeps the order userId, timeStamp, timeOut, hash.
                return apiService.postMagicAutoLoginLinkValidate(headers, MapsKt.mapOf(new Pair("userId", String.valueOf(magicAutoLoginDeeplink.getUserId())), new Pair("timeStamp", String.valueOf(magicAutoLoginDeeplink.getTimestamp())), new Pair("timeOut", String.valueOf(magicAutoLoginDeeplink.getTimeOut())), new Pair("hash", magicAutoLoginDeeplink.getHash())), continuation);
        }
    }
}
