package com.mivaro.live2.logic.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.mivaro.live2.entity.param.GiftBillboardParam;
import com.mivaro.live2.entity.param.GiftSenderRankParam;
import com.mivaro.live2.entity.result.GiftBillboardEntity;
import com.mivaro.live2.entity.result.GiftBillboardResult;
import com.mivaro.live2.entity.result.GiftSendRankResult;
import com.mivaro.sports.modulepublic.base.BaseActivity;
import com.mivaro.sports.modulepublic.manager.UserManager;

/**
 * The gift billboard of a match's chat room (extra "group"): the most given gift and its giver,
 * how many spoke, the two teams' gift totals, and the signed-in user's own rank.
 */
public class GiftBillboardActivity extends BaseActivity {
    private TextView topView;
    private TextView speakersView;
    private TextView teamsView;
    private TextView myRankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addLine(content, "礼物榜").setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        topView = addLine(content, "");
        speakersView = addLine(content, "");
        teamsView = addLine(content, "");
        myRankView = addLine(content, "");
        setContentView(content);

        // A missing extra gives a null group, which is sent as it is in both requests.
        String group = getIntent().getStringExtra("group");
        GiftBillboardParam billboardParam = new GiftBillboardParam();
        billboardParam.setGroup(group);
        // resolveResultData tells the two answers apart by result type, so their order does not
        // matter.
        request(billboardParam);
        // Signed-out users never ask for a rank, so the last line stays empty.
        if (UserManager.isLogin()) {
            GiftSenderRankParam rankParam = new GiftSenderRankParam();
            rankParam.setGroup(group);
            request(rankParam);
        }
    }

    private TextView addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        // 12 dp in pixels: at density 2, that is 24 px at the sides and 12 px at top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setTextColor(Color.parseColor("#333333"));
        line.setText(text);
        content.addView(line);
        return line;
    }

    @Override
    public void resolveResultData(IResult result) {
        if (result instanceof GiftBillboardResult) {
            GiftBillboardEntity data = ((GiftBillboardResult) result).data;
            // A non-"0" retCode or missing data shows only the failure text; the other lines stay
            // empty.
            if (!"0".equals(((GiftBillboardResult) result).retCode) || data == null) {
                topView.setText("礼物榜加载失败");
                return;
            }
            topView.setText("送礼最多：" + nonNull(data.propMaxSender) + "  " + nonNull(data.propMaxNumShow));
            speakersView.setText("发言人数：" + nonNull(data.speakerNumShow));
            // Without pkResult, the teams line stays empty.
            if (data.pkResult != null) {
                teamsView.setText(nonNull(data.pkResult.homeTeamName) + " " + nonNull(data.pkResult.homePropGoldNumShow)
                        + " : " + nonNull(data.pkResult.guestPropGoldNumShow) + " " + nonNull(data.pkResult.guestTeamName));
            }
        } else if (result instanceof GiftSendRankResult) {
            GiftSendRankResult rank = (GiftSendRankResult) result;
            // A failed rank answer shows nothing and leaves the rank line empty.
            if ("0".equals(rank.retCode) && rank.data != null && !TextUtils.isEmpty(rank.data.senderRank)) {
                myRankView.setText("我的排名：" + rank.data.senderRank);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        topView.setText("礼物榜加载失败");
    }

    private static String nonNull(String text) {
        // Keeps "null" out of the joined texts.
        return text == null ? "" : text;
    }
}
