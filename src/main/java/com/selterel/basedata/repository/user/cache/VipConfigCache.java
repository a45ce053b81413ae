/*
 * Holds the VIP configuration in memory and in the PreferenceStore under "key_vipconfigs", and
 * prepares the files it refers to. prepareResources first fetches icon bitmaps into the memory and
 * store bitmap caches, then writes emoji GIFs to a cache directory and records their paths. Both
 * steps block on network calls and run on whichever thread the caller subscribes on. The GIF step
 * saves the updated configuration through setVipConfigs, and readers go through getVipConfigs.
 */
package com.selterel.basedata.repository.user.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.ConfigApi;
import com.selterel.basedata.support.Md5Util;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用于配置文件读写的Cache
 */
public class VipConfigCache {
    /**
     * In-memory copy; null until setVipConfigs runs or getVipConfigs finds a stored value.
     */
    private VipConfigs vipConfigs;
    private PreferenceStore store;
    private Context context;
    private ApiClient apiFactory;

    @Inject
    public VipConfigCache(PreferenceStore store, @ContextLevel Context context, ApiClient apiFactory) {
        this.store = store;
        this.context = context;
        this.apiFactory = apiFactory;
    }

    /**
     * 下载vip对应的小图标，用于显示
     */
    private Observable<VipConfigs> downloadConfigIcons(VipConfigs config) {
        // The work sits inside map, so nothing is fetched until subscription. Each icon URL is
        // first looked up in BitmapUtil2 and is downloaded only when that lookup gives null or a
        // recycled bitmap.
        return Observable.just(config)
                .map(new Func1<VipConfigs, VipConfigs>() {
                    @Override
                    public VipConfigs call(VipConfigs result) {
                        // configList must be non-null here, since size() is called on it directly;
                        // entries with an empty icon URL are skipped.
                        List<VipConfigs.Configs> configList = result.getConfigs();
                        int size = configList.size();
                        String url;
                        ConfigApi configApi;
                        InputStream openRawResource;
                        boolean bResult;
                        for (int i = 0; i < size; i++) {
                            VipConfigs.Configs item = configList.get(i);
                            url = item.getIconUrl();
                            if (!TextUtils.isEmpty(url)) {
                                Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(url);

                                //如果缓存读取不成功，尝试下载新的资源
                                if (bitmap == null) {
                                    store.getBitmap(url);
                                }

                                if (bitmap == null || bitmap.isRecycled()) {
                                    configApi = apiFactory.createService(ConfigApi.class);
                                    bResult = true;
                                    try {
                                        // execute() blocks until the response arrives, so icons
                                        // are downloaded one after another.
                                        Response<ResponseBody> response = configApi.getStreamingUrl(url).execute();
                                        if (response.isSuccessful()) {
                                            openRawResource = response.body().byteStream();
                                            final BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inJustDecodeBounds = false;
                                            // Decodes at full size, since inJustDecodeBounds is
                                            // false; the bitmap is then saved under its URL in
                                            // both the store and BitmapUtil2.
                                            bitmap = BitmapFactory.decodeStream(openRawResource, null, options);
                                            store.putBitmap(url, bitmap);
                                            BitmapUtil2.getInstance().putBitmap(url, bitmap);
                                        } else {
                                            bResult = false;
                                        }
                                    } catch (IOException e) {
                                        bResult = false;
                                        e.printStackTrace();
                                    }
                                    // bResult is false only for an unsuccessful HTTP status or an
                                    // IOException.
                                    Logger2.info("DOWNBitmap=" + bResult + "|");
                                } else {
                                    // A usable cached bitmap is put back under the same URL in
                                    // BitmapUtil2.
                                    BitmapUtil2.getInstance().putBitmap(url, bitmap);
                                }
                            }
                        }
                        result.setConfigs(configList);
                        return result;
                    }
                });
    }


