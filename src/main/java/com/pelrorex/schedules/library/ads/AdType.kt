/*
 * Shared string key that AdCoordinator.findAdType matches against Banner, then Native, values.
 */
package com.pelrorex.schedules.library.ads

interface AdType {
    val key: String
}
