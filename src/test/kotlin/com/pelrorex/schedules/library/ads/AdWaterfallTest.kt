/*
 * Drives the ad waterfalls end to end: each test writes a waterfall map into the served app.json
 * and reruns initialization so the app takes it up. It then opens StatDetailActivity for its
 * banner layout, or builds a NativeAndBannerAdManager on a bare activity, and checks which
 * network's view lands in the container and how AdCoordinator's head entry has counted
 * impressions. Native managers report through eventListener into events, the record the native
 * tests assert on. setUp resets data and the coordinator before each test, and restoreKeys puts
 * the Amazon and Verizon keys back after it.
 */
package com.pelrorex.schedules.library.ads

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdRegistration
import com.inmobi.ads.InMobiBanner
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ads.adapters.AmazonAdapter
import com.pelrorex.schedules.library.ads.adapters.VerizonAdapter
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.testing.TestApp
import com.pelrorex.schedules.library.ui.activities.StatDetailActivity
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.verizon.ads.VASAds
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.mobfox.sdk.banner.Banner as MobFoxBanner

/**
 * Under Robolectric the stand-in networks (Amazon, InMobi, MobFox, Smaato, Verizon) serve a placeholder
 * when keyed and fail with an empty key; AdMob and Audience Network fail. AppUtils.isDebuggable
 * is false here (no android:debuggable), so the waterfalls are the server's or the defaults.
 */
// A sandbox of its own: activities and ad managers left running by other test classes share the
// default sandbox's AdCoordinator queues and would count impressions on these tests' ads.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.pelrorex.schedules.library.ads"])
class AdWaterfallTest {
    /**
     * Holds listener callbacks in arrival order, so listOf("shown") means one ad was shown and
     * none closed. A test that builds two managers shares this list between them, which is why the
     * recycled-row test waits for a size of 2.
     */
    private val events = mutableListOf<String>()
    /**
     * Passed to each manager that nativeManager creates.
     */
    private val eventListener = object : AdEventListener {
        override fun onAdShown() { events += "shown" }
        override fun onAdClosed() { events += "closed" }
    }

    @Before
    fun setUp() {
        TestApp.reset()
        // The private rotationCount is zeroed through reflection before the reload, so a count
        // left by an earlier test does not shape this test's first waterfall.
        AdCoordinator::class.java.getDeclaredField("rotationCount").apply { isAccessible = true }.setInt(AdCoordinator, 0)
        // Rebuilds the coordinator's queues from the freshly reset data.
        AdCoordinator.reloadAds()
    }

    @After
    fun restoreKeys() {
        // Runs after each test, including those that never blanked a key, and sets Amazon's key
        // back from AmazonAdapter.appKey.
        AdRegistration.setAppKey(AmazonAdapter.appKey)
        // Reinitialising Verizon replaces the empty site id that unkeyAmazonAndVerizon set.
        VerizonAdapter.initSdk(SportsApp.app)
    }

    /** The server's wf map, applied by the app update as in the app. */
    private fun serve(vararg waterfalls: Pair<Int, List<String>>) {
        // Replaces the "waterfalls" object with one array per pair, keyed by the percent as a
        // string: serve(99 to listOf("vz"), 1 to listOf("mf")) writes {"99":["vz"],"1":["mf"]}.
        TestApp.editData("app.json") { json ->
            val wf = JSONObject()
            waterfalls.forEach { (percent, keys) -> wf.put(percent.toString(), JSONArray(keys)) }
            JSONObject(json).put("waterfalls", wf).toString()
        }
        // The edit only reaches the app once initialization fetches and applies the update.
        InitializationTask.initialize()
    }

    /** Amazon and Verizon without their keys. */
    private fun unkeyAmazonAndVerizon() {
        AdRegistration.setAppKey("")
        VerizonAdapter.initSdk(SportsApp.app)
        // The empty site id is set after initSdk, so it is the last value Verizon holds.
        VASAds.setSiteId("")
    }

