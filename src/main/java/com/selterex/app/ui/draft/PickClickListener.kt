/*
 * Click listener bound to one DraftPick that shows its known details in a long toast, one per
 * line.
 */
package com.selterex.app.ui.draft

import android.view.View
import android.widget.Toast
import com.selterex.library.base.model.DraftPick

/**
 * Shows what is known of the pick's player in a toast.
 */
class PickClickListener(private val pick: DraftPick) : View.OnClickListener {

	override fun onClick(view: View) {
		// listOfNotNull drops an absent position, school, height, weight or home town. The name
		// line is always kept, and it is empty when both names are null.
		val details = listOfNotNull(
			"Round ${pick.roundDisplay}, Pick ${pick.roundPick} (${pick.overallPick} overall)",
			listOfNotNull(pick.firstName, pick.lastName).joinToString(" "),
			pick.position, pick.school, pick.height, pick.weight, pick.homeTown
		)
		Toast.makeText(view.context, details.joinToString("\n"), Toast.LENGTH_LONG).show()
	}
}
