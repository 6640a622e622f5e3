package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import api.UserRepository

import app.config.AppEnvironment

import event.SingleLiveEvent

import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User

class ForgotPasswordViewModel(
    appEnvironment: AppEnvironment, val userRepository: UserRepository
) : ViewModel() {
    /** Loading and result of requesting a magic link. */
    @JvmField val resetEvent = SingleLiveEvent<State<*>>()
    /** The same object as resetEvent. */
    @JvmField val requestState: SingleLiveEvent<State<*>> = resetEvent
    /** Loading and result of validating the magic link; the user it signs in is kept in user. */
    @JvmField val successEvent = SingleLiveEvent<State<*>>()
    /** Loading and result of setting the new password. */
    @JvmField val errorEvent = SingleLiveEvent<State<*>>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val navigateEvent = SingleLiveEvent<Boolean>()
    /** True when the server refused to send the magic link. */
    @JvmField val dismissEvent = SingleLiveEvent<Boolean>()
    /** The same object as dismissEvent. */
    @JvmField val requestFailed: SingleLiveEvent<Boolean> = dismissEvent
    /**
     * deeplink and user start as null, so readers must handle their absence.
     */
    var deeplink: MagicAutoLoginDeeplink? = null
    @JvmField var user: User? = null
}
