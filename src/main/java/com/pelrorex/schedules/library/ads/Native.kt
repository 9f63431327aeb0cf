/*
 * Native ad networks, each bound to the short key string that AdType requires.
 */
package com.pelrorex.schedules.library.ads

enum class Native(override val key: String) : AdType {
    AdMob("amn"),
    MoPub("mpn"),
    MobFox("mfn"),
    Facebook("fbn"),
    Verizon("vzn"),
    InMobi("imn"),
    Smaato("smn")
}
