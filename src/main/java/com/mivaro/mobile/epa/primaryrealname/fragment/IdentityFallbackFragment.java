/*
 * Shows a fallback screen whose one button ends the real-name flow. The button closes the host
 * activity and reports a FAIL result, along with the session's stored callback data, to the
 * callback that PrnSessionUtil holds. Each call to onCreateView inflates the layout again and
 * attaches the listener to the new button.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

public class IdentityFallbackFragment extends PrnBaseFragment {

    private Button confirmButton;

    private View rootView;

    public static String TAG = "AccountOutNumFive";

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.prn_sdk_fragment_account_out_five, container, false);

        confirmButton = (Button) rootView.findViewById(R.id.back_account);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The activity is finished first, so the FAIL callback runs after the screen has
                // already been asked to close. PrnSessionUtil must hold a callback by this point,
                // or the click fails.
                getActivity().finish();
                PrnSessionUtil.getCallBack().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, PrnSessionUtil.getCallBackData(), null);
            }
        });
        return rootView;
    }
}
