package app.webui;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CookieStore implements CookieJar {
    /**
     * Null until the first save; loadForRequest then returns an empty list.
     */
    public ArrayList cookies;

    // Returns the stored cookies that have not expired yet.
    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a new list and leaves expired cookies in storage.
        ArrayList stored = this.cookies;
        if (stored != null) {
            long now = Instant.now().toEpochMilli();
            ArrayList unexpired = new ArrayList();
            Iterator it = stored.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // The comparison is strict, so a cookie expiring at exactly now counts as expired.
                if (((Cookie) next).expiresAt() > now) {
                    unexpired.add(next);
                }
            }
            return unexpired;
        }
        return Collections.emptyList();
    }

    // Keeps the new cookies plus every unexpired stored cookie whose name is not among them.
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Incoming cookies are kept as given, even if already expired, and they come first in the
        // list.
        ArrayList kept = new ArrayList();
        kept.addAll(cookies);
        long now = Instant.now().toEpochMilli();
        ArrayList<Cookie> stored = this.cookies;
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > now) {
                    Object sameName;
                    Iterator it = cookies.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            // Only the name is compared, so any new cookie with the same name
                            // replaces the stored one.
                            if (Intrinsics.areEqual(((Cookie) next).name(), cookie.name())) {
                                sameName = next;
                                break;
                            }
                        } else {
                            sameName = null;
                            break;
                        }
                    }
                    if (sameName == null) {
                        kept.add(cookie);
                    }
                }
            }
        }
        // The url argument is ignored, so all hosts share one cookie list.
        this.cookies = kept;
    }
}
