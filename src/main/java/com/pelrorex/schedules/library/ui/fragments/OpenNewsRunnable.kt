/*
 * Runnable that, when run, opens the given news item through the fragment's browser method.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.NewsItem

class OpenNewsRunnable(
    private val fragment: NewsFragment,
    private val item: NewsItem
) : Runnable {
    override fun run() {
        fragment.openInBrowser(item)
    }
}
