/*
 * Shows the outcome of opening a red packet in a fixed-size dialog that cannot be cancelled by
 * back or outside touches. Its arguments set the level, which picks one of two sets of
 * backgrounds, colors and button images, plus the starting status and the packet id. Loading maps
 * a handler for the room_red_packet_result event and then sends the open request. A reply goes to
 * showRedpacketResult, and a server error for that event goes to handleServerErrorEvent. Both end
 * in updateRedpacketStatus, which makes the view visible and styles it as network error, no packet
 * or amount won. Destroying the view broadcasts close_red_packet_result.
 */
package com.selviren.liveroom.module.live.common.giftlayer.redpacket;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseDialogFragment;
import com.selviren.liveroom.base.utils.ToastUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.record.RedpacketResultRecord;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.FormatUtil;

/**
 *
 * 红包结果页面
 *
 *
 */
public class RedpacketResultFragDialog extends BaseDialogFragment{

    private Typeface typeface = null;
    private ImageView closeImg;
    private ImageView unitImg;
    private TextView content1Txt;
    private TextView content2Txt;
    private TextView refreshTxt;
    private View rootView;
    private int level;
    private int status;
    private int redpacketId;


    /**
     * Each array has three entries, indexed by updateRedpacketStatus: 0 is network error, 1 is no
     * packet, 2 is amount won. initArgs fills them for the current level.
     */
    private int[] packetBgResIDs;
    private int[] content1Colors;
    private int[] content2Colors;

    private void setupText(TextView target,int textSize,String content){
        target.setTextSize(textSize);
        target.setText(content);
    }

    /**
     * First resets the unit image, refresh button, typeface and text shifts, so nothing from an
     * earlier call carries over. Then it applies one of three looks: -1 is network error with a
     * refresh button, 1 shows num as the amount won, and any other value shows no packet. Making
     * the root visible also undoes the INVISIBLE set in initView.
     */
    private void updateRedpacketStatus(int status,int num){
        int index = 0;
        rootView.setVisibility(View.VISIBLE);
        unitImg.setVisibility(View.GONE);
        refreshTxt.setVisibility(View.GONE);
        content2Txt.setTypeface(Typeface.DEFAULT);
        content1Txt.setTranslationY(0.0f);
        content2Txt.setTranslationY(0.0f);
        switch (status){
            case -1:// 网络错误
                refreshTxt.setVisibility(View.VISIBLE);
                setupText(content1Txt,20,"网络不太好");
                setupText(content2Txt,12,"距离红包还差一点");
                index = 0;
                break;
            case 1: // 领取到钱了
                index = 2;
                unitImg.setVisibility(View.VISIBLE);
                content2Txt.setTypeface(typeface,Typeface.BOLD);
                setupText(content1Txt,15,"抢到云币");
                setupText(content2Txt,60,num+"");
                // Metrics are read after content2 has its size of 60. Both lines shift down 28dp,
                // and content1 shifts a further leading plus 6dp. At density 2 with zero leading,
                // that is 56px for the amount and 68px for content1.
                Paint.FontMetrics fontMetrics = content2Txt.getPaint().getFontMetrics();
                int translateY = Util.dp2px(getContext(),28.0f);
                content1Txt.setTranslationY(translateY + fontMetrics.leading + Util.dp2px(getContext(),6));
                content2Txt.setTranslationY(translateY);
                break;
            default:// 没有红包
                index = 1;
                setupText(content1Txt,20,"手气不好没抢到");
                setupText(content2Txt,14,"下次手快点哦");
                break;
        }
        // index is always 0, 1 or 2, matching the three-entry arrays.
        rootView.setBackgroundResource(packetBgResIDs[index]);
        content1Txt.setTextColor(content1Colors[index]);
        content2Txt.setTextColor(content2Colors[index]);

    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent serverEvent) {
        // Error codes of -100 or above count as no packet, and lower codes show the network error
        // look with the refresh button. For example, -50 gives no packet and -200 gives network
        // error.
        if("room_red_packet_result".equals(serverEvent.getName())){
            if(serverEvent.getCode() >= -100){
                updateRedpacketStatus(0,0);
            }else{
                updateRedpacketStatus(-1,0);
            }
        }
    }

