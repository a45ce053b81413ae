/*
 * Binds one match row of a live sports list to its views. LiveListVsItem wraps a data source and
 * supplies the row layout and a holder. The holder's bindData first puts every view it touches
 * back into a hidden or neutral state, because holders are reused between rows. It then fills in
 * team icons, names and scores, and branches on the status code to set the status text, icon and
 * booking button. The booking button checks booked state through the RecordUploader service and
 * books or cancels through AppointmentManager. It updates itself on success and reports each click
 * to the listener.
 */
package com.mivaro.live.logic.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.live.support.PayTypes;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.LiveListNoRelayAuthorityItemData;
import com.mivaro.live.logic.model.base.ListItem2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.RecordUploader;
import com.mivaro.support.util.ActivityUtil;
import com.mivaro.support.util.LiveDetailTracker;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.TypefaceManager;

import java.util.Date;

/**
 * Row binder for one match. The type parameter A is not used here; it only travels through to the
 * holder and on to the listener callbacks.
 */
public class LiveListVsItem<A> extends ListItemBinder {

    /**
     * Callbacks raised from a bound row. The extra value A is the one given to bindData, passed on
     * unchanged.
     */
    public interface LiveListVsItemListener<A> extends HolderType {
        void onItemClick(LiveListVsItemData liveListVsItemData);

        /**
         * Called as soon as a booking request has been issued, without waiting for
         * AppointmentManager to report success or failure.
         */
        void onAppoint(LiveListVsItemData liveListVsItemData, A t);

        void onCancelAppoint(LiveListVsItemData liveListVsItemData, A t);
    }

    /**
     * Every field is a String. Status, period and outlink type are compared against string codes
     * such as "0" or "1", so numeric values must arrive in exactly that text form.
     */
    public interface LiveListVsItemData extends PayTypes.RecommendProvider, ListItemData {
        String getId();
        String getPeriod();
        String getHomeFollow();
        String getGuestFollow();
        String getHostName();
        String getGuestName();
        String getTime();
        String getStatus();
        String getPlayTime();
        String getHostIcon();
        String getGuestIcon();
        String getMatch();
        String getHomeTeamScore();
        String getGuestTeamScore();
        String getOutlinkType();
    }


    public LiveListVsItem(LiveListVsItemData dataSource) {
        super(dataSource);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id that LiveListVsItemHolder looks up, or the
        // holder's fields end up null.
        return R.layout.live_list_vs_item_new;
    }

    @Override
    public LiveListVsItemHolder newViewHolder(View view) {
        return new LiveListVsItemHolder<>(view);
    }

    /**
     * Caches the row's views once per inflated layout. bindData may then run many times on the
     * same holder as rows are recycled.
     */
    public static class LiveListVsItemHolder<A> extends ListItem2.ViewHolder2<LiveListVsItemData, LiveListVsItemListener, A> {

        public TextView matchText;
        public TextView hostNameText;
        public ImageView hostIcon;
        public TextView hostScoreText;
        public TextView guestNameText;
        public ImageView guestIcon;
        public TextView guestScoreText;
        /**
         * Shown in place of both team icons when at least one team is followed.
         */
        private ImageView focusedTeamIcon;
        /**
         * Shows kickoff time, period and minute, or a highlight or replay label, depending on the
         * match status.
         */
        private TextView matchStatusText;
        /**
         * Its selected state mirrors whether the match is currently booked.
         */
        private TextView bookButton;
        private TextView liveStatusText;
        private ImageView liveStatusIcon;

        public LiveListVsItemHolder(View view) {
            super(view);
            matchText = (TextView) view.findViewById(R.id.match);
            hostNameText = (TextView) view.findViewById(R.id.host_name);
            hostIcon = (ImageView) view.findViewById(R.id.host_icon);
            hostScoreText = (TextView) view.findViewById(R.id.host_score);
            guestNameText = (TextView) view.findViewById(R.id.guest_name);
            guestIcon = (ImageView) view.findViewById(R.id.guest_icon);
            guestScoreText = (TextView) view.findViewById(R.id.guest_score);
            focusedTeamIcon = (ImageView) view.findViewById(R.id.iv_live_list_focused_team_icon);
            liveStatusIcon = (ImageView) view.findViewById(R.id.iv_live_list_live_status_icon);
            liveStatusText = (TextView) view.findViewById(R.id.tv_live_list_live_status);
            matchStatusText = (TextView) view.findViewById(R.id.tv_live_list_match_status_and_time);
            bookButton = (TextView) view.findViewById(R.id.tv_live_list_btn_book);
        }

