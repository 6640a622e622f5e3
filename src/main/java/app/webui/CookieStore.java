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
        ArrayList arrayList = this.cookies;
        if (arrayList != null) {
            long epochMilli = Instant.now().toEpochMilli();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // The comparison is strict, so a cookie expiring at exactly now counts as expired.
                if (((Cookie) next).expiresAt() > epochMilli) {
                    arrayList2.add(next);
                }
            }
            return arrayList2;
        }
        List unmodifiableList = Collections.emptyList();
        return unmodifiableList;
    }

    // Keeps the new cookies plus every unexpired stored cookie whose name is not among them.
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Incoming cookies are kept as given, even if already expired, and they come first in the
        // list.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(cookies);
        long epochMilli = Instant.now().toEpochMilli();
        ArrayList<Cookie> arrayList2 = this.cookies;
        if (arrayList2 != null) {
            for (Cookie cookie : arrayList2) {
                if (cookie.expiresAt() > epochMilli) {
                    Object obj;
                    Iterator it = cookies.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            // Only the name is compared, so any new cookie with the same name
                            // replaces the stored one.
                            if (Intrinsics.areEqual(((Cookie) next).name(), cookie.name())) {
                                obj = next;
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    if (obj == null) {
                        arrayList.add(cookie);
                    }
                }
            }
        }
        // The url argument is ignored, so all hosts share one cookie list.
        this.cookies = arrayList;
    }
}
