/*
 * Multi-type player data list that registers header, honor, transfer and injury delegates on
 * DataListAdapter. Every delegate except the header takes the inherited mContext, so registration
 * has to come after the super call.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.DataListAdapter;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.view.PlayerHeaderDelegate;
import com.mivaro.data.view.PlayerHonorItemDelegate;
import com.mivaro.data.view.PlayerInjuryItemDelegate;
import com.mivaro.data.view.PlayerTransferItemDelegate;

import java.util.List;

public class PlayerDataAdapter extends DataListAdapter<InfoPlayerDataObjectResult>{
    public PlayerDataAdapter(Context context, List<InfoPlayerDataObjectResult> items) {
        super(context, items);
        addItemViewDelegate(new PlayerHeaderDelegate());
        addItemViewDelegate(new PlayerHonorItemDelegate(mContext));
        addItemViewDelegate(new PlayerTransferItemDelegate(mContext));
        addItemViewDelegate(new PlayerInjuryItemDelegate(mContext));
    }
}
