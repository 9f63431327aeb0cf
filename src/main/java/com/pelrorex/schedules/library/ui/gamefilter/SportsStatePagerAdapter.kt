/*
 * Fragment state pager base whose finishUpdate logs and swallows any exception from the parent's
 * transaction commit, so the exception does not reach the caller.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class SportsStatePagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            Log.e("SportsStatePagerAdapter", "finishUpdate: ", e)
        }
    }
}
