package com.selterel.basedata.repository;

import android.os.Build;

import com.selterel.basedata.entity.A4BaseBean;
import com.selterel.basedata.entity.StarkBaseBean;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.HomeApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.ActivityCenterBean;
import com.selterel.basedomain.entity.WhiteList;
import com.selterel.basedomain.entity.clean.AppCacheBean;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.HomeTabData;
import com.selterel.basedomain.entity.clean.NewVersionInfo;
import com.selterel.basedomain.entity.clean.PersonalMessage;
import com.selterel.basedomain.entity.clean.RoomList;
import com.selterel.basedomain.entity.clean.Streams;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Repository for home-screen data. Each method wraps one HomeApi call and unwraps the response
 * envelope, so callers get the payload rather than A4BaseBean, BaseBean or StarkBaseBean.
 */
public class HomeRepository extends BaseRepository implements HomeService {

    @Inject
    public HomeRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore preferenceStore, AccountCache accountCache, HeaderMapInterceptor headerMapInterceptor) {
        super(apiClient, entityMapper, preferenceStore, accountCache, headerMapInterceptor);
    }

    /**
     * A new HomeApi proxy is built on every call and nothing is cached here; each method gets the
     * configuration retrofitFactory has at that moment.
     */
    private HomeApi getHomeApi() {
        return apiClient.createService(HomeApi.class);
    }

    @Override
    public Observable<List<GlobalSetting>> getGlobalSettings() {
        return getHomeApi().getDeviceSettings()
                .map(new Func1<A4BaseBean<BaseListItem<GlobalSetting>>, List<GlobalSetting>>() {

                    @Override
                    public List<GlobalSetting> call(A4BaseBean<BaseListItem<GlobalSetting>> listA4BaseBean) {
                        // The A4 envelope holds a list wrapper, so the result is its item list. A
                        // missing data field makes this throw inside map, and the Observable ends
                        // with onError.
                        return listA4BaseBean.getData().getItems();
                    }
                });
    }

    @Override
    public Observable<ActivityCenterBean> getActivityCenter(int page, int max, int status) {
        return getHomeApi().getEventList(page, max, status)
                .map(new Func1<A4BaseBean<ActivityCenterBean>, ActivityCenterBean>() {
                    @Override
                    public ActivityCenterBean call(A4BaseBean<ActivityCenterBean> a4BaseBeen) {
                        return a4BaseBeen.getData();
                    }
                });
    }

    @Override
    public Observable<PersonalMessage> getPersonalMessage(long uid, String token) {
        // This is the only stream here with its own schedulers. Work and unsubscription run on io,
        // and results come back on the Android main thread. The other methods leave threading to
        // the caller.
        return getHomeApi()
                .getNoticeMessages(uid, token)
                .map(new Func1<A4BaseBean<PersonalMessage>, PersonalMessage>() {
                    @Override
                    public PersonalMessage call(A4BaseBean<PersonalMessage> a4BaseBeen) {
                        return a4BaseBeen.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HomeTabData> getHomeTab(Object field, Object sort, Object page, Object max, Object game, Object detail) {
        return getHomeApi().searchHomeStreams(field, sort, page, max, game, detail)
                .map(new Func1<A4BaseBean<HomeTabData>, HomeTabData>() {
                    @Override
                    public HomeTabData call(A4BaseBean<HomeTabData> tabDataA4BaseBean) {
                        return tabDataA4BaseBean.getData();
                    }
                });
    }

    @Override
    public Observable<HomeTabData> getHomeTabDefault() {
        return getHomeApi().getFollowList()
                .map(new Func1<A4BaseBean<HomeTabData>, HomeTabData>() {
                    @Override
                    public HomeTabData call(A4BaseBean<HomeTabData> tabDataA4BaseBean) {
                        return tabDataA4BaseBean.getData();
                    }
                });
    }

    @Override
    public Observable<List<SuipaiStream>> getSuipaiStreams(Object field, Object sort, Object page, Object max, Object game, Object scenes) {
        return getHomeApi().searchStreams(field, sort, page, max, game, scenes)
                .map(new Func1<A4BaseBean<DiscoverTabData>, List<SuipaiStream>>() {
                    @Override
                    public List<SuipaiStream> call(A4BaseBean<DiscoverTabData> listA4BaseBean) {
                        // Only the first item of the discover data is read, and it is cast to
                        // Streams. A null envelope, null data, null items or an empty item list
                        // all give an empty list. If the first item is not a Streams, a
                        // ClassCastException reaches the subscriber.
                        return listA4BaseBean != null && listA4BaseBean.getData() != null && listA4BaseBean.getData().getItems() != null && listA4BaseBean.getData().getItems().size() > 0 ? listA4BaseBean.getData().getItems().get(0).getItems() : new ArrayList<SuipaiStream>();
                    }
                });
    }

    @Override
    public Observable<WhiteList> getWhiteList() {
        // The response goes back as it came, with no envelope to unwrap.
        return getHomeApi().getWhiteList();
    }

    @Override
    public Observable<DiscoverTabData> getDiscoverTab(Object field, Object sort, Object page, Object max, Object game, Object detail) {
        // This uses the same searchStreams endpoint as getSuipaiStreams, but returns the whole
        // DiscoverTabData rather than only the first Streams entry.
        return getHomeApi().searchStreams(field, sort, page, max, game, detail)
                .map(new Func1<A4BaseBean<DiscoverTabData>, DiscoverTabData>() {
                    @Override
                    public DiscoverTabData call(A4BaseBean<DiscoverTabData> dataA4BaseBean) {
                        return dataA4BaseBean.getData();
                    }
                });
    }

    @Override
    public Observable<NewVersionInfo> getNewVersion() {
        // The query sends the device's Android release string, not the app version.
        String version = Build.VERSION.RELEASE;
        return getHomeApi().getNewVersionInfo(version)
                .map(new Func1<BaseBean<NewVersionInfo>, NewVersionInfo>() {
                    @Override
                    public NewVersionInfo call(BaseBean<NewVersionInfo> dataBaseBean) {
                        return dataBaseBean.getData();
                    }
                });
    }

    @Override
    public Observable<String> getHomeText() {
        return getHomeApi().getAppCache()
                .map(new Func1<BaseBean<List<AppCacheBean>>, String>() {
                    @Override
                    public String call(BaseBean<List<AppCacheBean>> dataBaseBean) {
                        // The list payload is sent back as a JSON string through the shared gson.
                        // A null data field gives the JSON text "null".
                        return gson.toJson(dataBaseBean.getData());
                    }
                });
    }

    @Override
    public Observable<RoomList> getRoomList() {
        return getHomeApi().getRoomBlacklist()
                .map(new Func1<BaseBean<RoomList>, RoomList>() {
                    @Override
                    public RoomList call(BaseBean<RoomList> dataBaseBean) {
                        return dataBaseBean.getData();
                    }
                });
    }

    @Override
    public Observable<HomeTabData> getHomeTabAlt() {
        return getHomeApi().getGuessYouLike()
                .map(new Func1<StarkBaseBean<HomeTabData>, HomeTabData>() {
                    @Override
                    public HomeTabData call(StarkBaseBean<HomeTabData> starkBaseBean) {
                        // This has a side effect. Each emission overwrites the global
                        // AppConfig.text with the response's algtag, before the data is returned.
                        AppConfig.text = starkBaseBean.getAlgtag();
                        return starkBaseBean.getData();
                    }
                });
    }

}
