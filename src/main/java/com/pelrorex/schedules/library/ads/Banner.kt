/*
 * Banner ad networks, each bound to the short key string that AdType requires.
 */
package com.pelrorex.schedules.library.ads

enum class Banner(override val key: String) : AdType {
    AdMob("am"),
    Amazon("az"),
    MoPub("mp"),
    MobFox("mf"),
    Facebook("fb"),
    Verizon("vz"),
    InMobi("im"),
    Smaato("sm")
}
