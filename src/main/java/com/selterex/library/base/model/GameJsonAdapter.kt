/*
 * Converts Game objects to and from a compact JSON object whose keys are short codes, such as
 * "lid" for leagueId and "gst" for start. Reading makes one pass over the object. It matches each
 * key against a fixed options table and decodes the value with a delegate adapter taken from the
 * Moshi instance at construction. It also records in two bitmasks which keys were present. It then
 * builds the Game through a reflectively found constructor that takes those masks, so absent keys
 * get the defaults of Game's constructor parameters. Writing emits all thirty-four keys in the
 * options table's order through the same delegates.
 */
package com.selterex.library.base.model

import com.selterex.library.base.model.baseball.BaseballLiveStatus
import com.selterex.library.base.model.football.FootballLiveStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

/**
 * Holds no per-call state apart from the cached constructor, so one instance can serve repeated
 * reads and writes. Each delegate adapter is resolved once here rather than on every call.
 */
class GameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Game>() {

    /**
     * The position of each name in this table is the index returned by selectName, and fromJson's
     * when branches and mask bits depend on that order. For example "lid" is index 2 and clears
     * bit 2, and "ud" is index 32, the first bit of mask1. Inserting or reordering a name means
     * shifting every later branch and bit.
     */
    private val options = JsonReader.Options.of(
        "id", "dt", "lid", "hid", "aid", "gst", "st", "stk", "cga", "hs", "as", "gt", "gs", "sd", "bw", "tv", "rd",
        "rh", "ra", "cp", "wk", "o", "ad", "lp", "lv", "lc", "fblv", "bblv", "bx", "pre", "pl", "tu", "ud", "gn"
    )

