// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout activity_game_filter.
package kotlinx.android.synthetic.main.activity_game_filter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.views.SportsToolbar

val Activity.sportsToolbar: SportsToolbar get() = findViewById(ViewIds.sportsToolbar)

val Activity.filterList: RecyclerView get() = findViewById(ViewIds.filterList)
