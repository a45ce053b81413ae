package com.mivaro.info.data.viewmodel;

import android.text.TextUtils;

import com.mivaro.info.data.NewsActionModel;

/**
 * 通用模板的基类
 */

public abstract class InfoItemModelCommon extends InfoItemModelBaseContent {

    /**
     * 关于资讯跳转值的内部构造方法
     */
    @Override
    public NewsActionModel getAction() {
        // The action is built once and cached; when the switch below returns null nothing is
        // cached.
        if (action == null) {
            action = new NewsActionModel();

            // A null comJumpUrl makes the StringBuilder constructor throw a NullPointerException,
            // so the jump URL must be set before this call.
            StringBuilder link = new StringBuilder(getComJumpUrl());

            //官方推荐时增加amv和isrm参数
            if (getComJumpType() == 1) {
                if (!TextUtils.isEmpty(getAmv())) {
                    link.append("&").append("amv").append("=").append(getAmv());
                }
                if (getIsRm() != 0) {
                    link.append("&").append("isrm").append("=").append(String.valueOf(getIsRm()));
                }
            }
            action.link = link.toString();

            switch (getComJumpType()) {
                case 1:
                    //官方推荐
                    action.target = "native";
                    break;
                case 2:
                    action.target = "innerlink";
                    break;
                case 3:
                    action.target = "outlink";
                    break;
                // For any other jump type the cached action is cleared and this call returns null.
                default:
                    action = null;
                    return null;
            }
        }
        return action;
    }

}
