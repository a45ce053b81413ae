/*
 * Combines the user-info view operations and the service context, and adds a hook for showing a
 * short text message.
 */
package com.selterel.basedomain.common.contract;

import com.selterel.basedomain.common.ServiceContext;

/**
 * @Description 用户信息contract基接口，包括显状态提示信息
 */

public interface UserInfoContract<T> extends UserInfoView<T>, ServiceContext {

    void showToast(String msg);
}
