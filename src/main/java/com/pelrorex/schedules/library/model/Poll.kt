package com.pelrorex.schedules.library.model

/**
 * The polls a ranking filter can show, keyed as in the server's "pl" map.
 */
enum class Poll(val key: String, val label: String) {
    AP("ap", "AP Top 25"), CFP("cfp", "CFP Rankings")
}
