// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout fragment_game_matchup. Like the generated ones, these are null while the fragment has no view.
package kotlinx.android.synthetic.main.fragment_game_matchup

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.views.ToggleLayout
import kotlinx.android.synthetic.FragmentViews

val Fragment.upperRightTextView get() = FragmentViews.find<TextView>(this, ViewIds.upperRightTextView)

val Fragment.upperLeftTextView get() = FragmentViews.find<TextView>(this, ViewIds.upperLeftTextView)

val Fragment.channelView get() = FragmentViews.find<TextView>(this, ViewIds.channelView)

val Fragment.emptyView get() = FragmentViews.find<TextView>(this, ViewIds.emptyView)

val Fragment.statsLayout get() = FragmentViews.find<View>(this, ViewIds.statsLayout)

val Fragment.toggleLayout get() = FragmentViews.find<ToggleLayout>(this, ViewIds.toggleLayout)
