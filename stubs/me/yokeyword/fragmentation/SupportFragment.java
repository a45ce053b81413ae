// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this program calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A fragment that knows its activity as _mActivity and gets onLazyInitView once, when it is
 * first shown.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only this and setUserVisibleHint fire it; unlike Fragmentation, showing a hidden
        // fragment never does.
        if (!lazyInitDone && !isHidden() && getUserVisibleHint()) {
            lazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !lazyInitDone && isAdded() && getView() != null) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** The result a fragment started for a result handed back. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Returns true when the fragment handled back itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The child fragment of that class this fragment holds, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        java.util.List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.getClass() == fragmentClass) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }
}
