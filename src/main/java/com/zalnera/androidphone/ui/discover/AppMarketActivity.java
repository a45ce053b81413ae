/*
 * Hosts the app store tab fragment and a download banner that slides in from the top and hides
 * itself. The banner also keeps a badge with the current number of app download tasks.
 * showDownloadTips fills in the banner text, shows it and refreshes the badge. The shown state
 * schedules a delayed message on TipsHandler, which later calls setTipsVisible(View.GONE).
 * refreshDownloadCount runs on every resume and attaches a DownloadRefreshListener to each task,
 * so finished or newly added downloads refresh the badge again. Both helpers reach the activity
 * through weak references and do nothing once it is gone or finishing.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.appstore.AppStoreTabFragment;
import com.zalnera.androidphone.ui.download.app.AppDownloadTasks;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppMarketActivity extends BaseFragmentActivity {

    private View downloadTipsView = null;
    /**
     * Created with the activity; its only message (what 1) carries the target visibility in arg1
     * and hides the download banner after a delay.
     */
    private TipsHandler tipsHandler = new TipsHandler(this);

    private TextView downloadCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_app_market_activity);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

        // The fragment is added on every onCreate, including re-creation with a saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new AppStoreTabFragment()).commit();

        downloadCountText = (TextView) findViewById(R.id.downloadingCountTv);

        // One listener is shared by the banner body and the "download all" entry, so both open the
        // same download manager screen.
        View.OnClickListener startTaskManagerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadAppManageActivity.openAppManage(AppMarketActivity.this, -1);
            }
        };

        //下载提示框
        downloadTipsView = findViewById(R.id.download_tips_view);
        ((ImageView)downloadTipsView.findViewById(R.id.history_tips_icon)).setImageResource(R.drawable.ic_download);
        downloadTipsView.setOnClickListener(startTaskManagerListener);

        // The close button takes the animated hide path right away instead of waiting for the
        // timed hide.
        downloadTipsView.findViewById(R.id.history_tips_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTipsVisible(View.GONE);
            }
        });

        //下载应用全部
        findViewById(R.id.gotoAppDownload).setOnClickListener(startTaskManagerListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here keeps the badge current after the user returns from the download manager
        // or any other screen.
        refreshDownloadCount();
    }

    /**
     * Reads all app download tasks and shows their count, or hides the badge when the list is null
     * or empty. For example, three tasks set the text to "3" and make the badge visible. Each call
     * also registers a fresh DownloadRefreshListener for every task id, so later task events call
     * back into this method.
     */
    private void refreshDownloadCount(){
        if(!isFinishing()){
            ArrayList<DownloadInfo> downloadInfos = AppDownloadTasks.getAllAppTasks(this,null);
            if(downloadInfos != null && !downloadInfos.isEmpty()){
                downloadCountText.setText(downloadInfos.size() + "");
                downloadCountText.setVisibility(View.VISIBLE);
                for (DownloadInfo downloadInfo :
                        downloadInfos) {
                    // Each listener holds only a weak reference, so registering it with the
                    // DownloadManager singleton does not keep a finished activity in memory.
                    DownloadManager.getInstance(this).setDownloadListener(downloadInfo.mId,new DownloadRefreshListener(this));
                }
            } else {
                downloadCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns download success and task-added events into a badge refresh on the owning activity, if
     * that activity is still reachable.
     */
    private static class DownloadRefreshListener extends IDownloadListener.SimpleOnDownloadListener{
        private WeakReference<AppMarketActivity> activityRef = null;

        public DownloadRefreshListener(AppMarketActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private void refreshOwner(){
            if(activityRef != null && activityRef.get() !=null){
                activityRef.get().refreshDownloadCount();
            }
        }

        @Override
        public void onSuccess(int downloadId) {
            refreshOwner();
        }

        @Override
        public void onTaskAdd(int id, String name) {
            refreshOwner();
        }
    }

    /**
     * Delivers the delayed hide to the activity. It drops the message if the weak reference is
     * cleared or the activity is finishing, so it never touches views of a dead screen.
     */
    private static class TipsHandler extends Handler {

        private WeakReference<AppMarketActivity> activityRef = null;

        public TipsHandler(AppMarketActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()){
                activityRef.get().setTipsVisible(msg.arg1);
            }
        }
    }

    /**
     * Two paths. VISIBLE shows the banner at once with a slide-in animation and restarts the
     * auto-hide timer. Any other value animates a slide-out and sets GONE only when that animation
     * ends. Nothing happens once the activity is finishing.
     */
    private void setTipsVisible(final int visibility) {
        if(!isFinishing()) {
            if (visibility == View.VISIBLE) {
                downloadTipsView.setVisibility(visibility);
                Animation anim = AnimationUtils.loadAnimation(this,
                        R.anim.slide_in_from_top);
                downloadTipsView.startAnimation(anim);
                // Removing any pending hide first means showing the banner twice in a row restarts
                // the 5000 ms countdown instead of hiding it early.
                tipsHandler.removeMessages(1);
                // The message carries View.GONE in arg1, which TipsHandler passes back into this
                // method after 5 seconds.
                tipsHandler.sendMessageDelayed(tipsHandler.obtainMessage(1, View.GONE, 0),5000);
            } else {
                // An already hidden banner is not animated again, so a timed hide after the close
                // button does nothing visible.
                if (downloadTipsView.getVisibility() != View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(this,
                            R.anim.slide_out_to_top);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE is applied after the slide-out, so the banner stays on screen
                            // for the length of the exit animation.
                            downloadTipsView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    downloadTipsView.startAnimation(anim);
                }
            }
        }
    }
    
    /**
     * An empty title or a finishing activity leaves the banner untouched. Otherwise the title is
     * put into the formatted tip string, the banner is shown and the task count is refreshed at
     * once.
     */
    public void showDownloadTips(String title) {
        if (TextUtils.isEmpty(title) || isFinishing()) {
            return;
        }
        String tips = getString(R.string.download_app_tips_title,title);
        TextView tipsText = (TextView) downloadTipsView.findViewById(R.id.history_title);
        tipsText.setText(tips);
        setTipsVisible(View.VISIBLE);
        refreshDownloadCount();
    }
    
    @Override
    public void onBackPressed() {
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

}
