/*
 * Converts GamePlays to and from a JSON object with the short keys listed in options. Reading
 * matches each name against options and hands its value to one of five nested adapters that Moshi
 * supplies when the adapter is built. A bitmask records which keys were seen. The object is then
 * built through the reflective constructor that takes default arguments, so any key that did not
 * appear gets its declared default. Writing always emits all eight keys, in the same order as the
 * options.
 */
package com.selterex.library.base.model

import com.selterex.library.base.model.baseball.BaseballPlaysStatus
import com.selterex.library.base.model.baseball.Inning
import com.selterex.library.base.model.football.Drive
import com.selterex.library.base.model.football.FootballPlay
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class GamePlaysJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GamePlays>() {
  /**
   * The position of each name is the index that selectName returns, and it also picks the matching
   * when branch and bit of mask0, so any reordering must change all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("p", "s", "pe", "fp", "fs", "bp",
      "bs", "bst")

  /**
   * This single adapter decodes and encodes the three keys p, s and pe.
   */
  private val nullableListOfPlayAdapter: JsonAdapter<List<Play>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Play::class.java), emptySet(),
      "plays")

  /**
   * Drives are stored under the key fp, which is read at index 3 and written after pe.
   */
  private val nullableListOfDriveAdapter: JsonAdapter<List<Drive>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Drive::class.java), emptySet(),
      "drives")

  private val nullableListOfFootballPlayAdapter: JsonAdapter<List<FootballPlay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FootballPlay::class.java),
      emptySet(), "footballScores")

  private val nullableListOfInningAdapter: JsonAdapter<List<Inning>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Inning::class.java), emptySet(),
      "innings")

  private val nullableBaseballPlaysStatusAdapter: JsonAdapter<BaseballPlaysStatus?> =
      moshi.adapter(BaseballPlaysStatus::class.java, emptySet(), "baseballPlaysStatus")

  /**
   * Holds the reflected constructor once it has been looked up. The field is volatile so that
   * other threads see it; racing threads may each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GamePlays>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GamePlays)"

  override fun fromJson(reader: JsonReader): GamePlays {
    // Each cleared bit marks a parameter that was read; set bits use the default value.
    var mask0 = -1
    var plays: List<Play>? = null
    var scores: List<Play>? = null
    var penaltyPlays: List<Play>? = null
    var drives: List<Drive>? = null
    var footballScores: List<FootballPlay>? = null
    var innings: List<Inning>? = null
    var baseballScores: List<Inning>? = null
    var baseballPlaysStatus: BaseballPlaysStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A matched name returns its index in options; any other name returns -1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next hasNext/selectName call
          // would land on the skipped value.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here still clears the bit, so plays is passed as null instead of taking
          // its default.
          plays = nullableListOfPlayAdapter.fromJson(reader)
          // Each branch clears its own bit: for example, reading only p and fp leaves mask0 as
          // 0xfffffff6, so the other six parameters use their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          scores = nullableListOfPlayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          penaltyPlays = nullableListOfPlayAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          drives = nullableListOfDriveAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          footballScores = nullableListOfFootballPlayAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          innings = nullableListOfInningAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          baseballScores = nullableListOfInningAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          baseballPlaysStatus = nullableBaseballPlaysStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // The constructor takes the eight properties, then the int mask, then the marker type that
    // Kotlin uses for default-argument constructors.
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<GamePlays> = this.constructorRef ?:
        GamePlays::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
        BaseballPlaysStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The last argument is null in the marker's position. Any bit still set in mask0 makes that
    // parameter fall back to its declared default.
    return localConstructor.newInstance(
        plays,
        scores,
        penaltyPlays,
        drives,
        footballScores,
        innings,
        baseballScores,
        baseballPlaysStatus,
        mask0,
        null
    )
  }

  /**
   * Rejects null so that callers must wrap the adapter with nullSafe() if they need nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value: GamePlays?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("p")
    nullableListOfPlayAdapter.toJson(writer, value.plays)
    writer.name("s")
    nullableListOfPlayAdapter.toJson(writer, value.scores)
    writer.name("pe")
    nullableListOfPlayAdapter.toJson(writer, value.penaltyPlays)
    writer.name("fp")
    nullableListOfDriveAdapter.toJson(writer, value.drives)
    writer.name("fs")
    nullableListOfFootballPlayAdapter.toJson(writer, value.footballScores)
    writer.name("bp")
    nullableListOfInningAdapter.toJson(writer, value.innings)
    writer.name("bs")
    nullableListOfInningAdapter.toJson(writer, value.baseballScores)
    writer.name("bst")
    nullableBaseballPlaysStatusAdapter.toJson(writer, value.baseballPlaysStatus)
    writer.endObject()
  }
}
