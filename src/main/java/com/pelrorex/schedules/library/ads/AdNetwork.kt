/*
 * Closed hierarchy of ad sources, each carrying a mutable impressions-left count and an optional
 * adapter.
 */
package com.pelrorex.schedules.library.ads

sealed class AdNetwork {

    abstract var impressionsLeft: Int
    abstract val adapter: AdAdapter?
}
