/*
 * Exposes two observables and no logic of its own: a State<Boolean> in codeEvent and a plain
 * Boolean in resultEvent.
 */
package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import event.SingleLiveEvent

import nl.teltenix.child.model.State

class AuthenticateTeacherViewModel : ViewModel() {


    val codeEvent = SingleLiveEvent<State<Boolean>>()
    val resultEvent = SingleLiveEvent<Boolean>()




}
