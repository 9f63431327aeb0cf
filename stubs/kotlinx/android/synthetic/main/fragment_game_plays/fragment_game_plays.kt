// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only the views this app reads from
// layout fragment_game_plays. Like the generated ones, these are null while the fragment has no view.
package kotlinx.android.synthetic.main.fragment_game_plays

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds
import kotlinx.android.synthetic.FragmentViews

val Fragment.list get() = FragmentViews.find<RecyclerView>(this, ViewIds.list)

val Fragment.emptyView get() = FragmentViews.find<TextView>(this, ViewIds.emptyView)
