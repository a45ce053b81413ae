package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * Three-page first-run guide. The last page can offer one optional app download, which is queued
 * only when the user leaves the guide.
 */
public class WelcomeGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private int currentPage;
    /**
     * Holds the three page views. They are inflated once and reused, so the adapter never inflates
     * again.
     */
    private ArrayList<View> pageViews = new ArrayList<>(3);
    /**
     * Whether the download box is ticked. It starts from the Wi-Fi check unless the user has
     * tapped the box.
     */
    private boolean downloadChecked = false;
    /**
     * Set once the user taps the download box. After that the Wi-Fi default no longer overrides
     * their choice.
     */
    private boolean userChoiceMade = false;
    /**
     * True only when the last page found a valid download entry whose package is not installed.
     * startDownloadAndFinish requires it.
     */
    private boolean hasDownloadApp = false;
    private DownloadInfo downloadInfo;

    private int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        setupPager();
    }

    /**
     * Builds all three pages up front. Each view keeps its GuideViewHolder as its tag, and
     * bindPageView reads it back.
     */
    private void setupPager() {
        // Clears the list so pages are not duplicated if this runs again.
        pageViews.clear();
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(this, R.layout.welcome_guide_view, null);
            //init view component
            GuideViewHolder holder = new GuideViewHolder();
            holder.guideImage = (ImageView) view.findViewById(R.id.guide_image);
            holder.downloadLayout = view.findViewById(R.id.apk_download_layout);
            holder.skipButton = view.findViewById(R.id.skip);
            holder.useAtOnceButton = view.findViewById(R.id.use_at_once);
            holder.checkDownload = (TextView) view.findViewById(R.id.check_download);
            holder.apkIcon = (AsyncImageView) view.findViewById(R.id.apk_icon);
            holder.apkTitle = (TextView) view.findViewById(R.id.apk_title);
            view.setTag(holder);

            pageViews.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The swipe check in the touch listener reads this to know it is on the last page.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A left swipe on the last page ends the guide, the same as "use at once". The swipe must
        // cover a distance of at least a quarter of the screen height, not the width.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            float downX;
            float upX;

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        try {
                            upX = event.getX();
                            if (currentPage == 2) {
                                // For example, with a 1920 px tall screen the finger must move
                                // left by 480 px or more.
                                if ((downX - upX >= DisplayUtil.screenHeightPx(WelcomeGuideActivity.this) / 4)) {
                                    startDownloadAndFinish();
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.error("" + e);
                        }
                        break;
                    default:
                        break;
                }
                // Returns false so the ViewPager still receives the events and handles paging
                // itself.
                return false;
            }
        });
    }

    /**
     * Sets the checkbox state and shows the app icon and title. Without a user choice the box
     * defaults to checked on Wi-Fi and unchecked otherwise.
     */
    private void bindDownloadInfo(GuideViewHolder holder, DownloadInfo downloadInfo) {
        if (holder == null || downloadInfo == null) {
            return;
        }

        final TextView checkView = holder.checkDownload;
        AsyncImageView apkIcon = holder.apkIcon;
        TextView apkTitle = holder.apkTitle;

        if (userChoiceMade) {
            if (downloadChecked) {
                checkView.setBackgroundResource(R.drawable.checked);
            } else {
                checkView.setBackgroundResource(R.drawable.uncheck);
            }
        } else {
            if (!NetworkUtils.isWifiNetwork(WelcomeGuideActivity.this)) {
                checkView.setBackgroundResource(R.drawable.uncheck);
                downloadChecked = false;
            } else {
                checkView.setBackgroundResource(R.drawable.checked);
                downloadChecked = true;
            }
        }

        // Toggles the tick and records that the user made a choice, so a later rebind keeps it.
        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (downloadChecked) {
                    checkView.setBackgroundResource(R.drawable.uncheck);
                    downloadChecked = false;
                } else {

                    downloadChecked = true;
                    checkView.setBackgroundResource(R.drawable.checked);
                }
                userChoiceMade = true;
            }
        });

        apkIcon.setImageUrl(downloadInfo.appIcon, R.drawable.selterel_icon);
        apkTitle.setText(downloadInfo.mTitle);
    }

    /**
     * 点击“立即使用”或下载管理翻页到最后一页
     */
    private void startDownloadAndFinish() {
        // Queues the download only if an app is offered and the box is ticked. The activity
        // finishes in every case.
        if (hasDownloadApp && downloadChecked) {
            final DownloadManager manager = DownloadManager.getInstance(this);
            if (NetworkUtils.isWifiNetwork(WelcomeGuideActivity.this)) {
                manager.addTask(downloadInfo, null);
            } else {
                // On a non-Wi-Fi network the task is still added, but all tasks are paused once it
                // is added, and a toast explains this.
                manager.addTask(downloadInfo, new  IDownloadListener.SimpleOnDownloadListener() {
                    @Override
                    public void onTaskAdd(int taskId, String url) {
                        super.onTaskAdd(taskId, url);
                        LogUtils.debug("welcome_guide add task >>> " + taskId);
                        manager.pauseAllTasks(false, null);
                    }
                }, true);
                ToastUtil.showShortMsg(getApplicationContext(), getResources().getString(R.string.welcome_guide_download_tip));
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide transition on every exit path, since all of them end here.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Binds the page at the given position (0 to 2) and returns its view. Out-of-range positions
     * return null.
     */
    private View bindPageView(int currentPage) {
        View pageView = null;
        if (currentPage < 3 && currentPage >= 0) {
            // The value is already in range 0 to 2, so the modulo leaves it unchanged.
            int pageNum = currentPage % 3;
            pageView = pageViews.get(pageNum);
            GuideViewHolder holder = (GuideViewHolder) pageView.getTag();
            //set background
            holder.guideImage.setImageResource(guideImages[currentPage]);
            //事件处理
            final View downloadLayout = holder.downloadLayout;//下载勾选
            final View useAtOnceButton = holder.useAtOnceButton;//立即使用或下载管理
            final View skipButton = holder.skipButton;//跳过
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (currentPage < 2) {
                downloadLayout.setVisibility(View.GONE);
                useAtOnceButton.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
            } else if (currentPage == 2) {
                useAtOnceButton.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);

                // The download offer is read again each time the last page is bound. Its link and
                // package must both be non-empty to be shown.
                downloadInfo = ConfigUtil.getGuideDownloadInfo(WelcomeGuideActivity.this);
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.appLink)
                        && !TextUtils.isEmpty(downloadInfo.appPackage)) {
                    // An app that is already installed is not offered.
                    boolean isInstll = AppUtils.isPackageInstalled(WelcomeGuideActivity.this, downloadInfo.appPackage);
                    if (!isInstll) {
                        hasDownloadApp = true;
                        downloadLayout.setVisibility(View.VISIBLE);
                        bindDownloadInfo(holder, downloadInfo);
                    } else {
                        hasDownloadApp = false;
                        downloadLayout.setVisibility(View.GONE);
                    }
                } else {
                    hasDownloadApp = false;
                    downloadLayout.setVisibility(View.GONE);
                }
            }

            useAtOnceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDownloadAndFinish();
                }
            });
        }

        return pageView;
    }

    private static class GuideViewHolder {
        ImageView guideImage;
        View downloadLayout;
        View skipButton;
        View useAtOnceButton;

        TextView checkDownload;
        AsyncImageView apkIcon;
        TextView apkTitle;
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = bindPageView(position);
            // The views are reused and destroyItem does nothing, so the view may still be
            // attached. Removing it first avoids adding a view that already has a parent.
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
