/*
 * Converts AppUpdateResponse to and from a JSON object whose keys are mostly short codes such as
 * "dt", "rs" and "glr". The constructor gets one delegate adapter from the Moshi instance for each
 * distinct property type. fromJson streams the object's names and matches each against options by
 * index. It reads the value with the matching delegate and clears that key's bit in a mask. Once
 * the object closes, a cached reflective constructor builds the instance, and the mask tells it
 * which arguments to take from defaults. toJson writes every property back under the same keys in
 * a fixed order.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.AdKey
import com.selterex.library.base.model.AlertInfo
import com.selterex.library.base.model.Conference
import com.selterex.library.base.model.Division
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.League
import com.selterex.library.base.model.Rank
import com.selterex.library.base.model.Standings
import com.selterex.library.base.model.Team
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegates are resolved from the given Moshi instance when the adapter is built, so an
 * unknown nested model type fails at construction rather than while parsing.
 */
class AppUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppUpdateResponse>() {

    @Volatile
    private var constructorRef: Constructor<AppUpdateResponse>? = null

    /**
     * The position of each key here is the index selectName returns, so this order must match the
     * when branches and mask bits in fromJson: "status" is 0 and "is" is 23. Adding a key means
     * appending a branch that clears the bit with the same index.
     */
    private val options = JsonReader.Options.of(
        "status", "dt", "rs", "sr", "h", "p", "s", "t", "leagues", "cf", "dv", "teams",
        "games", "wf", "rg", "st", "pl", "su", "ns", "ak", "al", "hl", "glr", "is"
    )
    /**
     * Shared by the three string properties read under "status", "dt" and "s". The last argument
     * only names the property in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * JSON object keys always arrive as strings, but this adapter is asked for Int keys, so each
     * key in "rs" must parse as an integer.
     */
    private val nullableMapOfIntStringAdapter: JsonAdapter<Map<Int, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, Int::class.javaObjectType, String::class.java
        ), emptySet(), "records"
    )
    private val nullableMapOfIntMapOfStringStringAdapter: JsonAdapter<Map<Int, Map<String, String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, Int::class.javaObjectType,
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            ), emptySet(), "seriesRecords"
        )
    /**
     * One Boolean adapter serves the h, p, su, ns and is keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "showHiddenFeatures"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "defaultTab"
    )
    private val nullableListOfLeagueAdapter: JsonAdapter<List<League>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, League::class.java), emptySet(), "leagues"
    )
    private val nullableListOfConferenceAdapter: JsonAdapter<List<Conference>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Conference::class.java), emptySet(),
        "conferences"
    )
    private val nullableListOfDivisionAdapter: JsonAdapter<List<Division>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Division::class.java), emptySet(), "divisions"
    )
    private val nullableListOfTeamAdapter: JsonAdapter<List<Team>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Team::class.java), emptySet(), "teams"
    )
    private val nullableListOfGameAdapter: JsonAdapter<List<Game>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Game::class.java), emptySet(), "games"
    )
    /**
     * Unlike the other collection adapters, this one is typed non-null, and the wf branch rejects
     * an explicit null instead of storing it.
     */
    private val mapOfIntListOfStringAdapter: JsonAdapter<Map<Int, List<String>>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, Int::class.javaObjectType,
            Types.newParameterizedType(List::class.java, String::class.java)
        ), emptySet(), "waterfalls"
    )
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
        "gameIdsToRemove"
    )
    private val nullableListOfStandingsAdapter: JsonAdapter<List<Standings>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Standings::class.java), emptySet(), "standings"
    )
    private val nullableMapOfStringListOfRankAdapter: JsonAdapter<Map<String, List<Rank>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                Types.newParameterizedType(List::class.java, Rank::class.java)
            ), emptySet(), "polls"
        )
    private val nullableMapOfStringAdKeyAdapter: JsonAdapter<Map<String, AdKey>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, AdKey::class.java),
        emptySet(), "adKeys"
    )
    private val nullableAlertInfoAdapter: JsonAdapter<AlertInfo?> = moshi.adapter(
        AlertInfo::class.java, emptySet(),
        "alertInfo"
    )
    /**
     * Serves both optional integers, hl and glr. Requesting the boxed Int type lets a JSON null
     * come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "hideLogs"
    )

    /**
     * The capacity 39 is the exact length of the result: 21 characters of prefix, 17 of the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("AppUpdateResponse")
            .append(')').toString()
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end. Keys
     * may arrive in any order and any subset, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): AppUpdateResponse {
        reader.beginObject()
        var status: String? = null
        var serverTime: String? = null
        var records: Map<Int, String>? = null
        var seriesRecords: Map<Int, Map<String, String>>? = null
        // Primitive locals start at false only so that there is a value to pass. When the key is
        // absent, its mask bit stays set and the constructor substitutes its own default.
        var showHiddenFeatures: Boolean = false
        var showPlayerPics: Boolean = false
        var season: String? = null
        var defaultTab: String? = null
        var leagues: List<League>? = null
        var conferences: List<Conference>? = null
        var divisions: List<Division>? = null
        var teams: List<Team>? = null
        var games: List<Game>? = null
        var waterfalls: Map<Int, List<String>>? = null
        var gameIdsToRemove: List<Int>? = null
        var standings: List<Standings>? = null
        var polls: Map<String, List<Rank>>? = null
        var showUpgrade: Boolean = false
        var newSeasonAvailable: Boolean = false
        var adKeys: Map<String, AdKey>? = null
        var alertInfo: AlertInfo? = null
        var hideLogs: Int? = null
        var gameListRectanglePosition: Int? = null
        var showInterstitial: Boolean = false
        // Each bit still set marks a parameter the constructor fills with its default value.
        var mask0 = -1
        // Reads name/value pairs until the end of the object. Each numbered branch both stores its
        // value and clears its own bit, so a key present in the JSON wins over the default.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required string raises an error that names both
                    // the property and its wire key. An absent key instead leaves bit 0 set for
                    // the default.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                    // For example, with only status and dt present, mask0 ends as -1 with bits 0
                    // and 1 cleared, which is -4. Bits 2 through 23 then still request defaults.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    serverTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serverTime", "dt", reader
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // Nullable properties accept an explicit null and still clear their bit. So a
                    // JSON null replaces any default with null, whereas leaving the key out keeps
                    // the default.
                    records = nullableMapOfIntStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    seriesRecords = nullableMapOfIntMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    showHiddenFeatures = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showHiddenFeatures", "h", reader
                    )
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    showPlayerPics = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showPlayerPics", "p", reader
                    )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    season = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "season", "s", reader
                    )
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    defaultTab = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    leagues = nullableListOfLeagueAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    conferences = nullableListOfConferenceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    divisions = nullableListOfDivisionAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    teams = nullableListOfTeamAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    games = nullableListOfGameAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    // An explicit null under "wf" is an error, unlike the neighbouring list and
                    // map keys.
                    waterfalls = mapOfIntListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfalls", "wf", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    gameIdsToRemove = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    standings = nullableListOfStandingsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    polls = nullableMapOfStringListOfRankAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    showUpgrade = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showUpgrade", "su", reader
                    )
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    newSeasonAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newSeasonAvailable", "ns", reader
                    )
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    adKeys = nullableMapOfStringAdKeyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    alertInfo = nullableAlertInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    // "hl" and "glr" share the boxed Int adapter. A non-numeric value is rejected
                    // by that delegate, not here.
                    hideLogs = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    gameListRectanglePosition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    showInterstitial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showInterstitial", "is", reader
                    )
                    mask0 = mask0 and (1 shl 23).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // For a name not in options, skipValue discards the whole value, nested arrays
                    // and objects included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. It must come after the loop, because hasNext turns false
        // only when that brace is next.
        reader.endObject()

        // The parameter list is the 24 property types in declaration order, followed by an Int for
        // the mask and the marker class that selects the defaults-aware constructor. It must line
        // up one-to-one with the arguments to newInstance below, including primitive versus boxed
        // types.
        val localConstructor: Constructor<AppUpdateResponse> = this.constructorRef
            ?: AppUpdateResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Map::class.java, Map::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, List::class.java, List::class.java,
                List::class.java, List::class.java, List::class.java, Map::class.java,
                List::class.java, List::class.java, Map::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Map::class.java, AlertInfo::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // All 24 properties fit in one Int mask using bits 0 through 23. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            status, serverTime, records, seriesRecords, showHiddenFeatures,
            showPlayerPics, season, defaultTab, leagues, conferences, divisions, teams,
            games, waterfalls, gameIdsToRemove, standings, polls, showUpgrade,
            newSeasonAvailable, adKeys, alertInfo, hideLogs, gameListRectanglePosition,
            showInterstitial, mask0, null
        )
    }

    /**
     * Emits every property under the same keys fromJson accepts, so the output can be read back by
     * this adapter.
     */
    override fun toJson(writer: JsonWriter, value: AppUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Write order follows the options order, though readers of the output may take keys in any
        // order.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("dt")
        stringAdapter.toJson(writer, value.serverTime)
        writer.name("rs")
        nullableMapOfIntStringAdapter.toJson(writer, value.records)
        writer.name("sr")
        nullableMapOfIntMapOfStringStringAdapter.toJson(writer, value.seriesRecords)
        writer.name("h")
        booleanAdapter.toJson(writer, value.showHiddenFeatures)
        writer.name("p")
        booleanAdapter.toJson(writer, value.showPlayerPics)
        writer.name("s")
        stringAdapter.toJson(writer, value.season)
        writer.name("t")
        // Nullable properties are handed to their adapters as they are. Whether a null then
        // appears under its key depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.defaultTab)
        writer.name("leagues")
        nullableListOfLeagueAdapter.toJson(writer, value.leagues)
        writer.name("cf")
        nullableListOfConferenceAdapter.toJson(writer, value.conferences)
        writer.name("dv")
        nullableListOfDivisionAdapter.toJson(writer, value.divisions)
        writer.name("teams")
        nullableListOfTeamAdapter.toJson(writer, value.teams)
        writer.name("games")
        nullableListOfGameAdapter.toJson(writer, value.games)
        writer.name("wf")
        mapOfIntListOfStringAdapter.toJson(writer, value.waterfalls)
        writer.name("rg")
        nullableListOfIntAdapter.toJson(writer, value.gameIdsToRemove)
        writer.name("st")
        nullableListOfStandingsAdapter.toJson(writer, value.standings)
        writer.name("pl")
        nullableMapOfStringListOfRankAdapter.toJson(writer, value.polls)
        writer.name("su")
        booleanAdapter.toJson(writer, value.showUpgrade)
        writer.name("ns")
        booleanAdapter.toJson(writer, value.newSeasonAvailable)
        writer.name("ak")
        nullableMapOfStringAdKeyAdapter.toJson(writer, value.adKeys)
        writer.name("al")
        nullableAlertInfoAdapter.toJson(writer, value.alertInfo)
        writer.name("hl")
        nullableIntAdapter.toJson(writer, value.hideLogs)
        writer.name("glr")
        nullableIntAdapter.toJson(writer, value.gameListRectanglePosition)
        writer.name("is")
        booleanAdapter.toJson(writer, value.showInterstitial)
        writer.endObject()
    }
}
