/*
 * Pairs a Banner network with a remaining-impression count that AdCoordinator decrements and uses
 * to drop the ad from its queues.
 */
package com.pelrorex.schedules.library.ads

import com.pelrorex.schedules.library.ads.adapters.AdMobAdapter
import com.pelrorex.schedules.library.ads.adapters.AmazonAdapter
import com.pelrorex.schedules.library.ads.adapters.FacebookAdapter
import com.pelrorex.schedules.library.ads.adapters.InMobiAdapter
import com.pelrorex.schedules.library.ads.adapters.MobFoxAdapter
import com.pelrorex.schedules.library.ads.adapters.MoPubAdapter
import com.pelrorex.schedules.library.ads.adapters.SmaatoAdapter
import com.pelrorex.schedules.library.ads.adapters.VerizonAdapter

/**
 * impressions is the remaining show count, exposed as impressionsLeft.
 */
class BannerAd(val ad: Banner, private var impressions: Int = Integer.MAX_VALUE) : AdNetwork() {

	/**
	 * Each read builds a new adapter for this ad's network, so callers should keep the instance
	 * they use rather than re-reading the property.
	 */
	override val adapter: BannerAdapter get() {
		return when (ad){
			Banner.Amazon -> AmazonAdapter(this)
			Banner.AdMob -> AdMobAdapter(this)
			Banner.MoPub ->  MoPubAdapter(this)
			Banner.MobFox ->  MobFoxAdapter(this)
			Banner.Facebook -> FacebookAdapter(this)
			Banner.Verizon -> VerizonAdapter(this)
			Banner.InMobi -> InMobiAdapter(this)
			Banner.Smaato -> SmaatoAdapter(this)
		}
	}

	/**
	 * With the default of Integer.MAX_VALUE, the count practically never reaches zero. Created
	 * with 2, two recordImpression calls bring it to 0 and discard it.
	 */
	override var impressionsLeft: Int
		get() = impressions
		set(value) { this.impressions = value }

	/**
	 * Shows as the enum's string form plus the count, e.g. "… Banner, imp=2".
	 */
	override fun toString(): String {
		return ad.toString() + " Banner, imp=" + impressionsLeft
	}

}
