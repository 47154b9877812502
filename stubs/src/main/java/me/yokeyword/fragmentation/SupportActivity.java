// Stand-in for the Fragmentation library (me.yokeyword.fragmentation 0.10.x, SupportActivity),
// which no registry serves; only the members this app calls, on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Holds several root fragments side by side in one container, one shown at a time, and hands
 * the back press to the shown fragments.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds all toFragments to containerId and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        FragmentStack.commit(fm, ft);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentStack.commit(fm, fm.beginTransaction().show(showFragment).hide(hideFragment));
    }

    /** The added fragment of exactly that class, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.getClass() == fragmentClass) {
                    return fragmentClass.cast(fragment);
                }
            }
        }
        return null;
    }

    /**
     * Offers the press to the shown innermost fragment, then to each of its parents; when none
     * handles it, onBackPressedSupport().
     */
    @Override
    public void onBackPressed() {
        SupportFragment fragment = FragmentStack.activeFragment(getSupportFragmentManager());
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = fragment.getParentFragment();
            fragment = parent instanceof SupportFragment ? (SupportFragment) parent : null;
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }
}
