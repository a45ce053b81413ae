/*
 * Shows that submitted ID information is under review. Confirm reports FAIL to the session's
 * callback, if one is set, with the stored result data and the reason string "NoIdentityIdNo",
 * then closes the activity. The online service link opens a two-button dialog whose call button
 * dials the support number.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

public class IdInfoUnderReviewFragment extends PrnBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.prn_sdk_id_info_under_review_fragment, container, false);
        initBaseView(contentView);

        Button confirm = (Button) contentView.findViewById(R.id.id_info_confirm);
        confirm.setOnClickListener(this);

        TextView onlineTelView = (TextView) contentView.findViewById(R.id.under_review_online_tel);
        onlineTelView.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.id_info_confirm) {
            if (PrnSessionUtil.getResultCallback() != null) {
                PrnSessionUtil.getResultCallback().callBack(PrimaryRealNameProxy.PrimaryRealNameResult.FAIL, PrnSessionUtil.getResultData(), "NoIdentityIdNo");
            }
            // Finishing runs whether or not a callback is registered.
            getActivity().finish();
        } else if (id == R.id.under_review_online_tel) {
            CustomAlertDialog.showNoTitleTwoBtn(getActivity(), getFragmentManager(), R.string.prn_sdk_activate_online_service_tel, R.string.prn_sdk_dialog_cancel
                    , null, R.string.prn_sdk_dialog_call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the same number the dialog shows; the resolveActivity check skips
                    // startActivity when no app can take the call intent.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ResUtil.getString(getActivity()
                            ,R.string.prn_sdk_activate_online_service_tel)));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }, false);
        }
    }
}
