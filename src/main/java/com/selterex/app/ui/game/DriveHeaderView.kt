/*
 * Binds a football drive header. It shows the team as a 22 dp logo drawn beside the text, or as
 * its short name. Below that come a details line of play count, yards and time separated by
 * bullets, and then the drive result. bindDrive also uses the game's state and the topDrive flag
 * to decide whether the field diagram is shown. When it is, the diagram is handed the drive's
 * field info and the game.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R as AppR
import com.selterex.app.model.Settings
import com.selterex.app.ui.views.FootballFieldView
import com.selterex.app.utils.DisplayUtils
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.football.Drive

class DriveHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun bindDrive(drive: Drive, game: Game, topDrive: Boolean) {
        // A recycled header drops the logo of its last drive before this one is bound.
        findViewById<AppCompatTextView>(AppR.id.teamView).setCompoundDrawables(null, null, null, null)
        if (Settings.instance.showLogos) {
            drive.team?.logo(context, true)?.let {
                // setCompoundDrawables draws with the drawable's own bounds, so the logo must be
                // given explicit 22 dp square bounds or it may not appear.
                val sz = DisplayUtils.dpToPx(22)
                it.setBounds(0, 0, sz, sz)
                val teamView = findViewById<AppCompatTextView>(AppR.id.teamView)
                teamView.setCompoundDrawables(it, null, null, null)
                // The text is cleared so that only the logo shows beside the empty label.
                teamView.text = ""
            } ?: run {
                findViewById<AppCompatTextView>(AppR.id.teamView).text =
                        drive.team?.shortName ?: ""
            }
        } else {
            findViewById<AppCompatTextView>(AppR.id.teamView).text =
                    drive.team?.shortName ?: ""
        }

        val details = StringBuilder()
        // Zero or negative plays leave details empty, skipping yards and time as well. For
        // example, 5 plays, 42 yards and "2:31" give "5 plays • 42 yds • 2:31", while 1 play and 1
        // yard give "1 play • 1 yd".
        if (drive.numPlays > 0) {
            details.append(drive.numPlays)
            details.append(" play")
            if (drive.numPlays > 1) {
                details.append("s")
            }
            drive.yardsGained?.let {
                // Only exactly 1 yard is singular, so 0 or a negative gain is written with "yds".
                val yards = it.toInt()
                details.append(" \u2022 ")
                details.append(yards)
                details.append(" yd")
                if (yards != 1) {
                    details.append("s")
                }
            }
            // A "0:00" time is dropped just like a null or blank one.
            if (!drive.time.isNullOrBlank() && drive.time != "0:00") {
                details.append(" \u2022 ")
                details.append(drive.time)
            }
        }
        findViewById<AppCompatTextView>(AppR.id.textView).text = details
        findViewById<AppCompatTextView>(AppR.id.resultView).text = drive.result ?: ""

        val fieldInfo = drive.fieldInfo
        // The field stays hidden for the top drive of a live game outside halftime, unless that drive ended in a punt
        if ((game.isCompleteOrCancelled || !(game.footballLive?.isHalftime != true && topDrive && drive.result != "Punt")) &&
                (!drive.result.isNullOrBlank() && fieldInfo != null)) {
            findViewById<FootballFieldView>(AppR.id.footballFieldView).also { view ->
                view.visibility = View.VISIBLE
                view.bindField(fieldInfo, game)
            }
        } else {
            findViewById<FootballFieldView>(AppR.id.footballFieldView).visibility = View.GONE
        }
    }
}
