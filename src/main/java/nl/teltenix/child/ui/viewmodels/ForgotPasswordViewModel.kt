package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import api.UserRepository

import config.AppEnvironment

import event.SingleLiveEvent

import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.model.User

class ForgotPasswordViewModel(
    appEnvironment: AppEnvironment, val userRepository: UserRepository
) : ViewModel() {
    /**
     * resetEvent carries a String, while the other events carry only a Boolean.
     */
    val resetEvent = SingleLiveEvent<String>()
    val successEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<Boolean>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val navigateEvent = SingleLiveEvent<Boolean>()
    val dismissEvent = SingleLiveEvent<Boolean>()
    /**
     * deeplink and user start as null, so readers must handle their absence.
     */
    var deeplink: MagicAutoLoginDeeplink? = null
    var user: User? = null
}
