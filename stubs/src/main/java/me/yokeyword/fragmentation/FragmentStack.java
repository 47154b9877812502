// Stand-in for the Fragmentation library (me.yokeyword.fragmentation 0.10.x), which no registry
// serves: the fragment transactions shared by SupportActivity and SupportFragment.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Every started fragment is added with a tag of its own, and its back-stack entry carries the
 * same name, so the back stack of a FragmentManager maps one to one to its fragments. Each
 * transaction is run at once, so the stack is current as soon as a call returns.
 */
final class FragmentStack {

    private FragmentStack() {
    }

    static String tagOf(Fragment fragment) {
        return fragment.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(fragment));
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** Adds toFragment on top of the stack of fm, hiding the fragment below it (if any). */
    static void push(FragmentManager fm, int containerId, Fragment hide, SupportFragment toFragment) {
        String tag = tagOf(toFragment);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        if (hide != null) {
            ft.hide(hide);
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /** The fragments on the back stack of fm, the bottom one first. */
    static List<SupportFragment> stackOf(FragmentManager fm) {
        List<SupportFragment> stack = new ArrayList<>();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (fragment instanceof SupportFragment) {
                stack.add((SupportFragment) fragment);
            }
        }
        return stack;
    }

    static SupportFragment top(FragmentManager fm) {
        List<SupportFragment> stack = stackOf(fm);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Pops everything above the topmost fragment of exactly that class (and the fragment itself
     * when includeTarget), then runs after. Does nothing when no such fragment is on the stack.
     */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget, Runnable after) {
        List<SupportFragment> stack = stackOf(fm);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetClass) {
                fm.popBackStackImmediate(stack.get(i).getTag(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                if (after != null) {
                    after.run();
                }
                return;
            }
        }
    }

    /** The shown fragment of fm, or the shown fragment inside it, deepest first. */
    static SupportFragment activeFragment(FragmentManager fm) {
        SupportFragment active = null;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                    active = (SupportFragment) fragment;
                }
            }
        }
        if (active == null) {
            return null;
        }
        SupportFragment child = activeFragment(active.getChildFragmentManager());
        return child != null ? child : active;
    }
}
