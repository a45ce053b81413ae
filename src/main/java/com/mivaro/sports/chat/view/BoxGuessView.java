/*
 * Shows a match's guess questions with the user's coin balance and offers links to a ranking page
 * and to the user's guess records. bind stores the ids and fires a gold request and a guess-list
 * request. The list response fills guessList, joins the question ids and asks for details, and the
 * detail response copies each choice's chipInGold into the matching entries. Responses are told
 * apart by result type in resolveResultData. onChoiceClick keeps at most one selected entity and
 * text view, resetting the previous one's selection.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.GuessBoxAdapter;
import com.mivaro.sports.chat.adapter.guess.GuessTwoChoiceDelegate;
import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.entity.BoxGuessEntity;
import com.mivaro.sports.chat.entity.param.BoxDetailParam;
import com.mivaro.sports.chat.entity.param.GetGoldParam;
import com.mivaro.sports.chat.entity.param.QryBoxGuessParam;
import com.mivaro.sports.chat.entity.result.BoxDetailResult;
import com.mivaro.sports.chat.entity.result.BoxGuessListResult;
import com.mivaro.sports.chat.entity.result.GoldenResult;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxGuessView extends RelativeLayout implements View.OnClickListener, ICallBackData,
        GuessTwoChoiceDelegate.GuessChoiceListener {
    private Context context;
    private RequestManager requestManager;
    private RecyclerView recyclerView;
    private NoDataViewLive noDataView;
    private LoadingView loadingView;
    private ImageView closeIcon;
    private TextView coinNumText, rankText, recordText;
    /**
     * Built only when a non-empty guess list arrives, and requestBoxDetail is called only after
     * that.
     */
    private StringBuilder questionIds;
    /**
     * Together with selectedView, this holds the single current choice that onChoiceClick resets
     * when another one is picked.
     */
    private BoxGuessEntity selectedEntity;
    private TextView selectedView;
    private List<BoxGuessEntity> guessList;
    private GuessBoxAdapter guessAdapter;
    private String matchId;
    private String extGroupId;
    private ChatInputPresenter inputModule;
    private String ruleUrl;
    private String rankUrl;
    private String statTag;

    public BoxGuessView(Context context) {
        this(context, null);
    }

    public BoxGuessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxGuessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Loading stays visible until the detail response arrives, an empty or failed list response
     * hides it, or a request error hides it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.new_box_guess_layout, this, true);
        requestManager = new RequestManager(this, false);
        closeIcon = findViewById(R.id.close_icon);
        coinNumText = findViewById(R.id.coin_num_tv);
        rankText = findViewById(R.id.guess_rank);
        recordText = findViewById(R.id.guess_record);
        recyclerView = findViewById(R.id.guess_recycler_view);
        noDataView = findViewById(R.id.noDataView);
        loadingView = findViewById(R.id.loading_view);
        // The empty-state text and icon shown whenever the list is missing, empty or fails to
        // load.
        noDataView.setNoDataTv("暂无竞猜");
        noDataView.setErrIcon(R.drawable.nodata_guess);
        guessList = new ArrayList<>();
        guessAdapter = new GuessBoxAdapter(this.context, guessList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(guessAdapter);
        // Loading shows from construction on, so bind must follow for it ever to go away.
        loadingView.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(this);
        rankText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        // The root listener makes the panel consume taps that would otherwise reach views
        // underneath.
        setOnClickListener(this);
    }

    private void requestGold() {
        GetGoldParam getGoldParam = new GetGoldParam();
        // Tags are set on each request, but resolveResultData picks the handler by result class,
        // not by tag.
        getGoldParam.setTag("GOLD_TAG");
        requestManager.execute(getGoldParam);
    }

    private void requestGuessList() {
        QryBoxGuessParam boxGuessParam = new QryBoxGuessParam();
        boxGuessParam.matchId = matchId;
        boxGuessParam.setTag("list");
        requestManager.executeWithFlag(boxGuessParam, true);
    }

    private void requestBoxDetail() {
        BoxDetailParam boxDetailParam = new BoxDetailParam();
        boxDetailParam.extGroupId = extGroupId;
        // Needs questionIds to be non-null, which holds because the only caller builds it first.
        boxDetailParam.questionIds = questionIds.toString();
        boxDetailParam.setTag("detail");
        boxDetailParam.matchId = matchId;
        boxDetailParam.source = "1";
        requestManager.executeWithFlag(boxDetailParam, true);
    }

    public void dismiss() {
        // Slides the view down by its own height over 200 ms, then removes it from its parent.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BoxGuessView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(translateAnimation);
    }

    /**
     * An empty or null matchId shows the empty state with no request. Otherwise the gold and list
     * requests are sent together, and their responses may arrive in either order.
     */
    public void bind(String extGroupId, String matchId, String tag) {
        this.extGroupId = extGroupId;
        this.matchId = matchId;
        statTag = tag;
        if (TextUtils.isEmpty(matchId)) {
            loadingView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            requestGold();
            requestGuessList();
        }
    }

    @Override
    public void onChoiceClick(String questionId, String choiceVal, String selectedVal, String leftGold, int selectedId
            , BoxGuessEntity entity, TextView view) {
        // The previous entity and view are reset only when a different one is chosen; tapping the
        // same one again keeps its state.
        if (selectedEntity != null && selectedEntity != entity) {
            selectedEntity.selectedId = 0;
        }
        if (selectedView != null && selectedView != view) {
            selectedView.setBackgroundResource(R.drawable.live_speeker_bg);
            // Restores the unselected background and text colour on the previously chosen view.
            selectedView.setTextColor(Color.parseColor("#FF303030"));
        }
        selectedEntity = entity;
        selectedView = view;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.close_icon) {
            dismiss();
        } else if (view.getId() == R.id.guess_rank) {
            // Every tap is logged with the tag passed to bind, even when no rank URL is available.
            StatisticsUtils.onEvent("20000183", "直播模块-" + "直播详情页-直播中-" + statTag, context);
            // rankUrl is set only when the list response's rank showFlag is "1" with a non-empty
            // URL, so otherwise the tap only logs.
            if (!TextUtils.isEmpty(rankUrl)) {
                Map<String, String> characteristic = new HashMap<String, String>();
                characteristic.put("TITLE_WEB", "包厢盈利榜");
                characteristic.put("URL_WEB", rankUrl);
                characteristic.put("TYPE_TYPE", "2");
                // The web page is added as a full-size child on top of this panel, using the
                // title, URL and type entries.
                View webView = new ChatRoomWebView(context, characteristic);
                addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (view.getId() == R.id.guess_record) {
            StatisticsUtils.onEvent("20000184", "直播模块-" + "直播详情页-直播中-" + statTag, context);
            // The record view is built with the current ids and starts loading its first page on
            // its own; its close icon removes it from this panel.
            View recordView = new BoxGuessRecordView(context, extGroupId, matchId);
            addView(recordView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A failed request hides the loading view and shows the empty view when no guesses are loaded.
     */
    @Override
    public void onRequestError(VolleyError arg0) {
        loadingView.setVisibility(GONE);
        if (guessList.isEmpty()) {
            noDataView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof GoldenResult) {
            GoldenResult goldenResult = (GoldenResult) iResult;
            // The coin text changes only for a "0" retCode with a non-empty count; anything else
            // leaves the previous text in place.
            if (TextUtils.equals("0", goldenResult.retCode)) {
                if (goldenResult.data != null && !TextUtils.isEmpty(goldenResult.data.getGoldCount())) {
                    coinNumText.setText(goldenResult.data.getGoldCount());
                }
            }
        } else if (iResult instanceof BoxGuessListResult) {
            BoxGuessListResult listResult = (BoxGuessListResult) iResult;
            if (TextUtils.equals(listResult.retCode, "0") && listResult.data != null) {
                ruleUrl = listResult.data.guessRuleUrl;
                if (!ImageUtil.isCollectionEmpty(listResult.data.guessList)) {
                    // guessList is the list given to the adapter's constructor, so it is refilled
                    // in place rather than replaced.
                    guessList.clear();
                    guessList.addAll(listResult.data.guessList);
                    noDataView.setVisibility(GONE);
                    guessAdapter.notifyDataSetChanged();
                    questionIds = new StringBuilder();
                    // Joins the ids in list order with commas; for example, ids a, b and c give
                    // "a,b,c".
                    for (int i = 0; i < guessList.size(); i++) {
                        if (i == 0) {
                            questionIds.append(guessList.get(i).questionId);
                        } else {
                            questionIds.append("," + guessList.get(i).questionId);
                        }
                    }
                    if (questionIds != null) {
                        requestBoxDetail();
                    }
                } else {
                    // Loading is hidden here because no detail request follows an empty list.
                    loadingView.setVisibility(GONE);
                    noDataView.setVisibility(VISIBLE);
                }
                if (listResult.data.guessRank != null && TextUtils.equals("1", listResult.data.guessRank.showFlag) &&
                        !TextUtils.isEmpty(listResult.data.guessRank.rankUrl)) {
                    rankText.setVisibility(VISIBLE);
                    // The query is appended to the base URL as given: base R becomes
                    // R?matchid=M&extGroupid=E.
                    rankUrl = listResult.data.guessRank.rankUrl + "?matchid=" + matchId + "&extGroupid=" + extGroupId;
                } else {
                    rankText.setVisibility(GONE);
                }
            } else {
                loadingView.setVisibility(GONE);
                noDataView.setVisibility(VISIBLE);
            }
        } else if (iResult instanceof BoxDetailResult) {
            BoxDetailResult detailResult = (BoxDetailResult) iResult;
            // Loading is hidden on any detail response, including one without data.
            loadingView.setVisibility(GONE);
            if (detailResult != null && detailResult.data != null && detailResult.data.guessList != null) {
                for (int i = 0; i < detailResult.data.guessList.size(); i++) {
                    BoxGuessEntity detailEntity = detailResult.data.guessList.get(i);
                    for (int j = 0; j < guessList.size(); j++) {
                        // Every detail entry is compared against every loaded entry by questionId,
                        // and entries without a match are left unchanged.
                        if (TextUtils.equals(detailEntity.questionId, guessList.get(j).questionId)) {
                            // Needs at least two choices in each matched detail entry and in the
                            // matched list entry.
                            BoxGuessEntity.ChoiceDetail choiceDetail0 = detailEntity.choiceList.get(0);
                            BoxGuessEntity.ChoiceDetail choiceDetail1 = detailEntity.choiceList.get(1);
                            // Aligns choices by choiceVal: if the orders differ, the amounts are
                            // swapped. For example, list [home, away] and detail [away, home] give
                            // home the detail's second amount.
                            if (TextUtils.equals(guessList.get(j).choiceList.get(0).choiceVal, choiceDetail0.choiceVal)) {
                                guessList.get(j).choiceList.get(0).chipInGold = choiceDetail0.chipInGold;
                                guessList.get(j).choiceList.get(1).chipInGold = choiceDetail1.chipInGold;
                            } else {
                                guessList.get(j).choiceList.get(0).chipInGold = choiceDetail1.chipInGold;
                                guessList.get(j).choiceList.get(1).chipInGold = choiceDetail0.chipInGold;
                            }
                        }
                    }
                }
                guessAdapter.notifyDataSetChanged();
            } else {
                // A detail response without data shows the empty view, while guessList keeps its
                // loaded items.
                noDataView.setVisibility(VISIBLE);
            }
        }
    }

    public void setInputModule(ChatInputPresenter input) {
        this.inputModule = input;
    }
}
