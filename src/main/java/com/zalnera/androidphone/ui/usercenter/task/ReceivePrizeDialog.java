/*
 * Dialog telling the user the outcome of claiming task prizes. The constructor stores its
 * arguments, then initViews sizes the window and wires the buttons before showPrizes fills the
 * content, since showPrizes needs both the views and width. Either the success layout shows up to
 * two prizes or the fail layout shows a thank-you title; an optional promotion image sits on top,
 * and isUpgrade swaps the single finish button for a finish/upgrade pair.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.usercenter.task.model.PrizeInfo;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;

import java.util.ArrayList;

/**
 * 领取奖励成功弹框
 *
 */

public class ReceivePrizeDialog extends Dialog {
    /**
     * Height of the promotion image as a share of width; with width 972 the image becomes 291
     * pixels high (291.6 truncated).
     */
    private static double SCALE_RATIO = 0.3;

    private Context context;
    /**
     * Dialog width in pixels, 90% of the screen, reused when the promotion image finishes loading.
     */
    private int width;

    private AsyncImageView saleImage;//促销图
    private TextView titleView;
    private String promotionImageUrl;

    private LinearLayout successLayout;//领取成功view
    private AsyncImageView prizeImage1;
    private AsyncImageView prizeImage2;
    private ImageView prizeImage3;
    private LinearLayout textLayout; //礼品名字容器
    private TextView prizeName1;
    private TextView prizeName2;


    private LinearLayout failLayout;//领取失败view
    private TextView completeBtn;

    private LinearLayout upgradeLayout; //引导升级容器
    private TextView completeBtn2; //直接完成
    private TextView upgradeBtn; //去升级
    private boolean isUpgrade = false;

    /**
     * No promotion image and no upgrade prompt.
     */
    public ReceivePrizeDialog(Context context, ArrayList<PrizeInfo> list) {
        this(context, list, "", false);
    }

    public ReceivePrizeDialog(Context context, ArrayList<PrizeInfo> list, String promotionImageUrl, boolean isUpgrade) {
        super(context, R.style.prize_receive_dialog);
        this.context = context;
        this.promotionImageUrl = promotionImageUrl;
        this.isUpgrade = isUpgrade;
        initViews();
        showPrizes(list);
    }

    public void initViews() {
        // Multiplying before dividing keeps the integer result close: a 1080-pixel screen gives
        // 9720 / 10 = 972.
        width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        if (getWindow() != null) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setContentView(R.layout.dialog_receive_prize);
        // Outside taps do not close the dialog; it closes through its buttons or the back key.
        setCanceledOnTouchOutside(false);

        saleImage = (AsyncImageView) findViewById(R.id.sale_promotion);
        titleView = (TextView) findViewById(R.id.title);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        prizeImage1 = (AsyncImageView) findViewById(R.id.image_1);
        prizeImage2 = (AsyncImageView) findViewById(R.id.image_2);
        prizeImage3 = (ImageView) findViewById(R.id.image_3);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        prizeName1 = (TextView) findViewById(R.id.name_1);
        prizeName2 = (TextView) findViewById(R.id.name_2);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);

