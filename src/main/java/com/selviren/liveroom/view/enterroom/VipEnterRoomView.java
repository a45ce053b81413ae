/*
 * Shows the join-room banner for guard and VIP users, one record at a time. showView displays a
 * record at once when idle, or queues it through addMessage while a banner is playing. setContent
 * chooses the icon, background and colours by year-guard, guard type or VIP type, then builds the
 * spanned text and starts an animator set. The set slides in, scrolls long text, holds and slides
 * out. When the set ends, the next record is taken from six priority queues. The isRunning flag,
 * shared by these methods, decides whether a new record plays now or waits.
 */
package com.selviren.liveroom.view.enterroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.record.VipJoinRoomRecord;
import com.selviren.liveroom.utils.GradeTool;

import java.util.LinkedList;
import java.util.List;

/**
 * 贵族入场view
 */
public class VipEnterRoomView extends RelativeLayout {
    private static final String TAG = "VipEnterRoomView";
    /**
     * 入场停留时间
     */
    private static final int STAY_TIME = 2000;
    /**
     * 动画滑入时间
     */
    private static final int ENTER_TIME = 500;
    /**
     * 动画滑出时间
     */
    private static final int EXIT_TIME = 500;

    /**
     * 等级图标宽度
     */
    private static final int VIP_IMAGE_WIDTH = 15;
    /**
     * 等级图标高度
     */
    private static final int VIP_IMAGE_HEIGHT = 12;

