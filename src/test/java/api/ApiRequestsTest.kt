package api

import android.app.Application
import app.config.AppEnvironment
import app.di.AppComponentImpl
import app.module.AppModule
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dao.UsersDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.teltenix.child.backend.APIService
import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.model.CategoryContainer
import nl.teltenix.child.model.Command
import nl.teltenix.child.model.ExerciseComplete
import nl.teltenix.child.model.MagicAutoLoginDestination
import nl.teltenix.child.model.State
import nl.teltenix.child.model.TaskContainer
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.Video
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The request classes through APIService as the DI builds it, against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestsTest {
    private val server = MockWebServer()
    private val user = User(id = 7, apiToken = "token-7")
    private lateinit var apiService: APIService
    private lateinit var environment: AppEnvironment
    private lateinit var users: UserRepository
    private lateinit var exercises: ExerciseRepository
    private lateinit var categories: CategoryRepository

    @Before
    fun setUp() {
        server.start()
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.url("/").toString().removeSuffix("/"))
        val component = AppComponentImpl(AppModule(), AppModule(), ApplicationContextModule(RuntimeEnvironment.getApplication()))
        apiService = component.apiService.get() as APIService
        environment = component.appEnvironment.get() as AppEnvironment
        users = UserRepository(object : UsersDao {}, apiService, environment)
        exercises = ExerciseRepository(apiService, environment)
        categories = CategoryRepository(apiService, environment)
    }

    @After
    fun tearDown() {
        System.clearProperty(AppEnvironment.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** Answers the flow's call and returns the state the app makes of it. */
    private fun state(flow: Flow<StateInput>, body: String, code: Int = 200): State<Any?> {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        return runBlocking { State.fromResource(flow.first()) }
    }

    /** Answers the flow's call; checks that it went to [call] and succeeded with HTTP 200. */
    private fun success(flow: Flow<StateInput>, call: String, body: String): Pair<Any?, RecordedRequest> {
        val state = state(flow, body) as State.Success
        val request = server.takeRequest()
        assertEquals(call, "${request.method} ${request.path}")
        assertEquals(200, state.httpCode)
        return state.data to request
    }

    @Test
    fun eachRequestClassCallsItsEndpoint() {
        // ConfigRequest: anonymous, the raw JSON text reaches the caller
        val (countries, configCall) = success(ConfigRepository(apiService, environment).getConfig(),
            "GET /api/v1/config/countries_available", """{"nl":1,"de":0}""")
        assertEquals("""{"nl":1,"de":0}""", countries)
        assertNull(configCall.getHeader("X-jre-api-token"))
        // LoginRequest: a JSON body
        val (_, magicLink) = success(users.sendMagicAutoLogin("kim", MagicAutoLoginDestination.completeForgotPassword.function),
            "POST /api/v1/user/magic_link", "sent")
        assertEquals("""{"destination":"completeForgotPassword","usernameOrEmail":"kim"}""", magicLink.body.readUtf8())
        // ReportRequest: with the user's token
        val (_, awards) = success(exercises.getCategories(user), "GET /api/v1/report/awards", """[{"awardUrl":"a"}]""")
        assertEquals("token-7", awards.getHeader("X-jre-api-token"))
        // UserRequest, UserSessionRequest
        val (students, _) = success(users.getUserInGroupIfAny(user, UserGroup(12, "4b")),
            "GET /api/v1/user/children/group/12", """[{"id":1,"firstName":"Ada"}]""")
        assertEquals("Ada", (students as List<*>).map { (it as User).firstName }.single())
        success(users.getUser(user), "POST /api/v1/user/verify_api_token", "")
        // ExerciseCompleteRequest: the result id goes first in the path
        val (complete, _) = success(exercises.postForm(user, 5, 9, "abc"), "GET /api/v1/exercise_complete/9/5?token=abc",
            """{"showBgSticker":true,"header":"Top","feedBack":"Goed","awardArray":{"awardImagePath":"img"}}""")
        assertEquals("img", (complete as ExerciseComplete).awardArray.awardImagePath)
        // ExerciseRequest2, ExerciseRequest (a page as text)
        val (category, _) = success(categories.getCategory(user, 4), "GET /api/v1/categories/4",
            """{"category":{"id":4,"title":"Rekenen","childExercises":[{"id":1,"title":"Plus"}]}}""")
        assertEquals("Plus", (category as CategoryContainer).category.childExercises!!.single().title)
        val (page, _) = success(ExerciseRequest(3, exercises, user, 11, 0).asFlow(), "GET /api/v1/exercise/11/3", "<html>1+1</html>")
        assertEquals("<html>1+1</html>", page)
        // MediaRequest: a prebuilt form body, sent as given
        val (commands, speech) = success(MediaRequest(exercises, user, "hallo", "sig").asFlow(), "POST /api/v1/text_to_speech",
            """[{"command":"command_raw","javascript":"play()"}]""")
        assertEquals("string=hallo&signature=sig", speech.body.readUtf8())
        assertTrue(speech.getHeader("Content-Type")!!.startsWith("application/x-www-form-urlencoded"))
        assertEquals("play()", (commands as List<*>).filterIsInstance<Command>().single().javascript)
        // MediaRequest2
        val (video, _) = success(MediaRequest2(MediaRepository(apiService, environment), user, 8, 0).asFlow(), "GET /api/v1/video/8",
            """{"id":8,"assetPathVideo":"https://cdn/v.mp4"}""")
        assertEquals("https://cdn/v.mp4", (video as Video).assetPathVideo)
    }

    @Test
    fun errorsAndSoftErrors() {
        // A non-2xx answer: Error with the reason phrase
        val serverError = state(ConfigRepository(apiService, environment).getConfig(), "", 500) as State.Error
        assertEquals("Server Error", serverError.technicalMessage)
        // A broken body: Error with the parser's message
        assertTrue(state(categories.getCategory(user, 4), "{\"category\": [") is State.Error)
        // A soft error in a 2xx body reaches the caller as a Success carrying the statusCode
        val soft = state(LoginRequest(users, "kim", "wrong", 1).asFlow(),
            """{"statusCode":213,"messages":[{"message":"invalid.password.api","code":213}]}""") as State.Success
        assertEquals(213, (soft.data as User).statusCode)
        assertEquals("invalid.password.api", (soft.data as User).messages!!.single().message)
        // verify_api_token: a 2xx code of 210 or more means signed out, and reaches the caller
        assertEquals(211, (state(users.getUser(user), "", 211) as State.Success).httpCode)
    }

    @Test
    fun modelJsonThroughTheAppsMoshi() {
        val (signedIn, login) = success(LoginRequest(users, "kim", "secret", 1).asFlow(), "POST /api/v1/user/login",
            """{"id":3,"appUsernameOrEmail":"kim","firstName":"Kim","appUserRole":"child","apiToken":"t-3",
               "avatar":{"id":1,"avatarFileName":"fox.png","remotePath":"https://img/avatars"},
               "messages":[{"message":"welcome","code":1}],"settings":{"free_practice_allowed":1},"unknown":true}""")
        assertEquals("""{"usernameOrEmail":"kim","password":"secret"}""", login.body.readUtf8())
        val user = signedIn as User
        assertEquals("https://img/avatars/fox.png", user.avatar!!.fullPath)
        assertEquals(listOf("welcome"), user.messages!!.map { it.message })
        assertTrue(user.isFreePracticeAllowed())

        val week = """{"taskSetsByDay":[{"dayNumber":1,"tasks":[{"id":5,"description":"Sommen",
            "exercise":{"id":9,"systemName":"rekenen"},"exerciseItemResult":{"earnedStar":"gold","pDone":50}}]}]}"""
        val (tasks, _) = success(UserRequest(CalendarWeek(), CalendarRepository(apiService, environment), this.user).asFlow(),
            "GET /api/v1/this_week?yearweek=" + CalendarWeek().run { "%d%02d".format(getYear(), getWeekOfYear()) }, week)
        val task = (tasks as TaskContainer).taskSetsByDay.single().tasks.single()
        assertEquals("rekenen", task.exercise.systemName)
        assertEquals("gold", task.itemResult!!.earnedStar)
        // A required key that is missing fails the parse: the caller gets an Error
        val missing = state(UserRequest(CalendarWeek(), CalendarRepository(apiService, environment), this.user).asFlow(),
            """{"tasks":[]}""") as State.Error
        assertEquals("Required value 'taskSetsByDay' missing at $", missing.technicalMessage)
    }
}
