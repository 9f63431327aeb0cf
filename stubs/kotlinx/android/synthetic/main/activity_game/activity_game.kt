// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout activity_game.
package kotlinx.android.synthetic.main.activity_game

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ViewIds

val Activity.viewPager: ViewPager get() = findViewById(ViewIds.viewPager)

val Activity.tabLayout: TabLayout get() = findViewById(ViewIds.tabLayout)
