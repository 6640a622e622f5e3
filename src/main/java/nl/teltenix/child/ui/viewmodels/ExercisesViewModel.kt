package nl.teltenix.child.ui.viewmodels

import android.app.Activity
import android.content.ContentValues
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

import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseSpecial
import nl.teltenix.child.model.State
import nl.teltenix.child.model.Task
import nl.teltenix.child.model.User

import org.json.JSONObject

import app.child.tasks.JsBridgeCallback
import app.child.tasks.LoadExerciseStates
import app.child.tasks.TextToSpeechPlayer

class ExercisesViewModel(
    val categoryRepository: CategoryRepository, val exerciseRepository: ExerciseDataSource
) : ViewModel() {

    var state: State?=null

    var currentExercise: Exercise?=null
    var currentTask: Task?=null
    var currentSpecial: ExerciseSpecial?=null

    val exercises = MutableLiveData<Pair<List<Exercise>?, State>>()
    val loadingEvent = SingleLiveEvent<State>()
    val errorEvent = SingleLiveEvent<State>()
    val openEvent = SingleLiveEvent<Boolean>()
    val saveEvent = SingleLiveEvent<ContentValues>()
    val finishEvent = SingleLiveEvent<Task>()

    val progress = MutableLiveData<Int?>()
    val playEvent = SingleLiveEvent<Map<String, String>?>()

    val audioEvent = SingleLiveEvent<JSONObject>()
    val stopEvent = SingleLiveEvent<Boolean>()

    val submitEvent = SingleLiveEvent<Boolean>()

    var pendingTask: Task? = null

    /**
     * currentSpecial is reset, and the title comes from the task when one is given, else from the
     * exercise. State.Loading is handed to loadingEvent before the load is launched.
     */
    fun loadExercise(user: User?, exercise: Exercise, task: Task?) {
        currentExercise = exercise
        currentTask = task
        currentSpecial = null
        if (task != null) {
            title.k(task.itemResult)
        } else {
            title.k(exercise.itemResult)
        }
        val taskId = task?.id
        loadingEvent.k(State.Loading())
        viewModelScope.launch(block = LoadExerciseStates(this, user, exercise, taskId, task, null))
    }

    val title = MutableLiveData<String?>()
    val answerEvent = SingleLiveEvent<Boolean>()
    val scoreEvent = SingleLiveEvent<Int>()
    val feedbackEvent = SingleLiveEvent<Map<String, String>>()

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
            block = TextToSpeechPlayer(this, user, string, signature, activity, webView, null)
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
            JsBridgeCallback(this, user, data, action, activity, webView, 0)
        )
    }
}
