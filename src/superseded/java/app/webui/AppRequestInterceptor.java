/*
 * Builds a new w_2 from the incoming one with appEnvironment.baseUrl applied through the builder
 * taken from request.b, copying request.c, request.e, request.d and request.f into it, then hands
 * it to chain.b and returns that result.
 */
package app.webui;

import androidx.appcompat.widget.w_2;

import app.config.AppEnvironment;

import cd.f0_2;
import cd.h0_2;
import cd.r_2;
import cd.s_2;
import cd.t_2;
import cd.u_2;

import dd.b_2;

import hd.f_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import x8.v_2;

public final class AppRequestInterceptor implements u_2 {
    public final AppEnvironment appEnvironment;

    public AppRequestInterceptor(final AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final h0_2 a(final f_2 chain) {
        final w_2 request = chain.e;

        // Rebuild the URL with the configured environment value.
        final s_2 builder = ((t_2) request.b).f();
        builder.d(appEnvironment.baseUrl);
        final t_2 build = builder.a();

        new LinkedHashMap<>();
        final String method = (String) request.c;
        final f0_2 body = (f0_2) request.e;
        final Map tags;
        // An empty request.f yields a fresh map; otherwise a mutable copy is made, leaving
        // request.f unchanged.
        if (((Map) request.f).isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = MapsKt.toMutableMap((Map) request.f);
        }
        final r_2 headers = ((r_2) request.d).p().d();
        final byte[] emptyBytes = b_2.a;
        final Map immutableTags;
        // Empty tags become v_2.y; otherwise an unmodifiable copy is passed on.
        if (tags.isEmpty()) {
            immutableTags = v_2.y;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        final w_2 build2 = new w_2(build, method, headers, body, immutableTags);
        return chain.b(build2);
    }
}
