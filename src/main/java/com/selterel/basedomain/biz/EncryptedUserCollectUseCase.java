/*
 * Runs a user collect request through UserCollectUseCase, sometimes after first running
 * EncryptionMatrixUseCase for a given app version. collectUserWithMatrix takes one of two paths.
 * It either calls collectUser directly, or it starts the matrix request and calls collectUser from
 * the onMatrixLoaded callback, so on that path the collect request goes out only after the matrix
 * step reports back. Both collaborators are also handed to BasePresenter2 through super.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.config.AppConfig;

import javax.inject.Inject;

public class EncryptedUserCollectUseCase extends BasePresenter2<BaseReqParameter, BaseCallback> {

    /**
     * These are the same instances passed to the superclass, kept here so the methods below can
     * call them directly.
     */
    private UserCollectUseCase userCollectUseCase;
    private EncryptionMatrixUseCase encryptionMatrixUseCase;

    @Inject
    public EncryptedUserCollectUseCase(UserCollectUseCase userCollectUseCase, EncryptionMatrixUseCase encryptionMatrixUseCase) {
        super(userCollectUseCase, encryptionMatrixUseCase);
        this.userCollectUseCase = userCollectUseCase;
        this.encryptionMatrixUseCase = encryptionMatrixUseCase;
    }

    /**
     * Wraps the user index in a UserCollectReq and runs it with a null callback, so no result or
     * error comes back to whoever called this class.
     */
    private void collectUser(int useridx) {
        UserCollectUseCase.UserCollectReq collectReq = new UserCollectUseCase.UserCollectReq(useridx);
        userCollectUseCase.execute(collectReq, null);
    }

    public void collectUserWithMatrix(final String appVersion, final int uid) {
        AppConfig.AppState appState = null;
        // load the encryption matrix first unless levels are already cached for this version
        if (appState.levels == null || appState.levels.length <= 0
                || !appVersion.equals(appState.appVersion)) {
            encryptionMatrixUseCase.execute(new EncryptionMatrixUseCase.EncryptionMatrixReq(appVersion), new EncryptionMatrixUseCase.EncryptionMatrixCallback() {
                @Override
                public void onMatrixLoaded() {
                    AppConfig.AppState appState = null;
                    appState.appVersion = appVersion;
                    collectUser(uid);
                }
            });
        } else {
            collectUser(uid);
        }
    }
}
