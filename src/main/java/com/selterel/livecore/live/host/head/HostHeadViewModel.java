/*
 * Holds three use cases and three live data holders for the host header. All of them are created
 * together with the view model. Its override of addCleanables hands the base class these three use
 * cases as the cleanables instead of the arguments it is given.
 */
package com.selterel.livecore.live.host.head;

import android.arch.lifecycle.MutableLiveData;

import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.viewmodel.BaseMultiViewModel;
import com.selterel.livecore.domain.model.HostInfoModel;
import com.selterel.livecore.domain.model.SignCardHostModel;
import com.selterel.livecore.domain.usecase.ClockInUseCase;
import com.selterel.livecore.domain.usecase.SignHostInfoUseCase;
import com.selterel.livecore.domain.usecase.UserCardUseCase;

public class HostHeadViewModel extends BaseMultiViewModel {

    private ClockInUseCase clockInUseCase = new ClockInUseCase();

    private UserCardUseCase userCardUseCase = new UserCardUseCase();

    private SignHostInfoUseCase signHostInfoUseCase = new SignHostInfoUseCase();

    private MutableLiveData<SignCardHostModel> signCardHostLiveData = new MutableLiveData<>();

    private MutableLiveData<HostInfoModel> hostInfoLiveData = new MutableLiveData<>();

    private MutableLiveData<String> hostNoticeLiveData = new MutableLiveData<>();


    @Override
    protected void addCleanables(BasePresenter2... cleanables) {
        // The three use case fields are created at construction, so they exist whenever this is
        // called.
        super.addCleanables(clockInUseCase, userCardUseCase, signHostInfoUseCase);
    }
}
