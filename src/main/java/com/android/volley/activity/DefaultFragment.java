package com.android.volley.activity;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the screens that load through the request layer.
 */
public class DefaultFragment extends Fragment {
}
