/*
 * Supplies a placeholder row for a multi-type list of InfoPlayerEntity items. It accepts every
 * entity whose content type is not 1, 2, 3 or 10, and it binds nothing into its layout, so a row
 * of any other type still gets a view.
 */
package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 内容类型不是1、2、3、10时显示的占位Item
 */

public class NoFoundItemDelegate implements ItemViewDelegate<InfoPlayerEntity> {
    /**
     * These four values are the content types this delegate rejects. They are static but not
     * final, so assigning a new value to one changes which entities get the placeholder.
     */
    private static int CONTENT_TYPE_ONE = 1;
    private static int CONTENT_TYPE_TWO = 2;
    private static int CONTENT_TYPE_THREE = 3;

    private static int CONTENT_TYPE_TEN = 10;


    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_itemview_nofound_layout;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity infoPlayerEntity, int position) {

    }

    @Override
    public boolean isForViewType(InfoPlayerEntity entity, int position) {
        if (entity.getContentType() == CONTENT_TYPE_ONE
                ||entity.getContentType() == CONTENT_TYPE_TWO
                ||entity.getContentType() == CONTENT_TYPE_THREE
                ||entity.getContentType() == CONTENT_TYPE_TEN){
            return false;
        }
        return true;
    }
}
