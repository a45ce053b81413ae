package com.mivaro.mobile.epa.primaryrealname.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

/**
 * Base of the real-name screens: a title bar over one fragment container, and the fragment steps
 * of the flow.
 */
public class BaseActivity extends Activity {
    /**
     * Null until onCreate has run setContentView.
     */
    public TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_activity_base);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    /** Shows the first fragment of the screen. */
    public void initFragment(Fragment fragment, String tag) {
        // This commits even after the state is saved, so the change may be lost if the activity is
        // restored.
        getFragmentManager().beginTransaction().replace(R.id.content_container, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Replace removes every fragment in the container, including ones put there by addFragment.
     * The back-stack entry is named by the tag.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getFragmentManager().beginTransaction().replace(R.id.content_container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Puts a fragment over the current one, which stays underneath. */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getFragmentManager().beginTransaction().add(R.id.content_container, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no fragment has this tag.
     */
    public void removeFragmentByTag(String tag) {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
