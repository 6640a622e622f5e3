/*
 * Keeps an about screen's state for observers: the page shown, starting at AboutPage.NONE, plus a
 * Boolean event and the app environment.
 */
package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.config.AppEnvironment

import event.SingleLiveEvent

import app.child.tasks.AboutPage

class AboutThisAppViewModel(val appEnvironment: AppEnvironment) : ViewModel() {

    val state = MutableLiveData(AboutPage.NONE)


    val event = SingleLiveEvent<Boolean>()
}
