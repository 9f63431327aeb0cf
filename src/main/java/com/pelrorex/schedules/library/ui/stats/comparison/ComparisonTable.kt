/*
 * Lists comparison rows in a RecyclerView with two item types, header rows and value rows. When
 * the first row is a header, it is also bound into an overlay header added to the parent
 * FrameLayout, which keeps it on top while the list scrolls. The steps run in order:
 * onFinishInflate installs the layout manager, adapter and spacing, which needs inflation from
 * XML. onAttachedToWindow then adds the overlay and replays the current rows. setRows stores the
 * list and refreshes both the adapter and the overlay.
 */
package com.pelrorex.schedules.library.ui.stats.comparison

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.ComparisonRow
import com.pelrorex.schedules.library.ui.decoration.VerticalSpacingDecoration
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class ComparisonTable : RecyclerView {
    /**
     * Read directly by the inner adapter. It starts empty, so the list shows nothing until
     * setRows.
     */
    private var rows = emptyList<ComparisonRow>()
    /**
     * Stays null unless the table is attached under a FrameLayout, and the safe calls in setRows
     * then skip the overlay.
     */
    private var headerView: ComparisonHeaderRowView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The overlay header is added to the parent FrameLayout once, and shows when the rows (set
     * before or after) start with a header row.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // We're pretty tightly coupled to a layout to enable this :(
        (parent as? FrameLayout)?.let { parent ->
            val inflater = LayoutInflater.from(context)
            // The Elvis check reuses the existing overlay, so repeated attaches do not add a
            // second one.
            headerView = headerView ?: inflater.inflateAndAdd(R.layout.view_comparison_header_row, parent) as ComparisonHeaderRowView
            // Replays rows that were set before attachment, so the new overlay shows or hides
            // correctly.
            setRows(rows)
        }
        ?: run {
            // Header rows still appear inside the list; only the fixed overlay is missing.
            Log.w("ComparisonTable", "ComparisonTable parent isn't a FrameLayout, top header will not be sticky")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutManager = LinearLayoutManager(context)
        adapter = ComparisonAdapter()
        addItemDecoration(VerticalSpacingDecoration(0, ScreenMetrics.run {
            dpToPxRounded(10)
        }))
    }

    fun setRows(rows: List<ComparisonRow>) {
        this.rows = rows
        // Rebinds every item without diffing, whatever changed.
        adapter?.notifyDataSetChanged()

        // Bit of a hack to support the sticky header, we use the first element as the header
        if (rows.firstOrNull()?.isHeaderRow == true) {
            headerView?.visibility = View.VISIBLE
            // Passing true gives the overlay a zero top margin.
            headerView?.bind(rows.first(), true)
        }
        else {
            headerView?.visibility = View.GONE
        }
    }

    inner class ComparisonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Header rows map to type 1 and all other rows to 0, and onCreateViewHolder turns these
         * back into layouts.
         */
        override fun getItemViewType(position: Int) = when(rows[position].isHeaderRow) {
            true -> 1
            else -> 0
        }

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dispatches on the inflated view's class. Only a header at position 0 gets
            // first=true, so headers further down get the 14dp top margin, and any other view type
            // is left unbound.
            when(val view = holder.itemView) {
                is ComparisonRowView -> view.bind(rows[position])
                is ComparisonHeaderRowView -> view.bind(rows[position], position == 0)
                else -> {}
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutId = when (viewType) {
                1 -> R.layout.view_comparison_header_row
                else -> R.layout.view_comparison_row
            }
            
            // The holder also records the parent and layout id used for inflation.
            return ComparisonViewHolder(
                parent,
                layoutId,
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            )
        }
    }

    companion object ComparisonTableFactory {
    }
}
