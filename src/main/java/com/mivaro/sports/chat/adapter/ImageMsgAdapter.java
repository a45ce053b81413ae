/*
 * Chat adapter that adds empty, broadcast, VIP-entry, image and gift message delegates after the
 * text delegate from MsgAdapter. It also serves as the image delegate's click listener, opening a
 * picture viewer for the tapped image.
 */
package com.mivaro.sports.chat.adapter;

import android.content.Context;

import com.mivaro.sports.chat.adapter.guess.BroadcastMsgDelegate;
import com.mivaro.sports.chat.adapter.guess.EmptyMsgDelegate;
import com.mivaro.sports.chat.adapter.guess.GiftMsgDelegate;
import com.mivaro.sports.chat.adapter.guess.ImageMsgDelegate;
import com.mivaro.sports.chat.adapter.guess.VipComeMsgDelegate;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.view.widget.PictDetailPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ImageMsgAdapter extends MsgAdapter implements ImageMsgDelegate.OnImageClickListener {


    public ImageMsgAdapter(Context context, List<MsgEntity> list) {
        super(context, list);

        addItemViewDelegate(new EmptyMsgDelegate());
        addItemViewDelegate(new BroadcastMsgDelegate());
        addItemViewDelegate(new VipComeMsgDelegate(context));
        // Passing this routes image taps back to onImageClick below.
        addItemViewDelegate(new ImageMsgDelegate(context,this));
        addItemViewDelegate(new GiftMsgDelegate(context));
    }

    @Override
    public void onImageClick(String url) {
        // Wraps the single tapped URL in a one-element list, so the viewer has exactly one page,
        // and page 0 is selected after it is shown.
        ClickImageEntity clickImageEntity = new ClickImageEntity(url);
        ArrayList<ClickImageEntity> clickImageEntityList = new ArrayList<>();
        clickImageEntityList.add(clickImageEntity);
        PictDetailPopWindow pictDetailPopWindow = new PictDetailPopWindow(
                context, clickImageEntityList, DisplayUtil2.getScreenWidth(context)
        );
        pictDetailPopWindow.show();
        pictDetailPopWindow.setCurrentPage(0);
    }
}
