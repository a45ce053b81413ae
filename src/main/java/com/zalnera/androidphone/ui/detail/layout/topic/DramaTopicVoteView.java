/*
 * A vote card for a topic with two or three options. setData clears the rings, reads the options,
 * looks up a stored vote in VideoTopicDao by context id and topic id, then calls
 * refreshTopicLayout. That call picks setTwoTopic or setThreeTopic to size equal columns and
 * compute percentages from each option's result string. Before voting, AnimProgress buttons show;
 * after voting, masks and DonutProgress rings show the shares. A button click goes through
 * clickCallback to submitVote, which counts the vote locally, animates the rings, saves the record
 * and sends it with VoteLoader. The votes and percent fields are shared between these methods, so
 * setData must run before any vote.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.TextHolder;
import com.zalnera.android.data.database.VideoTopicDao;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.ViewClickListener;
import com.zalnera.androidphone.ui.detail.layout.AnimProgress;
import com.zalnera.androidphone.ui.detail.layout.DonutProgress;
import com.zalnera.androidphone.ui.detail.loader.VoteLoader;
import com.zalnera.androidphone.ui.detail.model.data.Option;
import com.zalnera.androidphone.ui.detail.model.data.Topic;
import com.zalnera.androidphone.ui.detail.model.data.VoteOptionModel;

import java.lang.ref.WeakReference;

public class DramaTopicVoteView extends LinearLayout implements View.OnClickListener {

    private Context context;

    // 投票
    private RelativeLayout voteLayout;
    private TextView topicName;

    private RelativeLayout topic1Layout;
    private TextView topicText1;

    private RelativeLayout topic2Layout;
    private TextView topicText2;

    private RelativeLayout topic3Layout;
    private TextView topicText3;

    private TextView vs1;
    private TextView vs2;

    private View topicMask1;
    private View topicMask2;
    private View topicMask3;

    private DonutProgress donut1;
    private DonutProgress donut2;
    private DonutProgress donut3;

    private AnimProgress animProgress1;
    private AnimProgress animProgress2;
    private AnimProgress animProgress3;

    private String optionText1; // 投票第一选项
    private String optionText2; // 投票第二选项
    private String optionText3; // 投票第三选项

    private Option optionA; // 第一选项
    private Option optionB; // 第二选项
    private Option optionC; // 第三选项

    /**
     * Recomputed by setTwoTopic and setThreeTopic and written into each column's layout params.
     */
    private int itemWidth; // 投票选项宽度

    /**
     * Both stay empty until setData. contextId holds setData's long argument as a string.
     */
    private String topicId = ""; // 投票话题id
    private String contextId = ""; // 投票关联id
    /**
     * Set only when the topic has two or three options. Otherwise it keeps its earlier value.
     */
    private int optionCount; // 投票选项数量

    /**
     * Set only in setData, from whether a stored vote exists. submitVote does not change it.
     */
    private boolean hasVoted = false; // 是否已经投票

    /**
     * Found by contextId and topicId. Its value is compared with each option's id to decide which
     * ring gets the voted label.
     */
    private TextHolder voteRecord;

    private int screenWidth;
    private int recommendTopMargin;
    private int rightMargin;
    private int distance;

    private Topic topic;

    private WeakReference<DramaTopicVoteView> selfRef;

    public DramaTopicVoteView(Context context) {
        super(context);
        this.context = context;
        // The constructor needs an Activity context, because the cast throws for any other kind.
        // The screen width is measured once, in pixels.
        this.screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
        recommendTopMargin = this.context.getResources().getDimensionPixelSize(R.dimen.recommend_top);
        rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.serials_right);
        distance = this.context.getResources().getDimensionPixelSize(R.dimen.distance);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.drama_topic_vote_view, this);
        setBackgroundResource(R.color.white);

        voteLayout = (RelativeLayout) findViewById(R.id.vote_layout);
        topicName = (TextView) findViewById(R.id.topic_name);
        topic1Layout = (RelativeLayout) findViewById(R.id.topic1);
        topicText1 = (TextView) findViewById(R.id.topic_text1);
        topic2Layout = (RelativeLayout) findViewById(R.id.topic2);
        topicText2 = (TextView) findViewById(R.id.topic_text2);
        topic3Layout = (RelativeLayout) findViewById(R.id.topic3);
        topicText3 = (TextView) findViewById(R.id.topic_text3);
        vs1 = (TextView) findViewById(R.id.vs1);
        vs2 = (TextView) findViewById(R.id.vs2);
        topicMask1 = findViewById(R.id.topic_mask1);
        topicMask2 = findViewById(R.id.topic_mask2);
        topicMask3 = findViewById(R.id.topic_mask3);
        donut1 = (DonutProgress) findViewById(R.id.circle1);
        donut2 = (DonutProgress) findViewById(R.id.circle2);
        donut3 = (DonutProgress) findViewById(R.id.circle3);
        animProgress1 = (AnimProgress) findViewById(R.id.circle_mask1);
        animProgress2 = (AnimProgress) findViewById(R.id.circle_mask2);
        animProgress3 = (AnimProgress) findViewById(R.id.circle_mask3);

        // All three buttons share one callback, which tells them apart by comparing view
        // references.
        animProgress1.setClickProgressCallBack(clickCallback);
        animProgress2.setClickProgressCallBack(clickCallback);
        animProgress3.setClickProgressCallBack(clickCallback);

        // Returning true consumes every touch on the first option's layout. Each action is only
        // logged.
        topic1Layout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.error("ACTION_DOWN");
                        break;

                    case MotionEvent.ACTION_UP:
                        LogUtils.error("ACTION_UP");
                        break;

                    case MotionEvent.ACTION_MOVE:
                        LogUtils.error("ACTION_MOVE");
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        selfRef = new WeakReference<DramaTopicVoteView>(this);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Puts the voted label on the ring of the clicked column, then submits that column's option.
     */
    private ViewClickListener clickCallback = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view == animProgress1) {
                donut1.setBottomText("我已投票");
                submitVote(optionA);
            } else if (view == animProgress2) {
                donut2.setBottomText("我已投票");
                submitVote(optionB);
            } else if (view == animProgress3) {
                donut3.setBottomText("我已投票");
                submitVote(optionC);
            }
        }
    };

    /**
     * Counts other than 2 and 3 change nothing. The three-option branch also fills in the third
     * option's text, after setThreeTopic has read that option.
     */
    private void refreshTopicLayout(int optionCount, final boolean voted) {

        if (optionCount == 2) {
            setTwoTopic(voted);

        } else if (optionCount == 3) {
            setThreeTopic(voted);

            optionText3 = topic.getOptionsList().get(2).getOption();
            topicText3.setText(optionText3); // 第三选项
        }
    }

    /**
     * Clears text and progress on all three rings, even for two-option topics. This way a reused
     * view shows none of the previous topic's numbers.
     */
    private void resetProgress() {
        donut1.setTopText("");
        donut2.setTopText("");
        donut3.setTopText("");
        donut1.setBottomText("");
        donut2.setBottomText("");
        donut3.setBottomText("");
        donut1.setProgress(0);
        donut2.setProgress(0);
        donut3.setProgress(0);
        animProgress1.setProgress(0);
        animProgress2.setProgress(0);
        animProgress3.setProgress(0);
    }

    /**
     * Results (masks and rings) and buttons are always shown exclusively of each other. The third
     * column is touched only when three is true.
     */
    private void showResults(boolean voted, boolean three) {
        int result = voted ? View.VISIBLE : View.GONE;
        int button = voted ? View.GONE : View.VISIBLE;
        topicMask1.setVisibility(result);
        topicMask2.setVisibility(result);
        donut1.setVisibility(result);
        donut2.setVisibility(result);
        animProgress1.setVisibility(button);
        animProgress2.setVisibility(button);
        if (three) {
            topicMask3.setVisibility(result);
            donut3.setVisibility(result);
            animProgress3.setVisibility(button);
        }
    }

    /**
     * With screenWidth 1080, distance 20 and recommendTopMargin 30, each column is (1080 - 40 -
     * 60) / 3 = 326 pixels after integer division.
     */
    private void setThreeTopic(boolean voted) {
        voteLayout.setPadding(0, 0, distance, 0);
        itemWidth = (screenWidth - distance * 2 - recommendTopMargin * 2) / 3;
        topic1Layout.getLayoutParams().width = itemWidth;
        topicText1.getLayoutParams().width = itemWidth;
        topicMask1.getLayoutParams().width = itemWidth;
        topic2Layout.getLayoutParams().width = itemWidth;
        topicText2.getLayoutParams().width = itemWidth;
        topicMask2.getLayoutParams().width = itemWidth;
        topic3Layout.getLayoutParams().width = itemWidth;
        topicText3.getLayoutParams().width = itemWidth;
        topicMask3.getLayoutParams().width = itemWidth;
        animProgress1.getLayoutParams().width = itemWidth;
        animProgress2.getLayoutParams().width = itemWidth;
        animProgress3.getLayoutParams().width = itemWidth;
        donut1.getLayoutParams().width = itemWidth;
        donut2.getLayoutParams().width = itemWidth;
        donut3.getLayoutParams().width = itemWidth;
        topic3Layout.setVisibility(View.VISIBLE);
        vs2.setVisibility(View.VISIBLE);

        // Reads the third entry, which setData confirmed exists before getting here.
        optionC = topic.getOptionsList().get(2);

        result1 = optionA.getResult();
        result2 = optionB.getResult();
        result3 = optionC.getResult();


        votes1 = ParseUtil.parseFloat(result1);
        votes2 = ParseUtil.parseFloat(result2);
        votes3 = ParseUtil.parseFloat(result3);


        showResults(voted, true);
        // With no votes at all, this returns before dividing by zero. The rings keep the empty
        // text and zero progress that resetProgress set.
        if (votes1 + votes2 + votes3 <= 0) {
            return;
        }

        // The first two shares are truncated and the third takes the remainder, so the three sum
        // to 100. Votes of 1, 1 and 1 give 33, 33 and 34.
        percent1 = (int) ((votes1 / (votes1 + votes2 + votes3)) * 100);
        percent2 = (int) ((votes2 / (votes1 + votes2 + votes3)) * 100);
        percent3 = 100 - percent1 - percent2;

        donut1.setTopText(result1 + "票");
        donut2.setTopText(result2 + "票");
        donut3.setTopText(result3 + "票");

        donut1.setProgress(percent1);
        donut2.setProgress(percent2);
        donut3.setProgress(percent3);

        // The voted labels for the first two rings are set in setData; this one handles the third.
        if (voteRecord != null) {
            if (optionC.getId().equals(voteRecord.value)) {
                donut3.setBottomText("我已投票");
            } else {
                donut3.setBottomText("");
            }
        }
    }

    /**
     * Kept across calls; submitVote recomputes them with the new vote and animates to them.
     */
    int percent1 = 0;
    int percent2 = 0;
    int percent3 = 0;

    /**
     * Uses rightMargin padding and only one recommendTopMargin. For example, (1080 - 40 - 30) / 2
     * = 505 pixels per column.
     */
    private void setTwoTopic(boolean voted) {
        voteLayout.setPadding(0, 0, rightMargin, 0);
        itemWidth = (screenWidth - distance * 2 - recommendTopMargin) / 2;
        topic1Layout.getLayoutParams().width = itemWidth;
        topicText1.getLayoutParams().width = itemWidth;
        topicMask1.getLayoutParams().width = itemWidth;
        topic2Layout.getLayoutParams().width = itemWidth;
        topicText2.getLayoutParams().width = itemWidth;
        topicMask2.getLayoutParams().width = itemWidth;
        animProgress1.getLayoutParams().width = itemWidth;
        animProgress2.getLayoutParams().width = itemWidth;
        donut1.getLayoutParams().width = itemWidth;
        donut2.getLayoutParams().width = itemWidth;
        // Hides the third column, its mask and the second separator, because a view that showed
        // three options may be reused here.
        topic3Layout.setVisibility(View.GONE);
        topicMask3.setVisibility(View.GONE);
        vs2.setVisibility(View.GONE);


        result1 = optionA.getResult();
        result2 = optionB.getResult();


        votes1 = ParseUtil.parseFloat(result1);
        votes2 = ParseUtil.parseFloat(result2);

        showResults(voted, false);
        if (votes1 + votes2 <= 0) {
            return;
        }

        // Votes of 3 and 1 give 3 / 4 * 100 = 75 for the first option, and the second takes the
        // remaining 25.
        percent1 = (int) ((votes1 / (votes1 + votes2)) * 100);
        percent2 = 100 - percent1;

        donut1.setTopText(result1 + "票");
        donut2.setTopText(result2 + "票");

        donut1.setProgress(percent1);
        donut2.setProgress(percent2);
    }

    /**
     * Raw result strings from the options, shown with the 票 suffix as each ring's top text.
     */
    String result1 = "";
    String result2 = "";
    String result3 = "";

    /**
     * Parsed vote counts. submitVote increments them, so its shares include the vote just cast.
     */
    float votes1 = 0;
    float votes2 = 0;
    float votes3 = 0;

    /**
     * A null model is ignored. When the option count is neither 2 nor 3, the subject text is still
     * updated but the option columns keep their old state.
     */
    public void setData(long contextId, Topic model) {
        if (model == null) {
            return;
        }
        resetProgress();

        topic = model;

        // 投票数据
        topicId = model.getId();
        this.contextId = contextId + "";
        String topicSubject = model.getSubject();
        topicName.setText(topicSubject);

        // A null options list is treated as zero options.
        int optionSize = model.getOptionsList() == null ? 0 : model.getOptionsList().size();
        if (optionSize != 2 && optionSize != 3) {
            return;
        }
        optionCount = optionSize;
        voteRecord = VideoTopicDao.getInstance(context).queryVote(this.contextId, topicId);

        hasVoted = voteRecord == null ? false : true;

        optionA = model.getOptionsList().get(0);
        optionB = model.getOptionsList().get(1);

        // Without a stored vote, the labels stay empty from resetProgress.
        if (voteRecord != null) {
            if (optionA.getId().equals(voteRecord.value)) {
                donut1.setBottomText("我已投票");
            } else {
                donut1.setBottomText("");
            }
            if (optionB.getId().equals(voteRecord.value)) {
                donut2.setBottomText("我已投票");
            } else {
                donut2.setBottomText("");
            }
        }
        optionText1 = optionA.getOption();
        optionText2 = optionB.getOption();
        topicText1.setText(optionText1); // 第一选项
        topicText2.setText(optionText2); // 第二选项

        refreshTopicLayout(optionCount, hasVoted);
    }

    /**
     * 提交选择
     *
     * @param option
     */
    public void submitVote(Option option) {
        animProgress1.setVisibility(View.GONE);
        animProgress2.setVisibility(View.GONE);
        animProgress3.setVisibility(View.GONE);

        topicMask1.setVisibility(View.VISIBLE);
        topicMask2.setVisibility(View.VISIBLE);

        donut1.setVisibility(View.VISIBLE);
        donut2.setVisibility(View.VISIBLE);

        // Dropping the rings to zero makes the later "progress below percent" checks pass, so each
        // ring with a positive share animates up from zero.
        donut1.setProgress(0);
        donut2.setProgress(0);

        if (optionCount == 3) {
            topicMask3.setVisibility(View.VISIBLE);
            donut3.setVisibility(View.VISIBLE);
            donut3.setProgress(0);
        }

        // Matches by reference against the Option objects stored in setData.
        if (option == optionA) {
            votes1++;
        } else if (option == optionB) {
            votes2++;
        } else if (option == optionC) {
            votes3++;
        }
        // The third count is added only for three-option topics, so a leftover votes3 cannot skew
        // a two-option total.
        float total = votes1 + votes2 + (optionCount == 3 ? votes3 : 0);
        percent1 = (int) ((votes1 / total) * 100);
        if (optionCount == 3) {
            percent2 = (int) ((votes2 / total) * 100);
            percent3 = 100 - percent1 - percent2;
        } else {
            percent2 = 100 - percent1;
        }

        // A ring whose new share is 0 is neither set nor animated, because 0 < 0 is false.
        if (donut1.getProgress() < percent1) {
            donut1.setProgress(percent1);
            donut1.showAnim(1000);
        }
        if (donut2.getProgress() < percent2) {
            donut2.setProgress(percent2);
            donut2.showAnim(1000);
        }

        if (optionCount == 3 && donut3.getProgress() < percent3) {
            donut3.setProgress(percent3);
            donut3.showAnim(1000);
        }

        // Saved with the same contextId and topicId that setData queries, so reloading the card
        // shows it as already voted for this option.
        TextHolder record = new TextHolder();
        record.name = contextId;
        record.value = option.getId();
        record.type = topicId;
        VideoTopicDao.getInstance(context).saveVote(record);

        if (option != null) {
            // The server reply is ignored. The shown numbers come only from the local count.
            new VoteLoader().loadVotes(topicId, option.getId(), new VoteLoader.VoteCallback() {
                @Override
                public void onVotesLoaded(VoteOptionModel model) {
                }
            });
        }
    }
}
