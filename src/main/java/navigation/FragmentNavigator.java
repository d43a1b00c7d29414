/*
 * Screen stack of an activity: start pushes a fragment, and callers can read the top fragment and
 * the context.
 */
package navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The screen stack of the activity: start stacks a screen over the current one (back closes it).
 */
public interface FragmentNavigator {
    void start(Fragment fragment);

    Object getTopFragment();

    Context getContext();
}
