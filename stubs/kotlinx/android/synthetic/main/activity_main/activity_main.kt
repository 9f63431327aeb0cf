// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout activity_main.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.views.SportsMainToolbar

val Activity.coordinatorLayout: CoordinatorLayout get() = findViewById(ViewIds.coordinatorLayout)

val Activity.sportsToolbar: SportsMainToolbar get() = findViewById(ViewIds.sportsToolbar)

val Activity.drawerLayout: DrawerLayout get() = findViewById(ViewIds.drawerLayout)

val Activity.navigationView: NavigationView get() = findViewById(ViewIds.navigationView)

val Activity.fragmentContainer: ViewGroup get() = findViewById(ViewIds.fragmentContainer)
