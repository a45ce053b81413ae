/*
 * Holds the injected services and builds a new PollMsgEnricher bound to the given room on each
 * createEnricher call, so enrichers for different rooms share the same services but not room ids.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.common.VipService;

import javax.inject.Inject;

public class PollMsgEnricherProvider {
    private UserTypeService userTypeService;
    private VipService vipConfigService;

    @Inject
    public PollMsgEnricherProvider(UserTypeService userTypeService, VipService vipConfigService) {
        this.userTypeService = userTypeService;
        this.vipConfigService = vipConfigService;
    }

    public PollMsgEnricher createEnricher(int roomId) {
        return new PollMsgEnricher(userTypeService, vipConfigService, roomId);
    }
}
