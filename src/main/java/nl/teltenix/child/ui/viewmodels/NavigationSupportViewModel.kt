package nl.teltenix.child.ui.viewmodels

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.UserRepository

import config.AppEnvironment

import event.SingleLiveEvent

import kotlinx.coroutines.launch

import nl.teltenix.child.model.User

import app.child.tasks.NavigationSupportLoader

class NavigationSupportViewModel(
    val appEnvironment: AppEnvironment, val userRepository: UserRepository
) : ViewModel() {


    val navigateEvent = SingleLiveEvent<Intent>()

    /**
     * The Intent is nullable, so observers must handle a logout with no target.
     */
    val logoutEvent = SingleLiveEvent<Intent?>()


    fun handleNavigation(context: Context, user: User?) {
        // Runs in viewModelScope, so the work stops when the ViewModel is cleared.
        viewModelScope.launch(block = NavigationSupportLoader(this, user, context, null))
    }
}
