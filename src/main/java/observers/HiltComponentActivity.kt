package observers

import activitybase.BaseComponentActivity
import activitybase.ContextAvailableListener

import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import components.ComponentHolder

import dagger.hilt.android.internal.managers.ActivityComponentManager

import di.ApplicationComponent

import java.util.Objects

import viewmodelcomponent.ViewModelComponentBuilder

import viewmodelfactory.InjectedViewModelFactory
import viewmodelfactory.ViewModelFactoryEntryPoint

/**
 * Activity base that creates its component manager on first use and supplies view models through
 * an injected factory wrapped around the saved-state default.
 */
abstract class HiltComponentActivity : BaseComponentActivity, ComponentHolder {
    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager. The
     * double-checked locking below depends on this.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentManagerLock = Any()

    constructor() {
        addOnContextAvailableListener(ContextAvailableListener(this, 1))
    }

    override fun generatedComponent(): Any {
        // double-checked locking, the manager is created once
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Non-null here, because the field is set under the lock and nothing shown resets it.
        return componentManager!!.b()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Built once, from the intent extras present on the first call. Later calls reuse it,
        // while each call still returns a new wrapper.
        if (defaultFactory == null) {
            defaultFactory = SavedStateViewModelFactory(application, this, getIntent()?.getExtras())
        }
        val factory = defaultFactory
        val dependencies = (kotlin.jvm.internal.i_2.E0(ViewModelFactoryEntryPoint::class.java, this) as ApplicationComponent)
            .factoryDependencies()
        return InjectedViewModelFactory(
            dependencies.keys as Set<*>,
            Objects.requireNonNull(factory),
            dependencies.componentBuilder as ViewModelComponentBuilder
        )
    }
}
