/*
 * Declares the Retrofit suspend endpoints that the app calls, with each path resolved against the
 * base URL of the Retrofit instance built from this interface. Every method takes a header map, so
 * the caller supplies the headers for each request. Each method returns a Response wrapper, so the
 * caller must check the status code before using the parsed body. Some bodies are typed models,
 * some are raw strings, and one is a byte stream. Login and magic-link validation both return a
 * User.
 */
package nl.teltenix.child.backend

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.ResponseBody

import nl.teltenix.child.model.CategoryContainer
import nl.teltenix.child.model.Command
import nl.teltenix.child.model.CommandContainer
import nl.teltenix.child.model.ExerciseComplete
import nl.teltenix.child.model.ExerciseSpecial
import nl.teltenix.child.model.LoginModel
import nl.teltenix.child.model.SingleMediaObject
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SupportedAppVersion
import nl.teltenix.child.model.TaskContainer
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.Video

import retrofit2.Response

interface APIService {
    /**
     * Takes no parameters besides the headers, so the site list does not depend on any request
     * data.
     */
    @GET("sites")
    suspend fun fetchSites(@HeaderMap headerMap: Map<String, String>): Response<List<Site>>

    /**
     * Retrofit's converter serializes the LoginModel as the request body, and a successful reply
     * is parsed into the signed-in User.
     */
    @POST("user/login")
    suspend fun postUserLogin(
        @HeaderMap headerMap: Map<String, String>,
        @Body loginModel: LoginModel,
    ): Response<User>

    @GET("user/children")
    suspend fun getUserChildren(@HeaderMap headerMap: Map<String, String>): Response<List<User>>

    /**
     * The categoryId fills the {categoryId} segment, so id 7 requests categories/7.
     */
    @GET("categories/{categoryId}")
    suspend fun fetchCategory(
        @HeaderMap headerMap: Map<String, String>,
        @Path("categoryId") categoryId: Int,
    ): Response<CategoryContainer>

    @GET("exercise_special/{exerciseSpecialId}")
    suspend fun getExerciseSpecial(
        @HeaderMap headerMap: Map<String, String>,
        @Path("exerciseSpecialId") exerciseSpecialId: Int,
    ): Response<ExerciseSpecial>

    /**
     * The yearWeek string is sent as ?yearweek=, and Retrofit URL-encodes its value.
     */
    @GET("this_week")
    suspend fun getThisWeek(
        @HeaderMap headerMap: Map<String, String>,
        @Query("yearweek") yearWeek: String,
    ): Response<TaskContainer>

    @GET("exercise_complete/{resultAggrId}/{exerciseId}")
    suspend fun getExerciseComplete(
        @HeaderMap headerMap: Map<String, String>,
        @Path("exerciseId") exerciseId: Int,
        @Path("resultAggrId") resultAggrId: Int?,
        @Query("token") formToken: String,
    ): Response<ExerciseComplete>

    /**
     * Returns the raw PDF as an OkHttp ResponseBody stream, which the caller must read and close.
     */
    @GET("worksheet/{id}/pdf_stream")
    suspend fun getWorksheetPDF(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") id: Int,
    ): Response<ResponseBody>

    @GET("video/{id}")
    suspend fun getVideo(
        @HeaderMap headerMap: Map<String, String>,
        @Path("id") id: Int,
    ): Response<Video>

    /**
     * Both query values are appended as ?uri=…&className=…, and the reply is a single media
     * object.
     */
    @GET("uri")
    suspend fun getUri(
        @HeaderMap headerMap: Map<String, String>,
        @Query("uri") connection: String,
        @Query("className") className: String,
    ): Response<SingleMediaObject>

    @GET("report/awards")
    suspend fun getReportAwards(@HeaderMap headerMap: Map<String, String>): Response<String>

