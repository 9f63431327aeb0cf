/*
 * Shows a title-less dialog with a header and a vertical list with one RadioButton row per
 * SelectItem. Tapping a row sends its value to OnSelectionListener through OptionClickListener,
 * which reaches the dialog via the adapter and then closes it.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.SelectItem
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class SelectionDialog(private val headerTextRes: Int,
                      val items: List<SelectItem>,
                      context: Context,
                      val listener: OnSelectionListener) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature is requested before setContentView, as Dialog requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_dialog_select)

        // If the layout lacks this id, the lookup returns null and this call throws.
        findViewById<AppCompatTextView>(ViewIds.headerView).setText(headerTextRes)

        val optionsList = findViewById<RecyclerView>(ViewIds.list);
        optionsList.layoutManager = LinearLayoutManager(context)
        // The adapter reads items directly, so the rows always mirror the list passed to the
        // constructor.
        optionsList.adapter = OptionsAdapter()
    }

    inner class OptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** The dialog that owns this adapter, used by the option click listener. */
        internal val dialog: SelectionDialog
            get() = this@SelectionDialog

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_select_item, parent, false)
            return OptionViewHolder(parent, view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A row whose view is not a RadioButton is left unbound. The checked state comes only
            // from item.selected.
            items[position].let {
                (holder.itemView as? RadioButton)?.run {
                    text = it.label
                    isChecked = it.selected
                    // A fresh listener is set on each bind, so a recycled row reports the item at
                    // its current position.
                    setOnClickListener(OptionClickListener(this@OptionsAdapter, it))
                }
            }
        }

        override fun getItemCount() = items.size
    }

    /**
     * Interface item option.
     */
    interface OnSelectionListener {
        fun onSelect(value: String)
    }
}
