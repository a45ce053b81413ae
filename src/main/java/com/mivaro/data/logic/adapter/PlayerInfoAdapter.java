/*
 * Multi-type player info list that registers basic-info, images, video and not-found delegates.
 * The first three take the inherited mContext, so they are created after the super call.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.data.view.NoFoundItemDelegate;
import com.mivaro.data.view.PlayerBasicInfoDelegate;
import com.mivaro.data.view.PlayerImagesDelegate;
import com.mivaro.data.view.PlayerVideoDelegate;

import java.util.List;

public class PlayerInfoAdapter extends DataListAdapter<InfoPlayerEntity> {

    public PlayerInfoAdapter(Context context, List<InfoPlayerEntity> items) {
        super(context, items);
        addItemViewDelegate(new PlayerBasicInfoDelegate(mContext));
        addItemViewDelegate(new PlayerImagesDelegate(mContext));
        addItemViewDelegate(new PlayerVideoDelegate(mContext));
        addItemViewDelegate(new NoFoundItemDelegate());
    }
}