    /**
     * The string body is posted as given, and the reply is a list of commands, as with
     * postExplanation.
     */
    @POST("text_to_speech")
    suspend fun postTextToSpeech(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: String,
    ): Response<List<Command>>

    @POST("get_explanation")
    suspend fun postExplanation(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: String,
    ): Response<List<Command>>

    /**
     * Posts the answer string and gets back a CommandContainer; postSubmitAnswer does the same
     * against submit_answer.
     */
    @POST("next_question")
    suspend fun postNextQuestion(
        @HeaderMap headerMap: Map<String, String>,
        @Body answer: String,
    ): Response<CommandContainer>

    @POST("submit_answer")
    suspend fun postSubmitAnswer(
        @HeaderMap headerMap: Map<String, String>,
        @Body answer: String,
    ): Response<CommandContainer>

    /**
     * Returns the exercise as a plain string; getExerciseTask adds a second {taskId} segment.
     */
    @GET("exercise/{exerciseId}")
    suspend fun getExercise(
        @HeaderMap headerMap: Map<String, String>,
        @Path("exerciseId") exerciseId: Int,
    ): Response<String>

    @GET("exercise/{exerciseId}/{taskId}")
    suspend fun getExerciseTask(
        @HeaderMap headerMap: Map<String, String>,
        @Path("exerciseId") exerciseId: Int,
        @Path("taskId") taskId: Int,
    ): Response<String>

    /**
     * A POST that resets the aggregated result, with extra fields in the body.
     */
    @POST("result_aggregated/{resultAggrId}/reset")
    suspend fun postResetResultAggregated(
        @HeaderMap headerMap: Map<String, String>,
        @Path("resultAggrId") resultAggrId: Int,
        @Body body: Map<String, String>,
    ): Response<String>

    /**
     * A plain GET of the aggregated result; it changes nothing.
     */
    @GET("result_aggregated/{resultAggrId}")
    suspend fun getResultAggregated(
        @HeaderMap headerMap: Map<String, String>,
        @Path("resultAggrId") resultAggrId: Int,
    ): Response<String>

    /**
     * Sends the map as the JSON object body to request a magic link; the validate call that
     * follows also posts a map and returns the User.
     */
    @POST("user/magic_link")
    suspend fun postMagicAutoLoginLink(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: Map<String, String>,
    ): Response<String>

    @POST("user/magic_link/validate")
    suspend fun postMagicAutoLoginLinkValidate(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: Map<String, String>,
    ): Response<User>

    @POST("user/set_password")
    suspend fun postSetPassword(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: Map<String, String>,
    ): Response<String>

    /**
     * Posts with no body, so the headers alone carry what is being verified.
     */
    @POST("user/verify_api_token")
    suspend fun postVerifyAPIToken(@HeaderMap headerMap: Map<String, String>): Response<String>

    @GET("user/nwt_token")
    suspend fun getUserNWTtoken(@HeaderMap headerMap: Map<String, String>): Response<String>

    @GET("user/clear_session")
    suspend fun getClearSession(@HeaderMap headerMap: Map<String, String>): Response<String>

    @GET("user/user_groups/index")
    suspend fun getTeachersGroups(@HeaderMap headerMap: Map<String, String>): Response<List<UserGroup>>

    /**
     * The userGroupId fills the path, and the reply lists the users of that group.
     */
    @GET("user/children/group/{userGroupId}")
    suspend fun getTeachersStudents(
        @HeaderMap headerMap: Map<String, String>,
        @Path("userGroupId") userGroupId: Int,
    ): Response<List<User>>

    /**
     * Returns the SupportedAppVersion model, while countries_available below returns a raw string.
     */
    @GET("config/supported_version")
    suspend fun getConfigSupportedVersion(@HeaderMap headerMap: Map<String, String>): Response<SupportedAppVersion>

    @GET("config/countries_available")
    suspend fun getConfigCountriesAvailable(@HeaderMap headerMap: Map<String, String>): Response<String>
}
