package com.pelrorex.schedules.library.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.AppScreen
import com.pelrorex.schedules.library.ui.activities.MainActivity
import org.junit.Assert.assertTrue

/** Starts MainActivity and opens one drawer section; returns the section's fragment. */
fun openMainSection(drawerId: Int, tag: String): Pair<MainActivity, Fragment> {
    val main = AppScreen.start(MainActivity::class.java).get()
    TestApp.idleMain()
    main.findViewById<NavigationView>(ViewIds.navigationView).menu.performIdentifierAction(drawerId, 0)
    TestApp.idleMain()
    return main to main.supportFragmentManager.findFragmentByTag(tag)!!
}

/** Runs the main looper until [done] holds: backend answers arrive on other threads. */
fun idleUntil(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < deadline) {
        TestApp.idleMain()
        Thread.sleep(5)
    }
    TestApp.idleMain()
    assertTrue(what, done())
}

/** Texts of the shown TextViews under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
