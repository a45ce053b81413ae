/*
 * Builds a panel with a header and statistic rows: it inflates the same item_shooter_rank layout
 * as the list item, shows team and player names and icons from a ShooterRankEntity, and fills its
 * container with one ShooterRankItemView per row. setData is the only public entry. It fills the
 * header, then builds the row list and hands it to setTechnicalStatistic, which rebuilds the
 * container from scratch.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.TechnicalStatisticEntity;
import com.mivaro.live2.entity.model.ShooterRankEntity;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShooterRankView extends LinearLayout {

    /**
     * Construction context, kept for inflating and for the Glide requests in setData.
     */
    private Context context;
    private ImageView mainTeamIconView;
    private TextView mainTeamNameView;
    private ImageView guestTeamIconView;
    private TextView guestTeamNameView;
    private CircleImageView mainTeamPlayerIconView;
    private CircleImageView guestTeamPlayerIconView;
    private TextView mainTeamPlayerNameView;
    private TextView guestTeamPlayerNameView;
    private LinearLayout container;

    public ShooterRankView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShooterRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShooterRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this before anything else, so the view fields are set before setData
     * can be reached. Each id must exist in item_shooter_rank, or findViewById leaves that field
     * null.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_shooter_rank, this, true);
        mainTeamIconView = (ImageView) findViewById(R.id.mainTeamIcon);
        mainTeamNameView = (TextView) findViewById(R.id.mainTeamName);
        guestTeamIconView = (ImageView) findViewById(R.id.guestTeamIcon);
        guestTeamNameView = (TextView) findViewById(R.id.guestTeamName);
        mainTeamPlayerIconView = (CircleImageView) findViewById(R.id.mainTeamPlayerIcon);
        guestTeamPlayerIconView = (CircleImageView) findViewById(R.id.guestTeamPlayerIcon);
        mainTeamPlayerNameView = (TextView) findViewById(R.id.mainTeamPlayerName);
        guestTeamPlayerNameView = (TextView) findViewById(R.id.guestTeamPlayerName);
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * Removes all previous rows first, so calling it again replaces the rows rather than appending
     * to them. Each row is added to the container before bindData runs, and a missing home or
     * guest string is parsed as "0".
     */
    private void setTechnicalStatistic(List<TechnicalStatisticEntity> list) {
        container.removeAllViews();
        for (TechnicalStatisticEntity entity : list) {
            ShooterRankItemView view = new ShooterRankItemView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            int mainValue = SafeParser.parseInt(entity.home == null ? "0" : entity.home);
            int guestValue = SafeParser.parseInt(entity.guest == null ? "0" : entity.guest);
            view.bindData(entity.name, mainValue, guestValue);
        }
    }

    /**
     * The header comes from rankEntity, but the rows come from a list built here with two entries,
     * each with home 9 and guest 5. With a 495 px bar maximum, each row draws a 318 px home bar
     * and a 176 px guest bar in the home-leading colors.
     */
    public void setData(ShooterRankEntity rankEntity) {
        mainTeamNameView.setText(rankEntity.mainTeamName);
        guestTeamNameView.setText(rankEntity.guestTeamName);
        mainTeamPlayerNameView.setText(rankEntity.mainTeamPlayerName);
        guestTeamPlayerNameView.setText(rankEntity.guestTeamPlayerName);
        // Four independent image loads; each runs asynchronously and fills its target view when
        // done.
        Glide.with(context).load(rankEntity.mainTeamIcon).into(mainTeamIconView);
        Glide.with(context).load(rankEntity.guestTeamIcon).into(guestTeamIconView);
        Glide.with(context).load(rankEntity.mainTeamPlayerIcon).into(mainTeamPlayerIconView);
        Glide.with(context).load(rankEntity.guestTeamPlayerIcon).into(guestTeamPlayerIconView);
        List<TechnicalStatisticEntity> list = new ArrayList<>();
        TechnicalStatisticEntity entity = new TechnicalStatisticEntity();
        entity.guest = "5";
        entity.home = "9";
        entity.name = "控球率";
        list.add(entity);
        TechnicalStatisticEntity entity1 = new TechnicalStatisticEntity();
        entity1.guest = "5";
        entity1.home = "9";
        entity1.name = "场均射门";
        list.add(entity1);
        setTechnicalStatistic(list);
    }
}
