/*
 * Shows one news entry with a title, a summary and an optional square thumbnail loaded by Picasso,
 * on a background set once the layout finishes inflating.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.NewsItem
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.squareup.picasso.Picasso

class NewsItemView : RelativeLayout {
    var item: NewsItem? = null
    /**
     * Thumbnail edge in pixels, 96 dp rounded; as a var it can be changed before bind to load
     * another size.
     */
    internal var size = ScreenMetrics.dpToPxRounded(96)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()
        background = ThemeDrawables.createGameItemDrawable(false)
    }

    fun bind(item: NewsItem) {
        this.item = item
        findViewById<AppCompatTextView>(ViewIds.titleView).text = item.title
        findViewById<AppCompatTextView>(ViewIds.summaryView).text = item.summary
        // A null, empty or whitespace-only image URL hides the image view so no blank square is
        // left. Otherwise the view is made visible again, because an earlier bind may have hidden
        // it.
        if (item.img.isNullOrBlank()) {
            findViewById<AppCompatImageView>(ViewIds.imageView).visibility = GONE
        } else {
            findViewById<AppCompatImageView>(ViewIds.imageView).visibility = VISIBLE
            Picasso.with(context).load(item.img).resize(size, size).centerCrop().into(findViewById<AppCompatImageView>(ViewIds.imageView))
        }
    }
}
