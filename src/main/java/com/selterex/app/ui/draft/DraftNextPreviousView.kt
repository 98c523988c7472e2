/*
 * Fills the children of a draft pick row from one DraftPick, finding each child by id on every
 * call. Name and position/school parts that are null are dropped rather than printed.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.app.R
import com.selterex.app.model.Settings
import com.selterex.library.base.model.DraftPick

/**
 * The previous or next pick beside the draft clock: the team and its pick, the player taken and
 * his position and school.
 */
class DraftNextPreviousView : LinearLayout {

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	fun setPick(pick: DraftPick) {
		findViewById<AppCompatTextView>(R.id.pickView).text = "${pick.team?.nameModified}: Round ${pick.roundDisplay}, Pick ${pick.roundPick}"
		// E.g. firstName null and lastName "Smith" gives "Smith"; both null gives an empty line.
		findViewById<AppCompatTextView>(R.id.playerView).text = listOfNotNull(pick.firstName, pick.lastName).joinToString(" ")
		findViewById<AppCompatTextView>(R.id.playerInfoView).text = listOfNotNull(pick.position, pick.school).joinToString(", ")

		// With logos off, the logo view is removed from the layout. With logos on, a pick whose
		// team is null gets a null drawable.
		if (Settings.instance.showLogos) {
			findViewById<AppCompatImageView>(R.id.logoView).setImageDrawable(pick.team?.logo(context))
		}
		else {
			findViewById<AppCompatImageView>(R.id.logoView).visibility = View.GONE
		}
	}
}
