package nl.teltenix.child.ui.viewmodels

import android.app.Activity
import android.webkit.WebView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.CategoryRepository
import api.ExerciseDataSource

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import event.SingleLiveEvent

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import kotlinx.coroutines.launch

import nl.teltenix.child.model.Command
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseSpecial
import nl.teltenix.child.model.ItemResult
import nl.teltenix.child.model.ResetExerciseCommand
import nl.teltenix.child.model.State
import nl.teltenix.child.model.Task
import nl.teltenix.child.model.User

import org.json.JSONObject

import app.child.tasks.ExerciseFormSubmitLambda
import app.child.tasks.JsBridgeCallback
import app.child.tasks.LoadExerciseStates
import app.child.tasks.ResumeExerciseLoader
import app.child.tasks.TextToSpeechPlayer
import app.child.tasks.saveExerciseAnswer

import kotlin.jvm.internal.Ref

class ExercisesViewModel(
    val categoryRepository: CategoryRepository, val exerciseRepository: ExerciseDataSource
) : ViewModel() {

    /** The loaded exercise page, kept while the intro of its special exercise is shown. */
    var pendingState: State<*>?=null

    var currentExercise: Exercise?=null
    var currentTask: Task?=null
    var currentSpecial: ExerciseSpecial?=null

    /** The exercise page to show, loaded again. */
    @JvmField val exercisePage = MutableLiveData<State<*>>()
    /** The exercise page as it loads. */
    @JvmField val loadingEvent = SingleLiveEvent<State<*>>()
    /** True when the exercise has a special intro to show first. */
    @JvmField val specialIntroEvent = SingleLiveEvent<Boolean>()
    /** The exercise the server asks to unlock with a password. */
    @JvmField val resetExerciseEvent = SingleLiveEvent<ResetExerciseCommand>()
    /** True when the page must be reloaded. */
    @JvmField val reloadEvent = SingleLiveEvent<Boolean>()
    /** The redirect to the exercise-complete screen. */
    @JvmField val finishEvent = SingleLiveEvent<Command>()

    /** Loading and result of the exercise-complete request. */
    @JvmField val exerciseComplete = MutableLiveData<State<*>>()
    /** True when a subscription is required. */
    @JvmField val playEvent = SingleLiveEvent<Boolean>()

    /** Loading and result of the aggregated result of a locked exercise. */
    @JvmField val resultAggregatedEvent = SingleLiveEvent<State<*>>()
    /** Loading and result of unlocking an exercise. */
    @JvmField val unlockEvent = SingleLiveEvent<State<*>>()

    @JvmField val passwordRefusedEvent = SingleLiveEvent<Boolean>()

    @JvmField var pendingTask: Task? = null

    /**
     * currentSpecial is reset, and the item result comes from the task when one is given, else from the
     * exercise. State.Loading is handed to loadingEvent before the load is launched.
     */
    fun loadExercise(user: User?, exercise: Exercise, task: Task? = null) {
        currentExercise = exercise
        currentTask = task
        currentSpecial = null
        if (task != null) {
            itemResult.setValue(task.itemResult)
        } else {
            itemResult.setValue(exercise.itemResult)
        }
        val taskId = task?.id
        loadingEvent.setValue(State.Loading<Any?>())
        viewModelScope.launch(block = LoadExerciseStates(this, user, exercise, taskId, task))
    }

    /**
     * Sends the password that unlocks a locked exercise; the exercise loads again when it is
     * accepted.
     */
    fun unlockExercise(user: User?, resultAggrId: Int, password: String) {
        viewModelScope.launch { saveExerciseAnswer(user, resultAggrId, password) }
    }

    /**
     * Asks for the aggregated result of a locked exercise; the answer arrives on resultAggregatedEvent.
     */
    fun resume(user: User?, resultAggrId: Int) {
        viewModelScope.launch(block = ResumeExerciseLoader(this, user, resultAggrId))
    }

    /**
     * Asks for the exercise-complete result (feedback and award); it arrives on exerciseComplete.
     */
    fun submitExerciseForm(user: User?, exerciseId: Int, resultAggrId: Int?, token: String) {
        val exerciseIdRef = Ref.ObjectRef<Int>()
        exerciseIdRef.element = exerciseId
        val resultAggrIdRef = Ref.ObjectRef<Int?>()
        resultAggrIdRef.element = resultAggrId
        viewModelScope.launch(block = ExerciseFormSubmitLambda(this, user, exerciseIdRef, resultAggrIdRef, token))
    }

    /** The item result of the current exercise or task. */
    @JvmField val itemResult = MutableLiveData<ItemResult?>()
    val exerciseCompleteClosedEvent = SingleLiveEvent<Boolean>()
    val awardsEvent = SingleLiveEvent<Boolean>()
    val fullscreenEvent = SingleLiveEvent<Boolean>()

    @Throws(UnsupportedEncodingException::class)
    fun onAudioRequest(
        user: User?, activity: Activity,
        webView: WebView, message: JSONObject
    ) {
        // A message lacking either key starts no playback.
        if (!message.has("signature") || !message.has("string")) return

        val encodedSignature = message.optString("signature")
        val encodedString = message.optString("string")

        // Both values arrive URL-encoded. A malformed percent escape makes decode throw
        // IllegalArgumentException.
        val signature = URLDecoder.decode(encodedSignature, "UTF-8")
        val string = URLDecoder.decode(encodedString, "UTF-8")

        val jsLog = "Received audio request from WebView"
        Firebase.crashlytics.log(jsLog)

        viewModelScope.launch(
            block = TextToSpeechPlayer(this, user, string, signature, activity, webView)
        )
    }

    companion object {
        /**
         * Logs the script, then evaluates it on the UI thread, which WebView requires. The
         * callback receives the result as a string and may get null.
         */
        @JvmStatic
        fun evaluateScript(
            activity: Activity, webView: WebView, script: String, callback: (String?) -> Unit
        ) {
            val message = "evaluateJavaScript start: $script"
            Firebase.crashlytics.log(message)

            // The start is logged before this check, so a skipped script leaves a start entry with
            // no matching result.
            if (activity.isFinishing) return

            // The result callback also runs on the UI thread.
            activity.runOnUiThread {
                webView.evaluateJavascript(script) { result ->
                    val message = "evaluateJavaScript result: $result"
                    Firebase.crashlytics.log(message)
                    callback(result)
                }
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun onFormDataReceived(
        user: User?, activity: Activity, webView: WebView, message: JSONObject
    ) {
        // optString turns a missing key into an empty string instead of throwing, so absent
        // formData or action still proceeds.
        val formData = message.optString("formData")
        val action = message.optString("action")

        val data = URLDecoder.decode(formData, "UTF-8")
        val jsLog = "Received answer/formData from WebView, action $action."
        Firebase.crashlytics.log(jsLog)

        // Evaluate script and get result via callback
        evaluateScript(
            activity, webView, "before_send_function()",
            JsBridgeCallback(this, user, data, action, activity, webView)
        )
    }
}
