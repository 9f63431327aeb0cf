/*
 * Click handler for one news row that resolves its item at click time and asks the fragment to
 * confirm leaving.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

class NewsItemClickListener (
    private val fragment: NewsFragment,
    private val listAdapter: NewsFragment.NewsListAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.confirmLeaveApp(listAdapter.currentItems()[position])
    }
}
