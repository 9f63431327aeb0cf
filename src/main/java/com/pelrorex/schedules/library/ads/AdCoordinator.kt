package com.pelrorex.schedules.library.ads

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.model.Waterfall
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the shared banner and mixed ad queues; queue heads are consumed through recordImpression
 * or dismissAd.
 */
object AdCoordinator{

	private val ROTATION_LENGTH = 2
	private var defaultBanners = arrayListOf<BannerAd>(  //when actual waterfalls are unavailable
			BannerAd(Banner.AdMob),
			BannerAd(Banner.Amazon),
			BannerAd(Banner.MoPub),
			BannerAd(Banner.Facebook),
			BannerAd(Banner.InMobi),
			BannerAd(Banner.Smaato),
			BannerAd(Banner.Verizon),
			BannerAd(Banner.MobFox)
	)
	private var defaultAds = arrayListOf<AdNetwork>(
			BannerAd(Banner.AdMob),
			BannerAd(Banner.Amazon),
			BannerAd(Banner.MoPub),
			NativeAd(Native.Facebook),
			BannerAd(Banner.InMobi),
			BannerAd(Banner.Smaato),
			BannerAd(Banner.Facebook),
			NativeAd(Native.AdMob),
			NativeAd(Native.MoPub),
			NativeAd(Native.Smaato),
			BannerAd(Banner.MobFox),
			NativeAd(Native.MobFox),
			BannerAd(Banner.Verizon),
			NativeAd(Native.Verizon)
	)
	/**
	 * CopyOnWriteArrayList lets readers iterate a snapshot while removals replace the backing
	 * array.
	 */
	private var bannerQueue = CopyOnWriteArrayList(loadBanners())
	private var adQueue = CopyOnWriteArrayList(loadAds())
	private var rotationCount = 0


	val keywords: List<String>
		get(){
			val leagueName = ScheduleCache.getCurrentLeague().shortName
			val keywords = arrayListOf(
					leagueName,
					ScheduleCache.sportName,
					leagueName + " scores",
					leagueName + " schedule",
					leagueName + " stats"
					, leagueName + " news",
					leagueName + " standings",
					leagueName + " playoffs",
					leagueName + " results",
					ScheduleCache.sportName + " scores"
			)
			// Favorite ids missing from the team cache add no keywords.
			for (i in TeamFavorites.teamIds){
				val team = ScheduleCache.getTeamCache().get(i)
				if (team != null){
					keywords.add(team.name)
					keywords.add(team.location)
				}
			}
			keywords.addAll(sportsKeywords)
			return keywords
		}


	/**
	 * Returns keywords as a comma-separated string
	 */
	val keywordsCsv: String
		get() = keywords.joinToString(",")

	/**
	 * Cycle length used when picking an ad by index
	 */
	val rotationLength = ROTATION_LENGTH


	/**
	 * Returns the queue head without removing it. An empty queue is refilled, and every fifth
	 * refill yields null once. Also null when offline.
	 */
	fun nextBanner(): BannerAd? {
		if (bannerQueue.isEmpty()){
			bannerQueue = CopyOnWriteArrayList(loadBanners())
			if (advanceRotationCount()) return null
		}
		if (ConnectivityHelper.isConnected) return bannerQueue.firstOrNull()
		return null
	}

	private fun discardAd(ad: AdNetwork){
		if (ad is BannerAd) bannerQueue.remove(ad)
		adQueue.remove(ad)
	}

	/**
     * Selects a waterfall, weighted by its percent, and returns its ads
     *
     * @param adlist  List of waterfall items to select from
     * @return Ads of the selected waterfall, or null if there are no items to select from
     */
	private fun pickWaterfall(adlist: List<Waterfall>?): List<AdNetwork>? {
		// Null tells callers to fall back to their default lists.
		if (adlist == null || adlist.isEmpty()) return null
		if (adlist.size == 1) return adlist[0].ads
		// r runs from 1 to 100. With percents 30 and 70, r up to 30 picks the first and 31 to 100
		// picks the second.
		val r = Random().nextInt(100) + 1
		var threshold = 0
		for (item in adlist) {
			threshold += item.percent
			if (r <= threshold) {
				return item.ads
			}
		}
		// Reached when the percents sum below r.
		return adlist[adlist.size - 1].ads //safety
	}