    /**
     * When false, showContent ignores records and showView hides the view. Queued records are not
     * cleared.
     */
    private boolean isNeedVisible = true;
    /**
     * Set by showContent before a record is displayed. Cleared on set end, on cancel, and by
     * resetState. showView reads it to choose between showing and queueing.
     */
    private boolean isRunning;
    private ImageView gradeView;
    private EnterRoomTextView contentText;
    private AnimatorSet animationSet;
    /**
     * Six FIFO queues. getVipJoinRoomEventFromQueue drains them in this order: gold year guard,
     * year guard, gold guard, guard, purple VIP, then VIP.
     */
    private final List<VipJoinRoomRecord> vipQueue = new LinkedList<VipJoinRoomRecord>();
    private final List<VipJoinRoomRecord> guardQueue = new LinkedList<VipJoinRoomRecord>();
    private final List<VipJoinRoomRecord> yearGuardQueue = new LinkedList<VipJoinRoomRecord>();
    private final List<VipJoinRoomRecord> goldYearGuardQueue = new LinkedList<VipJoinRoomRecord>();
    private final List<VipJoinRoomRecord> purpleVipQueue = new LinkedList<VipJoinRoomRecord>();
    private final List<VipJoinRoomRecord> goldGuardQueue = new LinkedList<VipJoinRoomRecord>();
    /**
     * Slide distance in pixels for both the enter and exit animators, computed once from the
     * application context.
     */
    private final int WIDTH = Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 250);
    private View rootView;
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    private CloseableReference<CloseableImage> mRef;

    public VipEnterRoomView(Context context) {
        this(context, null);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching so that addView below adds it exactly once.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_enter, this, false);
        contentText = (EnterRoomTextView) rootView.findViewById(R.id.vip_content);
        addView(rootView);
        init();
        // Hidden until setContent gives it a record.
        setVisibility(INVISIBLE);
    }

    /**
     * Produces: grade icon, space, the greeting in the name colour, space, a level icon from
     * getNewGrade, space. The name and message follow only when the user name is non-empty;
     * otherwise the text ends after the level icon. Both colour arguments are resource ids,
     * resolved here.
     */
    private SpannableStringBuilder buildStringBuilder(Drawable drawable, VipJoinRoomRecord record, int nameColor, int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(ParseHelper.getImageSpan(ParseHelper.measureTextDrawable(drawable, Util.dp2px(YoyoExt.getInstance().getApplicationContext(), VIP_IMAGE_HEIGHT))));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(ParseHelper.getTextColorSpan("欢迎", getResources().getColor(nameColor)));
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(ParseHelper
                .getImageSpan(ParseHelper.measureTextDrawable(
                        new BitmapDrawable(GradeTool.getUserIcon(YoyoExt.getInstance().getApplicationContext()
                                , record.getNewGrade(), 0))
                        , Util.dp2px(YoyoExt.getInstance().getApplicationContext(), VIP_IMAGE_HEIGHT))));
        spannableStringBuilder.append(" ");
        if (!TextUtils.isEmpty(record.getUserName())) {
            spannableStringBuilder.append(ParseHelper
                    .getTextColorSpan(record.getUserName(), getResources().getColor(nameColor)));
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append(ParseHelper
                    .getTextColorSpan(record.getUserMessage(), getResources().getColor(textColor)));
        }
        return spannableStringBuilder;
    }

    private ObjectAnimator getEnterAnimator() {
        // Starts one WIDTH to the left of the resting position and decelerates into place over
        // 500ms.
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(this, "translationX", -WIDTH, 0);
        enterAnimator.setDuration(ENTER_TIME);
        enterAnimator.setInterpolator(new DecelerateInterpolator());
        enterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Text scrolling waits until the slide-in is complete, so the scroll happens while
                // the banner is still.
                contentText.startTextAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return enterAnimator;
    }

    private ObjectAnimator getExitAnimator() {
        // Played after the enter animator, so each record takes 500 + 2000 + 500 = 3000ms before
        // the next one is pulled.
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -WIDTH);
        exitAnimator.setDuration(EXIT_TIME);
        exitAnimator.setInterpolator(new DecelerateInterpolator());
        exitAnimator.setStartDelay(STAY_TIME);
        return exitAnimator;
    }

    private void resetState() {
        // Queued records are kept. Only the visibility and the running flag are reset.
        clearAnimation();
        setVisibility(INVISIBLE);
        isRunning = false;
    }

    private void setContent(VipJoinRoomRecord record) {
        if (record != null) {
            String nickName = record.getUserName();
            int textBg;
            Drawable gradeDrawable;
            int nameTextColor;
            int contentTextColor;
            // This branch returns before the background, visibility, text or animation are set, so
            // a stealthy record displays nothing.
            if (record.isStealthy()) {
                //被隐身的入场消息不展示
                gradeDrawable = getResources().getDrawable(R.mipmap.icon_mystery_man);
                textBg = R.drawable.purple_enter;
                nameTextColor = R.color.white;
                contentTextColor = R.color.purple_enter;
                nickName = record.getNickName();
                return;
            } else if (record.isYearGuard()) {
                //年费贵族
                int grade = record.getGuardType();
                // Guard type 2 is gold; any other value, including 0, falls to silver. The
                // year-guard check comes first, so every year guard lands here whatever its guard
                // type.
                if (grade == 2) {
                    //黄金
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_gold_year);
                    textBg = R.drawable.gold_guard_enter;
                    nameTextColor = R.color.tab_def_color;
                    contentTextColor = R.color.gold_guard_content;
                } else {
                    //白银
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_silver_year);
                    textBg = R.drawable.silver_guard_enter;
                    nameTextColor = R.color.tab_def_color;
                    contentTextColor = R.color.silver_guard_content;
                }
            } else if (record.getGuardType() > 0) {
                //非年费贵族
                int grade = record.getGuardType();
                if (grade == 2) {
                    //黄金
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_gold);
                    textBg = R.drawable.gold_guard_enter;
                    nameTextColor = R.color.tab_def_color;
                    contentTextColor = R.color.gold_guard_content;
                } else {
                    //白银
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_silver);
                    textBg = R.drawable.silver_guard_enter;
                    nameTextColor = R.color.tab_def_color;
                    contentTextColor = R.color.silver_guard_content;
                }
            } else if (record.getVipType() > 0) {
                int vipType = record.getVipType();
                // VIP type 2 uses the purple look; any other positive value uses the gold VIP
                // look.
                if (vipType == 2) {
                    //紫钻vip
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_vip_purple);
                    textBg = R.drawable.purple_enter;
                    nameTextColor = R.color.white;
                    contentTextColor = R.color.purple_enter;
                } else {
                    gradeDrawable = getResources().getDrawable(R.mipmap.icon_vip_gold);
                    //普通vip
                    textBg = R.drawable.yellow_vip_enter;
                    nameTextColor = R.color.white;
                    contentTextColor = R.color.yellow_vip_enter;
                }

            } else {
                //普通vip
                gradeDrawable = getResources().getDrawable(R.mipmap.icon_vip_gold);
                textBg = R.drawable.yellow_vip_enter;
                nameTextColor = R.color.white;
                contentTextColor = R.color.yellow_vip_enter;
            }

            setBackgroundResource(textBg);
            setVisibility(VISIBLE);
            // setText on EnterRoomTextView resets its scroll offset before the new banner
            // animates.
            contentText.setText(buildStringBuilder(gradeDrawable, record, nameTextColor, contentTextColor));
            startAnim();
        }
    }

    private void showContent(VipJoinRoomRecord record) {
        if (record != null && isNeedVisible) {
            // Set before the content is applied, so a showView arriving during this banner is
            // queued instead of replacing it.
            isRunning = true;
            setContent(record);
        }
    }

    private void startAnim() {
        // A fresh AnimatorSet is built for every record so earlier enter/exit animators are
        // not replayed.
        animationSet = new AnimatorSet();
        animationSet.playSequentially(getEnterAnimator(), getExitAnimator());
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains to the next record by priority. When every queue is empty, showContent
                // receives null and does nothing, so the view stays hidden with isRunning false.
                isRunning = false;
                clearAnimation();
                // Listeners are removed from the finished set before the next record starts,
                // so the chaining logic fires only once.
                animationSet.removeAllListeners();
                setVisibility(INVISIBLE);
                VipJoinRoomRecord vipEntity = getVipJoinRoomEventFromQueue();
                showContent(vipEntity);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled set does not pull from the queues. Waiting records stay queued until
                // a later banner's end triggers the chain.
                isRunning = false;
                setVisibility(INVISIBLE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationSet.start();
    }

    public void addMessage(VipJoinRoomRecord vipJoinRoomRecord) {
        // Records from other users are filed by year-guard, guard type and VIP type. Records with
        // neither a guard type nor a VIP type above zero are not queued. An empty local uid counts
        // as another user.
        if (vipJoinRoomRecord != null && !vipJoinRoomRecord.isStealthy()) {
            String uid = YoyoExt.getInstance().getUserModel().getUid();
            if (TextUtils.isEmpty(uid) || !uid.equals(vipJoinRoomRecord.getUserId())) {
                if (vipJoinRoomRecord.isYearGuard()) {
                    //年费贵族
                    if (vipJoinRoomRecord.getGuardType() == 2) {
                        //黄金
                        goldYearGuardQueue.add(vipJoinRoomRecord);
                    } else {
                        yearGuardQueue.add(vipJoinRoomRecord);
                    }
                } else if (vipJoinRoomRecord.getGuardType() > 0) {
                    //非年费贵族
                    if (vipJoinRoomRecord.getGuardType() == 2) {
                        goldGuardQueue.add(vipJoinRoomRecord);
                    } else {
                        guardQueue.add(vipJoinRoomRecord);
                    }
                } else if (vipJoinRoomRecord.getVipType() > 0) {
                    if (vipJoinRoomRecord.getVipType() == 2) {
                        purpleVipQueue.add(vipJoinRoomRecord);
                    } else {
                        vipQueue.add(vipJoinRoomRecord);
                    }
                }
            } else {
                // The local user's own record goes to the head of the top-priority queue, so it
                // plays next, unless the user model reports hidden.
                if (!YoyoExt.getInstance().getUserModel().isHide()) {
                    goldYearGuardQueue.add(0, vipJoinRoomRecord);
                }
            }
        }
    }

    /**
     * Each queue is taken from its head, keeping arrival order within a priority level. Returns
     * null when all six are empty.
     */
    public VipJoinRoomRecord getVipJoinRoomEventFromQueue() {
        VipJoinRoomRecord tempVipEntity = null;
        if (goldYearGuardQueue != null && goldYearGuardQueue.size() > 0) {
            tempVipEntity = goldYearGuardQueue.remove(0);
        } else if (yearGuardQueue != null && yearGuardQueue.size() > 0) {
            tempVipEntity = yearGuardQueue.remove(0);
        } else if (goldGuardQueue != null && goldGuardQueue.size() > 0) {
            tempVipEntity = goldGuardQueue.remove(0);
        } else if (guardQueue != null && guardQueue.size() > 0) {
            tempVipEntity = guardQueue.remove(0);
        } else if (purpleVipQueue != null && purpleVipQueue.size() > 0) {
            tempVipEntity = purpleVipQueue.remove(0);
        } else if (vipQueue != null && vipQueue.size() > 0) {
            tempVipEntity = vipQueue.remove(0);
        }
        return tempVipEntity;
    }

    protected void init() {
        // Link movement lets any clickable spans in the content text react to touches.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void release() {
        // Hides the banner and clears the running flag. The queues are left as they are.
        resetState();
    }

    public void setNeedVisible(boolean needVisible) {
        isNeedVisible = needVisible;
        // Passing true shows nothing by itself; a banner appears only with the next record shown
        // or chained.
        if (!needVisible)
            setVisibility(INVISIBLE);
    }

    /**
     * Entry point for incoming records. Stealthy records are ignored. While hidden, records are
     * dropped rather than queued. When idle, the record plays immediately without passing through
     * the queues, so priority applies only among records that arrive while a banner is playing.
     */
    public void showView(VipJoinRoomRecord vipJoinRoomRecord) {
        if (vipJoinRoomRecord != null && !vipJoinRoomRecord.isStealthy()) {
            if (!isNeedVisible) {
                setVisibility(INVISIBLE);
            } else if (!isRunning) {
                showContent(vipJoinRoomRecord);
            } else {
                addMessage(vipJoinRoomRecord);
            }
        }

    }

}
