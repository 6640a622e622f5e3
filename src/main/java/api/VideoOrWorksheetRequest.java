/*
 * Packages the two media downloads as an ApiCallLoader. The constructor stores its arguments. load
 * picks the video or worksheet call by kind, builds headers for user from the repository's
 * appEnvironment and returns the suspend call's result through the continuation.
 */
package api;

import kotlin.coroutines.Continuation;
import network.RequestHeaders;
import nl.teltenix.child.model.User;
import loader.ApiCallLoader;

public final class VideoOrWorksheetRequest extends ApiCallLoader {
    public final int kind;
    public final MediaRepository repository;
    public final User user;
    /**
     * Sent as the media id in both calls. WorksheetLoader fills it from mediaObject.id and passes
     * kind 1, which takes the worksheet branch.
     */
    public final int resourceId;

    public VideoOrWorksheetRequest(MediaRepository repository, User user, int resourceId, int kind) {
        super();
        this.kind = kind;
        this.repository = repository;
        this.user = user;
        this.resourceId = resourceId;
    }

    @Override
    public final Object load(Continuation continuation) {
        // Kind 0 requests the video and any other kind the worksheet PDF. Both use resourceId and
        // headers built for the user.
        switch (this.kind) {
            case 0:
                return this.repository.apiService.getVideo(new RequestHeaders(this.repository.appEnvironment).create(this.user), this.resourceId, continuation);
            default:
                return this.repository.apiService.getWorksheetPDF(new RequestHeaders(this.repository.appEnvironment).create(this.user), this.resourceId, continuation);
        }
    }
}