    /**
     * Walks depth first and includes hidden views. A rendered ad is expected to read just
     * listOf("Ad").
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Runs the queued main-looper tasks without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves Robolectric's clock forward and runs whatever falls due. This is how the thirty-second
     * test lets time pass.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun bannerWaterfallDismissesFailingNetworksAndShowsTheFirstThatLoads() {
        // Amazon and Verizon come first but fail once unkeyed, so MobFox is expected to be the
        // first network that loads.
        serve(100 to listOf("az", "vz", "mf", "sm"))
        unkeyAmazonAndVerizon()

        val controller = Robolectric.buildActivity(StatDetailActivity::class.java).setup()
        // Lets the banner manager's requests and the two failures settle before the container is
        // read.
        idle()

        val container = controller.get().findViewById<FrameLayout>(ViewIds.adLayout)
        assertEquals(View.VISIBLE, container.visibility)
        // A single child shows that the failed networks left no views behind.
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is MobFoxBanner)
        assertEquals(listOf("Ad"), container.texts())
        // Amazon and Verizon were dismissed; MobFox stays at the head with one impression counted
        val head = AdCoordinator.nextBanner()!!
        assertEquals(Banner.MobFox, head.ad)
        assertEquals(Int.MAX_VALUE - 1, head.impressionsLeft)
        // The activity is torn down so its banner manager stops before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun inMobiBannerInitialisesTheSdkAndShowsItsAd() {
        serve(100 to listOf("im"))
        val controller = Robolectric.buildActivity(StatDetailActivity::class.java).setup()
        idle()

        val container = controller.get().findViewById<FrameLayout>(ViewIds.adLayout)
        assertTrue(container.getChildAt(0) is InMobiBanner)
        assertEquals(listOf("Ad"), container.texts())
        // One impression counted on the InMobi entry.
        assertEquals(Int.MAX_VALUE - 1, AdCoordinator.nextBanner()!!.impressionsLeft)
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutServerWaterfallsTheDefaultsRunFromAdMob() {
        // With no "waterfalls" in the served data, initialization falls back to the app's
        // defaults, whose head is AdMob.
        TestApp.editData("app.json") { JSONObject(it).apply { remove("waterfalls") }.toString() }
        InitializationTask.initialize()
        assertEquals(Banner.AdMob, AdCoordinator.nextBanner()!!.ad)

        val controller = Robolectric.buildActivity(StatDetailActivity::class.java).setup()
        idle()

        // AdMob does not answer under Robolectric: its 6.5 s timeout moves on to Amazon, the next default
        val container = controller.get().findViewById<FrameLayout>(ViewIds.adLayout)
        val deadline = System.currentTimeMillis() + 15_000
        // Sleeps in real time and idles between checks, stopping after 15 seconds so a failure
        // ends in the assertion below rather than a hang.
        while (container.getChildAt(0) !is AdLayout && System.currentTimeMillis() < deadline) { Thread.sleep(100); idle() }
        assertTrue(container.getChildAt(0) is AdLayout)
        assertEquals(listOf("Ad"), container.texts())
        // After AdMob times out, the coordinator's head has moved on to Amazon.
        assertEquals(Banner.Amazon, AdCoordinator.nextBanner()!!.ad)
        controller.pause().stop().destroy()
    }

    @Test
    fun serverWaterfallsArePickedByTheirPercent() {
        serve(99 to listOf("vz"), 1 to listOf("mf"))
        var mobFox = 0
        // Each reloadAds draws a waterfall afresh, so this counts how often the 1-percent MobFox
        // waterfall comes first.
        repeat(2000) {
            AdCoordinator.reloadAds()
            if (AdCoordinator.nextBanner()!!.ad == Banner.MobFox) mobFox++
        }
        // 1 in 100 draws: about 20 of 2000
        assertTrue("MobFox picked $mobFox times", mobFox in 1..80)
    }

    /** The ads package is instrumented so that its System.currentTimeMillis follows Robolectric's clock. */
    @Test
    fun bannerManagerStopsOnStopAndLoadsAgainOnStartAfterThirtySeconds() {
        // MobFox heads the waterfall, so the reload after the long stop is expected to be MobFox
        // again.
        serve(100 to listOf("mf", "sm"))
        val controller = Robolectric.buildActivity(StatDetailActivity::class.java).setup()
        idle()
        val container = controller.get().findViewById<FrameLayout>(ViewIds.adLayout)
        val first = container.getChildAt(0)
        assertEquals(Int.MAX_VALUE - 1, AdCoordinator.nextBanner()!!.impressionsLeft)

        controller.pause().stop()
        // Twenty seconds is under the thirty-second limit, so the restart keeps the same banner
        // and counts no new impression.
        idleFor(20)
        controller.restart().resume()
        idle()
        assertSame(first, container.getChildAt(0))
        assertEquals(Int.MAX_VALUE - 1, AdCoordinator.nextBanner()!!.impressionsLeft)

        controller.pause().stop()
        // Thirty-one seconds passes the limit, so the restart loads a new MobFox banner and
        // impressionsLeft drops from Int.MAX_VALUE - 1 to Int.MAX_VALUE - 2.
        idleFor(31)
        controller.restart().resume()
        idle()
        assertFalse(container.getChildAt(0) === first)
        assertTrue(container.getChildAt(0) is MobFoxBanner)
        assertEquals(Int.MAX_VALUE - 2, AdCoordinator.nextBanner()!!.impressionsLeft)
        controller.pause().stop().destroy()
    }

