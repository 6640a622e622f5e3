package nl.teltenix.child.ui.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ConfigRepository
import api.UserRepository

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import config.AppEnvironment

import event.SingleLiveEvent

import java.util.Locale

import kotlinx.coroutines.launch

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.UserRole

import settings.getSettingsPrefs

import storage.SecureStorage
import storage.StorageFacade

import tasks.SignInTask
import app.child.tasks.SignInUserSync

import app.webui.CookieStore

class SignInViewModel(
    val userRepository: UserRepository,
    val configRepository: ConfigRepository,
    val cookieJar: CookieStore,
    val appEnvironment: AppEnvironment
) : ViewModel() {

    var username: String?=null
    var password: String?=null

    /**
     * A selected user always wins. Otherwise the current user counts only with the teacher or
     * parent role; anyone else gives null.
     */
    fun getActiveUser(): User? {
        selectedUser?.let {
            return it
        }
        currentUser?.let {
            if (it.userRole == UserRole.TEACHER.value || it.userRole == UserRole.PARENT.value) {
                return it
            }
        }
        return null
    }

    var selectedUser: User? = null
    var currentUser: User?=null

    fun initStorage(context: Context): Boolean {
        // Storage is built once. The return value says whether it is built afterwards, and callers
        // skip storage access when it is not.
        if (!SecureStorage.isBuilt()) {
            val builder = SecureStorage.init(context)
            SecureStorage.facade = StorageFacade(builder)
            return SecureStorage.isBuilt()
        } else {
            return true
        }
    }

    fun isLoggedIn(context: Context): Boolean {
        return if (initStorage(context)) {
            // A missing or empty stored username means not logged in.
            val storedUsername = SecureStorage.facade.get("username") as String?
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
        userGroupEvent.k(userGroup)
    }

    val errorEvent = SingleLiveEvent<State.Error>()
    val signInState = MutableLiveData<Pair<User, UserGroup>>()
    val loginEvent = SingleLiveEvent<Pair<User, UserGroup>?>()
    val logoutEvent = SingleLiveEvent<Boolean>()
    val selectGroupEvent = SingleLiveEvent<User>()
    val configEvent = SingleLiveEvent<Map<String, String?>>()
    val localeEvent = SingleLiveEvent<String>()
    val unknownEvent = SingleLiveEvent<Boolean>()

    val errorMessage = SingleLiveEvent<String?>()
    val usernameInvalid = SingleLiveEvent<Boolean>()
    val passwordInvalid = SingleLiveEvent<Boolean>()

    val userInfo = MutableLiveData<User?>()
    val languageEvent = SingleLiveEvent<Locale>()
    val userGroupEvent = SingleLiveEvent<UserGroup>()
    val loadingState = MutableLiveData<State?>()

    val teacherEvent = SingleLiveEvent<Boolean?>()

    val parentEvent = SingleLiveEvent<User?>()


    fun applyLocale(context: Context) {
        val systemLocale: String = Locale.getDefault().language // "nl", "en", etc.
        // Falls back to the system language when no preference is stored. The "en" fallback covers
        // only a null result.
        var selectedLocale: String = getSettingsPrefs(context).getString(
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
        selectedLocale = getSettingsPrefs(context).getString(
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
        usernameInvalid.k(false)
        passwordInvalid.k(false)
        errorMessage.k(null)

        // Username is checked before password, so at most one empty-field error is reported per
        // attempt.
        if (username.isNullOrEmpty()) {
            usernameInvalid.k(true)
            errorMessage.k(context.getString(R.string.signin_invalid_empty_username))
            return
        }

        if (password.isNullOrEmpty()) {
            passwordInvalid.k(true)
            errorMessage.k(context.getString(R.string.signin_invalid_empty_password))
            return
        }

        viewModelScope.launch(block = SignInTask(this, username, password, context, null))
    }

    fun switchUser(loggedInUser: User?, selectedUser: User?) {
        // A null target puts State.createError(null, null) on errorEvent and launches nothing.
        if (selectedUser == null) {
            val error = State.createError(null, null)
            errorEvent.k(error)
            return
        }
        
        viewModelScope.launch(block = SignInUserSync(this, loggedInUser, selectedUser, null))
    }
}
