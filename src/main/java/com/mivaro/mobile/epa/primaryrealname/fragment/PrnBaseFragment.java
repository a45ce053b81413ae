package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.Fragment;
import android.view.View;

/**
 * Base of the real-name fragment steps.
 */
public class PrnBaseFragment extends Fragment {

    /** Common set-up of a step's view. */
    protected void initBaseView(View view) {
        // A null view is skipped.
        if (view != null) {
            interceptClicks(view);
        }
    }

    /** The step's view takes the touches, so the step below it does not get them. */
    public void interceptClicks(View rootView) {
        rootView.setClickable(true);
    }
}
