package nl.teltenix.child

import j3.LargeSizeFilter
import k8.AppInitializer
import app.di.HiltApplication
import p9.ViewClickHelper

class App : HiltApplication(), LargeSizeFilter {
    /**
     * Replaces the shared factory with one wrapping the default built from this application.
     */
    override fun onCreate() {
        super.onCreate()
        ViewClickHelper.factory = AppInitializer(ViewClickHelper.createFactory(this))
    }
}
