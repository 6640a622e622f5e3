package app.webui;

import app.config.AppEnvironment;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class AppRequestInterceptor implements Interceptor {
    public final AppEnvironment appEnvironment;

    public AppRequestInterceptor(final AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();

        // Rebuild the URL with the configured environment value: the host follows the chosen
        // language, while the API client was built with the base URL of its time.
        final HttpUrl base = HttpUrl.get(appEnvironment.getBaseUrl());
        final HttpUrl build = request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build();

        // Method, headers, body and tags come from the incoming request; only the URL is replaced.
        return chain.proceed(request.newBuilder().url(build).build());
    }
}
