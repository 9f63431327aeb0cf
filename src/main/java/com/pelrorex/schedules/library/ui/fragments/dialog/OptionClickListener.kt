/*
 * Passes the bound item's value to the dialog's listener and then dismisses the dialog, so each
 * pick closes the list.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View
import com.pelrorex.schedules.library.ui.SelectItem

class OptionClickListener(private val adapter: SelectionDialog.OptionsAdapter, private val item: SelectItem) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.dialog.listener.onSelect(item.value)
        adapter.dialog.dismiss()
    }
}
