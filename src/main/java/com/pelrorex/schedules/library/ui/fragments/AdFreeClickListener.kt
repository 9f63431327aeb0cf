/*
 * Forwards any click on the view it is attached to SettingsFragment.openAdFree.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class AdFreeClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openAdFree()
    }
}
