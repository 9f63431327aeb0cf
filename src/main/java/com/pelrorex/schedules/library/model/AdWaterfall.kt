/*
 * Holds an integer percent and a list of ad strings, defaulting to 0 and empty.
 */
package com.pelrorex.schedules.library.model

public class AdWaterfall (
        var percent: Int = 0,
        var ads: MutableList<String> = ArrayList())
