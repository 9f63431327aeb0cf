/*
 * Wraps a snackbar's show call in a Runnable so it can be posted to the UI thread.
 */
package com.pelrorex.schedules.library.utils

import com.google.android.material.snackbar.Snackbar

internal class SnackbarShowTask(private val snackbar: Snackbar) : Runnable {
    override fun run() {
        snackbar.show()
    }
}
