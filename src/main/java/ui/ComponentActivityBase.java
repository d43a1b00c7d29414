/*
 * Implements FragmentNavigator over one container. loadRootFragment runs once first, then start
 * pushes screens, and each back press undoes one transaction. The activity's layout must contain
 * R.id.main_container.
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lordafen.mapruler.R;
import navigation.FragmentNavigator;

/**
 * Activity that holds its screens in R.id.main_container: start stacks a screen over the one on
 * top (which is hidden, not destroyed) and back pops it.
 */
public abstract class ComponentActivityBase extends AppCompatActivity implements FragmentNavigator {

    /** Shows the first screen, with nothing under it. */
    protected void loadRootFragment(Fragment fragment) {
        // The root is not on the back stack, so back from the root screen leaves the activity
        // instead of emptying the container.
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();
    }

    @Override
    public void start(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Read before the add, so top is the old screen: findFragmentById returns the fragment
        // added last to the container.
        Fragment top = fm.findFragmentById(R.id.main_container);
        FragmentTransaction tx = fm.beginTransaction().add(R.id.main_container, fragment);
        if (top != null) {
            tx.hide(top);
        }
        // The add and the hide form one back-stack entry, so one back press removes the new screen
        // and shows the old one again with its state.
        tx.addToBackStack(null).commit();
    }

    @Override
    public Object getTopFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
