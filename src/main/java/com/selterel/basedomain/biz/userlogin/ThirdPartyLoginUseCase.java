package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;

/**
 * ThirdPartyLoginUseCase of the live-room graph, built by its factory from UserRepository, GetSelterelUidUseCase, OauthLoginUseCase.
 */
public class ThirdPartyLoginUseCase {
    private final UserRepository userRepository;
    private final GetSelterelUidUseCase getSelterelUidUseCase;
    private final OauthLoginUseCase oauthLoginUseCase;

    /**
     * Only stores the three parts; the constructor calls none of them.
     */
    public ThirdPartyLoginUseCase(UserRepository userRepository, GetSelterelUidUseCase getSelterelUidUseCase, OauthLoginUseCase oauthLoginUseCase) {
        this.userRepository = userRepository;
        this.getSelterelUidUseCase = getSelterelUidUseCase;
        this.oauthLoginUseCase = oauthLoginUseCase;
    }
}
