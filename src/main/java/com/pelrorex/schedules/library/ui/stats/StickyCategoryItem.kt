package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.a.a_2

internal class StickyCategoryItem : a_2 {

    internal val categories: List<String>? = null

}
