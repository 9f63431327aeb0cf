// Stand-in for the stickyheaders library by Brandon Gogetap (not served; not the maker's code):
// only what this app uses.
package com.brandongogetap.stickyheaders.exposed;

import android.view.View;

/** Told when the pinned header view is bound to a header position and when it leaves it. */
public interface StickyHeaderListener {
    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
