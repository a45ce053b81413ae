/*
 * Shows the result of claiming a task prize in a fixed-width dialog, in one of four modes picked
 * by bindState: an account-upgrade prompt, a plain failure image, a failure image with buttons
 * supplied by the state, or a swipeable pager of won prizes. The constructor runs initViews before
 * bindState because bindState writes into the views that initViews looks up. The two action
 * buttons open stored links through CategoryNavigator, and in the prize pager their labels and
 * links follow the selected prize. The arrow buttons step the pager, and the complete button
 * closes the dialog.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.guessyoulike.adapter.RecyclingPagerAdapter;
import com.zalnera.androidphone.ui.usercenter.task.model.PrizeInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;

import java.util.ArrayList;

public class ReceivePrizeNewDialog extends Dialog  {

    private ImageView slideLeftButton;

    private ImageView slideRightButton;

    private TextView checkCardButton;

    private TextView completeButton;

    private TextView upgradeButton;

    private AsyncImageView saleImage;

    private Context context;

    private PrizeAdapter adapter;

    private ArrayList<PrizeInfo> prizeInfos;

    private String imageUrl;

    private boolean isUpgrade = false;

    /**
     * Empty until setButtons shows the check-card button; the click handler reads it at tap time,
     * so it always uses the latest stored link.
     */
    private String checkCardLink = "";

    private String upgradeLink = "";

    private ViewPager prizePager;

    private AsyncImageView failImage;

    private RelativeLayout successLayout;

    /**
     * Height-to-width ratio for the promotion image: once the image loads, its height is set to
     * dialogWidth times this value.
     */
    private static double imageAspectRatio = 0.2996742671009772;

    /**
     * Set in initViews to four fifths of the screen width (1080 px gives 864) and reused to size
     * the promotion image.
     */
    private int dialogWidth;

    /**
     * When isUpgrade is true the dialog shows only the upgrade prompt, whatever taskPrizeState
     * holds.
     */
    public ReceivePrizeNewDialog(Context context, TaskPrizeState taskPrizeState, String imageUrl, boolean isUpgrade) {
        super(context, R.style.prize_receive_dialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.isUpgrade = isUpgrade;
        initViews();
        bindState(taskPrizeState);
    }

    /**
     * Maps a link to the target type CategoryNavigator is given. Links with the app's page-scheme
     * prefix are "native", http or https links are "html5", and anything else is an empty type.
     * The prefix is checked first, so a link matching both counts as native.
     */
    private String resolveLinkType(String link) {
        if (link.startsWith("pptv://page/")) {
            return "native";
        }
        if (URLUtil.isNetworkUrl(link)) {
            return "html5";
        }
        return "";
    }

    /**
     * A button is shown only when both its label and its link are non-empty, and only then is its
     * link stored for the click handler. For example, a label with an empty link hides the button.
     */
    private void setButtons(String checkCardButtonName, String checkCardLink, String upgradeButtonName, String upgradeLink) {
        if (!TextUtils.isEmpty(checkCardButtonName) && !TextUtils.isEmpty(checkCardLink)) {
            checkCardButton.setVisibility(View.VISIBLE);
            checkCardButton.setText(checkCardButtonName);
            this.checkCardLink = checkCardLink;
        } else {
            checkCardButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(upgradeButtonName) && !TextUtils.isEmpty(upgradeLink)) {
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText(upgradeButtonName);
            this.upgradeLink = upgradeLink;
        } else {
            upgradeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 角标左移
     */
    private void showPreviousPrize() {
        int prizeIndex = prizePager.getCurrentItem();
        // Falls back to page 0 when there is no adapter or no prize.
        int nextPrizeIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            // Steps back one page: with 3 prizes at page 2, (2 - 1) % 3 gives page 1.
            nextPrizeIndex = (prizeIndex - 1) % adapter.getCount();
        }
        prizePager.setCurrentItem(nextPrizeIndex, true);
    }

    /**
     * 角标右移
     */
    private void showNextPrize() {
        int prizeIndex = prizePager.getCurrentItem();
        int nextPrizeIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            // Wraps past the end: with 3 prizes at the last page 2, (2 + 1) % 3 gives 0, the first
            // prize.
            nextPrizeIndex = (prizeIndex + 1) % adapter.getCount();
        }
        prizePager.setCurrentItem(nextPrizeIndex, true);
    }

    /**
     * 实例化view
     * */
    public void initViews() {
        // The window is four fifths of the screen wide and wraps its content in height.
        dialogWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        if (getWindow() != null) {
            getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(R.layout.dialog_receive_prize_new);
        // Touching outside does not close the dialog; the complete button or a finished upgrade
        // closes it.
        setCanceledOnTouchOutside(false);
        saleImage = (AsyncImageView) findViewById(R.id.sale_promotion);
        successLayout = (RelativeLayout) findViewById(R.id.success_layout);
        failImage = (AsyncImageView) findViewById(R.id.fail_image);
        prizePager = (ViewPager) findViewById(R.id.prizes);
        slideLeftButton = (ImageView) findViewById(R.id.slide_left_btn);
        slideRightButton = (ImageView) findViewById(R.id.slide_right_btn);
        checkCardButton = (TextView) findViewById(R.id.check_card_btn);
        completeButton = (TextView) findViewById(R.id.complete_btn);
        upgradeButton = (TextView) findViewById(R.id.upgrade_btn);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        slideLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousPrize();
            }
        });
        slideRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPrize();
            }
        });
        checkCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看奖励操作
                DlistItem dlistItem = new DlistItem();
                // Uses the link stored by the last setButtons call, so in the pager it follows the
                // selected prize.
                dlistItem.link = checkCardLink;
                dlistItem.target = resolveLinkType(checkCardLink);
                CategoryNavigator.openDlistItem(context, dlistItem, -1);
            }
        });
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In upgrade mode no stored link is used and the account-upgrade flow starts
                // instead. The dialog closes only when that flow reports onProceed; the redirect
                // and no-network callbacks leave it open.
                if (isUpgrade) {
                    DetailUtils.upgradeAccount(context, "REG_PPTV_RW", new UpgradeCallback() {
                        @Override
                        public void onRedirect() {
                        }

                        @Override
                        public void onProceed() {
                            dismiss();
                        }

                        @Override
                        public void onNoNetwork() {
                        }
                    });
                } else {
                    //升级操作
                    DlistItem dlistItem = new DlistItem();
                    // Outside upgrade mode this opens the link stored by setButtons, the same way
                    // the check-card button does.
                    dlistItem.link = upgradeLink;
                    dlistItem.target = resolveLinkType(upgradeLink);
                    CategoryNavigator.openDlistItem(context, dlistItem, -1);
                }
            }
        });
    }
    
    /**
     * 根据任务状态显示界面
     * */
    public void bindState(TaskPrizeState taskPrizeState) {
        // The promotion image is loaded only when a URL was passed. Once it loads, it is resized
        // to the dialog width with its height derived from imageAspectRatio; a failed load leaves
        // its size unchanged.
        if (!TextUtils.isEmpty(imageUrl)) {
            saleImage.setVisibility(View.VISIBLE);
            saleImage.setImageUrl(imageUrl, 0, new ImageLoadListener() {
                @Override
                public void onLoadingFail(String imageUri) {
                }

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    int saleImageHeight = (int)(dialogWidth * imageAspectRatio);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, saleImageHeight);
                    saleImage.setLayoutParams(params);
                }
            });
        }
        // Modes are checked in order. Upgrade wins over everything, then a null state shows the
        // built-in failure image with both buttons hidden.
        if (isUpgrade) {
            successLayout.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageResource(R.drawable.get_prize_upgrade);

            checkCardButton.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText("升级一账通");
        } else if (taskPrizeState == null) {
            successLayout.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageResource(R.drawable.get_prize_fail);

            checkCardButton.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.GONE);
        } else if (taskPrizeState.prizeInfos == null || taskPrizeState.prizeInfos.size() <= 0) {
            setButtons(taskPrizeState.failButtonLabel1, taskPrizeState.failGoUrl1, taskPrizeState.failButtonLabel2, taskPrizeState.failGoUrl2);
            successLayout.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageUrl(taskPrizeState.failImageUrl, R.drawable.get_prize_fail);
        } else {
            successLayout.setVisibility(View.VISIBLE);
            failImage.setVisibility(View.GONE);
            prizeInfos = taskPrizeState.prizeInfos;
            // With one prize both arrows are hidden, and since no other page exists,
            // onPageSelected never shows them again.
            if (prizeInfos.size() == 1) {
                slideLeftButton.setVisibility(View.GONE);
                slideRightButton.setVisibility(View.GONE);
            }
            // The adapter reads prizeInfos directly, so a repeat call only refreshes it. The pager
            // keeps up to three pages built on each side of the current one.
            if (adapter == null) {
                adapter = new PrizeAdapter();
                prizePager.setAdapter(adapter);
                prizePager.setOffscreenPageLimit(3);
            } else {
                adapter.notifyDataSetChanged();
            }
            prizePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Arrow visibility follows the position: the left arrow hides on the first
                    // page and the right arrow on the last.
                    if (position == 0) {
                        slideLeftButton.setVisibility(View.GONE);
                        slideRightButton.setVisibility(View.VISIBLE);
                    } else if (position == prizeInfos.size() - 1) {
                        slideLeftButton.setVisibility(View.VISIBLE);
                        slideRightButton.setVisibility(View.GONE);
                    } else {
                        slideLeftButton.setVisibility(View.VISIBLE);
                        slideRightButton.setVisibility(View.VISIBLE);
                    }
                    // The buttons are then rebound to the selected prize's success links; a null
                    // entry leaves them as they were.
                    PrizeInfo prizeInfo = prizeInfos.get(position);
                    if (prizeInfo != null) {
                        setButtons(prizeInfo.successButtonLabel1, prizeInfo.successGoUrl1, prizeInfo.successButtonLabel2, prizeInfo.successGoUrl2);
                    }
                }
            });
            // Page 0 is already the current item, so this does not fire onPageSelected, and the
            // first prize's buttons are bound directly below.
            prizePager.setCurrentItem(0, false);
            PrizeInfo prizeInfo = prizeInfos.get(0);
            if (prizeInfo != null) {
                setButtons(prizeInfo.successButtonLabel1, prizeInfo.successGoUrl1, prizeInfo.successButtonLabel2, prizeInfo.successGoUrl2);
            }
        }
    }

    /**
     * Builds one page per entry of the dialog's prizeInfos. A recycled page view is reused, and
     * its ViewHolder2 is kept in the view's tag so the lookups happen only once per view.
     */
    private class PrizeAdapter extends RecyclingPagerAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder2 viewHolder;
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.task_prize_item, container, false);
                viewHolder = new ViewHolder2(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            PrizeInfo prizeInfo = prizeInfos.get(position);
            if (prizeInfo != null) {
                viewHolder.image.setImageUrl(prizeInfo.imageUrl, R.drawable.get_prize_default);
                if (prizeInfo.name != null) {
                    // Names longer than 12 characters are split over two lines: a 15-character
                    // name puts characters 0–11 on the first line and the last 3 on the second.
                    // Shorter names use one line and hide the second.
                    if (prizeInfo.name.length() > 12) {
                        String name1 = prizeInfo.name.substring(0, 12);
                        viewHolder.nameFirst.setText(name1);
                        String name2 = prizeInfo.name.substring(12);
                        viewHolder.nameSecond.setText(name2);
                    } else {
                        viewHolder.nameFirst.setText(prizeInfo.name);
                        viewHolder.nameSecond.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }

        @Override
        public int getCount() {
            // Returns zero pages for a null or empty list, so the pager is never asked for a page
            // that does not exist.
            return (prizeInfos == null || prizeInfos.isEmpty()) ? 0 : prizeInfos.size();
        }

        private class ViewHolder2 {
            private AsyncImageView image;

            private TextView nameFirst;

            private TextView nameSecond;

            ViewHolder2(View view) {
                image = (AsyncImageView) view.findViewById(R.id.image);
                nameFirst = (TextView) view.findViewById(R.id.name1);
                nameSecond = (TextView) view.findViewById(R.id.name2);
            }
        }
    }
}
