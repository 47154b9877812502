// Stand-in for the Fragmentation library (me.yokeyword.fragmentation 0.10.x, SupportFragment),
// which no registry serves; only the members this app calls, on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * A fragment that starts and pops other fragments within the FragmentManager that holds it
 * (start, pop, popTo), and keeps a stack of child fragments of its own (loadRootFragment,
 * popChild, popToChild). Every started fragment hides the one below it and goes on the back
 * stack of that FragmentManager.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** Puts toFragment at the bottom of this fragment's child stack, in the view containerId. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentStack.push(getChildFragmentManager(), containerId, null, toFragment);
    }

    /** Opens toFragment above this one, in the same container and FragmentManager. */
    public void start(SupportFragment toFragment) {
        // Runs no transition animation here, unlike Fragmentation, which animates every start with
        // its default vertical animator.
        FragmentStack.push(getFragmentManager(), getId(), this, toFragment);
    }

    /** Closes this fragment and opens toFragment in its place. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate();
        FragmentStack.push(fm, containerId, FragmentStack.top(fm), toFragment);
    }

    public void pop() {
        getFragmentManager().popBackStackImmediate();
    }

    public void popChild() {
        getChildFragmentManager().popBackStackImmediate();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getChildFragmentManager(), targetFragmentClass, includeTargetFragment, null);
    }

    /** As popToChild, then runs afterPopTransactionRunnable. */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        FragmentStack.popTo(getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /** The top of this fragment's child stack, or null when it is empty. */
    public SupportFragment getTopChildFragment() {
        return FragmentStack.top(getChildFragmentManager());
    }

    /** The fragment just below this one on its stack, or null for the bottom one. */
    public SupportFragment getPreFragment() {
        List<SupportFragment> stack = FragmentStack.stackOf(getFragmentManager());
        int index = stack.indexOf(this);
        return index > 0 ? stack.get(index - 1) : null;
    }

    /** The topmost child of exactly that class, or null. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        List<SupportFragment> stack = FragmentStack.stackOf(getChildFragmentManager());
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(stack.get(i));
            }
        }
        return null;
    }

    /**
     * Called on back press, the shown innermost fragment first, then its parents; return true
     * when the press is handled here.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