        /**
         * Sets state on every view it uses in each call, so a recycled holder keeps nothing from
         * its previous row. The status switch sets the rest.
         */
        @Override
        public void bindData(final LiveListVsItemData data, @Nullable final LiveListVsItemListener listener, final Context context, A t) {
            itemView.setBackgroundResource(R.drawable.click_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(data);
                }
            });
            // All three icons start hidden; exactly one of the branches below makes its icons
            // visible again.
            hostIcon.setVisibility(View.GONE);
            guestIcon.setVisibility(View.GONE);
            focusedTeamIcon.setVisibility(View.GONE);
            // A team counts as followed when its follow string is non-empty; the content of the
            // string is not read.
            boolean isHostFollowed = !TextUtils.isEmpty(data.getHomeFollow());
            boolean isGuestFollowed = !TextUtils.isEmpty(data.getGuestFollow());
            // Neither team followed shows both club icons. If the host is followed, the host icon
            // goes in the focused slot, and this also applies when both are followed. Otherwise
            // the guest icon is used. Example: homeFollow "a" and guestFollow "b" takes the host
            // branch.
            if(!(isHostFollowed || isGuestFollowed)){
                // Images load only when the context is still valid, but visibility is set either
                // way. A skipped load leaves whatever drawable the view already held.
                if (ContextUtils.isContextValid(context)) {
                    Glide.with(context).load(data.getHostIcon()).placeholder(R.drawable.live_list_icon_default_club_logo)
                            .error(R.drawable.live_list_icon_default_club_logo).into(hostIcon);
                    Glide.with(context).load(data.getGuestIcon()).placeholder(R.drawable.live_list_icon_default_club_logo)
                            .error(R.drawable.live_list_icon_default_club_logo).into(guestIcon);
                }
                hostIcon.setVisibility(View.VISIBLE);
                guestIcon.setVisibility(View.VISIBLE);
            }
            else if(isHostFollowed){
                if (ContextUtils.isContextValid(context)) {
                    Glide.with(context).load(data.getHostIcon()).placeholder(R.drawable.live_list_icon_default_club_logo)
                            .error(R.drawable.live_list_icon_default_club_logo).into(focusedTeamIcon);
                }
                focusedTeamIcon.setVisibility(View.VISIBLE);
            }
            else{
                if (ContextUtils.isContextValid(context)) {
                    Glide.with(context).load(data.getGuestIcon()).placeholder(R.drawable.live_list_icon_default_club_logo)
                            .error(R.drawable.live_list_icon_default_club_logo).into(focusedTeamIcon);
                }
                focusedTeamIcon.setVisibility(View.VISIBLE);
            }

            matchText.setText(data.getMatch());

            hostNameText.setText(data.getHostName());
            guestNameText.setText(data.getGuestName());

            // Scores start hidden; each status case decides whether to show them.
            hostScoreText.setVisibility(View.GONE);
            guestScoreText.setVisibility(View.GONE);

            // An empty or null score is shown as "-".
            hostScoreText.setText(TextUtils.isEmpty(data.getHomeTeamScore()) ? "-" : data.getHomeTeamScore());
            guestScoreText.setText(TextUtils.isEmpty(data.getGuestTeamScore()) ? "-" : data.getGuestTeamScore());

            // Resets both colours, because the finished-match case greys the losing side's score.
            hostScoreText.setTextColor(ContextCompat.getColor(context, R.color.text_black_0));
            guestScoreText.setTextColor(ContextCompat.getColor(context, R.color.text_black_0));

            Typeface mTypeface = TypefaceManager.getInstance().getTypeface(context);
            hostScoreText.setTypeface(mTypeface);
            guestScoreText.setTypeface(mTypeface);

            // Clears all status views so that a status matching no case leaves them hidden and
            // empty.
            liveStatusIcon.setVisibility(View.GONE);
            liveStatusText.setVisibility(View.GONE);
            matchStatusText.setVisibility(View.GONE);
            matchStatusText.setText("");

            bookButton.setVisibility(View.GONE);
            bookButton.setSelected(false);

            liveStatusText.setText("");

