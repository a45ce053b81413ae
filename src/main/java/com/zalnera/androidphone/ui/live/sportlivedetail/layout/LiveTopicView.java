/*
 * Shows one match topic as a title above either a row of options to vote on or a row of circular
 * result bars, stacked in one frame. setData binds the topic and picks the row: options when the
 * user is not logged in or TopicDao has no stored vote for the topic, and results otherwise, with
 * the voted option drawn in red. Tapping an option runs submitVote, which checks network, login
 * and any existing vote before sending the vote asynchronously; the view then re-runs setData and
 * animates the bars. setStatus with the finished state adds a right-or-wrong hint when a vote
 * exists and switches to the results row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.TopicDao;
import com.zalnera.android.data.topic.TopicData;
import com.zalnera.android.data.topic.TopicData.Option;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TopicLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

/**
 * 直播一场比赛的话题
 * 
 */
public class LiveTopicView extends FrameLayout {

	private TopicData topic;
	private Context context;
	/**
	 * Receives the asynchronous vote reply. Its handleMessage does nothing, so the reply has no
	 * effect on this view.
	 */
	private Handler voteHandler;
	private LayoutInflater inflater;

	private TextView titleView;
    private LinearLayout optionsLayout;
    private LinearLayout resultsLayout;

    public LiveTopicView(Context context) {
        this(context, null);
    }

    public LiveTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        inflater = LayoutInflater.from(context);

        voteHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
			}
        };
    }

    /**
     * Returns the id of the first option flagged as the right answer, or -1 when the list is null
     * or no option is flagged. In setStatus the vote being compared is never -1, so a topic with
     * no flagged option always gets the wrong hint.
     */
    private long findRightOptionId(List<Option> options){
    	if(options != null){
    		for(Option option : options){
    			if(option.flag){
    				return option.id;
    			}
    		}
    	}
    	return -1;
    }

    private void initViews() {
        // The frame's height comes from the live_topic_height dimension.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_topic_height)));

        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.default_blue_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
        LayoutParams lltParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        lltParam.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
        addView(titleView, lltParam);

        float density = context.getResources().getDisplayMetrics().density;

        // Both rows fill the frame and start hidden; setData and setStatus each make one of them
        // visible and hide the other.
        optionsLayout = new LinearLayout(context);
        optionsLayout.setGravity(Gravity.CENTER);
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionsLayout.setVisibility(View.GONE);
        optionsLayout.setPadding(0, (int)(density * 46), 0, (int)(density * 34));
        addView(optionsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        resultsLayout = new LinearLayout(context);
        resultsLayout.setGravity(Gravity.CENTER);
        resultsLayout.setOrientation(LinearLayout.HORIZONTAL);
        resultsLayout.setVisibility(View.GONE);
        resultsLayout.setPadding(0, (int)(density * 47), 0, (int)(density * 30));
        addView(resultsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void bindTopic(TopicData topic) {
        if (topic != null) {
            titleView.setText(topic.subject);
            // Old children are cleared so each row holds exactly one view per option, in option
            // order; setTopicData and setResultData rely on that index match.
            optionsLayout.removeAllViews();
            resultsLayout.removeAllViews();

            final List<Option> options = topic.options;
            if(options != null){
                for (int i = 0; i < options.size(); i++) {
                    View optionView = createOptionView();
                    optionsLayout.addView(optionView);
                    // These binders read the field topic, which is why setData assigns the field
                    // before it calls bindTopic.
                    setTopicData(i);

                    View resultView = createResultView();
                    resultsLayout.addView(resultView);
                    setResultData(i);
                }
            }
        }
    }

    /**
     * Returns true when the results should be shown, either after sending the vote or when a vote
     * is already stored. It returns false for a null option, and false with a toast when offline
     * or logged out; the logged-out case also starts the login flow.
     */
    private boolean submitVote(final Option option) {
        if (option == null) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, getResources().getString(R.string.detail_no_net), Toast.LENGTH_SHORT);
            return false;
        }
        if (!AccountPreferences.getLogin(context)) {
            ToastUtils.showToast(context, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT);
        	PPTVAuth.login(context, null);
            return false;
        }
        if (queryVotedOption(topic) != -1) {
            ToastUtils.showToast(context, getResources().getString(R.string.live_topic_hint_voted), Toast.LENGTH_SHORT);
            return true;
        }
        TopicLoader.voteTopicAsync(topic.id, option.id, voteHandler, context);
        return true;
    }

    /**
     * Stored vote for the topic from TopicDao, or -1 for a null topic; setData and setStatus treat
     * -1 as not voted.
     */
    private long queryVotedOption(TopicData topic){
        return topic != null ? TopicDao.getInstance(context).query(topic.id) : -1;
    }

    private View createOptionView() {
        View item = inflater.inflate(R.layout.live_topic_item, optionsLayout, false);
        OptionViewHolder holder = new OptionViewHolder();
        holder.image = (AsyncImageView) item.findViewById(R.id.img);
        holder.text = (TextView) item.findViewById(R.id.text);
        item.setTag(holder);
        return item;
    }

    private View createResultView() {
        View item = inflater.inflate(R.layout.live_topic_result, resultsLayout, false);
        ResultViewHolder resultHolder = new ResultViewHolder();
        resultHolder.progress = (CircleProgress) item.findViewById(R.id.progress);
        resultHolder.text = (TextView) item.findViewById(R.id.text);
        item.setTag(resultHolder);
        return item;
    }

   /**
    * Out-of-range indexes are skipped. The bar's maximum is the topic total and its progress is
    * the option's count, for example 50 of 200. When the total is 0 neither value is set and only
    * the label is updated.
    */
   private void setResultData(int index) {
        if (index < resultsLayout.getChildCount()) {
            View item = resultsLayout.getChildAt(index);
            Option option = topic.options.get(index);

            ResultViewHolder holder = (ResultViewHolder) item.getTag();
            if (topic.totalresult > 0) {
                holder.progress.setMax(topic.totalresult);
                holder.progress.setProgress(option.result);
            }
            holder.text.setText(option.option);
        }
    }

    private void setTopicData(int index) {
        if (index < optionsLayout.getChildCount()) {
            View item = optionsLayout.getChildAt(index);
        	final Option option = topic.options.get(index);
        	// The listener captures this index's option. After a successful submit it rebinds
        	// through setData and animates every result bar with the value 1000.
        	item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (submitVote(option)) {
                        setData(topic);
                        for(int i=0; i< resultsLayout.getChildCount(); i++){
                            ((ResultViewHolder)resultsLayout.getChildAt(i).getTag()).progress.animateProgress(1000);
                        }
                    }
                }
            });

            OptionViewHolder holder = (OptionViewHolder) item.getTag();
            holder.image.setImageUrl(option.icon, R.drawable.bg_gray);
            holder.text.setText(option.option);
        }
    }

    public void setData(TopicData topic) {
        // A null topic, or one without options, is ignored.
        if (topic == null || topic.options == null || topic.options.size() <= 0){
            return ;
        }
        final List<Option> options = topic.options;
        // With the same topic id, the stored topic and existing child views are kept and the
        // per-index binders run again. A different id replaces the topic and rebuilds both rows.
        if(this.topic != null && this.topic.id == topic.id){
            for(int i=0; i< topic.options.size(); i++){
                setTopicData(i);
                setResultData(i);
            }
        }
        else{
            this.topic = topic;
            bindTopic(this.topic);
        }
        long option = queryVotedOption(topic);
        // Logged-out users and users with no stored vote see the options row.
        if (!AccountPreferences.getLogin(context) || option == -1) {
            optionsLayout.setVisibility(View.VISIBLE);
            resultsLayout.setVisibility(View.GONE);
            return ;
        }
        optionsLayout.setVisibility(View.GONE);

        resultsLayout.setVisibility(View.VISIBLE);
        // Index of the voted option, which defaults to 0 when no option id matches. With option
        // ids 11, 12 and 13 and a stored vote of 12, the second bar turns red and the third gets
        // the carry flag.
        int index = 0;
        for(int i=0; i<options.size(); i++){
        	if (option == options.get(i).id) {
        		index = i;
        	}
            if(i == options.size() -1){
                ((ResultViewHolder)resultsLayout.getChildAt(i).getTag()).progress.setCarryFlag(true);
            }
            resultsLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        ((ResultViewHolder)resultsLayout.getChildAt(index).getTag()).progress.setForegroundColor(getResources().getColor(R.color.live_red));
    }

    public void setStatus(LiveSportsStatus status){
        // Only the finished-match state changes anything. Nothing changes if setData has not yet
        // set a topic.
        if(status != LiveSportsStatus.STATUS_AFTER || topic == null){
        	return;
        }
        
        long voted = queryVotedOption(topic);
        // Each call that reaches this point with a stored vote adds a new hint view, aligned right
        // at the title's top margin.
        if(voted != -1){
            TextView hintText = new TextView(context);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
            LayoutParams lltParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
            lltParam.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
            lltParam.rightMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
            addView(hintText, lltParam);

            // The hint shows the right-answer text only when the stored vote equals the flagged
            // option's id.
            if(voted == findRightOptionId(topic.options)){
                hintText.setTextColor(getResources().getColor(R.color.live_dred));
                hintText.setText(R.string.live_topic_hint_right);
            } else{
                hintText.setTextColor(getResources().getColor(R.color.live_dgray));
                hintText.setText(R.string.live_topic_hint_wrong);
            }

            // The title moves to the left margin so it does not overlap the right-aligned hint.
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            lp.gravity  = Gravity.LEFT;
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
            titleView.setLayoutParams(lp);
        }
        // After the match, the results row is shown whether or not the user voted.
        optionsLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.VISIBLE);
        final List<Option> options = topic.options;
        for(int i=0; i<options.size(); i++){
            if(i == options.size() -1){
                ((ResultViewHolder)resultsLayout.getChildAt(i).getTag()).progress.setCarryFlag(true);
            }
            resultsLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder kept as the tag of each result view and read back by index.
     */
    class ResultViewHolder{
        CircleProgress progress;
        TextView text;
    }

    /**
     * Holder kept as the tag of each option view.
     */
    class OptionViewHolder{
        AsyncImageView image;
        TextView text;
    }
}
