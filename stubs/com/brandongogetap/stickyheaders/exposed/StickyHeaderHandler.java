// Stand-in for the stickyheaders library by Brandon Gogetap (not served; not the maker's code):
// only what this app uses.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

/** Gives the layout manager the adapter's items; list positions are adapter positions. */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
