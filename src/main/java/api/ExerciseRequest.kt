/*
 * Loads exercise data for a user through the exercise repository's API service, choosing the call
 * by kind. Both branches build headers from the repository's environment and the user. The
 * repository must be an ExerciseRepository, or the cast throws ClassCastException.
 */
package api

import loader.ApiCallLoader
import network.RequestHeaders
import nl.teltenix.child.model.User
import retrofit2.Response

@Suppress("KDocMissingDocumentation")
class ExerciseRequest(
	private val firstArg: Any?,
	private val repository: Any,
	private val user: User,
	private val id: Int,
	// 0 loads the exercise or one of its tasks, any other value loads the aggregated reset result
	private val kind: Int,
) : ApiCallLoader() {
	override suspend fun load(): Response<*> {
		return when (kind) {
			0 -> {
				val taskId = firstArg as Int?
				val exerciseRepository = repository as ExerciseRepository
				val headers = RequestHeaders(exerciseRepository.appEnvironment).create(user)
				// A null taskId fetches the whole exercise; a taskId of 7 fetches task 7 of
				// exercise id instead.
				if (taskId != null) exerciseRepository.apiService.getExerciseTask(headers, id, taskId)
				else exerciseRepository.apiService.getExercise(headers, id)
			}
			else -> {
				val password = firstArg as String?
				val params = password?.let { mutableMapOf("password" to password) } ?: mutableMapOf()
				val exerciseRepository = repository as ExerciseRepository
				val headers = RequestHeaders(exerciseRepository.appEnvironment).create(user)
				exerciseRepository.apiService.postResetResultAggregated(headers, id, params)
			}
		}
	}
}