    /**
     * 根据vip等级获取对应配置
     */
    public VipConfigs.Configs getConfigByType(int lambda) {
        // Returns the first config whose type equals the argument, e.g. configs typed [1, 2, 2]
        // with argument 2 give the second entry. It returns null when there is no configuration,
        // the list is empty or nothing matches.
        VipConfigs configs = getVipConfigs();
        if (configs == null) {
            return null;
        }
        List<VipConfigs.Configs> configList = configs.getConfigs();
        if (configList == null || configList.size() == 0) {
            return null;
        }


        int size = configList.size();
        VipConfigs.Configs item;
        for (int i = 0; i < size; i++) {
            item = configList.get(i);
            if (lambda == item.getType()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Uses the in-memory copy first; otherwise it reads the stored object and keeps it, so a null
     * read is retried on the next call.
     */
    public VipConfigs getVipConfigs() {
        if (this.vipConfigs != null) {
            return this.vipConfigs;
        }

        vipConfigs = (VipConfigs) store.getObject("key_vipconfigs");
        return vipConfigs;
    }

    /**
     * 把配置转换为可以使用的资源文件
     */

    public Observable<VipConfigs> prepareResources(VipConfigs vipConfigs) {
        // Icons are prepared before emoji GIFs because the second flatMap receives only the result
        // of the first; only the GIF step saves the configuration.
        return Observable.just(vipConfigs)
                .flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
                    @Override
                    public Observable<VipConfigs> call(VipConfigs vipConfigs) {
                        return downloadConfigIcons(vipConfigs);
                    }
                })
                .flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
                    @Override
                    public Observable<VipConfigs> call(VipConfigs vipConfigs) {
                        return downloadEmojiGifs(vipConfigs);
                    }
                });
    }

    private Observable<VipConfigs> downloadEmojiGifs(VipConfigs vipConfigs) {
        return Observable.just(vipConfigs)
                .map(new Func1<VipConfigs, VipConfigs>() {
                    @Override
                    public VipConfigs call(VipConfigs vipConfigs) {
                        // emojisList must be non-null here, since size() is called on it directly.
                        List<VipConfigs.Emojis> emojisList = vipConfigs.getEmojis();
                        int size = emojisList.size();
                        VipConfigs.Emojis item;
                        String url;
                        ConfigApi configApi;
                        boolean result;
                        for (int i = 0; i < size; i++) {
                            item = emojisList.get(i);
                            url = item.getResUrl();
                            if (!TextUtils.isEmpty(url)) {
                                String path = SelteRelSdk.getsSelteRelInterface().getCacheDirPath(AppConfig.ResourceKeys.vipFacePath);
                                // Without a cache directory the loop stops, so this emoji and all
                                // later ones keep their previous file path and nothing more is
                                // downloaded.
                                if (TextUtils.isEmpty(path)) {
                                    break;
                                }
                                // The file name is the MD5 hash of the URL plus ".gif", so the
                                // same URL always maps to the same file and a changed URL maps to
                                // a new one.
                                String filePath = path + "/" + Md5Util.md5(url) + ".gif";
                                // The path is recorded before the existence check and the
                                // download, so it is set even when the download later fails.
                                item.setFilePath(filePath);
                                File file = new File(filePath);
                                emojisList.set(i, item);
                                // A file that exists and is non-empty counts as already downloaded
                                // and is not fetched again.
                                if (file.exists() && file.length() > 0) {
                                    continue;
                                }
                                configApi = apiFactory.createService(ConfigApi.class);

                                try {
                                    Response<ResponseBody> response = configApi.getStreamingUrl(url).execute();
                                    if (response.isSuccessful()) {
                                        // writeToFile reports success as a boolean, which is used
                                        // only in the log line below.
                                        result = FileUtils2.writeToFile(response.body(), filePath);
                                    } else {
                                        result = false;
                                    }
                                } catch (IOException e) {
                                    result = false;
                                    e.printStackTrace();
                                }
                                Logger2.info("DOWNGIF=" + result + "|" + filePath);
                            }
                        }
                        vipConfigs.setEmojis(emojisList);
                        // Saves the updated configuration in memory and in the store, so later
                        // getEmojis calls see the recorded file paths.
                        setVipConfigs(vipConfigs);
                        return vipConfigs;
                    }
                });
    }

    /**
     * Takes Object and casts it, so anything that is not a VipConfigs throws ClassCastException;
     * null is ignored and leaves the current copy in place.
     */
    public void setVipConfigs(Object obj) {
        if (obj != null) {
            this.vipConfigs = (VipConfigs) obj;
            store.putObject("key_vipconfigs", this.vipConfigs);
        }
    }


    /**
     * Matches on the string form of the id, e.g. 7 matches "7" but not "07". It returns null when
     * there are no emojis or nothing matches.
     */
    public VipConfigs.Emojis getEmojiById(int emojiId) {
        List<VipConfigs.Emojis> configs = getEmojis();
        if (configs == null) {
            return null;
        }
        VipConfigs.Emojis item;
        int listSize = configs.size();
        for (int i = 0; i < listSize; i++) {
            item = configs.get(i);
            if (String.valueOf(emojiId).equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    public List<VipConfigs.Emojis> getEmojis() {
        VipConfigs vipConfigs = getVipConfigs();
        return vipConfigs == null ? null : vipConfigs.getEmojis();
    }
}
