package app.webui;

import cd.k_2;
import cd.l_2;
import cd.t_2;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CookieStore implements l_2 {
    /**
     * Null until the first save; f then returns an empty list.
     */
    public ArrayList cookies;

    // Returns the stored cookies that have not expired yet.
    @Override
    public final List f(t_2 url) {
        // Returns a new list and leaves expired cookies in storage.
        ArrayList arrayList = this.cookies;
        if (arrayList != null) {
            long epochMilli = Instant.now().toEpochMilli();
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // The comparison is strict, so a cookie expiring at exactly now counts as expired.
                if (((k_2) next).c > epochMilli) {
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
    public final void p(t_2 url, List cookies) {
        // Incoming cookies are kept as given, even if already expired, and they come first in the
        // list.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(cookies);
        long epochMilli = Instant.now().toEpochMilli();
        ArrayList<k_2> arrayList2 = this.cookies;
        if (arrayList2 != null) {
            for (k_2 cookie : arrayList2) {
                if (cookie.c > epochMilli) {
                    Object obj;
                    Iterator it = cookies.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            // Only field a is compared, so any new cookie with the same value
                            // replaces the stored one.
                            if (Intrinsics.areEqual(((k_2) next).a, cookie.a)) {
                                obj = next;
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    if (((k_2) obj) == null) {
                        arrayList.add(cookie);
                    }
                }
            }
        }
        // The url argument is ignored, so all hosts share one cookie list.
        this.cookies = arrayList;
    }
}
