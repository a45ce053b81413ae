/*
 * Shows incoming red packets one at a time in the animation layer and queues the rest in arrival
 * order. The packet at the head of the queue is shown with a count badge when more are waiting. A
 * timer posted on the badge view ends each packet ten seconds after its creation time and moves on
 * to the next. A click that the listener accepts ends the current packet at once. Every visibility
 * change goes through setVisibility, which keeps the view hidden while isCanVisibile is false.
 */
package com.selviren.liveroom.module.live.common.giftlayer.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.record.RedpacketRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 接收到的红包,在个动画层里面显示
 */
public class RedpacketView {

    /**
     * If this returns true, the view treats the clicked packet as finished and moves on to the
     * next one.
     */
    public interface OnClickRedpacket{
        public boolean onClickRedpacket(RedpacketRecord record);
    }

    private Context mContext;
    private View mView;
    private OnClickRedpacket clickListener = null;

    private List<RedpacketRecord> mList;
    private RedpacketRecord mRecord = null;
    private ImageView mIconImg;
    private TextView mNumTxt;

    // 控制是否隐藏
    private boolean isCanVisibile = true;


    /**
     * 倒计时回调
     */
    private Runnable mRedpacketEndCallback = new Runnable() {
        @Override
        public void run() {
            // Removes the head, which is the packet on screen, and shows the next one without
            // moving the view. When none remain, it clears mRecord and hides the view, and the
            // empty-list branch does the same.
            if(mList.size() > 0){
                mList.remove(0);
                if(mList.size() > 0){
                    showRedpacket(mList.get(0),false);
                }else{
                    mRecord = null;
                    setVisibility(View.GONE);
                }

            }else{
                mRecord = null;
                setVisibility(View.GONE);
            }

        }
    };

    /**
     * @param context 上下文对象
     * @param view RedpacketView对应的视图控件
     */
    public RedpacketView(Context context,View view){
        mContext = context;
        mView = view;
        mList = new ArrayList<RedpacketRecord>();
        mIconImg = (ImageView) mView.findViewById(R.id.redpacket_bg);
        mNumTxt = (TextView) mView.findViewById(R.id.redpacket_num);
        setVisibility(View.GONE);

        mIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null && mRecord != null){
                    if(clickListener.onClickRedpacket(mRecord)){
                        // The pending timer is cancelled before the callback runs directly, so the
                        // same timeout cannot later remove the next packet as well.
                        mNumTxt.removeCallbacks(mRedpacketEndCallback);
                        mRedpacketEndCallback.run();
                    }
                }
            }
        });
    }

    private void showRedpacket(RedpacketRecord record,boolean isRandomPos){
        setVisibility(View.VISIBLE);
        mRecord = record;
        // A level other than 1 or 2 keeps whatever icon and badge style were set last.
        switch (record.getLevel()){
            case 1:
                mIconImg.setImageResource(R.mipmap.btn_hongbao_normal);
                mNumTxt.setBackgroundResource(R.drawable.shape_hongbao_num_bg);
                mNumTxt.setTextColor(mContext.getResources().getColor(R.color.hongbao_num_color));
                break;
            case 2:
                mIconImg.setImageResource(R.mipmap.btn_jinbao_normal);
                mNumTxt.setBackgroundResource(R.drawable.shape_jinbao_num_bg);
                mNumTxt.setTextColor(mContext.getResources().getColor(R.color.jinbao_num_color));
                break;
        }
        // The badge counts the packet on screen too, so with three queued it reads 3, and it hides
        // when only one is left.
        mNumTxt.setVisibility(mList.size() > 1 ? View.VISIBLE: View.GONE);
        mNumTxt.setText(mList.size()+"");
        if(isRandomPos){
            randomPos();
        }
        // Gives the time left of a 10-second life: a packet created 3000ms ago gets 7000ms. A
        // packet older than 10 seconds gets a negative delay and ends without waiting.
        long delay = 10 *1000- (TimeUtil.getCurrTimeMs() - record.getCreateTime());
        mNumTxt.postDelayed(mRedpacketEndCallback,delay);

    }

    public View getView(){
        return mView;
    }


    public void onNewRedpacket(RedpacketRecord record){
        if(record != null){
            mList.add(record);
            // Only a packet arriving at an empty queue is shown and placed. Later ones just raise
            // the badge count and leave the running timer untouched.
            if(mList.size() == 1){
                showRedpacket(record, true);
            }else{
                mNumTxt.setVisibility(View.VISIBLE);
                mNumTxt.setText(mList.size()+"");
            }
        }
    }

    /**
     * 控件在X轴随机位置
     */
    public void randomPos(){
        if(mContext != null && mView != null){
            int screenWidth = Util.getScreenWidth(mContext);
            int pading = Util.dp2px(mContext,180);
            // Leaves 180dp clear. On a 1080px screen at density 3 the range is 540, so pos falls
            // between 0 and 539. A range of zero or less pins the view at 0.
            int range = screenWidth - pading;
            Random random = new Random();
            long pos = (range <= 0) ? 0 : random.nextInt(range);
            mView.setTranslationX(pos);
        }
    }

    public void reset(){
        setVisibility(View.GONE);
        mRecord = null;
        mList.clear();
        // Without cancelling here, a stale timer would later drop a packet added after the reset.
        mNumTxt.removeCallbacks(mRedpacketEndCallback);
    }

    /**
     * Applies the flag at once: the view shows only if a packet is current and the flag allows it.
     */
    public void setCanVisibile(boolean visibile){
        isCanVisibile = visibile;
        setVisibility((mRecord != null) ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(OnClickRedpacket listener){
        clickListener = listener;
    }

    /**
     * Every show or hide request passes through here, so the flag overrides the requested state.
     */
    public void setVisibility(int visibile){
        if(isCanVisibile){
            mView.setVisibility(visibile);
        }else{
            mView.setVisibility(View.GONE);
        }

    }
}
