package com.pelrorex.schedules.library.ui.fragments

import android.content.DialogInterface

/** used when there is nothing to do besides dismiss the dialog. */
object DismissListener : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button only dismisses.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
