package nl.teltenix.child.ui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.UserRepository

import app.config.AppEnvironment

import event.SingleLiveEvent

import kotlinx.coroutines.launch

import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User

import app.child.tasks.NavigationSupportLoader

class NavigationSupportViewModel(
    @JvmField val appEnvironment: AppEnvironment, val userRepository: UserRepository
) : ViewModel() {


    /** The command to run after an informative dialog. */
    val navigateEvent = SingleLiveEvent<IssueCommandAfterInformativeViewEnum>()

    /**
     * Loading and result of opening the website with a web token.
     */
    @JvmField val webTokenEvent = SingleLiveEvent<State<*>>()


    fun handleNavigation(context: Context, user: User?) {
        // Runs in viewModelScope, so the work stops when the ViewModel is cleared.
        viewModelScope.launch(block = NavigationSupportLoader(this, user, context))
    }
}
