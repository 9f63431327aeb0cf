/*
 * Tests of the Play in-app update check on the main screen. ShadowAppUpdateManagerFactory takes
 * over AppUpdateManagerFactory.create and hands out a wrapper around a shared
 * FakeAppUpdateManager, whose getAppUpdateInfo also bumps a counter. setUp sets app.json's flags
 * to {"su": true}, creates a new fake and zeroes the counter. Both must happen before
 * AppScreen.launch, which is when the app asks the factory.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.pelrorex.schedules.library.testing.TestApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Play core's factory hands out a FakeAppUpdateManager that counts the update checks. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /**
         * Must be set before create is called, or the lateinit access throws. setUp sets it for
         * each test.
         */
        lateinit var fake: FakeAppUpdateManager
        var checks = 0

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = object : AppUpdateManager by fake {
            override fun getAppUpdateInfo() = fake.appUpdateInfo.also { checks++ }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class UpdateCheckTest {

    @Before
    fun setUp() {
        TestApp.reset()
        AppScreen.today()
        // the backend says a newer version exists, so the app asks Play for it
        TestApp.editData("app.json") { JSONObject(it).put("flags", JSONObject().put("su", true)).toString() }
        ShadowAppUpdateManagerFactory.fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        ShadowAppUpdateManagerFactory.checks = 0
    }

    @After
    fun tearDown() = AppScreen.close()

    @Test
    fun updateCheckRunsOnResumeAndDoesNothingWhenNoUpdateIsOffered() {
        val controller = AppScreen.launch()
        // The checks made during start are taken as a baseline, so exactly one more is expected
        // from a single pause and resume.
        val afterStart = ShadowAppUpdateManagerFactory.checks
        controller.pause().resume()
        TestApp.idleMain()

        assertEquals(afterStart + 1, ShadowAppUpdateManagerFactory.checks)
        assertFalse(ShadowAppUpdateManagerFactory.fake.isImmediateFlowVisible)
        assertTrue(AppScreen.texts(controller.get()).contains("Live now"))
    }

    @Test
    fun anOfferedUpdateStartsTheImmediateFlow() {
        // Makes the fake offer an update with version code 2.
        ShadowAppUpdateManagerFactory.fake.setUpdateAvailable(2)
        AppScreen.launch()
        assertTrue(ShadowAppUpdateManagerFactory.fake.isImmediateFlowVisible)
    }
}
