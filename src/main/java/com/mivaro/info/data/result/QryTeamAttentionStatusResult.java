/*
 * A BaseResult whose data wraps the user's label list as LabelBean items; both data and the list
 * may be null.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;
import com.mivaro.info.data.LabelBean;

import java.util.List;

public class QryTeamAttentionStatusResult extends BaseResult {

    /**
     * 用户关注的标签列表
     */
    public TeamAttentionStatusEntity data;

    public static class TeamAttentionStatusEntity {
        public List<LabelBean> userLabelList;
    }

}
