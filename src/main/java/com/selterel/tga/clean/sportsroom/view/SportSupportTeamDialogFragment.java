package com.selterel.tga.clean.sportsroom.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;

/**
 * Asks which of the two clubs of a PK match the user supports; a tap on a club's name hands that club
 * to the listener, the close buttons only dismiss.
 */
public class SportSupportTeamDialogFragment extends BaseDialogFragment {

    public interface SupportTeamListener {
        void onSupportTeam(SportAgainstModel.ClubInfo clubInfo);
    }

    ImageView imgClose;
    TextView tvClose;
    TextView[] tvTeam;

    private SportAgainstModel model;
    private SupportTeamListener supportTeamListener;

    /**
     * The model is kept in a field, as in SportPkRoomOpenDialogFragment; a recreated dialog without
     * it dismisses itself.
     */
    public static SportSupportTeamDialogFragment newInstance(SportAgainstModel model) {
        SportSupportTeamDialogFragment dialogFragment = new SportSupportTeamDialogFragment();
        dialogFragment.model = model;
        return dialogFragment;
    }

    public void setSupportTeamListener(SupportTeamListener supportTeamListener) {
        this.supportTeamListener = supportTeamListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_sport_support_team;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss, so a close tap after the state is saved does not throw.
                dismissAllowingStateLoss();
            }
        };
        imgClose.setOnClickListener(close);
        tvClose.setOnClickListener(close);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a valid model there are no clubs to show, so the dialog closes at once.
        if (model == null || !model.isValid()) {
            dismissAllowingStateLoss();
            return;
        }
        // tvTeam[0] always holds club A and tvTeam[1] club B; onClick relies on that order.
        tvTeam[0].setText(model.getClubA().getClubName());
        tvTeam[1].setText(model.getClubB().getClubName());
    }

    public void onClick(View view) {
        if (model == null || supportTeamListener == null) {
            return;
        }
        // Any view other than tv_second picks club A. The dialog stays open after a pick.
        SportAgainstModel.ClubInfo clubInfo = view.getId() == R.id.tv_second ? model.getClubB() : model.getClubA();
        supportTeamListener.onSupportTeam(clubInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }
}
