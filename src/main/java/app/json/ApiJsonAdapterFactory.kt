/*
 * Moshi calls create for each type it needs. This factory answers only for a plain class with no
 * qualifier annotations and generateAdapter set, and loads that class's adapter by name.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Hands Moshi the model's own adapter for each `@JsonClass(generateAdapter = true)` class: the
 * class `<Model>JsonAdapter(moshi)` beside it. JSON null reads as null.
 */
class ApiJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type !is Class<*> || annotations.isNotEmpty()) return null
        if (type.getAnnotation(JsonClass::class.java)?.generateAdapter != true) return null
        // Uses the model's own class loader and initialises the loaded class; a missing adapter
        // class throws here.
        val adapterClass = Class.forName(type.name + "JsonAdapter", true, type.classLoader)
        return (adapterClass.getConstructor(Moshi::class.java).newInstance(moshi) as JsonAdapter<*>).nullSafe()
    }
}
