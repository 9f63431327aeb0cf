/*
 * Pairs a Native network with a remaining-impression count, mirroring BannerAd for native formats.
 */
package com.pelrorex.schedules.library.ads

import com.pelrorex.schedules.library.ads.adapters.AdMobAdapter
import com.pelrorex.schedules.library.ads.adapters.FacebookAdapter
import com.pelrorex.schedules.library.ads.adapters.InMobiAdapter
import com.pelrorex.schedules.library.ads.adapters.MobFoxAdapter
import com.pelrorex.schedules.library.ads.adapters.MoPubAdapter
import com.pelrorex.schedules.library.ads.adapters.SmaatoAdapter
import com.pelrorex.schedules.library.ads.adapters.VerizonAdapter

/**
 * impressions is the remaining show count, exposed as impressionsLeft.
 */
class NativeAd(val ad: Native, private var impressions: Int = Integer.MAX_VALUE) : AdNetwork() {


	/**
	 * Defaults to Integer.MAX_VALUE, so the ad stays queued unless a smaller count is given.
	 * Created with 1, one recordImpression discards it.
	 */
	override var impressionsLeft: Int
		get() {
			return impressions
		}
		set(value) { this.impressions = value }

	/**
	 * Each read builds a new adapter; unlike BannerAd, there is no Amazon case.
	 */
	override val adapter: NativeAdapter get() {
		return when (ad) {
			Native.AdMob -> AdMobAdapter(this)
			Native.MoPub -> MoPubAdapter(this)
			Native.MobFox -> MobFoxAdapter(this)
			Native.Facebook -> FacebookAdapter(this)
			Native.Verizon -> VerizonAdapter(this)
			Native.InMobi -> InMobiAdapter(this)
			Native.Smaato -> SmaatoAdapter(this)
		}
	}

	/**
	 * Shows as the enum's string form plus the count, e.g. "… Native, imp=1".
	 */
	override fun toString(): String {
		return ad.toString() + " Native, imp=" + impressionsLeft
	}

}
