/*
 * Shared base for activities: it gets a Firebase Analytics handle in onCreate, wraps each
 * start-to-stop span in a Flurry session, and reports itself to SportsApp as the current activity
 * while resumed.
 */
package com.pelrorex.schedules.library.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrorex.schedules.library.SportsApp

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onPause() {
        super.onPause()
        SportsApp.app.setCurrentActivity(null)
    }

    override fun onResume() {
        super.onResume()
        SportsApp.app.setCurrentActivity(this)
    }

    override fun onStart() {
        super.onStart()
        FlurryAgent.onStartSession(this)
    }

    override fun onStop() {
        super.onStop()
        FlurryAgent.onEndSession(this)
    }

}
