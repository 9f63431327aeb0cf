package com.pelrorex.schedules.library.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

/**
 * Intents of the settings screen's links: share the app, rate it, the ad-free version and the
 * maker's other apps, each on the Play Store.
 */
object ShareLinks {
    private const val STORE_URL = "https://play.google.com/store/apps/details?id="

    fun shareIntent(context: Context): Intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        .putExtra(Intent.EXTRA_TEXT, STORE_URL + context.packageName)

    fun rateIntent(context: Context): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))

    fun adFreeIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + SportsApp.app.packageName + ".adfree"))

    fun otherAppsIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Pelrorex"))
}
