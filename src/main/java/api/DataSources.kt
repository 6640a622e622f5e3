/*
 * Declares, per area, the calls the repositories offer the view models. Each call returns a Flow
 * of StateInput, so a caller reads both the answer and any failure from one stream and tells them
 * apart by whether a TaggedValue or a NamedValue arrives. Every call except getConfig and the two
 * magic-link calls takes a User, and the empty interfaces declare nothing for code to call.
 */
package api

import kotlinx.coroutines.flow.Flow
import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup

/*
 * The data sources behind the view models. Each call is one request class run as a flow: a
 * TaggedValue (HTTP code, body) for an answer, a NamedValue (reason) for an error.
 */

interface CalendarDataSource

interface CategoryDataSource {
    /** The category with its subcategories and exercises (categories/{id}). */
    fun getCategory(user: User, categoryId: Int): Flow<StateInput>
}

interface ConfigDataSource {
    /** The countries the app is available in (config/countries_available), a raw JSON object. */
    fun getConfig(): Flow<StateInput>
}

/**
 * getExerciseComplete takes resultAggrId as Int?, so a caller may pass null, and it takes token
 * separately from user.
 */
interface ExerciseDataSource {
    /** The earned awards (report/awards), raw JSON. */
    fun getAwards(user: User): Flow<StateInput>

    /** The explanation commands for the posted form (get_explanation). */
    fun getExplanation(user: User, formData: String): Flow<StateInput>

    /** The exercise-complete page (exercise_complete/{resultAggrId}/{exerciseId}?token=). */
    fun getExerciseComplete(user: User, exerciseId: Int, resultAggrId: Int?, token: String): Flow<StateInput>
}

/**
 * Declares no members, so code typed against it can call only the methods of Any.
 */
interface MediaDataSource

interface SitesDataSource

interface UserDataSource {
    /** Checks the user's API token (user/verify_api_token); an HTTP code of 210 or more means signed out. */
    fun verifyApiToken(user: User): Flow<StateInput>

    /** The students of a teacher's group (user/children/group/{id}). */
    fun getUserInGroupIfAny(user: User, group: UserGroup): Flow<StateInput>

    /** Signs in through a magic-link deeplink (user/magic_link/validate). */
    fun requestMagicAutoLogin(deeplink: MagicAutoLoginDeeplink): Flow<StateInput>

    /** Sends a magic link to the user (user/magic_link). */
    fun sendMagicAutoLogin(usernameOrEmail: String, destination: String): Flow<StateInput>
}
