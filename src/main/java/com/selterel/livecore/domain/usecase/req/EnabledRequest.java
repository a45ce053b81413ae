/*
 * Request carrying a single boolean flag, read through getEnabled by use cases such as
 * ContentUseCase.
 */
package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

public class EnabledRequest extends BaseParams {
    private boolean enabled;

    public EnabledRequest(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
