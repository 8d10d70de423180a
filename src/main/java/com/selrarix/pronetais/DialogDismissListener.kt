/*
 * Closes the dialog it was given whenever the view it is attached to is clicked.
 */
package com.selrarix.pronetais

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
