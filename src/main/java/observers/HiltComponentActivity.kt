package observers

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Activity base that creates its component manager on first use and supplies view models through
 * an injected factory wrapped around the saved-state default.
 */
abstract class HiltComponentActivity : AppCompatActivity, GeneratedComponentManager<Any> {
    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager. The
     * double-checked locking below depends on this.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    constructor() {
        addOnContextAvailableListener { inject() }
    }

    /** Builds the activity component once the context is there; nothing is injected into fields. */
    protected open fun inject() {
        if (!injected) {
            injected = true
            generatedComponent()
        }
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
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        // The saved-state default, built from the intent extras on the first call, wrapped by the
        // factory that builds the component's view models.
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
