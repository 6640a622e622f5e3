/*
 * Checks how each HTTP answer turns into a State. setUp points the base URL system property at the
 * started server before building AppComponentImpl, so the APIService it yields calls the mock, and
 * tearDown clears the property and stops the server. Each check queues one canned response through
 * state, which reads the first value of a request flow and converts it with State.fromResource.
 */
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
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var categories: CategoryRepository

    @Before
    fun setUp() {
        server.start()
        // The server must be started before url() is called, and the trailing slash is dropped
        // from its root URL before it is stored.
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.url("/").toString().removeSuffix("/"))
        val component = AppComponentImpl(AppModule(), AppModule(), ApplicationContextModule(RuntimeEnvironment.getApplication()))
        apiService = component.apiService.get() as APIService
        environment = component.appEnvironment.get() as AppEnvironment
        // The object literal overrides nothing, so only UsersDao's default behavior is in play.
        users = UserRepository(object : UsersDao {}, apiService, environment)
        categories = CategoryRepository(apiService, environment)
    }

    @After
    fun tearDown() {
        System.clearProperty(AppEnvironment.BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** Answers the flow's call and returns the state the app makes of it. */
    private fun state(flow: Flow<StateInput>, body: String, code: Int = 200): State<Any?> {
        // Queued responses are served in order, so each call queues exactly the answer for the
        // next request.
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        // runBlocking holds the test until the flow's first emission arrives.
        return runBlocking { State.fromResource(flow.first()) }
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
        // The statusCode and message come from the body, not from the HTTP code, which is 200 here
        // by state's default.
        assertEquals(213, (soft.data as User).statusCode)
        assertEquals("invalid.password.api", (soft.data as User).messages!!.single().message)
        // verify_api_token: a 2xx code of 210 or more means signed out, and reaches the caller
        assertEquals(211, (state(users.verifyApiToken(user), "", 211) as State.Success).httpCode)
    }
}