        completeBtn = (TextView) findViewById(R.id.complete_btn);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
        completeBtn2 = (TextView) findViewById(R.id.complete_btn_2);
        upgradeBtn = (TextView) findViewById(R.id.upgrade_btn);
        completeBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only onProceed dismisses; after a redirect or with no network the dialog stays
                // open.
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
            }
        });
    }

    /**
     * Changes the caller's list: entries of type 10 are removed from it in place.
     */
    public void showPrizes(ArrayList<PrizeInfo> list) {
        if (!TextUtils.isEmpty(promotionImageUrl)) {
            saleImage.setVisibility(View.VISIBLE);
            // The 4 dp corner radius is converted to pixels for the current screen density.
            saleImage.setRoundCornerImageUrl(promotionImageUrl, 0, DisplayUtil.dip2px(context, 4.0), DisplayUtil.dip2px(context, 4.0), 0, 0, new ImageLoadListener() {
                @Override
                public void onLoadingFail(String imageUri) {
                }

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    // Runs only after the image has loaded, fixing it at the dialog width and
                    // SCALE_RATIO of that as height.
                    int imageHeight = (int) (ReceivePrizeDialog.this.width * SCALE_RATIO);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ReceivePrizeDialog.this.width, imageHeight);
                    saleImage.setLayoutParams(params);
                }
            });
        }

        // With isUpgrade the upgrade pair replaces completeBtn, so the dialog then closes through
        // completeBtn2 or a proceeded upgrade.
        if(isUpgrade){
            completeBtn.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            completeBtn.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.GONE);
        }

        if (list != null && list.size() > 0) {

            // Stepping i back after a removal keeps the next entry from being skipped: for [A(10),
            // B(10), C], A goes at i 0, i returns to 0, B goes, and C stays. Null entries are
            // kept.
            for(int i = 0; i < list.size(); i++) {
                if(list.get(i) != null && list.get(i).type == 10l) { // type 10 is not shown
                    list.remove(i);
                    i--;
                }
            }

            // If every entry had type 10, the list is now empty and the fail layout shows.
            if (!list.isEmpty()) {
                titleView.setText("领取成功");
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                int showCount = 0;
                // showCount counts filled slots: the first non-null prize goes to slot 1, the next
                // to slot 2, then the loop stops, so later prizes are not shown. Null entries fill
                // no slot.
                for (int i = 0; i < list.size(); i++) {
                    PrizeInfo prizeInfo = list.get(i);
                    if (showCount == 0 && prizeInfo != null) {
                        // The placeholder image is hidden only when this prize brings its own
                        // image URL.
                        if (!TextUtils.isEmpty(prizeInfo.imageUrl)) {
                            prizeImage3.setVisibility(View.GONE);
                            prizeImage1.setVisibility(View.VISIBLE);
                            prizeImage1.setAsyncScaleType(ImageView.ScaleType.CENTER_CROP);
                            prizeImage1.setImageUrl(prizeInfo.imageUrl);
                        }

                        if (!TextUtils.isEmpty(prizeInfo.name)) {
                            textLayout.setVisibility(View.VISIBLE);
                            prizeName1.setVisibility(View.VISIBLE);
                            prizeName1.setText(prizeInfo.name);
                        } else {
                            // A first prize without a name hides the whole name row; a named
                            // second prize makes it visible again.
                            textLayout.setVisibility(View.GONE);
                            prizeName1.setVisibility(View.GONE);
                        }

                        showCount++;
                    } else if (showCount == 1 && prizeInfo != null) {
                        if (!TextUtils.isEmpty(prizeInfo.imageUrl)) {
                            prizeImage2.setVisibility(View.VISIBLE);
                            prizeImage2.setAsyncScaleType(ImageView.ScaleType.CENTER_CROP);
                            prizeImage2.setImageUrl(prizeInfo.imageUrl);
                        }

                        if (!TextUtils.isEmpty(prizeInfo.name)) {
                            textLayout.setVisibility(View.VISIBLE);
                            prizeName2.setVisibility(View.VISIBLE);
                            prizeName2.setText(prizeInfo.name);
                        } else {
                            prizeName2.setVisibility(View.GONE);
                        }

                        showCount++;
                        break;
                    }
                }

                // Reached with a count of 0 only when every remaining entry is null; the default
                // success picture stands in for the prize.
                if (showCount == 0) {
                    prizeImage3.setVisibility(View.VISIBLE);
                    prizeImage3.setImageResource(R.drawable.receive_success);
                }
            } else {
                titleView.setText("谢谢参与");
                failLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list counts as no prize.
            titleView.setText("谢谢参与");
            failLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        }
    }
}
