package nl.teltenix.child.ui.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ConfigRepository
import api.UserRepository

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import app.config.AppEnvironment

import event.SingleLiveEvent

import java.util.Locale

import kotlinx.coroutines.launch

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.SupportedAppVersion
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.UserRole

import app.util.AppUtils

import storage.SecureStorage

import com.orhanobut.hawk.DefaultHawkFacade

import app.child.tasks.SignInLoadLambda
import app.child.tasks.SignInTask
import app.child.tasks.SignInUserSync
import app.child.tasks.loadSignIn

import app.webui.CookieStore

class SignInViewModel(
    val userRepository: UserRepository,
    val configRepository: ConfigRepository,
    val cookieJar: CookieStore,
    val appEnvironment: AppEnvironment
) : ViewModel() {

    @JvmField var username: String?=null
    @JvmField var password: String?=null

    /**
     * A selected user always wins. Otherwise the current user counts only with the teacher or
     * parent role; anyone else gives null.
     */
    fun getActiveUser(): User? {
        selectedUser?.let {
            return it
        }
        currentUser?.let {
            if (it.rawRole == UserRole.TEACHER.rawValue || it.rawRole == UserRole.PARENT.rawValue) {
                return it
            }
        }
        return null
    }

    @JvmField var selectedUser: User? = null
    @JvmField var currentUser: User?=null

    fun initStorage(context: Context): Boolean {
        // Storage is built once. The return value says whether it is built afterwards, and callers
        // skip storage access when it is not.
        if (!SecureStorage.isBuilt()) {
            val builder = SecureStorage.init(context)
            SecureStorage.facade = DefaultHawkFacade(builder)
            return SecureStorage.isBuilt()
        } else {
            return true
        }
    }

    fun isLoggedIn(context: Context): Boolean {
        return if (initStorage(context)) {
            // A missing or empty stored username means not logged in.
            val storedUsername = SecureStorage.get("username") as String?
            storedUsername != null && storedUsername.length > 0
        } else return false
    }

    /**
     * selectedUser is cleared even when storage cannot be opened. The stored credentials, token
     * and group are removed only when it can.
     */
    fun clearSession(context: Context) {
        selectedUser = null
        if (initStorage(context)) {
            SecureStorage.facade.delete("username")
            SecureStorage.facade.delete("password")
            SecureStorage.facade.delete("apiToken")
            SecureStorage.facade.delete("selectedUserGroup")
        }
    }

    fun setCurrentUser(user: User?) {

        // With nobody signed in, a fixed id replaces the previous user's id in crash reports.
        user?.let {
            Firebase.crashlytics.setUserId(it.id.toString())
        } ?: Firebase.crashlytics.setUserId("user_not_signed_in")

        user?.let {
            // selectedUser is kept only when its id equals the new user's parentUserId. A null
            // user leaves selectedUser as it is.
            if (selectedUser?.id != it.parentUserId) {
                selectedUser = null
            }
        }
        currentUser = user
    }

    fun saveUserGroup(context: Context, userGroup: UserGroup) {
        if (initStorage(context)) {
            val selectedUserGroup = userGroup.id
            SecureStorage.put(selectedUserGroup, "selectedUserGroup")
        }
        // Reached even when storage is unavailable and nothing was saved.
        userGroupEvent.setValue(userGroup)
    }

    /** The sign-in result: the user to route by role, or why there is none. */
    @JvmField val errorEvent = SingleLiveEvent<State<User>>()
    /** The children of a parent. */
    @JvmField val children = MutableLiveData<List<User>>()
    /** Loading and result of the children list. */
    @JvmField val childrenEvent = SingleLiveEvent<State<*>>()
    @JvmField val loadingEvent = SingleLiveEvent<Boolean>()
    @JvmField val logoutRequestEvent = SingleLiveEvent<User>()
    /** True when the stored API token is no longer accepted. */
    @JvmField val configEvent = SingleLiveEvent<Boolean>()
    /** True on the first sign-in of a parent or teacher, to show the functionality notice. */
    @JvmField val functionalityNoticeEvent = SingleLiveEvent<Boolean>()
    @JvmField val unknownEvent = SingleLiveEvent<Boolean>()

    @JvmField val errorMessage = SingleLiveEvent<String?>()
    @JvmField val usernameInvalid = SingleLiveEvent<Boolean>()
    @JvmField val passwordInvalid = SingleLiveEvent<Boolean>()

    /** The groups of a teacher. */
    @JvmField val teacherGroups = MutableLiveData<List<UserGroup>?>()
    /** Loading and result of the groups of a teacher. */
    @JvmField val teacherGroupsEvent = SingleLiveEvent<State<*>>()
    @JvmField val userGroupEvent = SingleLiveEvent<UserGroup>()
    /** The group chosen last; the same object as userGroupEvent. */
    @JvmField val currentUserGroup: SingleLiveEvent<UserGroup> = userGroupEvent
    /** The students of a group. */
    @JvmField val students = MutableLiveData<List<User>?>()

    /** Loading and result of the students of a group, and of signing in as one of them. */
    @JvmField val studentsEvent = SingleLiveEvent<State<*>>()

    /** Loading and result of the available country codes. */
    @JvmField val countriesEvent = SingleLiveEvent<State<List<String>>>()

    /** Set when this app version is older than the supported one. */
    @JvmField val statusEvent = SingleLiveEvent<SupportedAppVersion>()
    /** The same object as statusEvent. */
    @JvmField val supportedAppVersion: SingleLiveEvent<SupportedAppVersion> = statusEvent

    /**
     * The order address the subscription paywall opens: the site's page that the exercise's
     * "/subscription/required" redirect names, on the host of the chosen country.
     */
    val subscription: Subscription
        get() = Subscription(appEnvironment.baseUrl + "/subscription/required")

    class Subscription(val url: String)

    /**
     * Asks for the supported app version; statusEvent is set when this version must be updated.
     */
    fun checkForcedUpdate() {
        viewModelScope.launch { loadSignIn() }
    }

    /**
     * Loads the countries the settings offer into countriesEvent.
     */
    fun load() {
        viewModelScope.launch(block = SignInLoadLambda(this))
    }


    fun applyLocale(context: Context) {
        val systemLocale: String = Locale.getDefault().language // "nl", "en", etc.
        // Falls back to the system language when no preference is stored. The "en" fallback covers
        // only a null result.
        var selectedLocale: String = AppUtils.getSettingsPrefs(context).getString(
            "Locale.Helper.Selected.Language", systemLocale
        ) ?: "en"
        appEnvironment.language = selectedLocale

        // The codes "be", "nl-BE" and "nl_BE" select the first host. Any other value, including
        // plain "nl", selects the second.
        appEnvironment.host = if (selectedLocale == "be" || selectedLocale == "nl-BE" || selectedLocale == "nl_BE") {
            "www.site-be.example"
        } else {
            "www.site-nl.example"
        }


        // Reuses selectedLocale for the separately stored device language. The host was already
        // chosen from the selected language above.
        selectedLocale = AppUtils.getSettingsPrefs(context).getString(
            "Locale.Helper.Device.Language", Locale.getDefault().language
        ) ?: "en"
        appEnvironment.deviceLanguage = selectedLocale


        // Only a device_detection value of 1 means tablet; every other value means phone.
        val userInterfaceIdiom =
            if (context.getResources().getInteger(R.integer.device_detection) == 1) "tablet" else "phone"
        appEnvironment.deviceType = userInterfaceIdiom
    }

    fun login(context: Context, username: String?, password: String?) {
        this.username = username
        this.password = password
        // Runs before the checks, so each call replaces the previous attempt's validation state.
        usernameInvalid.setValue(false)
        passwordInvalid.setValue(false)
        errorMessage.setValue(null)

        // Username is checked before password, so at most one empty-field error is reported per
        // attempt.
        if (username.isNullOrEmpty()) {
            usernameInvalid.setValue(true)
            errorMessage.setValue(context.getString(R.string.signin_invalid_empty_username))
            return
        }

        if (password.isNullOrEmpty()) {
            passwordInvalid.setValue(true)
            errorMessage.setValue(context.getString(R.string.signin_invalid_empty_password))
            return
        }

        viewModelScope.launch(block = SignInTask(this, username, password, context))
    }

    fun switchUser(loggedInUser: User?, selectedUser: User?) {
        // A null target puts State.createError(null, null) on errorEvent and launches nothing.
        if (selectedUser == null) {
            val error = State.createError<User>(null, null)
            errorEvent.setValue(error)
            return
        }
        
        viewModelScope.launch(block = SignInUserSync(this, loggedInUser, selectedUser))
    }
}
