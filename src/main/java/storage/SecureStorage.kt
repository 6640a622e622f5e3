/*
 * A thin static front over a Hawk facade. Calling init only returns Hawk's builder; the caller
 * must build it and assign facade before put, get or delete, which throw while the lateinit field
 * is unset.
 */
package storage

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.orhanobut.hawk.HawkBuilder
import com.orhanobut.hawk.HawkFacade

/**
 * The app's secure key-value store (Hawk): the signed-in credentials, the API token, the chosen
 * user group and the last handled deeplink. Built once with `facade = DefaultHawkFacade(init(context))`.
 */
object SecureStorage {
    @JvmStatic
    lateinit var facade: HawkFacade

    @JvmStatic
    fun init(context: Context): HawkBuilder = Hawk.init(context)

    /**
     * Can be called before setup: it checks the lateinit field first and reports false instead of
     * throwing.
     */
    @JvmStatic
    fun isBuilt(): Boolean = ::facade.isInitialized && facade.isBuilt

    /** Stores [value] under [key] (value first, as the callers pass them). */
    @JvmStatic
    fun put(value: Any?, key: String): Boolean = facade.put(key, value)

    /**
     * The value comes back as Any?, so callers cast it to the type they stored.
     */
    @JvmStatic
    fun get(key: String): Any? = facade.get<Any?>(key)

    @JvmStatic
    fun delete(key: String): Boolean = facade.delete(key)
}
