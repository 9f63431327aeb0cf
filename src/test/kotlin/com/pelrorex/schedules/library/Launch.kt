package com.pelrorex.schedules.library

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrorex.schedules.backend.BackendServer
import com.pelrorex.schedules.library.ui.activities.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, Robolectric, as a launcher would (not a test; run it with
 * `mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dgid=N]`): the backend
 * replacement on 127.0.0.1 with the default data, the manifest's MAIN/LAUNCHER intent (with the
 * `gid` extra of a widget or notification tap when given), the main looper until the screen is up;
 * then it prints the texts on screen and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val backend = BackendServer().start()
        System.setProperty("backend.url", backend.url)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("gid")?.toIntOrNull()?.let { intent.putExtra("gid", it) }

        // Each screen started is brought up in turn: splash, main screen, and the game a gid opens.
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next: Intent? = shadowOf(screen).nextStartedActivity
            if (next == null) {
                if (screen.javaClass != SplashActivity::class.java) break
                Thread.sleep(20)
                continue
            }
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idle()

        val root = screen.window.decorView
        println("--- ${screen.javaClass.simpleName}")
        texts(root).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("--- saved target/screen.png (${root.width}x${root.height})")
        backend.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
