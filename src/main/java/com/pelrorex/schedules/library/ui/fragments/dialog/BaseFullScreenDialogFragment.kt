/*
 * Builds a title-less dialog whose window fills the screen and inflates the layout named by a
 * subclass's layoutId into dialogView. Subclasses supply that layout and a releaseViews hook,
 * which runs after the fragment's view is destroyed.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelrorex.schedules.library.ScheduleCache

abstract class BaseFullScreenDialogFragment : DialogFragment() {
    abstract val layoutId: Int
    protected lateinit var dialogView: ViewGroup

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity)
        // The window feature is requested before setContentView, since Android rejects feature
        // requests once content has been added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // dialogView is only assigned here, so subclasses may read it only after onCreateDialog
        // has run.
        dialogView = activity?.layoutInflater?.inflate(layoutId, null) as ViewGroup
        dialog.setContentView(dialogView)
        // The dark theme gets a translucent black backdrop; the light theme gets color 0, which is
        // fully transparent.
        dialog.window?.setBackgroundDrawable(ColorDrawable(
                if (ScheduleCache.isDarkTheme) Color.parseColor("#aa000000") else 0))
        val params = dialog.window?.attributes
        params?.gravity = Gravity.CENTER
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = params

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    abstract fun releaseViews()
}
