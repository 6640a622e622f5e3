/*
 * Converts ItemResult to and from JSON, and lets every field except earnedStar fall back to its
 * declared default. fromJson records which defaulted fields appeared by clearing bits in mask0.
 * When all of them appeared, it calls the normal constructor. Otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor, which is found once by reflection and cached. toJson
 * always writes all nine keys.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class ItemResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ItemResult>() {
  /**
   * A name's index in this list is both its when branch in fromJson and the bit it clears in
   * mask0; for example, pDone is index 3 and clears bit 3 through 0xfffffff7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "cumcorrect", "noSubQ",
      "pDone", "pCorrect", "timeTaken", "earnedStar", "noEarnedStars", "earnedMedal")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "totalCompleted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "earnedStar")

  /**
   * Unlike intAdapter and stringAdapter, this adapter accepts a JSON null and stores it as null
   * instead of rejecting it.
   */
  private val nullableEarnedMedalAdapter: JsonAdapter<EarnedMedal?> =
      moshi.adapter<EarnedMedal?>(EarnedMedal::class.java, emptySet(), "earnedMedal")

  @Volatile
  private var constructorRef: Constructor<ItemResult>? = null

  public override fun fromJson(reader: JsonReader): ItemResult {
    // These starting values are only placeholders: on the reflective path, the synthetic
    // constructor uses the declared default for any field whose mask bit is still set.
    var totalCompleted: Int? = 0
    var completedCorrectly: Int? = 0
    var numberOfQuestions: Int? = 0
    var pDone: Int? = 0
    var pCorrect: Int? = 0
    var timeTaken: Int? = 0
    var earnedStar: String? = null
    var numberOfEarnedStars: Int? = 0
    var earnedMedal: EarnedMedal? = null
    // -1 sets all 32 bits, and any bit still set after parsing marks a field that was absent and
    // needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // total
          totalCompleted = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalCompleted", "total", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // cumcorrect
          completedCorrectly = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("completedCorrectly", "cumcorrect", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // noSubQ
          numberOfQuestions = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("numberOfQuestions", "noSubQ", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // pDone
          pDone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pDone", "pDone", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // pCorrect
          pCorrect = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pCorrect", "pCorrect",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // timeTaken
          timeTaken = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeTaken",
              "timeTaken", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // earnedStar has no default, so it clears no bit; bit 6 stays set, and a missing value is
        // reported after the loop.
        6 -> {
          // earnedStar
          earnedStar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("earnedStar",
              "earnedStar", reader)
        }
        7 -> {
          // noEarnedStars
          numberOfEarnedStars = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("numberOfEarnedStars", "noEarnedStars", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // earnedMedal
          earnedMedal = nullableEarnedMedalAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe40 has bits 0 to 8 cleared except bit 6, so it matches only when all eight defaulted
    // keys were read. For example, input with only total and earnedStar leaves mask0 at 0xfffffffe
    // and takes the reflective branch.
    return if (mask0 == 0xfffffe40.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ItemResult(
          totalCompleted = totalCompleted!!,
          completedCorrectly = completedCorrectly!!,
          numberOfQuestions = numberOfQuestions!!,
          pDone = pDone!!,
          pCorrect = pCorrect!!,
          timeTaken = timeTaken!!,
          earnedStar = earnedStar ?: throw Util.missingProperty("earnedStar", "earnedStar", reader),
          numberOfEarnedStars = numberOfEarnedStars!!,
          earnedMedal = earnedMedal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ItemResult> = this.constructorRef ?:
          ItemResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, EarnedMedal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // The arguments follow declaration order, then the mask, then null for the
      // DefaultConstructorMarker slot. earnedStar is checked here as well because it cannot be
      // defaulted.
      localConstructor.newInstance(
          totalCompleted,
          completedCorrectly,
          numberOfQuestions,
          pDone,
          pCorrect,
          timeTaken,
          earnedStar ?: throw Util.missingProperty("earnedStar", "earnedStar", reader),
          numberOfEarnedStars,
          earnedMedal,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written under their JSON names, not the property names, so fromJson can read the
   * output back.
   */
  public override fun toJson(writer: JsonWriter, value_: ItemResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.totalCompleted)
    writer.name("cumcorrect")
    intAdapter.toJson(writer, value_.completedCorrectly)
    writer.name("noSubQ")
    intAdapter.toJson(writer, value_.numberOfQuestions)
    writer.name("pDone")
    intAdapter.toJson(writer, value_.pDone)
    writer.name("pCorrect")
    intAdapter.toJson(writer, value_.pCorrect)
    writer.name("timeTaken")
    intAdapter.toJson(writer, value_.timeTaken)
    writer.name("earnedStar")
    stringAdapter.toJson(writer, value_.earnedStar)
    writer.name("noEarnedStars")
    intAdapter.toJson(writer, value_.numberOfEarnedStars)
    writer.name("earnedMedal")
    nullableEarnedMedalAdapter.toJson(writer, value_.earnedMedal)
    writer.endObject()
  }

  /**
   * 32 is the exact length: 21 characters for the prefix, 10 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ItemResult").append(')') }
}
