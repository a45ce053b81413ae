/*
 * Shows a four-option picker, inflated into this LinearLayout, that can also be shown as a popup
 * at the bottom of a window. Taps on the four option rows and calls to setMeiyanState both go
 * through switchBack. switchBack tells the listener and then leaves only the chosen option's two
 * marker images visible. The popup is built on the first show and reused afterwards, and dismiss
 * does nothing until show has run once.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;

public class BeautySwitchView  extends LinearLayout implements View.OnClickListener{

    View meiyanView;
    RelativeLayout rlMeiyan1,rlMeiyan2,rlMeiyan3,rlMeiyan4;
    ImageView ivBack1,ivBack2,ivBack3,ivBack4;
    ImageView ivChoose1,ivChoose2,ivChoose3,ivChoose4;
    /**
     * Read once at construction and used as the popup's bottom offset, so the panel sits above the
     * navigation bar.
     */
    private int mNavigationBarHeight;
    private Context mContext;
    private PopupWindow mPopupWindow;

    /**
     * Keys 0 to 3 match the option positions, and switchBack relies on backArr and chooseArr
     * holding the same keys.
     */
    private SparseArray<ImageView> backArr;
    private SparseArray<ImageView> chooseArr;
    private MeiyanListener listener;

    public BeautySwitchView(Context context) {
        super(context);
        init(context);
    }

    public BeautySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeautySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this. The layout is attached to this view, so meiyanView is this same
     * view and the lookups search its children.
     */
    private void init(Context context){
        mContext = context;
        mNavigationBarHeight = Util.getNavigationBarHeight(context);
        meiyanView = LayoutInflater.from(context).inflate(R.layout.pup_beauty_list, this);
        rlMeiyan1 = (RelativeLayout) meiyanView.findViewById(R.id.rl_meiyan1);
        rlMeiyan2 = (RelativeLayout) meiyanView.findViewById(R.id.rl_meiyan2);
        rlMeiyan3 = (RelativeLayout) meiyanView.findViewById(R.id.rl_meiyan3);
        rlMeiyan4 = (RelativeLayout) meiyanView.findViewById(R.id.rl_meiyan4);
        ivBack1 = (ImageView) meiyanView.findViewById(R.id.iv_back1);
        ivBack2 =(ImageView) meiyanView.findViewById(R.id.iv_back2);
        ivBack3 =(ImageView) meiyanView.findViewById(R.id.iv_back3);
        ivBack4 =(ImageView) meiyanView.findViewById(R.id.iv_back4);
        ivChoose1 = (ImageView) meiyanView.findViewById(R.id.iv_choose1);
        ivChoose2 =(ImageView) meiyanView.findViewById(R.id.iv_choose2);
        ivChoose3 =(ImageView) meiyanView.findViewById(R.id.iv_choose3);
        ivChoose4 =(ImageView) meiyanView.findViewById(R.id.iv_choose4);

        backArr = new SparseArray<ImageView>();
        backArr.put(0,ivBack1);
        backArr.put(1,ivBack2);
        backArr.put(2,ivBack3);
        backArr.put(3,ivBack4);

        chooseArr = new SparseArray<ImageView>();
        chooseArr.put(0,ivChoose1);
        chooseArr.put(1,ivChoose2);
        chooseArr.put(2,ivChoose3);
        chooseArr.put(3,ivChoose4);

        rlMeiyan1.setOnClickListener(this);
        rlMeiyan2.setOnClickListener(this);
        rlMeiyan3.setOnClickListener(this);
        rlMeiyan4.setOnClickListener(this);
    }

    /**
     * The listener is called before the markers change. State must be 0 to 3, since any other key
     * makes get return null. For state 2, markers 2 become VISIBLE and markers 0, 1 and 3 become
     * GONE.
     */
    private void switchBack(int state){
        if (listener != null){
            listener.onMeiyanClick(state);
        }
        backArr.get(state).setVisibility(View.VISIBLE);
        chooseArr.get(state).setVisibility(View.VISIBLE);

        for (int i=0;i<backArr.size();i++){
            if (i != state){
                backArr.get(i).setVisibility(View.GONE);
                chooseArr.get(i).setVisibility(View.GONE);
            }
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each row id to its index, from rl_meiyan1 as 0 through rl_meiyan4 as 3; clicks from
        // other views are ignored.
        int id = view.getId();
        if (id == R.id.rl_meiyan1) {
            switchBack(0);
        } else if (id == R.id.rl_meiyan2) {
            switchBack(1);
        } else if (id == R.id.rl_meiyan3) {
            switchBack(2);
        } else if (id == R.id.rl_meiyan4) {
            switchBack(3);
        }
    }

    public void setMeiyanListener(MeiyanListener listener){
        this.listener = listener;
    }

    /**
     * Selecting from code also fires onMeiyanClick, just as a tap does.
     */
    public void setMeiyanState(int state){
        switchBack(state);
    }
    public void show(View parent) {
        // 注意要在点击面板外侧的时候dismiss面板
        if (mPopupWindow == null) {
            // The window wraps this view. A background set together with outside-touchable and
            // focusable lets a touch outside the panel close it.
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(meiyanView);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.BeautyAnimation);
        }
        // Later calls show the same window again at the bottom centre, raised by the navigation
        // bar height.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, mNavigationBarHeight);
    }

    public interface MeiyanListener{
        void onMeiyanClick(int state);
    }
}
