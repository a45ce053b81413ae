package com.selterel.livearch.view;

import android.content.Context;

/**
 * Description: 上下文提供类
 */
public interface ContextProvider {
    /**
     * 返回上下文
     */
    Context getContext();
}
