/*
 * Shows an alert dialog at most once per id, tracking the ids already shown as a set in
 * AppPreferences. show reads that set, builds the dialog with an optional link on the positive
 * button and an optional cancel button, and shows it. It then adds the id to the stored set.
 */
package com.selterex.library.base.model

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selterex.library.base.R
import com.selterex.library.base.preferences.AppPreferences
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AlertInfo(
    val id: String? = null,
    val title: String? = null,
    val msg: String? = null,
    val button: String? = null,
    val buttonUrl: String? = null,
    val cancelButton: Boolean? = false) {

    fun show(context: Context) {
        val alertsShown = AppPreferences.shared.alertsShown ?: setOf()
        // An alert without an id is never recorded, so it appears on every call.
        if (alertsShown.contains(id)) return

        val buttonStr = button ?: "OK"
        val alert = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(buttonStr) { _, _ ->
                buttonUrl?.let {
                    // Any URL scheme is passed straight to ACTION_VIEW; with no activity to handle
                    // it, the press does nothing.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        if (cancelButton == true) {
            // The empty listener only lets the dialog close.
            alert.setNegativeButton(android.R.string.cancel) { _, _ -> }
        }

        alert.show()

        // The id is stored as soon as the dialog appears, not when the user responds, so an alert
        // that is dismissed in any way is never shown again.
        id?.let {
            val newAlertsShown = alertsShown.toMutableSet()
            newAlertsShown.add(it)
            AppPreferences.shared.alertsShown = newAlertsShown
        }
    }
}
