/*
 * Drives three view models and the date converter through real repositories and a Retrofit client
 * aimed at a MockWebServer, under Robolectric. start() boots the server and puts its URL in the
 * AppEnvironment system property before AppEnvironment is built, so env.baseUrl reaches it; stop()
 * undoes both. Each test queues its reply with reply() before launching the work. It then polls
 * the view model's LiveData with await(), which pumps the main looper, because results are
 * delivered there. request() reads back what the client actually sent, in arrival order.
 */
package app.child.tasks

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import api.CalendarRepository
import api.ExerciseRepository
import api.SiteRepository
import api.SitesRepository
import api.UserRepository
import app.config.AppEnvironment
import app.json.ApiConverterFactory
import app.json.ApiJsonAdapterFactory
import app.webui.AppRequestInterceptor
import app.webui.CookieStore
import com.squareup.moshi.Moshi
import androidx.room.Room
import nl.teltenix.child.storage.converters.DateMoshiConverter
import nl.teltenix.child.storage.database.AppDatabase
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import dao.UsersDao
import kotlinx.coroutines.launch
import nl.teltenix.child.backend.APIService
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SiteTaskGroup
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AwardsViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each view model's jobs through its real tasks and repositories, against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ViewModelJobsTest {
    /**
     * A new test instance is made for each test, so each test starts with its own server and an
     * empty response queue.
     */
    private val server = MockWebServer()
    private val context: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Passed to the calls that need a signed-in user, so its token goes out with those requests.
     */
    private val child = User(id = 7, rawRole = "child", apiToken = "t7")
    private lateinit var env: AppEnvironment
    private lateinit var api: APIService

    @Before
    fun start() {
        server.start()
        // This must run before AppEnvironment() on the next line, which reads the property.
        // removeSuffix drops the trailing slash that server.url("/") gives, so appending
        // "/api/v1/" below does not produce a double slash.
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.url("/").toString().removeSuffix("/"))
        env = AppEnvironment()
        // As the app's SwitchingProvider builds it (case 1), pointed at the server.
        val moshi = Moshi.Builder().add(ApiJsonAdapterFactory()).add(DateMoshiConverter).build()
        // Retrofit asks converter factories in the order they were added, so ApiConverterFactory
        // gets the first chance at each type and Moshi handles the rest.
        api = Retrofit.Builder().baseUrl(env.baseUrl + "/api/v1/")
            .addConverterFactory(ApiConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(OkHttpClient.Builder().addInterceptor(AppRequestInterceptor(env)).cookieJar(CookieStore()).build())
            .build().create(APIService::class.java)
    }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty(AppEnvironment.BASE_URL_PROPERTY)
    }

    /**
     * MockWebServer serves queued responses in order, one per request, so each test queues as many
     * replies as it makes calls.
     */
    private fun reply(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * takeRequest blocks until a request has arrived, so call it only after the work that sends
     * one.
     */
    private fun request() = server.takeRequest()

    /** Runs the main looper until [live] holds a result rather than nothing or Loading. */
    private fun <T> await(live: LiveData<T>): T {
        // 500 rounds with a 10 ms sleep give up after roughly five seconds plus the time spent
        // idling.
        repeat(500) {
            // Runs the tasks posted to the paused Robolectric main looper, which is where
            // viewModelScope work resumes and LiveData values are set.
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            // Null and Loading both mean "not yet". Any other state, Error included, ends the
            // wait, which is why the forgot-password test can cast the result to State.Error.
            if (value != null && value !is State.Loading<*>) return value
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    /**
     * The cast is unchecked: an Error result throws ClassCastException here, so a failed load
     * fails the test instead of returning data.
     */
    private fun <T> data(live: LiveData<out State<*>?>): T = (await(live) as State.Success<*>).data as T

    /**
     * The empty UsersDao object overrides nothing, so these tests build UserRepository without a
     * database.
     */
    private fun users() = UserRepository(object : UsersDao {}, api, env)

    @Test
    fun forgotPasswordForAnUnknownUserShowsTheServersMessage() {
        val vm = ForgotPasswordViewModel(env, users())
        // The HTTP status is 200; the error comes only from the body's statusCode and messages,
        // and the test expects the first message's text.
        reply("""{"statusCode":211,"messages":[{"message":"Unknown user","code":1}]}""")
        // viewModelScope dispatches on the main thread, so nothing runs until await pumps the
        // looper.
        vm.viewModelScope.launch(block = ForgotPasswordSendLambda(vm, "nobody"))
        assertEquals("Unknown user", (await(vm.requestState) as State.Error).message)
        // This is read after await returns, so requestFailed must already be set when requestState
        // leaves Loading.
        assertEquals(true, vm.requestFailed.value)
    }

    @Test
    fun weekTasksAreGroupedPerDayBySite() {
        // The in-memory Room database lives only as long as this test.
        val sites = SiteRepository(SitesRepository(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().sitesDao(), api, env))
        val vm = ChildHomeViewModel(sites, CalendarRepository(api, env))
        val task = """{"description":"","exercise":{"id":5,"systemName":"%s"}}"""
        // One day (dayNumber 2) with three tasks whose exercises are math, lang and art. No site
        // given below has the systemName art.
        reply("""{"taskSetsByDay":[{"dayNumber":2,"tasks":[${task.format("math")},${task.format("lang")},${task.format("art")}]}]}""")
        // math is site 1 with ordering 2; lang is site 2 with ordering 1.
        vm.syncTasks(child, listOf(Site(id = 1, systemName = "math", ordering = 2), Site(id = 2, systemName = "lang", ordering = 1)))
        val groups = data<Map<Int, SiteTaskGroup>>(vm.weekTaskGroups)
        assertEquals(2, groups.getValue(2).dayNumber)
        // [2, 1] means the sites are sorted by ordering (lang before math), and art's task leaves
        // no group of its own.
        assertEquals(listOf(2, 1), groups.getValue(2).sites.map { it.site.id })
        assertTrue(request().path!!.startsWith("/api/v1/this_week?yearweek="))
    }

    @Test
    fun datesReadOnTwoThreadsAtOnceStayRight() {
        // Counts every round trip that threw or came back as a different string.
        val wrong = java.util.concurrent.atomic.AtomicInteger()
        // Two threads each round-trip a different date 5000 times at once, so any state shared
        // between calls inside DateMoshiConverter would show up as a mismatch.
        val threads = listOf("2024-01-31 23:59:58", "1999-07-04 01:02:03").map { date ->
            Thread { repeat(5000) { if (runCatching { DateMoshiConverter.toJson(DateMoshiConverter.fromJson(date)) }.getOrNull() != date) wrong.incrementAndGet() } }
        }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        assertEquals(0, wrong.get())
    }

    @Test
    fun awardsAreParsedFromAnObjectOrAnArray() {
        val vm = AwardsViewModel(ExerciseRepository(api, env))
        reply("""{"a":{"awardUrl":"u1"},"b":{"awardUrl":"u2"}}""")
        vm.viewModelScope.launch(block = AwardsLoadLambda(vm, child))
        assertEquals(listOf("u1", "u2"), data<List<String>>(vm.awards))
        // Clearing the value makes await wait for the second load instead of returning the first
        // result at once.
        vm.awards.value = null
        // The same awards, sent as an array instead of an object keyed by name.
        reply("""[{"awardUrl":"u3"}]""")
        vm.viewModelScope.launch(block = AwardsLoadLambda(vm, child))
        assertEquals(listOf("u3"), data<List<String>>(vm.awards))
    }
}
