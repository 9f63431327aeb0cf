// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout fragment_standings_child. Like the generated one, it is null while the fragment has no view.
package kotlinx.android.synthetic.main.fragment_standings_child

import androidx.fragment.app.Fragment
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.standings.StandingsTable
import kotlinx.android.synthetic.FragmentViews

val Fragment.standingsTable get() = FragmentViews.find<StandingsTable>(this, ViewIds.standingsTable)