	private fun loadBanners(): List<BannerAd> {
		if (AppUtils.isDebuggable) return arrayListOf(BannerAd(Banner.Verizon), BannerAd(Banner.AdMob))
		// A waterfall with no banners gives an empty list, not the defaults.
		val result = pickWaterfall(Settings.get.adWaterfalls)?.filterIsInstance<BannerAd>()
		return result ?: defaultBanners
	}

	fun reloadAds(){
		bannerQueue = CopyOnWriteArrayList(loadBanners())
		adQueue = CopyOnWriteArrayList(loadAds())
	}

	fun createFullWidthParams(): FrameLayout.LayoutParams {
		return createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	}

	/**
	 * Each load counts down the remaining impressions and drops the ad at zero. The default of
	 * Integer.MAX_VALUE effectively never reaches zero.
	 */
	fun recordImpression(ad: AdNetwork){
		ad.impressionsLeft = ad.impressionsLeft - 1
		if (ad.impressionsLeft <= 0) discardAd(ad)
	}

	private fun loadAds(): List<AdNetwork> {
		if (AppUtils.isDebuggable) return arrayListOf(
				BannerAd(Banner.AdMob),
				NativeAd(Native.AdMob),
				NativeAd(Native.MoPub),
				BannerAd(Banner.AdMob)
		)
		return pickWaterfall(Settings.get.adWaterfalls) ?: defaultAds
	}

	/**
	 * Increments the rotation counter
	 *
	 * @return true if the counter has wrapped around, false otherwise
	 */
	private fun advanceRotationCount(): Boolean {
		rotationCount++
		if (rotationCount >= 5){
			rotationCount = 0
			return true
		}
		return false
	}

	fun nextAd(): AdNetwork? {
		if (adQueue.isEmpty()) {
			adQueue = CopyOnWriteArrayList(loadAds())
			if (advanceRotationCount()) return null
		}
		if (ConnectivityHelper.isConnected) return adQueue.firstOrNull()
		return null
	}

	fun dismissAd(ad: AdNetwork){
		discardAd(ad)
	}

	/**
	 * Looks up an AdType by key
	 *
	 * @param key  Key of the ad type
	 * @return matching AdType, or null if no matches found
	 */
	fun findAdType(key: String): AdType? {
		Banner.values().firstOrNull { it.key == key }?.let { return it }
		Native.values().firstOrNull { it.key == key }?.let { return it }
		return null
	}

	/**
	 * Picks an ad by index, wrapping the index at the rotation length
	 */
	fun <T : Any> pickByIndex(index: Int, ads: List<T>): T? {
		// With rotation length 2, index 5 gives 1. If the list has one item, 1 falls back to 0.
		if (ads.isEmpty()) return null
		var position = index
		if (position >= ROTATION_LENGTH) {
			position %= ROTATION_LENGTH
		}
		if (position >= ads.size) {
			position = 0
		}
		return ads[position]
	}

	fun swapAdView(adView: View?, container: ViewGroup?){
		// View changes must run on the main thread.
		CoroutineScope(Dispatchers.Main).launch {
			container?.removeAllViews()
			container?.addView(adView)
		}
	}

	fun createLayoutParams(width: Int, height: Int): FrameLayout.LayoutParams {
		val layoutParams = FrameLayout.LayoutParams(width, height)
		layoutParams.gravity = Gravity.CENTER
		return layoutParams
	}

	/**
	 * Runs onTimeout on the main thread after 6.5 seconds. GlobalScope is not cancelled with any
	 * screen.
	 */
	fun startTimeout(onTimeout: ()->Unit) = GlobalScope.launch {
		delay(6500)
		withContext(Dispatchers.Main){
			onTimeout()
		}
	}

	private val sportsKeywords: List<String>
		get(){
			return arrayListOf("major league baseball", "world series")
		}

}