    /**
     * One adapter instance serves every non-null Int property: id, leagueId, homeId, awayId,
     * homeScore and awayScore.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dt")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "start")

    private val gameStatusAdapter: JsonAdapter<GameStatus> = moshi.adapter(GameStatus::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "closeGameNotified")

    private val gameTypeAdapter: JsonAdapter<GameType> = moshi.adapter(GameType::class.java, emptySet(), "gameType")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can be returned
     * as null for currentPeriod and gameNumber. The primitive adapter above is not used for these
     * properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "currentPeriod")

    private val nullableOddsAdapter: JsonAdapter<Odds?> = moshi.adapter(Odds::class.java, emptySet(), "odds")

    /**
     * Built as a parameterized List<String> type so Moshi picks a collection adapter that decodes
     * each element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "availableData")

    private val nullableListPreviewAdapter: JsonAdapter<ListPreview?> = moshi.adapter(ListPreview::class.java,
        emptySet(), "listPreview")

    private val nullableLiveStatusAdapter: JsonAdapter<LiveStatus?> = moshi.adapter(LiveStatus::class.java,
        emptySet(), "live")

    private val nullableListCompleteAdapter: JsonAdapter<ListComplete?> = moshi.adapter(ListComplete::class.java,
        emptySet(), "listComplete")

    private val nullableFootballLiveStatusAdapter: JsonAdapter<FootballLiveStatus?> =
        moshi.adapter(FootballLiveStatus::class.java, emptySet(), "footballLive")

    private val nullableBaseballLiveStatusAdapter: JsonAdapter<BaseballLiveStatus?> =
        moshi.adapter(BaseballLiveStatus::class.java, emptySet(), "baseballLive")

    private val nullableBoxscoreAdapter: JsonAdapter<Boxscore?> = moshi.adapter(Boxscore::class.java, emptySet(),
        "boxscore")

    private val nullablePreviewAdapter: JsonAdapter<Preview?> = moshi.adapter(Preview::class.java, emptySet(),
        "preview")

    private val nullableGamePlaysAdapter: JsonAdapter<GamePlays?> = moshi.adapter(GamePlays::class.java, emptySet(),
        "plays")

    /**
     * Caches the reflective constructor lookup across calls. If two threads race, both may look it
     * up and each stores an equivalent Constructor, so the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Game>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Game)"
    }

    /**
     * Any key may be missing or repeated. A repeated key overwrites the earlier value, and its bit
     * is simply cleared again. Keys that are present but hold JSON null throw for the ten non-null
     * properties. The nullable properties accept null as a real value that overrides the default.
     */
    override fun fromJson(reader: JsonReader): Game {
        // These initial values are placeholders only. When a key is absent its mask bit stays set,
        // and the constructor ignores the passed value in favor of the parameter default.
        var id: Int? = 0
        var dt: String? = null
        var leagueId: Int? = 0
        var homeId: Int? = 0
        var awayId: Int? = 0
        var start: DateTime? = null
        var status: GameStatus? = null
        var statusKey: String? = null
        var closeGameNotified: Boolean? = false
        var homeScore: Int? = 0
        var awayScore: Int? = 0
        var gameType: GameType? = null
        var gameSeries: String? = null
        var stadium: String? = null
        var bowl: String? = null
        var tv: String? = null
        var radio: String? = null
        var homeRecord: String? = null
        var awayRecord: String? = null
        var currentPeriod: Int? = null
        var week: String? = null
        var odds: Odds? = null
        var availableData: List<String>? = null
        var listPreview: ListPreview? = null
        var live: LiveStatus? = null
        var listComplete: ListComplete? = null
        var footballLive: FootballLiveStatus? = null
        var baseballLive: BaseballLiveStatus? = null
        var boxscore: Boxscore? = null
        var preview: Preview? = null
        var plays: GamePlays? = null
        var ticketUrl: String? = null
        var updated: String? = null
        var gameNumber: Int? = null
        // -1 has all 32 bits set, meaning every parameter starts as "use default". Bit i of mask0
        // covers option index i for 0 to 31, and mask1 covers indices 32 and 33.
        var mask0 = -1
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, which sends control to the skip
            // branch below.
            when (reader.selectName(options)) {
                0 -> {
                    // A missing "id" key keeps the default, but an explicit null here throws from
                    // Util.unexpectedNull, naming both the property and the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("id", "id", reader)
                    // Clearing bit 0 marks id as supplied. For example, reading only "id" and
                    // "lid" leaves mask0 = -1 and ~1 and ~4 = 0xfffffffa, so only those two take
                    // the parsed values.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Unlike the required fields, a null here is stored as-is and still clears the
                    // bit, so an explicit null replaces whatever default dt has.
                    dt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    leagueId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("leagueId", "lid", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    homeId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("homeId", "hid", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    awayId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("awayId", "aid", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // start is a Joda DateTime decoded by whatever DateTime adapter the supplied
                    // Moshi was configured with. A null value throws.
                    start = dateTimeAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("start", "gst", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    status = gameStatusAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("status", "st", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    statusKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    closeGameNotified = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("closeGameNotified", "cga", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    homeScore = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("homeScore", "hs", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    awayScore = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("awayScore", "as", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    gameType = gameTypeAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("gameType", "gt", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    gameSeries = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    stadium = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    bowl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    tv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    radio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    homeRecord = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    awayRecord = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    currentPeriod = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    week = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    odds = nullableOddsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    availableData = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    listPreview = nullableListPreviewAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    live = nullableLiveStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    listComplete = nullableListCompleteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    footballLive = nullableFootballLiveStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    baseballLive = nullableBaseballLiveStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    boxscore = nullableBoxscoreAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    preview = nullablePreviewAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    plays = nullableGamePlaysAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    ticketUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, and 0x7fffffff already fits in Int, so no toInt()
                    // conversion is needed here.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    updated = nullableStringAdapter.fromJson(reader)
                    // Index 32 no longer fits in mask0, so it starts over at bit 0 of mask1.
                    // gameNumber at index 33 uses bit 1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    gameNumber = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // The name must be consumed before the value. skipValue then discards the
                    // whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        // Fails if the reader is not at the end of the object, so trailing malformed content
        // surfaces here rather than being silently ignored.
        reader.endObject()

        // The volatile field is read once into a local so the null check and later use see the
        // same reference.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter list mirrors Game's thirty-four properties in declaration order,
            // followed by two Int masks and the marker type. This is the shape of Kotlin's
            // defaults-aware constructor. If Game's properties or their types change, this list
            // and the newInstance arguments must change in step, or the lookup throws
            // NoSuchMethodException.
            localConstructor = Game::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                Int::class.java, Int::class.java, Int::class.java, DateTime::class.java, GameStatus::class.java,
                String::class.java, Boolean::class.java, Int::class.java, Int::class.java, GameType::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                Odds::class.java, List::class.java, ListPreview::class.java, LiveStatus::class.java,
                ListComplete::class.java, FootballLiveStatus::class.java, BaseballLiveStatus::class.java,
                Boxscore::class.java, Preview::class.java, GamePlays::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Arguments must line up exactly with the parameter types above. The trailing null fills
        // the marker parameter, which only distinguishes this constructor's signature.
        return localConstructor.newInstance(id, dt, leagueId, homeId, awayId, start, status, statusKey,
            closeGameNotified, homeScore, awayScore, gameType, gameSeries, stadium, bowl, tv, radio,
            homeRecord, awayRecord, currentPeriod, week, odds, availableData, listPreview, live,
            listComplete, footballLive, baseballLive, boxscore, preview, plays, ticketUrl, updated,
            gameNumber, mask0, mask1, null
        )
    }

    /**
     * Unlike fromJson, this does not consult any mask. Every property is written, whether it came
     * from JSON or from a default.
     */
    override fun toJson(writer: JsonWriter, value: Game?) {
        // A null Game cannot be written directly. Callers wanting null output must wrap this
        // adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as the options table, and using the same names keeps
        // the output readable by fromJson.
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("dt")
        nullableStringAdapter.toJson(writer, value.dt)
        writer.name("lid")
        intAdapter.toJson(writer, value.leagueId)
        writer.name("hid")
        intAdapter.toJson(writer, value.homeId)
        writer.name("aid")
        intAdapter.toJson(writer, value.awayId)
        writer.name("gst")
        dateTimeAdapter.toJson(writer, value.start)
        writer.name("st")
        gameStatusAdapter.toJson(writer, value.status)
        writer.name("stk")
        nullableStringAdapter.toJson(writer, value.statusKey)
        writer.name("cga")
        booleanAdapter.toJson(writer, value.closeGameNotified)
        writer.name("hs")
        intAdapter.toJson(writer, value.homeScore)
        writer.name("as")
        intAdapter.toJson(writer, value.awayScore)
        writer.name("gt")
        gameTypeAdapter.toJson(writer, value.gameType)
        writer.name("gs")
        nullableStringAdapter.toJson(writer, value.gameSeries)
        writer.name("sd")
        nullableStringAdapter.toJson(writer, value.stadium)
        writer.name("bw")
        nullableStringAdapter.toJson(writer, value.bowl)
        writer.name("tv")
        nullableStringAdapter.toJson(writer, value.tv)
        writer.name("rd")
        nullableStringAdapter.toJson(writer, value.radio)
        writer.name("rh")
        nullableStringAdapter.toJson(writer, value.homeRecord)
        writer.name("ra")
        nullableStringAdapter.toJson(writer, value.awayRecord)
        writer.name("cp")
        // The nullable delegates write a JSON null for absent values. Whether the name/null pair
        // actually appears depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.currentPeriod)
        writer.name("wk")
        nullableStringAdapter.toJson(writer, value.week)
        writer.name("o")
        nullableOddsAdapter.toJson(writer, value.odds)
        writer.name("ad")
        nullableListOfStringAdapter.toJson(writer, value.availableData)
        writer.name("lp")
        nullableListPreviewAdapter.toJson(writer, value.listPreview)
        writer.name("lv")
        nullableLiveStatusAdapter.toJson(writer, value.live)
        writer.name("lc")
        nullableListCompleteAdapter.toJson(writer, value.listComplete)
        writer.name("fblv")
        nullableFootballLiveStatusAdapter.toJson(writer, value.footballLive)
        writer.name("bblv")
        nullableBaseballLiveStatusAdapter.toJson(writer, value.baseballLive)
        writer.name("bx")
        nullableBoxscoreAdapter.toJson(writer, value.boxscore)
        writer.name("pre")
        nullablePreviewAdapter.toJson(writer, value.preview)
        writer.name("pl")
        nullableGamePlaysAdapter.toJson(writer, value.plays)
        writer.name("tu")
        nullableStringAdapter.toJson(writer, value.ticketUrl)
        writer.name("ud")
        nullableStringAdapter.toJson(writer, value.updated)
        writer.name("gn")
        nullableIntAdapter.toJson(writer, value.gameNumber)
        // Closes the object opened at the start. Any delegate that throws midway leaves the writer
        // with an unclosed object.
        writer.endObject()
    }
}