            //状态 0预告（未开赛） 1直播  2点播
            switch (data.getStatus() == null ?  "" : data.getStatus()){
                // A null status is switched on as "", which matches no case. Such a row then shows
                // only icons, names and the match label.
                case "0":
                    // The time is shown reformatted as hours and minutes, and only when it is
                    // non-null.
                    if(data.getTime()!= null){
                        String hhmm = DateUtil.convertToStyle(data.getTime(), DateStyle.HH_MM);
                        matchStatusText.setTextColor(Color.parseColor("#666666"));
                        matchStatusText.setText(hhmm);
                        matchStatusText.setVisibility(View.VISIBLE);
                    }
                    // Booked state is only looked up when a matchId is present. If the
                    // RecordUploader service is not registered, the match counts as not booked.
                    boolean isBooked = false;
                    if (!TextUtils.isEmpty(((LiveListNoRelayAuthorityItemData)data).matchId)) {
                        RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
                        isBooked
                                = null == uploader ? false : uploader.isUploaded(context, ((LiveListNoRelayAuthorityItemData)data).matchId, "", null);
                    }

                    // The icon and its label are set only while the activity is alive. Otherwise
                    // the text stays at the empty value set during the reset, though it is still
                    // made visible below.
                    if (ActivityUtil.isActivityAlive(context)) {
                        if("1".equals(data.getOutlinkType())){
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_unstarted_video_live)).into(liveStatusIcon);
                            liveStatusText.setText("视频直播");
                        }
                        else{
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_unstarted_graphic_live)).into(liveStatusIcon);
                            liveStatusText.setText("图文直播");
                        }
                        liveStatusIcon.setVisibility(View.VISIBLE);
                    }
                    liveStatusText.setVisibility(View.VISIBLE);
                    // Outlink types "1" and "2" get a booking button. Any other type shows the
                    // scores instead.
                    if("1".equals(data.getOutlinkType()) || "2".equals(data.getOutlinkType())){
                        // Initial button state comes from the lookup made during binding.
                        if (isBooked) {
                            bookButton.setText(R.string.bespeaked);
                            bookButton.setSelected(true);
                        } else {
                            bookButton.setText(R.string.bespeak);
                            bookButton.setSelected(false);
                        }
                        // Booked state is looked up again at click time rather than reusing the
                        // value from binding, so a booking made elsewhere since then is respected.
                        bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean isBooked = false;
                                RecordUploader uploader = ServiceRegistry.getInstance().getService(RecordUploader.class);
                                if (null != uploader) {
                                    isBooked = uploader.isUploaded(context, ((LiveListNoRelayAuthorityItemData)data).matchId, "", null);
                                }
                                if (!isBooked) {
                                    // Booking needs a start time. This string is parsed as a full
                                    // date-time here, and also fed to the hour-minute formatting
                                    // above.
                                    if (!TextUtils.isEmpty(data.getTime())) {
                                        LiveDetailTracker.onEvent(context, "20000260");
                                        Date start = DateUtil.parseDate(data.getTime(), DateStyle.YYYY_MM_DD_HH_MM_SS);
                                        // The appointment title is built as the two team names
                                        // joined by " vs ".
                                        AppointmentManager.reportPeriodEvent(context, ((LiveListNoRelayAuthorityItemData)data).matchId, "", "", data.getHostName() + " vs " + data.getGuestName(), start, null, new AppointmentManager.AppointmentCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_match_booked);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                bookButton.setText(R.string.bespeaked);
                                                bookButton.setSelected(true);
                                                RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                            }

                                            @Override
                                            public void onError(Throwable error) {

                                            }
                                        });
                                        // Runs straight after the request is sent, whatever its
                                        // eventual outcome.
                                        listener.onAppoint(data, t);
                                    }
                                } else {
                                    // Cancel path: removes the appointment for this matchId, then
                                    // resets the button on success.
                                    LiveDetailTracker.onEvent(context, "20000261");
                                    AppointmentManager.reportEvent(context, ((LiveListNoRelayAuthorityItemData)data).matchId, "", new AppointmentManager.AppointmentCallback() {
                                        @Override
                                        public void onSuccess() {
                                            bookButton.setText(R.string.bespeak);
                                            bookButton.setSelected(false);
                                            RxBus.get().post("tag_my_appointment_change", "tag_my_appointment_change");
                                        }

                                        @Override
                                        public void onError(Throwable error) {

                                        }
                                    });
                                    // Like onAppoint, this fires before the cancel request has
                                    // completed.
                                    listener.onCancelAppoint(data, t);
                                }
                            }
                        });
                        bookButton.setVisibility(View.VISIBLE);
                        // Replaces the video or graphic label set above, so booking rows show a
                        // single fixed label.
                        liveStatusText.setText("直播");
                    }
                    else{
                        // The match status text is empty here when the time was null or formatted
                        // to an empty string. In that case the live status label turns into a
                        // details prompt in a fixed grey.
                        if("".equals(matchStatusText.getText().toString())){
                            liveStatusText.setText("详情");
                            liveStatusText.setTextColor(Color.parseColor("#666666"));
                        }
                        hostScoreText.setVisibility(View.VISIBLE);
                        guestScoreText.setVisibility(View.VISIBLE);
                    }
                    break;
                // Live match: scores and both status texts are shown, with fixed highlight
                // colours.
                case "1":
                    hostScoreText.setVisibility(View.VISIBLE);
                    guestScoreText.setVisibility(View.VISIBLE);

                    liveStatusText.setText(R.string.living);
                    liveStatusText.setVisibility(View.VISIBLE);
                    matchStatusText.setVisibility(View.VISIBLE);

                    liveStatusText.setTextColor(Color.parseColor("#FFFDB12A"));
                    matchStatusText.setTextColor(Color.parseColor("#FFFF7541"));
                    if (ActivityUtil.isActivityAlive(context)) {
                        if("1".equals(data.getOutlinkType())){
                            //视频直播
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_video_live)).into(liveStatusIcon);
                        }
                        else{
                            //非视频直播
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_graphic_live)).into(liveStatusIcon);
                        }
                        liveStatusIcon.setVisibility(View.VISIBLE);
                    }
                    // 1:上半场 2:中场 3:下半场 4:加时赛
                    if("2".equals(data.getPeriod())){
                        // Period "2" shows the intermission text whether or not a play time is
                        // present.
                        matchStatusText.setText(context.getString(R.string.match_intermission));
                    }
                    else if(data.getPeriod() != null && data.getPlayTime() != null){
                        // Maps period codes to display forms: "1" first half, "3" second half, "4"
                        // extra time. Any other code keeps -1, so the status text stays empty
                        // while still visible. Example: period "3" with play time "67" shows the
                        // second-half label followed by 67 and a closing quote mark.
                        int periodIndex = -1;
                        switch (data.getPeriod()){
                            case "1":
                                periodIndex = 0;
                                break;
                            case "3":
                                periodIndex = 1;
                                break;
                            case "4":
                                periodIndex = 2;
                                break;
                        }
                        switch (periodIndex){
                            case 0:
                                matchStatusText.setText("上半场 " + data.getPlayTime() + "\u2019");
                                break;
                            case 1:
                                matchStatusText.setText("下半场 " + data.getPlayTime() + "\u2019");
                                break;
                            // Extra time shows a fixed label and ignores the play time.
                            case 2:
                                matchStatusText.setText("加时");
                                break;
                        }
                    }
                    break;
                case "2":
                    // Finished match: the loser's score is greyed only when both scores are
                    // present. Example: 2 to 1 greys the guest's score; equal scores leave both in
                    // the reset black.
                    if(!TextUtils.isEmpty(data.getHomeTeamScore()) && !TextUtils.isEmpty(data.getGuestTeamScore())){
                        if(SafeParser.parseInt(data.getHomeTeamScore()) > SafeParser.parseInt(data.getGuestTeamScore())){
                            guestScoreText.setTextColor(Color.parseColor("#FFABABAB"));
                        }
                        if(SafeParser.parseInt(data.getHomeTeamScore()) < SafeParser.parseInt(data.getGuestTeamScore())){
                            hostScoreText.setTextColor(Color.parseColor("#FFABABAB"));
                        }
                    }
                    hostScoreText.setVisibility(View.VISIBLE);
                    guestScoreText.setVisibility(View.VISIBLE);
                    // Outlink types "3" and "4" share the playback icon and blue colour and differ
                    // only in their label. Any other type shows a details prompt with no icon.
                    if ("3".equals(data.getOutlinkType())) {
                        matchStatusText.setText("集锦");
                        matchStatusText.setTextColor(Color.parseColor("#FF4A90E2"));
                        matchStatusText.setVisibility(View.VISIBLE);
                        if (ActivityUtil.isActivityAlive(context)) {
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_playback)).into(liveStatusIcon);
                            liveStatusIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    else if("4".equals(data.getOutlinkType())){
                        matchStatusText.setText("回放");
                        matchStatusText.setTextColor(Color.parseColor("#FF4A90E2"));
                        matchStatusText.setVisibility(View.VISIBLE);
                        if (ActivityUtil.isActivityAlive(context)) {
                            Glide.with(context).load(Integer.valueOf(R.drawable.live_list_icon_playback)).into(liveStatusIcon);
                            liveStatusIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        matchStatusText.setText("详情");
                        matchStatusText.setVisibility(View.VISIBLE);
                        matchStatusText.setTextColor(Color.parseColor("#666666"));
                    }
                    break;
            }
        }
    }
}
