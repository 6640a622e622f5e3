package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel

import event.SingleLiveEvent

class AuthenticateTeacherViewModel : ViewModel() {


    /**
     * This class holds no logic; the code and the result travel only through these two events.
     */
    val codeEvent = SingleLiveEvent<String>()
    val resultEvent = SingleLiveEvent<Boolean>()




}