    @Override
    protected void initArgs() {
        // Missing arguments default to level 1, status -1 (the network error look) and id -1.
        level = getArguments().getInt("level",1);
        status = getArguments().getInt("status",-1);
        redpacketId = getArguments().getInt("redpacketId",-1);

        // Level 1 takes the hongbao resources, and any other level takes the jinbao ones.
        if(level == 1){
            packetBgResIDs = new int[]{R.drawable.bg_hongbao_net,R.drawable.bg_hongbao_none,R.drawable.bg_hongbao_success};
            content1Colors = new int[]{Color.parseColor("#b2bbc7"),Color.parseColor("#ff3e3e"),Color.parseColor("#ec1c1c")};
            content2Colors = new int[]{Color.parseColor("#b2bbc7"),Color.parseColor("#ff3e3e"),Color.parseColor("#eb1b1b")};

        }else{
            packetBgResIDs = new int[]{R.drawable.bg_jinbao_net,R.drawable.bg_jinbao_none,R.drawable.bg_jinbao_success};
            content1Colors = new int[]{Color.parseColor("#99ffffff"),Color.WHITE,Color.WHITE};
            content2Colors = new int[]{Color.parseColor("#99ffffff"),Color.WHITE,Color.WHITE};
        }
        // The bold number font is applied only to the amount in the won state.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "num_bold.ttf");
    }

    @Override
    protected void initEvents() {
        addOnClickListener(closeImg,"close");
        addOnClickListener(refreshTxt,"refresh");
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window.requestFeature has to be called before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches are both disabled, which leaves the close button as the
        // dialog's own way to dismiss.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_redpacket_result, container, false);
        closeImg = (ImageView) v.findViewById(R.id.closeBtn);
        unitImg = (ImageView) v.findViewById(R.id.geImg);
        content1Txt = (TextView) v.findViewById(R.id.content1);
        content2Txt = (TextView) v.findViewById(R.id.content2);
        refreshTxt = (TextView) v.findViewById(R.id.refreshBtn);
        rootView = v;
        // level, like the arrays read by updateRedpacketStatus below, must already have been set
        // by initArgs when this runs.
        if(level == 1){
            closeImg.setImageResource(R.drawable.btn_hongbao_close);
            refreshTxt.setTextColor(Color.parseColor("#ff2f2f"));
            refreshTxt.setBackgroundResource(R.drawable.btn_jinbao_reflash);
            unitImg.setImageResource(R.drawable.img_hongbao_ge);
        }else{
            closeImg.setImageResource(R.drawable.btn_jinbao_close);
            refreshTxt.setTextColor(Color.WHITE);
            refreshTxt.setBackgroundResource(R.drawable.btn_hongbao_reflash);
            unitImg.setImageResource(R.drawable.img_jinbao_ge);
        }
        // Styles the view for the starting status and then hides it, so nothing shows until a
        // result or an error calls updateRedpacketStatus again.
        updateRedpacketStatus(status,0);
        v.setVisibility(View.INVISIBLE);

        return v;
    }

    @Override
    protected void loadDatas() {
        // The handler is mapped before the request goes out, so the reply is routed to
        // showRedpacketResult.
        mapEvent("room_red_packet_result",new Event.EventCallback(){
            @Override
            public boolean onEvent(String s, Object o) {
                showRedpacketResult((RedpacketResultRecord)o);
                return true;
            }
        });
        GiftApiServer.openRedpacket(redpacketId,RoomModel.getInstance().getRoomId());
    }

    @Override
    protected void onClick(View v, String action) {
        if("close".equals(action)){
            dismissAllowingStateLoss();
        }else if("refresh".equals(action)){
            // Resends the same open request, and its reply comes back through the event mapped in
            // loadDatas.
            GiftApiServer.openRedpacket(redpacketId,RoomModel.getInstance().getRoomId());
        }
    }

    @Override
    public void onDestroyView() {
        // Broadcast before the superclass tears the view down, so listeners hear of the close each
        // time the view is destroyed.
        Event.dispatchCustomEvent("close_red_packet_result");
        super.onDestroyView();
    }

    @Override
    public void onResume(){
        super.onResume();
        Window window = getDialog().getWindow();
        // A transparent background and zero dim leave only the packet artwork visible, sized
        // 300x280dp and centered horizontally.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Util.dp2px(getContext(), 300);
        params.height = Util.dp2px(getContext(), 280);
        params.dimAmount = 0.0f;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    /**
     * A null record counts as no packet. Result 0 adds content to the balance, shows the formatted
     * amount and returns early. Results -7 and -1 show the phone-binding toast and then, like any
     * other result, end in the no-packet look.
     */
    public void showRedpacketResult(RedpacketResultRecord resultRecord){
        if(resultRecord == null){
            updateRedpacketStatus(0,0);
        }else{
            int result = resultRecord.getResult();
            switch (result){
                case 0:
                    double actuallyMoney = resultRecord.getContent();
                    UserModel userModel = YoyoExt.getInstance().getUserModel();
                    // The balance is held as a string, so it is parsed, added to the won amount
                    // and written back.
                    userModel.updateUserBalance(Double.parseDouble(userModel.getUserbalance()) + actuallyMoney);
                    updateRedpacketStatus(1, FormatUtil.formatBalance(String.valueOf(actuallyMoney)));
                    return;
                case -7:
                case -1: // 未绑定手机号
                    ToastUtil.tip(getContext(), "需要先绑定手机号");
                    break;
            }
            updateRedpacketStatus(0,0);
        }
    }

}
