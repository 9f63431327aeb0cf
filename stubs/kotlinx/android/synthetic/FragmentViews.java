// Stand-in for Kotlin Android Extensions' synthetic view properties (compiler-generated code
// that cannot be produced here; not the maker's code): only what this app reads.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Looks a view up in a fragment's view; null while the fragment has no view. */
public final class FragmentViews {
    private FragmentViews() {
    }

    // No nullability annotation: like the generated properties, the result may be used with or
    // without a null check.
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
