/*
 * Builds an off-screen image of a game and shares it through an ACTION_SEND intent. A fixed-width
 * container holds a bound GameHeaderView and a small website footer; AppUtils renders it to a
 * bitmap, BitmapFileWriter saves that to a temp file, and FileProvider turns the file into a
 * content URI for the receiving app.
 */
package com.pelrorex.schedules.library.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.ui.views.GameHeaderView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime

object ShareManager {

    @SuppressLint("SetTextI18n")
    fun shareGameImage(game: Game, text: String?, context: Context) {
        // The image is 360dp wide, converted to pixels for the current screen.
        val widthPx = ScreenMetrics.dpToPxRounded(360)

        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        // Inflated with the container as parent but not attached, so its layout params come from
        // the container before addView.
        val gameHeaderView = LayoutInflater.from(context).inflate(R.layout.view_game_header, container, false) as GameHeaderView
        container.addView(gameHeaderView)
        gameHeaderView.bindGame(game, true)

        val textViewWebsite = TextView(context)
        textViewWebsite.setTextColor(ContextCompat.getColor(context, R.color.text_website_img))
        textViewWebsite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        textViewWebsite.setPadding(0, ScreenMetrics.dpToPxRounded(2), 0, ScreenMetrics.dpToPxRounded(2))
        textViewWebsite.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        textViewWebsite.text = "website.example"
        container.addView(textViewWebsite)

        // EXACTLY fixes the width, while UNSPECIFIED lets the height grow to fit the header and
        // footer.
        val bitmap = AppUtils.renderViewToBitmap(container, View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        // Joins the team names with the current time, so each share writes its own file.
        val organizedName = "${game.awayTeam?.name}-at-${game.homeTeam?.name}-${DateTime().toString("yyyyMMddHHmms")}"
        val path = BitmapFileWriter.writeBitmapToTempFile(organizedName, bitmap, context)
        Log.d("ShareMgr", "path $path")
        if (path != null) {
            val uri = try {
                // The authority is the package name plus .file.provider and must equal the
                // authority of a FileProvider that covers this file, or the call throws and
                // nothing is shared.
                FileProvider.getUriForFile(context, "${context.packageName}.file.provider", path)
            } catch (e: Exception) {
                Log.e("ShareMgr", "parsing uri", e)
                Crashlytics.logException(e)
                return
            }
            if (uri != null) {
                Log.e("ShareMgr", "shareImage")
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/png"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                if (text != null) {
                    // Blank text is left out, so only a non-blank caption goes with the image.
                    if (!text.isNullOrBlank()) share.putExtra(Intent.EXTRA_TEXT, text)
                }
                context.startActivity(share)
                Analytics.logShareGame(game)
            }
        }
    }

}
