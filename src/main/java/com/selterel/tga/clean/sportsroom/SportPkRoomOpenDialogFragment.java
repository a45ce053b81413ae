/*
 * A dialog that announces a live PK match between two clubs and offers a watch button. newInstance
 * stores the model. initData closes the dialog at once when the model is missing or invalid, and
 * otherwise writes both club names into tvMsg. A click runs the listener, if set, and then
 * dismisses. watched records that the listener ran; if the view is destroyed without it, an event
 * is reported with the model's current room id and -1.
 */
package com.selterel.tga.clean.sportsroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.report.EventReporter;
import com.zalnera.androidphone.R;

/**
 * 比赛开播提示框
 */
public class SportPkRoomOpenDialogFragment extends BaseDialogFragment {

    @BindView(R.id.empty_icon_layout)
    TextView tvMsg;

    public static SportPkRoomOpenDialogFragment newInstance(SportAgainstModel model) {
        SportPkRoomOpenDialogFragment dialogFragment = new SportPkRoomOpenDialogFragment();
        // The model lives only in this field, not in the arguments Bundle, so a fragment rebuilt
        // by the system starts with a null model and closes itself in initData.
        dialogFragment.model = model;
        return dialogFragment;
    }
    private SportPkRoomOpenDialogFragment.WatchListener watchListener;
    private SportAgainstModel model;

    public void setWatchListener(SportPkRoomOpenDialogFragment.WatchListener watchListener) {
        this.watchListener = watchListener;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_pk_open_dialog;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Validity is checked before the clubs are read, so an invalid model never reaches
        // getClubA or getClubB.
        if (model == null || !model.isValid()) {
            dismissAllowingStateLoss();
            return;
        }
        tvMsg.setText(String.format("%s vs %s比赛的pk版正在直播",
                model.getClubA().getClubName(), model.getClubB().getClubName()));
    }

    @OnClick(R.id.btn_watch)

    public void onClick(View view) {
        // Without a listener, watched stays false, so the report in onDestroyView still fires even
        // after a click.
        if (watchListener != null) {
            watchListener.onWatch();
            watched = true;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, com.selterel.tga.R.style.MyDialog);
    }

    private boolean watched;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null model skips the report, for example when the dialog was rebuilt without one.
        if (!watched && model != null) {
            EventReporter.report(String.valueOf(model.getCurrentRoomId()), String.valueOf(-1),0);
        }
    }

    public interface WatchListener {
        void onWatch();
    }
}
