/*
 * Wraps three media-related API calls for a user in one loader. Each public constructor fixes kind
 * and packs its arguments into first and second, and load casts those fields back to the stored
 * types, so each constructor must stay paired with its kind. Kind 2 makes its own request and
 * returns a locally built success response that carries the resolved media objects.
 */
package api

import loader.ApiCallLoader
import network.RequestHeaders
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.MediaObject
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.User
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.net.URLEncoder

@Suppress("KDocMissingDocumentation")
class MediaRequest private constructor(
	private val first: Any,
	private val repository: Any,
	private val user: User,
	private val second: Any,
	// 0 posts a question request, 1 posts text to speech, 2 resolves the media objects of an exercise
	private val kind: Int,
) : ApiCallLoader() {
	constructor(path: String, repository: ExerciseRepository, user: User, body: String) : this(path, repository, user, body, 0)
	constructor(exercise: Exercise, type: MediaObjectType, repository: MediaRepository, user: User) : this(exercise, repository, user, type, 2)
	constructor(repository: ExerciseRepository, user: User, text: String, signature: String) : this(text, repository, user, signature, 1)

	override suspend fun load(): Response<*> {
		return when (kind) {
			0 -> {
				val path = first as String
				(repository as ExerciseRepository).apiService.run {
					val headers = RequestHeaders(repository.appEnvironment)
						.create(user, "application/x-www-form-urlencoded")
					val body = second as String

					// Only this exact path posts the next question, and any other path counts as
					// an answer submission. A literal plus is escaped to %2B because
					// form-urlencoded decoding turns a plain plus into a space.
					if (path == "/app/next_question") postNextQuestion(headers, body)
					else postSubmitAnswer(headers, body.replace("+", "%2B"))
				}
			}
			2 -> {
				val mediaObjects = mutableListOf<MediaObject>()

				val exercise = first as Exercise
				val type = second as MediaObjectType
				val mediaRepository = repository as MediaRepository

				// Without a connection no request is made, and the empty list is still returned as
				// a success.
				if (exercise.hasConnection()) {
					exercise.validateConnection(type)
					val uri = exercise.getConnectionPath(type)
						?: return Response.error<Any>(400, "Connection not a/v or not supported: $type".toResponseBody())

					mediaRepository.apiService.run {
						// Resolve the media object behind the connection uri
						val headers = RequestHeaders(mediaRepository.appEnvironment).create(user)
						val response =
							getUri(
								headers,
								uri,
								when (type) {
									MediaObjectType.Worksheet -> "Worksheet"
									MediaObjectType.Video -> "Video"
									MediaObjectType.Unknown -> "Unknown"
								}
							)

						if (!response.isSuccessful) {
							return Response.error<Any>(400, "Could not create MediaObject from uri".toResponseBody())
						}

						// A null body adds nothing, and a className other than Worksheet or Video
						// maps to Unknown.
						response.body()?.run {
							mediaObjects +=
								MediaObject(
									this.id,
									when (this.className) {
										"Worksheet" -> MediaObjectType.Worksheet
										"Video" -> MediaObjectType.Video
										else -> MediaObjectType.Unknown
									}
								)
						}
					}
				}

				// OkHttp's builder needs a code, message, protocol and request before build, so a
				// placeholder localhost request fills that slot.
				val builder = okhttp3.Response.Builder()
				builder.code(200)
				builder.message("OK")
				builder.protocol(Protocol.HTTP_1_1)
				builder.request(Request.Builder().url("http://localhost/").build())

				Response.success(mediaObjects, builder.build())
			}
			else -> {
				(repository as ExerciseRepository).apiService.run {
					val headers = RequestHeaders(repository.appEnvironment)
						.create(user, "application/x-www-form-urlencoded")

					// Both values are URL-encoded so that characters like & or = cannot split the
					// form fields; a space becomes +.
					postTextToSpeech(headers, "string=${URLEncoder.encode(first as String, "UTF-8")}&signature=${URLEncoder.encode(second as String, "UTF-8")}")
				}
			}
		}

	}
}
