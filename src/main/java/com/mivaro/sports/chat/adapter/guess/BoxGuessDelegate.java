/*
 * Claims BoxGuessEntity items that cannot form a two-choice guess and binds them to the empty
 * layout with nothing drawn. These are a null item, a null choice list, a choice list whose size
 * is not two, or an empty questionId.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.text.TextUtils;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.BoxGuessEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BoxGuessDelegate implements ItemViewDelegate<BoxGuessEntity> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_empty;
    }

    @Override
    public boolean isForViewType(BoxGuessEntity item, int position) {
        return item == null || item.choiceList == null || item.choiceList.size() != 2 || TextUtils.isEmpty(item.questionId);
    }

    @Override
    public void convert(ViewHolder holder, BoxGuessEntity boxGuessEntity, int position) {

    }
}
