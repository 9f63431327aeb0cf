/*
 * Applies theme settings to a tab strip once it is inflated: the selected-tab indicator takes the
 * configured theme color, and the background comes from the shared setTabLayoutBackground helper.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.format.setTabLayoutBackground
import com.pelrorex.schedules.library.model.Settings

class SportsTabLayout : TabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setSelectedTabIndicatorColor(Settings.get.themeColor)
        setTabLayoutBackground()
    }
}
