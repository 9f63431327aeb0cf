// Stand-in for the stickyheaders library by Brandon Gogetap (not served; not the maker's code):
// only what this app uses.
package com.brandongogetap.stickyheaders.exposed;

/** Marks an adapter item whose row is pinned at the top while its section scrolls. */
public interface StickyHeader {
}
