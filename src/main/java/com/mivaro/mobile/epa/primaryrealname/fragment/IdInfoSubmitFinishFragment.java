/*
 * Shows the screen that follows an ID photo submission. Its finish button reports FAIL to the
 * session's result callback, with the stored result data and an empty message, then closes the
 * activity.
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

public class IdInfoSubmitFinishFragment extends PrnBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.prn_sdk_id_info_submit_finish_fragment, container, false);
        initBaseView(contentView);

        Button finish = (Button) contentView.findViewById(R.id.id_info_finish);
        finish.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_info_finish) {
            // The callback is optional; the activity closes whether or not one is set.
            if (PrnSessionUtil.getResultCallback() != null) {
                PrnSessionUtil.getResultCallback().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL,PrnSessionUtil.getResultData(),"");
            }

            getActivity().finish();
        }
    }
}
