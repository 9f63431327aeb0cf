package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.model.football.Drive

/**
 * Header row of a football drive in the plays list: the drive title as plain text.
 */
class DriveHeaderView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindDrive(drive: Drive) {
        text = drive.title.orEmpty()
    }
}
