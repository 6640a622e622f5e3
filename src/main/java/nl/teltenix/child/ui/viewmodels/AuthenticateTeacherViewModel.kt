package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import event.SingleLiveEvent

import nl.teltenix.child.model.State

class AuthenticateTeacherViewModel : ViewModel() {


    /**
     * This class holds no logic; the code and the result travel only through these two events.
     */
    val codeEvent = SingleLiveEvent<State<Boolean>>()
    val resultEvent = SingleLiveEvent<Boolean>()

    /** True when the typed password is wrong; the same object as resultEvent. */
    val authenticateTeacherAlertLiveData: SingleLiveEvent<Boolean> = resultEvent
    /** Success once the teacher's password matched; the same object as codeEvent. */
    val authenticateTeacherStateLiveData: SingleLiveEvent<State<Boolean>> = codeEvent




}
