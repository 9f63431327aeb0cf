/*
 * When clicked, dismisses the snackbar it was built with; SnackbarHelper uses it as the dismiss
 * action.
 */
package com.pelrorex.schedules.library.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener {
    override fun onClick(v: View?) {
        snackbar.dismiss()
    }
}
