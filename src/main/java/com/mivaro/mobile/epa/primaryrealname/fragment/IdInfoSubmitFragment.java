/*
 * Collects ID photos and uploads them. Tapping submit opens ID card capture; once both sides
 * exist, their bytes are kept, capture closes, and hand-held photo capture starts with the synced
 * server time. A SUCCESS result stores that photo with its start and end times and calls
 * submitIdInfo, whose request reports to submitCallback. That callback answers the photo page
 * through its SubmitListener, then either shows the finish screen and marks the session or shows
 * the error. The online service link offers a call to the support number.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.request.IdInfoSubmitRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.faceid.HandIdCardPhotoUtil;
import com.mivaro.mobile.faceid.IDCardUtil;
import com.mivaro.mobile.faceid.IIdCard;
import com.mivaro.mobile.faceid.connector.HandIdCardPhotoDate;

public class IdInfoSubmitFragment extends PrnBaseFragment implements View.OnClickListener{

    /**
     * Filled by the capture callbacks before submitIdInfo runs; the request sends all five values
     * together.
     */
    private byte[] frontIdCardBytes;
    private byte[] backIdCardBytes;
    private byte[] handPhotoBytes;
    private String startTime;
    private String endTime;
    private Button submitButton;
    private TextView onlineTelView;

    /**
     * Created on the first submit and reused afterwards.
     */
    private IdInfoSubmitRequest submitPresenter;
    private HandIdCardPhotoUtil.SubmitListener submitListener; // 回调给拍照页的提交状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.prn_sdk_id_info_submit_fragment, container, false);

        submitButton = (Button) contentView.findViewById(R.id.id_info_submit);
        submitButton.setOnClickListener(this);

        onlineTelView = (TextView) contentView.findViewById(R.id.submit_online_tel);
        onlineTelView.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.id_info_submit) {
            IDCardUtil.instance.callIdCard(getActivity(), new IIdCard() {
                @Override
                public void confirm() {

                    // Both sides must be present; otherwise only a retry toast appears and the
                    // hand-held photo step never starts.
                    if (IDCardUtil.instance.getIdFrontByte() != null && IDCardUtil.instance.getIdBackByte() != null) {
                        // 获取身份证正面照片
                        frontIdCardBytes = IDCardUtil.instance.getIdFrontByte();
                        backIdCardBytes = IDCardUtil.instance.getIdBackByte();
                        IDCardUtil.instance.closeIdCArd(getActivity());
                        HandIdCardPhotoUtil.gotoPhoto(getActivity(), SyncServerTimeUtil.getSyncServerTime(), new HandIdCardPhotoUtil.HandIdCardPhotoListener() {
                            @Override
                            public void callBack(HandIdCardPhotoUtil.HandIdCardPhotoResult resultFlag, HandIdCardPhotoDate result, Activity activity, HandIdCardPhotoUtil.SubmitListener submitListener) {
                                // Any other result flag is ignored and nothing is submitted.
                                if (HandIdCardPhotoUtil.HandIdCardPhotoResult.SUCCESS == resultFlag) {

                                    // 获取手持身份证照片数据
                                    handPhotoBytes = result.getHandIdCardPhoto();
                                    startTime = result.getStartTime();
                                    endTime = result.getEndTime();
                                    submitIdInfo(activity, submitListener);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showMessage("抱歉，身份证拍摄有误，请重试");
                    }
                }
            });
        } else if (id == R.id.submit_online_tel) {
            CustomAlertDialog.showNoTitleTwoBtn(getActivity(), getFragmentManager(), R.string.prn_sdk_activate_online_service_tel, R.string.prn_sdk_dialog_cancel, null,
                    R.string.prn_sdk_dialog_call, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the same string resource the dialog shows; resolveActivity
                            // skips startActivity when no app handles the call intent.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ResUtil.getString(getActivity(), R.string.prn_sdk_activate_online_service_tel)));
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }, false);
        }
    }

    private IdInfoSubmitRequest.SubmitCallback submitCallback = new IdInfoSubmitRequest.SubmitCallback() {
        @Override
        public void onSubmitSuccess() {
            // Only while this fragment is alive: dismiss the dialog, tell the photo page it
            // succeeded, hide the back arrow and swap in the finish screen.
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdInfoSubmitFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();

                if (submitListener != null) {
                    submitListener.success();
                }

                BaseActivity activity = (BaseActivity) getActivity();
                IdInfoSubmitFinishFragment submitSuccess = new IdInfoSubmitFinishFragment();
                activity.titleView.hideBackView();
                activity.replaceFragment(submitSuccess, "IdInfoSubmitFinish", false);

                // When session info is null, neither flag is set.
                if (PrnSessionUtil.getSessionInfo() != null) {
                    PrnSessionUtil.getSessionInfo().setExistRemainPIC(true);// 标志已提交图片信息
                    PrnSessionUtil.setStatusChanged(true);
                }
            }
        }

        @Override
        public void onSubmitFailure(String error) {
            // The photo page is reset before the lifecycle check, so it is told even when this
            // fragment is gone.
            if (submitListener != null) {
                submitListener.reset();
            }

            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdInfoSubmitFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), error);
            }
        }
    };

    /**
     * Keeps the photo page's listener in the field, because submitCallback answers it later, after
     * the request returns.
     */
    private void submitIdInfo(Activity activity, HandIdCardPhotoUtil.SubmitListener submitListener2) {
        ProgressViewDialog.getInstance().showProgressDialog(activity);

        submitListener = submitListener2;

        if (submitPresenter == null) {
            submitPresenter = new IdInfoSubmitRequest();
        }

        submitPresenter.submitIdInfo(frontIdCardBytes, backIdCardBytes, handPhotoBytes, startTime, endTime, submitCallback);
    }
}
