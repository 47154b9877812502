package com.welvitor.zsmart.datamall.app.base;

import android.content.Context;
import android.os.Bundle;

import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the four tab containers. A container loads its root screen the first time it is shown
 * (initLazyView), and handles Back for its own child stack.
 */
public abstract class BaseLazyMainFragment extends SupportFragment {
    private static final String STATE_LAZY_INITED = "lazy_inited";
    protected OnBackToFirstListener _mBackToFirstListener;
    private boolean lazyInited;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other host throws.
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBackToFirstListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        _mBackToFirstListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a state restore the child fragments come back with the fragment manager, so a
        // root loaded before is not loaded again.
        if (savedInstanceState != null) {
            lazyInited = savedInstanceState.getBoolean(STATE_LAZY_INITED);
        }
        // A hidden container waits for onHiddenChanged(false) before loading its root.
        if (!isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that after a restore the root is not loaded again.
        outState.putBoolean(STATE_LAZY_INITED, lazyInited);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!lazyInited) {
            // Set before initLazyView runs, so a call made during the load does not start a second
            // one.
            lazyInited = true;
            initLazyView();
        }
    }

    /**
     * Loads the container's root screen; runs once, when the container is first visible.
     */
    protected abstract void initLazyView();

    /**
     * Pops the container's own stack while it holds more than the root. At the root, the home
     * container closes the app and every other container goes back to the home tab.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (this instanceof HomeContainer) {
                _mActivity.finish();
            } else {
                _mBackToFirstListener.onBackToFirstFragment();
            }
        }
        // Always true: Back is consumed here and the activity's default handling never runs.
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
