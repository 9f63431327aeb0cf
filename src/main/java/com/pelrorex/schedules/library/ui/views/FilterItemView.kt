/*
 * Renders one row of a filter list. bind stores the item and indents its label by nesting and
 * type, then picks an icon: a leading chevron for collapsible rows, or a trailing favorite icon
 * for team rows. setExpanded can also be called on its own to flip the chevron, and it picks the
 * dark or light drawables from the shared theme flag.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.CollapsibleFilterItem
import com.pelrorex.schedules.library.ui.FilterItem
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class FilterItemView : FrameLayout {
    /**
     * Holds the last item passed to bind, is null until the first bind and can only be set from
     * inside this view.
     */
    var item: FilterItem? = null
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(item: FilterItem) {
        this.item = item
        // Child rows get seven leading spaces and division rows get five. A division that is also
        // a child gets both, twelve in all.
        var labelValue = item.label
        if (item.isChild)
            labelValue = "       $labelValue"
        if (item.type == FilterItem.Type.Division)
            labelValue = "     $labelValue"

        findViewById<AppCompatTextView>(ViewIds.textView).text = labelValue

        if (item is CollapsibleFilterItem) {
            setExpanded(item.isExpanded)
        } else {
            val team = item.data as? Team
            if (team?.isFavorite() == true)
                findViewById<AppCompatTextView>(ViewIds.textView).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(context, R.drawable.favorite_list), null)
            else
                findViewById<AppCompatTextView>(ViewIds.textView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun setExpanded(expanded: Boolean) {
        val drawableId = if (ScheduleCache.isDarkTheme)
            if (expanded) R.drawable.chevron_up_dark else R.drawable.chevron_down_dark
        else
            if (expanded) R.drawable.chevron_up else R.drawable.chevron_down

        findViewById<AppCompatTextView>(ViewIds.textView).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, drawableId),
            null, null, null)
    }
}
