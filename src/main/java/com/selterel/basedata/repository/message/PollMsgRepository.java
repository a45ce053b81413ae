package com.selterel.basedata.repository.message;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.common.contract.UserInfoContract;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class PollMsgRepository extends BaseRepository implements UserInfoContract<PollMsgBean> {

    private static final String TAG = PollMsgRepository.class.getSimpleName();
    /**
     * Created on first showUserInfo and cleared by stop, so the next call builds a new source.
     */
    private UserInfoView<PollMsgBean> dataSource;
    private UserInfoView.Callback2<PollMsgBean> dataSourceListener;
    private MessageDataSourceFactory dataSourceFactory;
    // 默认0，降级数据源
    private String dataSourceType = "0";

    @Inject
    public PollMsgRepository(MessageDataSourceFactory dataSourceFactory, ApiClient apiClient, EntityMapper entityMapper, PreferenceStore appPre, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, appPre, accountCache, headerMapInterceptor);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void showUserInfo(int type, String msg, String uid, UserType userType) {
        // A source is picked from the current dataSourceType only when none exists; changing the
        // type takes effect after stop.
        if (dataSource == null) {
            dataSource = dataSourceFactory.provideDataSource(dataSourceType);
            // Gives the new source the listener saved by an earlier requestData.
            dataSource.requestData(dataSourceListener);
        }
        dataSource.showUserInfo(type, msg, uid, userType);
    }

    @Override
    public void requestData(final UserInfoView.Callback2<PollMsgBean> callback2) {
        // With no source yet, the callback is stored and handed to the source built later.
        dataSourceListener = callback2;
        if (dataSource != null) {
            dataSource.requestData(callback2);
        }
    }

    @Override
    public void showToast(String msg) {
        // The message text is stored as the source type; "1" picks the live source on the next
        // creation.
        this.dataSourceType = msg;
    }

    @Override
    public void stop() {
        if (dataSource != null) {
            dataSource.stop();
            // Dropping the reference makes the next showUserInfo ask the factory for a new source.
            dataSource = null;
        }
    }

    @Override
    public void start() {
        if (dataSource != null) {
            Logger2.log(TAG + "===== start");
            dataSource.start();
        }
    }


}
