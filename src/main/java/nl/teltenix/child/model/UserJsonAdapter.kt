/*
 * Converts User objects to and from JSON objects with Moshi, using per-type adapters built once in
 * the constructor. Reading matches each key against a fixed option list, and the index picks both
 * the target local and a bit in a 12-bit presence mask. Unknown keys are skipped. When every key
 * was present, the plain constructor is called. Otherwise a defaults-aware constructor is found by
 * reflection, given the mask and cached. Writing emits all twelve keys in one fixed order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<User>() {
    /**
     * Positions must match the when branches in fromJson and the mask bits: index n clears bit 1
     * shl n, so "settings" at index 11 clears 0x800. The keys appUsernameOrEmail and appUserRole
     * feed the properties usernameOrEmail and rawRole.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appUsernameOrEmail",
        "firstName", "appUserRole", "statusCode", "messages", "apiToken", "grade", "parentUserId",
        "avatar", "currentFullSystemName", "settings")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * Shared by all five nullable String properties, not only usernameOrEmail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "usernameOrEmail")

    /**
     * Shared by statusCode, grade and parentUserId; the boxed Integer type lets a JSON null be
     * read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "statusCode")

    private val nullableListOfSoftAPIErrorMessagesAdapter:
        JsonAdapter<List<SoftAPIErrorMessages>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SoftAPIErrorMessages::class.java), emptySet(), "messages")

    private val nullableAvatarAdapter: JsonAdapter<Avatar?> = moshi.adapter(Avatar::class.java,
        emptySet(), "avatar")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "settings")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    /**
     * Capacity 26 is the exact length: 21 characters of prefix, 4 for User and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        // Starts at 0 rather than null so id!! below cannot fail. When "id" is absent, this 0 is
        // passed but its mask bit stays set, so the constructor applies User's default for id.
        var id: Int? = 0
        // Each cleared bit marks a property read from JSON; set bits let the constructor use defaults.
        var mask0 = -1
        var usernameOrEmail: String? = null
        var firstName: String? = null
        var rawRole: String? = null
        var statusCode: Int? = null
        var messages: List<SoftAPIErrorMessages>? = null
        var apiToken: String? = null
        var grade: Int? = null
        var parentUserId: Int? = null
        var avatar: Avatar? = null
        var currentFullSystemName: String? = null
        var settings: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id throws at once instead of counting as an absent key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    usernameOrEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    rawRole = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    messages = nullableListOfSoftAPIErrorMessagesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    apiToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    grade = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    parentUserId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    avatar = nullableAvatarAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    currentFullSystemName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    settings = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // All 12 low bits cleared means every key appeared: -1 with bits 0 to 11 cleared is
        // 0xfffff000. If only "grade" was missing, mask0 is 0xfffff080 and the else branch runs. A
        // duplicate key keeps its last value and its bit stays cleared.
        if (mask0 == 0xfffff000.toInt()) {
            return User(id!!, usernameOrEmail, firstName, rawRole, statusCode, messages, apiToken, grade,
                parentUserId, avatar, currentFullSystemName, settings)
        } else {
            // Some properties were absent: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<User> = this.constructorRef
                ?: User::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, List::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Avatar::class.java,
                    String::class.java, Any::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask fills the extra int parameter and null fills the trailing marker parameter.
            // The argument order must match the type list given to getDeclaredConstructor above.
            return localConstructor.newInstance(id, usernameOrEmail, firstName, rawRole, statusCode,
                messages, apiToken, grade, parentUserId, avatar, currentFullSystemName, settings,
                mask0, null)
        }
    }

    /**
     * Null input throws NullPointerException. Null properties are still handed to their adapters,
     * so whether they appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("appUsernameOrEmail")
        nullableStringAdapter.toJson(writer, value.usernameOrEmail)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("appUserRole")
        nullableStringAdapter.toJson(writer, value.rawRole)
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("messages")
        nullableListOfSoftAPIErrorMessagesAdapter.toJson(writer, value.messages)
        writer.name("apiToken")
        nullableStringAdapter.toJson(writer, value.apiToken)
        writer.name("grade")
        nullableIntAdapter.toJson(writer, value.grade)
        writer.name("parentUserId")
        nullableIntAdapter.toJson(writer, value.parentUserId)
        writer.name("avatar")
        nullableAvatarAdapter.toJson(writer, value.avatar)
        writer.name("currentFullSystemName")
        nullableStringAdapter.toJson(writer, value.currentFullSystemName)
        writer.name("settings")
        nullableAnyAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
}