    /**
     * Builds a bare activity whose content is an empty FrameLayout and creates a manager on it
     * with this test's listener. Added as a lifecycle observer, the manager is brought up to the
     * activity's resumed state, and idle lets its first requests run.
     */
    private fun nativeManager(): Pair<AppCompatActivity, NativeAndBannerAdManager> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val manager = NativeAndBannerAdManager.create(container, eventListener)
        activity.lifecycle.addObserver(manager)
        idle()
        return activity to manager
    }

    @Test
    fun nativeAdAfterAFailingNetworkIsShownOnceAndRenderedIntoTheGameListLayout() {
        serve(100 to listOf("fbn", "mfn"))
        val (activity, manager) = nativeManager()
        // Audience Network fails both requests ("Can't load Audience Network Dex") shortly after
        var waited = 0
        // Waits for the first event for at most 200 rounds, each moving the looper clock 100 ms
        // and sleeping 50 ms of real time.
        while (events.isEmpty() && waited++ < 200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        // One more second lets any work posted after "shown" run, so the single-event assertion
        // also rules out a late close.
        idleFor(1)

        assertEquals(listOf("shown"), events)
        assertTrue(manager.isPaused)
        assertEquals(Native.MobFox, manager.nativeAd!!.ad)
        // Once a native ad is shown, the manager holds it and is paused, and its own container
        // stays GONE. The ad is drawn into list rows through updateNativeAdView.
        assertEquals(View.GONE, manager.container.visibility)
        val head = AdCoordinator.nextAd() as NativeAd
        assertEquals(Native.MobFox, head.ad)
        assertEquals(Int.MAX_VALUE - 1, head.impressionsLeft)

        // GameListFragment's row for a MobFox ad is view_ad_native
        val row = LayoutInflater.from(activity).inflate(R.layout.view_ad_native, FrameLayout(activity), false)
        manager.updateNativeAdView(row, 3)
        // Runs posted work before the title and image are checked.
        idle()
        assertEquals("Ad", row.findViewById<TextView>(ViewIds.titleView).text.toString())
        assertTrue(row.findViewById<ImageView>(ViewIds.mainImageView).drawable != null)
    }

    @Test
    fun smaatoNativeIsShownOnceAndRenderedIntoItsLayout() {
        serve(100 to listOf("smn"))
        val (activity, manager) = nativeManager()

        // No wait loop is needed here: the Smaato native has already been shown during
        // nativeManager's idle.
        assertEquals(listOf("shown"), events)
        assertEquals(Int.MAX_VALUE - 1, AdCoordinator.nextAd()!!.impressionsLeft)

        // GameListFragment's row for a Smaato ad is view_ad_native_smaato
        val row = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_smaato, FrameLayout(activity), false) as ViewGroup
        manager.updateNativeAdView(row, 0)
        assertEquals(1, row.childCount)
        assertEquals("Ad", row.findViewById<TextView>(ViewIds.titleView).text.toString())
    }

    @Test
    fun aRecycledRowHoldsOneInMobiPrimaryViewAndKeepsNoInMobiClickListenersForTheNextNetwork() {
        serve(100 to listOf("imn"))
        val (activity, inMobi) = nativeManager()
        assertEquals(listOf("shown"), events)
        val row = LayoutInflater.from(activity).inflate(R.layout.view_ad_native, FrameLayout(activity), false)

        inMobi.updateNativeAdView(row, 0)
        // Rendering twice into one row stands for a recycled row. A count of 2 in
        // mainViewContainer pins that the second call added no further view.
        inMobi.updateNativeAdView(row, 0)
        assertEquals(2, row.findViewById<ViewGroup>(ViewIds.mainViewContainer).childCount)
        // The InMobi rendering leaves a click listener on the call-to-action view.
        assertTrue(row.findViewById<View>(ViewIds.ctaView).hasOnClickListeners())

        serve(100 to listOf("mfn"))
        AdCoordinator.reloadAds()
        // A second manager, now on the MobFox waterfall, reports into the same events list.
        val (_, mobFox) = nativeManager()
        var waited = 0
        // Waits until that list holds a second event, meaning the MobFox manager has shown its ad.
        while (events.size < 2 && waited++ < 200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        mobFox.updateNativeAdView(row, 0)
        idle()
        assertEquals("Ad", row.findViewById<TextView>(ViewIds.titleView).text.toString())
        assertFalse(row.findViewById<View>(ViewIds.ctaView).hasOnClickListeners())
        // Rendering MobFox into the recycled row has to clear the click listeners InMobi put on
        // the call-to-action and icon views.
        assertFalse(row.findViewById<View>(ViewIds.iconView).hasOnClickListeners())
    }

    @Test
    fun withEveryNetworkFailingTheContainersStayEmpty() {
        // Every listed network fails once Amazon and Verizon are unkeyed.
        serve(100 to listOf("az", "vz", "vzn"))
        unkeyAmazonAndVerizon()

        val controller = Robolectric.buildActivity(StatDetailActivity::class.java).setup()
        idle()
        val (_, manager) = nativeManager()

        assertEquals(0, controller.get().findViewById<FrameLayout>(ViewIds.adLayout).childCount)
        assertEquals(0, manager.container.childCount)
        assertFalse(events.contains("shown"))
        // Unlike the shown case, a manager with nothing to show is not paused.
        assertFalse(manager.isPaused)
        controller.pause().stop().destroy()
    }
}
