/*
 * Gathers the sites DAO, API service and app environment behind SitesDataSource; construction
 * throws if any of the three is null, and each is kept in a public final field.
 */
package api;

import dao.SitesDao;
import app.config.AppEnvironment;
import kotlin.jvm.internal.Intrinsics;
import nl.teltenix.child.backend.APIService;

public final class SitesRepository implements SitesDataSource {
    public final SitesDao sitesDao;
    public final APIService apiService;
    public final AppEnvironment appEnvironment;

    public SitesRepository(SitesDao sitesDao, APIService apiService, AppEnvironment appEnvironment) {
        Intrinsics.checkNotNullParameter(sitesDao, "sitesDao");
        Intrinsics.checkNotNullParameter(apiService, "APIService");
        Intrinsics.checkNotNullParameter(appEnvironment, "appEnvironment");
        this.sitesDao = sitesDao;
        this.apiService = apiService;
        this.appEnvironment = appEnvironment;
    }
}
