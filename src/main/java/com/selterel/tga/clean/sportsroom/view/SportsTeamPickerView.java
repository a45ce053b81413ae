/*
 * Shows the two teams of a match with logos, names, point counts and a split progress bar, and
 * lets the viewer pick or subscribe to a team. It works with a room controller. Once the view is
 * both attached and given a controller, it registers as a listener and receives setAgainstModel,
 * setClubInfo, setMemberIds and onRefresh, and it sends selectClub and updateClub back. A logo tap
 * picks a team, or shows a toast when that team is already chosen, while the act and quiz images
 * open web pages in an ActWebPopup. onRelease unregisters the view from the controller.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.liveroom.webview.ActWebPopup;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class SportsTeamPickerView extends BaseLinearLayout implements SportsRoomView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.teamProgressBar)
    TeamProgressBar teamProgressBar;
    @BindViews({R.id.tv_first, R.id.tv_second})
    TextView[] tvName;
    @BindViews({R.id.img_first, R.id.img_second})
    SimpleDraweeView[] imgTeam;
    @BindViews({R.id.tv_count_first, R.id.tv_count_second})
    TextView[] tvPoint;
    /**
     * These three are found by id in initViews rather than bound, so each may be null when the
     * layout lacks it; every use checks for that.
     */
    SimpleDraweeView quizImage;
    SimpleDraweeView actImage;
    Button[] teamButtons;

    private static final String TAG = SportsTeamPickerView.class.getSimpleName();
    private int[] teamColors = {R.color.first_team_color, R.color.second_team_color, R.color.empty_team_color};
    private TeamPickListener pickListener;
    /**
     * Set on attach and cleared in onRelease. setSportRoomController registers the listener only
     * while this is true, and onAttachedToWindow registers it if the controller came first.
     */
    private boolean attached;
    private com.selterel.tga.clean.sportsroom.SportsRoomView roomController;
    private AppNavigator navigator = new AppNavigator();
    private ActWebPopup actWebView;

    private int titleColor;
    private int teamNameColor;
    private Drawable teamBackground;

    /**
     * Returned by getLayout; it stays 0 until readAttributes sets it.
     */
    private int layoutRes;
    /**
     * Pixel height captured from the first layout params that give a positive height; once set,
     * onMeasure always forces it.
     */
    private int fixedHeight;
    private RoomActInfo actInfo;

    /**
     * Index of the supported club as last reported through setClubInfo, or -1 when there is none;
     * onRefresh resets it.
     */
    private int selectedIndex = -1;


    public SportsTeamPickerView(Context context) {
        this(context, null);
    }

    public SportsTeamPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsTeamPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);

    }

    public void setTeamPickListener(TeamPickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    protected int getLayout() {
        return layoutRes;
    }

    private void showSupportToast(SportAgainstModel.ClubInfo club) {
        Toast toast = new Toast(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView textView = (TextView) inflater.inflate(R.layout.dark_toast_layout, null);
        toast.setView(textView);
        // The club name is filled into the toast_support_team format string, and the span then
        // colours the text from index 4 to the end.
        String content = String.format(getResources().getString(R.string.toast_support_team), club.getClubName());
        SpannableStringBuilder s = new SpannableStringBuilder(content);
        s.setSpan(new ForegroundColorSpan(0xffffcc00), 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void updateTitle(SportAgainstModel.ClubInfo choosenClub) {
        if (choosenClub != null) {
            // Only a non-null club updates the title and selectedIndex; the title text is
            // user_team_title followed by the club name.
            selectedIndex = choosenClub.getIndex();
            StringBuilder sb = new StringBuilder(getResources().getString(R.string.user_team_title));
            sb.append(choosenClub.getClubName());
            tvTitle.setText(sb.toString());
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        for (int i = 0; i < imgTeam.length; i++) {
            final int index = i;
            // throttleFirst passes the first tap on each logo and drops further taps for one
            // second.
            RxView.clicks(imgTeam[index]).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Clicks that arrive before roomController is set are ignored.
                    if (roomController != null && roomController.getAgainstModel() != null) {
                        SportAgainstModel.ClubInfo choosenClub = roomController.getClubInfo(index);
                        // selectedIndex changes only when setClubInfo comes back, so tapping a new
                        // team again before that sends selectClub a second time.
                        if (selectedIndex != index) {
                            if (pickListener != null) {
                                pickListener.onTeamPicked(choosenClub);
                            }
                            if (roomController != null) {
                                Logger2.debug("sport before");
                                roomController.selectClub(choosenClub);
                                Logger2.debug("sport after");
                            }
                        } else {
                            // 支持弹窗
                            showSupportToast(choosenClub);
                        }
                    }
                }
            });
        }

        // Both buttons must exist for either one to get the listener.
        if (teamButtons != null && teamButtons[0] != null && teamButtons[1] != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTeamButtonClick(v);
                }
            };
            for (Button button : teamButtons) {
                button.setOnClickListener(clickListener);
            }
        }

        if (actImage != null) {
            actImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actInfo != null) {
                        String url = actInfo.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            StringBuilder urlBuilder = new StringBuilder(url);
                            // Examples: 'page?a=1' becomes 'page?a=1&isLandscape=1#/more', 'page?'
                            // becomes 'page?isLandscape=1#/more', and 'page' becomes
                            // 'page?isLandscape=1#/more'. A '?' at index 0 also takes the last
                            // branch.
                            int index = url.indexOf("?");
                            if (index > 0) {
                                if (index < url.length() - 1) {
                                    urlBuilder.append("&");
                                }
                                urlBuilder.append("isLandscape=1#/more");
                            } else {
                                urlBuilder.append("?isLandscape=1#/more");
                            }
                            openWebPage(urlBuilder.toString());
                        }

                    }
                }
            });
        }
        if (quizImage != null) {
            // A tap opens a page only while roomController.isLive() returns false.
            quizImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quiz page opens unless a login page had to be opened first; its URL comes
                    // from getTitle.
                    if (!roomController.isLive())
                    {
                        String url = roomController.getTitle();
                        if (!TextUtils.isEmpty(url)) {
                            openWebPage(url);
                        }

                    }
                }
            });
        }

    }

    /**
     * index must be 0 or 1. A call before initViews, or for a button missing from the layout,
     * changes nothing; a selected button shows space_has_sub_txt and the other
     * space_subscribe_txt.
     */
    @Override
    public void setPkState(int index, boolean selected) {
        if (teamButtons != null && teamButtons[index] != null) {
            teamButtons[index].setSelected(selected);
            teamButtons[index].setText(selected ? R.string.space_has_sub_txt : R.string.space_subscribe_txt);
        }
    }

    @Override
    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        super.readAttributes(context, attrs, defStyleAttr);
        // The colours fall back to sport_title_color and sport_name_color, and the layout to
        // layout_sports_team_picker; teamBackground stays null when its attribute is absent.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SportsTeamPickerView);
        titleColor = arr.getColor(R.styleable.SportsTeamPickerView_titleColor, getResources().getColor(R.color.sport_title_color));
        teamNameColor = arr.getColor(R.styleable.SportsTeamPickerView_teamNameColor, getResources().getColor(R.color.sport_name_color));
        teamBackground = arr.getDrawable(R.styleable.SportsTeamPickerView_teamBackgroundDrawable);
        layoutRes = arr.getResourceId(R.styleable.SportsTeamPickerView_layoutTeamPicker, R.layout.layout_sports_team_picker);
        arr.recycle();
    }

    /**
     * Maps the button id to team 0 or 1; any other id falls back to 0.
     */
    public void onTeamButtonClick(View v) {
        if (roomController != null && roomController.getAgainstModel() != null) {
            int index = 0;
            switch (v.getId()) {
                case R.id.btn_sub_team_first:
                    index = 0;
                    break;
                case R.id.btn_sub_team_second:
                    index = 1;
                    break;
            }

            SportAgainstModel.ClubInfo choosenClub = roomController.getClubInfo(index);
            // updateClub is sent only for a button that is not yet selected, so its second
            // argument is true whenever it is called.
            if (roomController != null && !v.isSelected()) {
                roomController.updateClub(choosenClub, !v.isSelected());
            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        quizImage = (SimpleDraweeView) findViewById(R.id.img_quiz);
        actImage = (SimpleDraweeView) findViewById(R.id.img_act);
        // teamButtons always has two slots; a slot is null when the layout has no button with that
        // id.
        teamButtons = new Button[2];
        teamButtons[0] = (Button) findViewById(R.id.btn_sub_team_first);
        teamButtons[1] = (Button) findViewById(R.id.btn_sub_team_second);
        // Uses the name colour read in readAttributes, and passes each name label to
        // ClipboardUtil.limitLength with 6.
        for (TextView textView : tvName) {
            textView.setTextColor(teamNameColor);
            ClipboardUtil.limitLength(textView, 6);
        }
        tvTitle.setTextColor(titleColor);
    }

    @Override
    public void setRoomActInfo(RoomActInfo actInfo) {
        // Only info with a non-empty URL replaces actInfo. Otherwise the image is hidden, but the
        // previous actInfo stays in the field.
        if (actInfo != null && !TextUtils.isEmpty(actInfo.getUrl())) {
            this.actInfo = actInfo;
            if (actImage != null) {
                actImage.setVisibility(VISIBLE);
            }
        } else {
            if (actImage != null) {
                actImage.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onRelease() {
        // Unregisters from the controller but keeps the reference, so a later attach registers
        // again.
        super.onRelease();
        Logger2.debug(TAG + "release");
        attached = false;
        if (roomController != null) {
            roomController.removeListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        Logger2.debug(TAG + "onAttachedToWindow");
        if (roomController != null) {
            roomController.addListener(this);
        }
        Logger2.debug(TAG + "onAttachedToWindow end");
    }

    @Override
    public void setClubInfo(SportAgainstModel.ClubInfo clubInfo) {
        if (clubInfo != null) {
            updateTitle(clubInfo);
        }
    }

    @Override
    public void setAgainstModel(SportAgainstModel model) {
        Logger2.debug("sport updateSportRoomInfo:" + model);
        setData(model);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the most recent popup is held here, so only that one is dismissed when the view
        // leaves the window.
        if (actWebView != null) {
            actWebView.dismiss();
            actWebView = null;
        }
    }

    protected void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Each call builds a new popup as wide as the screen and shows it over the root view.
            int width = new ScreenUtil2(getContext()).getScreenWidth();
            actWebView = new ActWebPopup(getContext());
            actWebView.setWidth(width);
            actWebView.setUrl(url);
            actWebView.show(getRootView());
        }
    }

    @Subscribe
    public void onGetActInfo(RoomActInfo actInfo) {
        setRoomActInfo(actInfo);
    }

    @Override
    public void setMemberIds(List<Long> ids) {
        // Only a list of exactly two values is used: the first feeds the first team's count and
        // the left share of the bar, and the second feeds the other. Any other size is ignored.
        if (ids != null && ids.size() == 2) {
            long first = ids.get(0);
            long second = ids.get(1);
            tvPoint[0].setText(NumberUtil.formatCount(first));
            tvPoint[1].setText(NumberUtil.formatCount(second));

            teamProgressBar.setValues(first, second);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // layoutParams.height is negative for MATCH_PARENT and WRAP_CONTENT, so only an explicit
        // pixel height is captured; without one, the parent's height spec passes through
        // unchanged.
        if (fixedHeight <= 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null && layoutParams.height > 0) {
                fixedHeight = layoutParams.height;
            }
        }
        super.onMeasure(widthMeasureSpec, fixedHeight > 0 ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onRefresh() {
        // Returns the view to a blank match: both images hidden, counts 0, the bar at 1:1 (ratio
        // 0.5, an even split), no chosen team and both buttons unselected.
        if (quizImage != null) {
            quizImage.setVisibility(View.GONE);
        }
        if (actImage != null) {
            actImage.setVisibility(GONE);
        }
        tvPoint[0].setText("0");
        tvPoint[1].setText("0");
        teamProgressBar.setValues(1L, 1L);
        selectedIndex = -1;
        tvTitle.setText(null);
        setPkState(0, false);
        setPkState(1, false);

    }

    public void setData(SportAgainstModel model) {
        if (model != null) {
            // Club A fills slot 0 and club B slot 1 of every paired view, matching the indexes
            // that the logo listeners and onTeamButtonClick use.
            SportAgainstModel.ClubInfo[] clubInfos = new SportAgainstModel.ClubInfo[2];
            clubInfos[0] = model.getClubA();
            clubInfos[1] = model.getClubB();
            for (int i = 0; i < clubInfos.length; i++) {
                SportAgainstModel.ClubInfo info = clubInfos[i];
                // Each button's selected state and label follow its club's isSub flag.
                setPkState(i, info.isSub());
                ImageLoader2.loadImage(imgTeam[i], info.getLogo());
                tvName[i].setText(info.getClubName());
            }
            if (quizImage != null) {
                if (model.hasQuizTab()) {
                    quizImage.setVisibility(View.VISIBLE);
                } else {
                    quizImage.setVisibility(View.GONE);
                }
            }
        }
    }


    public void setSportRoomController(com.selterel.tga.clean.sportsroom.SportsRoomView sportRoomController) {
        this.roomController = sportRoomController;
        // Registers at once only when the view is already attached; otherwise onAttachedToWindow
        // does it.
        if (roomController != null && attached) {
            roomController.addListener(this);
        }
        Logger2.debug("sportTeamPickerViewsetSportRoomController");
    }

    /**
     * Notified before the controller's selectClub, and only when the tapped logo is not the
     * current selection.
     */
    public interface TeamPickListener {
        void onTeamPicked(SportAgainstModel.ClubInfo ClubInfo);
    }
}
