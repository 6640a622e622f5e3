package app.child.tasks

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import api.CalendarRepository
import api.CategoryRepository
import api.ConfigRepository
import api.ExerciseRepository
import api.MediaRepository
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
import nl.teltenix.child.R
import nl.teltenix.child.backend.APIService
import nl.teltenix.child.model.Command
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.ItemResult
import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.model.MagicLinkFunction
import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SiteTaskGroup
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.Video
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.AwardsViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.SecureStorage

/** Each view model's jobs through its real tasks and repositories, against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ViewModelJobsTest {
    private val server = MockWebServer()
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private val child = User(id = 7, rawRole = "child", apiToken = "t7")
    private lateinit var env: AppEnvironment
    private lateinit var api: APIService

    @Before
    fun start() {
        server.start()
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.url("/").toString().removeSuffix("/"))
        env = AppEnvironment()
        // As the app's SwitchingProvider builds it (case 1), pointed at the server.
        val moshi = Moshi.Builder().add(ApiJsonAdapterFactory()).add(DateMoshiConverter).build()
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

    private fun reply(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    private fun request() = server.takeRequest()

    /** Runs the main looper until [live] holds a result rather than nothing or Loading. */
    private fun <T> await(live: LiveData<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            if (value != null && value !is State.Loading<*>) return value
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    private fun <T> data(live: LiveData<out State<*>?>): T = (await(live) as State.Success<*>).data as T

    private fun users() = UserRepository(object : UsersDao {}, api, env)

    @Test
    fun signInChecksFieldsAndCredentialsAndRoutesByRole() {
        val vm = SignInViewModel(users(), ConfigRepository(api, env), CookieStore(), env)
        vm.login(context, "", "secret")
        assertEquals(true, vm.usernameInvalid.value)
        assertEquals(context.getString(R.string.signin_invalid_empty_username), vm.errorMessage.value)
        assertEquals(0, server.requestCount)

        reply("""{"statusCode":210,"messages":[{"message":"invalid.password.api","code":1}]}""")
        vm.login(context, "kid", "wrong")
        assertTrue(await(vm.errorEvent) is State.Cancelled)
        assertEquals(context.getString(R.string.message_invalid_login_credentials), vm.errorMessage.value)
        assertEquals("/api/v1/user/login", request().path)

        reply("""{"id":7,"appUserRole":"child","apiToken":"t7"}""")
        vm.login(context, "kid", "secret")
        assertEquals("child", data<User>(vm.errorEvent).rawRole)
        assertEquals("t7", SecureStorage.get("apiToken"))
        request()

        reply("""{"id":3,"appUserRole":"parent","apiToken":"t3"}""")
        vm.login(context, "mum", "secret")
        val parent = data<User>(vm.errorEvent)
        assertEquals(true, vm.localeEvent.value)
        reply("""[{"id":11},{"id":12}]""")
        vm.viewModelScope.launch(block = SignInParentLoader(vm, parent))
        assertEquals(true, data<Boolean>(vm.loginEvent))
        assertEquals(listOf(3, 3), vm.signInState.value!!.map { it.parentUserId })
        request()
        assertEquals("/api/v1/user/children", request().path)

        reply("""{"id":4,"appUserRole":"teacher","apiToken":"t4"}""")
        vm.login(context, "sir", "secret")
        val teacher = data<User>(vm.errorEvent)
        reply("""[{"id":21,"title":"5A"}]""")
        vm.viewModelScope.launch(block = SignInUserLoader(vm, teacher))
        await(vm.languageEvent)
        assertEquals(listOf(UserGroup(21, "5A")), vm.userInfo.value)
    }

    @Test
    fun forgotPasswordSendsTheMagicLinkAndTheLinkSetsANewPassword() {
        val vm = ForgotPasswordViewModel(env, users())
        reply("""{"statusCode":211,"messages":[{"message":"Unknown user","code":1}]}""")
        vm.viewModelScope.launch(block = ForgotPasswordSendLambda(vm, "nobody"))
        assertEquals("Unknown user", (await(vm.requestState) as State.Error).message)
        assertEquals(true, vm.requestFailed.value)
        reply("OK")
        vm.viewModelScope.launch(block = ForgotPasswordSendLambda(vm, "kid"))
        assertTrue(await(vm.requestState) is State.Success)
        request()
        assertTrue(request().body.readUtf8().contains("completeForgotPassword"))

        reply("""{"id":7,"appUserRole":"child","apiToken":"t7"}""")
        val link = MagicAutoLoginDeeplink(MagicLinkFunction.values().first(), 7, 100, 60, "hash")
        vm.viewModelScope.launch(block = ForgotPasswordDeeplinkLambda(vm, link))
        assertTrue(await(vm.successEvent) is State.Success)
        assertEquals(7, vm.user!!.id)
        assertEquals("/api/v1/user/magic_link/validate", request().path)
        reply("OK")
        vm.viewModelScope.launch(block = SubmitNewPasswordLambda(vm, vm.user!!, "new", context))
        assertTrue(await(vm.errorEvent) is State.Success)
        assertEquals("new", SecureStorage.get("password"))
    }

    @Test
    fun weekTasksAreGroupedPerDayBySite() {
        val sites = SiteRepository(SitesRepository(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build().primaryDao(), api, env))
        val vm = ChildHomeViewModel(sites, CalendarRepository(api, env))
        val task = """{"description":"","exercise":{"id":5,"systemName":"%s"}}"""
        reply("""{"taskSetsByDay":[{"dayNumber":2,"tasks":[${task.format("math")},${task.format("lang")},${task.format("art")}]}]}""")
        vm.syncTasks(child, listOf(Site(id = 1, systemName = "math", ordering = 2), Site(id = 2, systemName = "lang", ordering = 1)))
        val groups = data<Map<Int, SiteTaskGroup>>(vm.stateLiveData)
        assertEquals(2, groups.getValue(2).dayNumber)
        assertEquals(listOf(2, 1), groups.getValue(2).sites.map { it.site.id })
        assertTrue(request().path!!.startsWith("/api/v1/this_week?yearweek="))
    }

    @Test
    fun categoryContentAndMediaResolution() {
        val vm = AnySelectCategoryViewModel(CategoryRepository(api, env), MediaRepository(api, env))
        reply("""{"category":{"id":1,"childCategories":[{"id":12,"title":"Fractions"}]}}""")
        vm.loadCategoryContent(child, 12)
        assertEquals("Fractions", data<ExerciseCategory>(vm.refreshEvent).title)
        assertEquals("/api/v1/categories/12", request().path)

        reply("""{"id":9,"className":"Video"}""")
        vm.loadMedia(child, Exercise(id = 5, videoConnection = "https://host/media/video/9"), MediaObjectType.Video)
        val media = data<List<MediaObject>>(vm.removeEvent).single()
        assertEquals(9 to MediaObjectType.Video, media.id to media.type)
        assertTrue(request().path!!.contains("className=Video"))

        val player = VideoPlayerViewModel(MediaRepository(api, env))
        reply("""{"id":9,"assetPathVideo":"https://host/v.mp4"}""")
        player.fetchPlayback(child, media)
        assertEquals("https://host/v.mp4", data<Video>(player.playbackEvent).assetPathVideo)
    }

    @Test
    fun exerciseAnswerRoundTrip() {
        val vm = ExercisesViewModel(CategoryRepository(api, env), ExerciseRepository(api, env))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        reply("""{"commands":[{"command":"command_raw","javascript":"next()"}],"ExerciseItemResult":{"earnedStar":"gold","pDone":40}}""")
        vm.viewModelScope.launch { vm.submitExerciseForm(child, "/app/submit_answer", "a=1+1", activity, webView) }
        assertEquals(40, await(vm.title)!!.pDone)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("next()"))
        val answer = request()
        assertEquals("/api/v1/submit_answer" to "a=1%2B1", answer.path to answer.body.readUtf8())

        reply("""{"commands":[{"command":"command_redirect","redirect":"/app/exercise_complete/3/5?token=x"}]}""")
        vm.viewModelScope.launch { vm.submitExerciseForm(child, "/app/submit_answer", "a=2", activity, webView) }
        assertEquals("/app/exercise_complete/3/5?token=x", await(vm.finishEvent).redirect)
        request()
        reply("""{"showBgSticker":true,"header":"Well done","feedBack":"","awardArray":{"awardImagePath":"a.png"}}""")
        vm.submitExerciseForm(child, 5, 3, "x")
        assertTrue(await(vm.progress) is State.Success)
        assertEquals("/api/v1/exercise_complete/3/5?token=x", request().path)
    }

    @Test
    fun awardsAreParsedFromAnObjectOrAnArray() {
        val vm = AwardsViewModel(ExerciseRepository(api, env))
        reply("""{"a":{"awardUrl":"u1"},"b":{"awardUrl":"u2"}}""")
        vm.viewModelScope.launch(block = AwardsLoadLambda(vm, child))
        assertEquals(listOf("u1", "u2"), data<List<String>>(vm.awards))
        vm.awards.value = null
        reply("""[{"awardUrl":"u3"}]""")
        vm.viewModelScope.launch(block = AwardsLoadLambda(vm, child))
        assertEquals(listOf("u3"), data<List<String>>(vm.awards))
    }
}
