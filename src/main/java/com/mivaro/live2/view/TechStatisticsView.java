/*
 * Builds a panel of team names, icons and statistic rows, where one row name gets a
 * BallPossessionView and all other names get ShooterRankItemView bars. setData fills the header,
 * builds the row list and passes it to setTechnicalStatistic. That method clears the container and
 * adds one child per row, in list order.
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
import com.mivaro.live2.entity.model.TechStatisticsEntity;
import com.mivaro.sports.modulepublic.utils.SafeParser;

import java.util.ArrayList;
import java.util.List;

public class TechStatisticsView extends LinearLayout {

    /**
     * Construction context, used for inflation, for Glide and for the BallPossessionView rows.
     */
    private Context context;
    private ImageView mainTeamIconView;
    private TextView mainTeamNameView;
    private ImageView guestTeamIconView;
    private TextView guestTeamNameView;
    private LinearLayout container;

    public TechStatisticsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TechStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TechStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.item_statistics, this, true);
        mainTeamIconView = (ImageView) findViewById(R.id.mainTeamIcon);
        mainTeamNameView = (TextView) findViewById(R.id.mainTeamName);
        guestTeamIconView = (ImageView) findViewById(R.id.guestTeamIcon);
        guestTeamNameView = (TextView) findViewById(R.id.guestTeamName);
        container = (LinearLayout) findViewById(R.id.container);
    }

    private void setTechnicalStatistic(List<TechnicalStatisticEntity> list) {
        container.removeAllViews();
        for (TechnicalStatisticEntity entity : list) {
            // Rows are chosen by exact string match on the name, so entity.name must be non-null.
            // A name that differs in any character falls through to a bar row.
            if (entity.name.equals("控球率")) {
                BallPossessionView view = new BallPossessionView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view,params);
                // Null home or guest strings are parsed as "0", the same as for bar rows.
                int mainValue = SafeParser.parseInt(entity.home == null ? "0" : entity.home);
                int guestValue = SafeParser.parseInt(entity.guest == null ? "0" : entity.guest);
                view.setPossession(mainValue, guestValue);
            } else {
                // Both branches give the child full width and wrapped height and add it before
                // binding.
                ShooterRankItemView view = new ShooterRankItemView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.addView(view, params);
                int mainValue = SafeParser.parseInt(entity.home == null ? "0" : entity.home);
                int guestValue = SafeParser.parseInt(entity.guest == null ? "0" : entity.guest);
                view.bindData(entity.name, mainValue, guestValue);
            }
        }
    }

    /**
     * The header comes from statisticsEntity, while the rows come from a two-entry list built
     * here, each with home 9 and guest 5. The first name matches the BallPossessionView branch;
     * the second is drawn as a bar row in the home-leading colors, since 9 >= 5.
     */
    public void setData(TechStatisticsEntity statisticsEntity) {
        mainTeamNameView.setText(statisticsEntity.mainTeamName);
        guestTeamNameView.setText(statisticsEntity.guestTeamName);
        Glide.with(context).load(statisticsEntity.mainTeamIcon).into(mainTeamIconView);
        Glide.with(context).load(statisticsEntity.guestTeamIcon).into(guestTeamIconView);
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
