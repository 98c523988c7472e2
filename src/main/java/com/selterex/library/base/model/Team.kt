/*
 * Models a sports team that Moshi reads from compact JSON keys, with helpers for display names,
 * records, colours and logos. Favorite state lives in TeamRepo and changes only through one
 * private path that also updates push topics. Colour and logo resource id are resolved on first
 * use and cached in transient fields that JSON skips. Equality and hashCode both depend on id
 * alone.
 */
package com.selterex.library.base.model

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import com.selterex.library.base.R
import com.selterex.library.base.repository.GameRepo
import com.selterex.library.base.repository.TeamRepo
import com.selterex.library.base.util.Logger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class Team(
    @Json(name = "id") val id : Int = 0,
    @Json(name = "lid") val leagueId : Int = 0,
    @Json(name = "cid") val conferenceId : Int = 0,
    @Json(name = "did") val divisionId : Int = 0,
    @Json(name = "sn") val shortName : String = "",
    @Json(name = "un") val uniqueName : String = "",
    @Json(name = "n") val name : String = "",
    @Json(name = "nn") val nickname : String = "",
    @Json(name = "l") val location : String = "",
    @Json(name = "c") val color : String = "aaaaaa",
    @Json(name = "t") val temporary: Int = 0,
    @Json(name = "tu") val ticketUrl: String? = null,
    @Json(name = "rec") var record: String = "",
    @Json(name = "srec") var seriesRecords: Map<String, String>? = null
) : Alarmable {

    /**
     * Null means not yet looked up. A result of 0 (no drawable found) is cached and not retried.
     */
    @Json(ignore = true) @Transient var _logoRes : Int? = null
    /**
     * Zero marks the colour as unresolved. A parsed six-digit colour has full alpha, so it is
     * never zero.
     */
    @Json(ignore = true) @Transient var _colorInt : Int = 0

    override fun getAlarmId() = Alarmable.compoundIdFor(this)
    /**
     * Writes the flag to TeamRepo first, then updates the Favorite push topic with the same flag.
     */
    private fun updateFavorite(add : Boolean) {
        TeamRepo.setFavorite(this, add)
        PushNotification.update(TeamPushTopic.Favorite, this, add)
    }
    fun addAsFavorite() = updateFavorite(true)

    fun getByeWeek(): Int {
        // the first "Week N" with no scheduled game is the bye week
        if (!League.isNFL(leagueId)) return 0
        // This is the expected week number, and the first game that does not match it marks the
        // bye. It relies on games being in week order: weeks 1, 2, 4 return 3 at the third game.
        var currentWeekTracking = 1
        val games = GameRepo.gamesForTeam(id)
                .filter { it.week?.startsWith("Week ") == true }
        for (game in games) {
            val gameWeek = "Week $currentWeekTracking"
            if (gameWeek != game.week) return currentWeekTracking
            ++currentWeekTracking
        }
        return 0 // bye week doesn't exist
    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Team
        return id == other.id
    }
    @ColorInt
    fun getColorInt() : Int {
        if (_colorInt == 0)
            // A value such as "1a2b3c" becomes "#1a2b3c", and an empty value falls back to grey.
            _colorInt = Color.parseColor(if (color.isEmpty()) "#aaaaaa" else if (color.startsWith("#")) color else "#$color")
        return _colorInt
    }
    /**
     * Team 34 with a blank location gets a fixed full name instead of a leading space.
     */
    fun getFullName() = if (this.id == 34 && this.location.isBlank()) "Washington Football Team" else "$location $name"
    fun getFullNameBreak() = if (this.id == 34 && this.location.isBlank()) "Washington\nFootball Team" else "$location\n$name"

    val nameModified : String get() {
        // College names over 15 characters keep 14 characters plus an ellipsis, so a 20-character
        // name shows as 15.
        if (League.isCollege(leagueId)) return if (name.length > 15) "${name.substring(0, 14)}…" else name
        return when(name) {
            "Golden Knights" -> "Knights"
            "Diamondbacks" -> "D-Backs"
            "Buccaneers" -> "Bucs"
            else -> name
        }
    }

    fun getRecordForGame(game: Game?, home: Boolean): String {
        // first, check if home/away records are set
        val record = if (home) game?.homeRecord else game?.awayRecord
        // A game-specific record takes precedence over series and overall records.
        if (record != null) return record

        // otherwise, use series records
        val series = game?.gameSeries
        // The series' string form is the map key. An unknown series yields "0-0" rather than
        // falling through to the overall record.
        if (series != null && series.isNotEmpty()) return seriesRecords?.get(series.toString()) ?: "0-0"

        // otherwise, use fallback of team record
        return this.record
    }

    val shortNameMax5 : String get() {
        if (shortName.length > 5) {
            // A space at index 1 to 3 cuts at the first word, so "ABC DEFG" gives "ABC". Otherwise
            // the first five characters are kept.
            val space = shortName.indexOf(" ")
            return if (space in 1..3)
                    shortName.substring(0, space).trim()
                else
                    shortName.substring(0, 5).trim()
        }
        else return shortName
    }

    override fun hashCode() = id.toString().hashCode()
    val isFavorite : Boolean get() = TeamRepo.favoriteIds.contains(id)
    val isTemporary get() : Boolean = temporary == 1
    fun logo(ctx : Context, clone: Boolean = false) : Drawable? {
        val res = logoResource(ctx)
        if (res > 0) {
            try {
                val r = AppCompatResources.getDrawable(ctx, res)
                // Mutating gives the caller separate drawable state, so bounds set in logoSized do
                // not affect other users of the resource.
                return if (clone) r?.mutate() else r
            }
            catch (ex : Exception) {
                Logger.log("logo parse issue: $uniqueName")
                Logger.logException(ex)
            }
        }
        return AppCompatResources.getDrawable(ctx, R.drawable.logo_default)
    }
    fun logoResource(ctx : Context) : Int {
        if (_logoRes == null) {
            // An empty key leaves the cache null, so the lookup runs again on the next call.
            val value = if (League.isCollege(leagueId)) uniqueName else shortName
            if (value.isNotEmpty()) {
                val pkg = ctx.packageName
                val name = if (League.isCollege(leagueId)) uniqueName.replace("-", "_") else shortName.lowercase(Locale.US)
                // Resource names are "logo_" plus uniqueName with hyphens as underscores for
                // college teams, else lowercased shortName. getIdentifier returns 0 when absent,
                // which sends logo to the default drawable.
                _logoRes = ctx.resources.getIdentifier("logo_$name", "drawable", pkg)
            }
        }
        return _logoRes ?: 0
    }
    fun logoSized(ctx : Context, size: Int) : Drawable? {
        val logo = logo(ctx, true)
        logo?.setBounds(0, 0, size, size)
        return logo
    }
    /**
     * Reads the current membership from TeamRepo and writes the opposite.
     */
    fun toggleFavorite() = updateFavorite(!isFavorite)

}
