/*
 * Turns lifecycle and visibility events into two hooks: onLazyInitView when the fragment becomes
 * visible, and onInvisible when it stops being visible. Visible means resumed, with the
 * user-visible hint set and not hidden. Resume, pause, hidden changes and hint changes all call
 * dispatchLazyVisibility. That method checks the visibility against the lazyLoaded flag, so each
 * hook fires once per transition. Hidden changes and hint changes are also passed down to child
 * fragments of this type.
 */
package com.zalnera.androidphone.sport.ui.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class BetterLifecycleFragment extends SupportFragment {
    /**
     * Is true from an onLazyInitView call until the next onInvisible call. It decides which of the
     * two hooks may fire next.
     */
    private boolean lazyLoaded = false;
    private boolean hidden = false;
    /**
     * Passed to onLazyInitView and cleared after its first call, so subclasses can tell the first
     * appearance from later ones.
     */
    private boolean firstVisible = true;
    private boolean resumed = false;
    /**
     * Set by onDestroyView and reset only in onCreate. After a view is destroyed, each later
     * onLazyInitView gets true until the fragment is created again.
     */
    private boolean viewDestroyed = false;

    private void dispatchUserVisibleHint(boolean isVisibleToUser) {
        dispatchLazyVisibility(isVisibleToUser);
        // The child manager is only queried while attached. Children receive the same hint value
        // unchanged.
        if(isAdded())
        {
            //dispatch user visible hint to child fragments
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if(childFragments != null && !childFragments.isEmpty())
            {
                for(Fragment childFragment : childFragments)
                {
                    if(childFragment instanceof BetterLifecycleFragment) {
                        ((BetterLifecycleFragment)childFragment).dispatchUserVisibleHint(isVisibleToUser);
                    }
                }
            }
        }
    }

    /**
     * Both the incoming flag and isFragmentVisible() must agree. For example, onResume passes
     * true, but with the hint false nothing fires.
     */
    private void dispatchLazyVisibility(boolean isVisibleToUser) {
        if(lazyLoaded) {
            if(!isVisibleToUser && !isFragmentVisible())
            {
                //call visible to invisible
                onInvisible();
                lazyLoaded = false;
            }
        } else {
            if(isVisibleToUser && isFragmentVisible()) {
                onLazyInitView(firstVisible, viewDestroyed);
                lazyLoaded = true;
                firstVisible = false;
            }
        }
    }

    private boolean isResumedState() {
        return this.resumed;
    }

    public void dispatchHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        // Passes a child the parent's hidden flag combined with the child's own hidden state.
        dispatchLazyVisibility(!hidden);
        if(isAdded())
        {
            //dispatch hidden to child fragments
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if(childFragments != null && !childFragments.isEmpty())
            {
                for(Fragment childFragment : childFragments)
                {
                    if (childFragment instanceof BetterLifecycleFragment) {
                        ((BetterLifecycleFragment)childFragment).dispatchHiddenChanged(hidden || childFragment.isHidden());
                    }
                }
            }
        }
    }

    protected void onLazyInitView(boolean firstVisible, boolean viewDestroyed) {

    }

    public boolean isFragmentVisible() {
        return isResumedState() && getUserVisibleHint()
                && !this.hidden;
    }

    protected void onInvisible() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the lazy state on each creation. The resumed flag is left to onResume and
        // onPause.
        lazyLoaded = false;
        hidden = false;
        firstVisible = true;
        viewDestroyed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before dispatching, so isFragmentVisible() returns false and onInvisible can
        // fire.
        resumed = false;
        dispatchLazyVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before dispatching; otherwise isFragmentVisible() would still be false and
        // onLazyInitView could not fire on resume.
        resumed = true;
        dispatchLazyVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisibleHint(isVisibleToUser);
    }
}
