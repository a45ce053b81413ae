/*
 * Shows a confirmation dialog when a reserved live broadcast's alarm fires, with the start time
 * and title, and opens the matching live page if the user confirms. onCreate reads the alarm's
 * extras, marks the reservation in LiveReserveDao with state 0 and looks up its stored cid. That
 * cid then picks the route in the confirm handler: an id-based launch, a category navigation, a
 * video launch, or a StatisticsReporter notification. The non-0x56 path marks the reservation with
 * state 1 after launching, and both buttons finish the activity.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;

import java.util.Date;

public class LiveAlarmDialogActivity extends BaseActivity {

    private TextView contentText;
    private View confirmButton;
    private View cancelButton;

    private String liveType = "";
    LiveReserveDao reserveStore;


    /**
     * Launches the live detail page from a prepared video object, passing the given view source
     * and cid and tagging the page source as "reserve".
     */
    private void startLiveVideo(Context context, LiveList.LiveVideo video, int viewFrom,String cid) {
        new LiveDetailLauncher.Builder(context)
                .withVideo(video)
                .withViewFrom(viewFrom)
                .withCid(cid)
                .withPageFrom("reserve")
                .build()
                .startWithClearTop(true);
    }

    /**
     * Launches the live detail page from numeric ids instead of a video object; a null vid starts
     * nothing.
     */
    private void startLiveById(Context context, String vid, int viewFrom) {
        if (vid != null) {
            boolean useSectionId = false;
            long competitionId = 0;
            long sectionId = 0;
            // the vid may hold two ids joined by "_"
            if (vid.contains("_")) {
                String[] s = vid.split("_");
                // Example: for "12_34" the builder gets competition id 34, section id 12 and
                // useSectionId true, the same mapping buildDetailIntent in LiveAlarmReceiver uses.
                // "12_" splits into one part, so both ids stay 0 and the flag stays false. A plain
                // "34" gives competition id 34 and section id 0.
                if (s.length > 1) {
                    competitionId = ParseUtil.parseLong(s[0]);
                    sectionId = ParseUtil.parseLong(s[1]);
                    useSectionId = true;
                }

            } else {
                sectionId = ParseUtil.parseLong(vid);
            }
            new LiveDetailLauncher.Builder(context)
                    .withVersion(1)
                    .withCompetitionId(sectionId)
                    .withSectionId(competitionId)
                    .withUseSectionId(useSectionId)
                    .withViewFrom(viewFrom)
                    .withPageFrom("reserve")
                    .build()
                    .startWithClearTop(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("broadcast:onCreate");
        setContentView(R.layout.live_alarm_activity);
        reserveStore = new LiveReserveDao(this);
        contentText = (TextView) findViewById(R.id.live_alarm_content);
        confirmButton = findViewById(R.id.live_alarm_confirm);
        cancelButton = findViewById(R.id.live_alarm_cancel);

        // The extras come from the alarm broadcast that LiveAlarmReceiver forwards here; target
        // and link are put only by scheduleLegacyAlarm, and only the "106" route reads them.
        Bundle extra = getIntent().getExtras();
        final String vid = extra.getString("vid");
        final String title = extra.getString("title");
        final String target = extra.getString("target");
        final String link = extra.getString("link");
        final String startTime = extra.getString("start_time");
        liveType = extra.getString("type");
        final int viewFrom = extra.getInt("view_from");

        // Cuts the stored "yyyy-MM-dd HH:mm:ss" start time down to "HH:mm" for the tip text.
        String time = DateUtils.stringToString(startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // Records that the alarm was shown now, with state 0; a confirm later writes state 1 for
        // the same vid and start time.
        reserveStore.updateReserve(vid, startTime, new Date().getTime(), 0);

        // The cid stored with the reservation chooses the confirm route, so it is read once here
        // and captured by the listener.
        final String cid = reserveStore.getCid(vid, startTime);
        contentText.setText(getString(R.string.live_alarm_tip, time, title));

        confirmButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Any view source other than 0x56 opens a page in this app; 0x56 instead hands the
                // vid to StatisticsReporter.
                if(viewFrom != 0x56 ) {
                    LiveList.LiveVideo video = new LiveList.LiveVideo();
                    video.setVid(ParseUtil.parseLong(vid));
                    video.setTitle(title);
                    // Cid "100" is an id-based launch and "106" a category item built from title,
                    // target and link; any other cid, including null, is a video launch. Each
                    // route passes view source 0x20.
                    if( "100".equals(cid) ){
                        startLiveById(LiveAlarmDialogActivity.this,vid,0x20);
                    }else if("106".equals(cid)){
                            Module.DlistItem item = new Module.DlistItem();
                            item.title = title;
                            item.target = target;
                            item.link = link;
                            CategoryNavigator.navigate(LiveAlarmDialogActivity.this, item, 0x20);
                    }else {
                        startLiveVideo(LiveAlarmDialogActivity.this, video, 0x20,cid);
                    }

                    // Written after the launch call, so state 1 marks only reservations the user
                    // confirmed on this path.
                    reserveStore.updateReserve(vid, startTime, new Date().getTime(), 1);
                }else{

                    StatisticsReporter reporter = ServiceRegistry.getInstance().getService(StatisticsReporter.class);

                    // Only cids "108" and "109" do anything here; any other cid, or a null vid,
                    // just closes the dialog.
                    if (vid != null) {
                        if ("108".equals(cid)) {
                           reporter.showNotificationWithAction(LiveAlarmDialogActivity.this, vid, null, null, -1);
                        } else if ("109".equals(cid)) {
                            reporter.showNotification(LiveAlarmDialogActivity.this, vid, -1);
                        }
                    }

                }
                // finish runs on every confirm route, so the dialog closes once a choice is made.
                finish();
                LogUtils.debug("broadcast:finish");

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the reservation at the state 0 written
                // in onCreate.
                finish();
                LogUtils.debug("broadcast:finish");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("broadcast:onResumse");

    }

}
