/*
 * Keeps gift animation archives in a per-entity cache folder: checks whether the extracted folder
 * is current, unzips an archive already present, or downloads and unzips it, and reports an
 * integer status. Both public load methods go through loadEntity, which does this work
 * synchronously inside an Rx map, on whatever scheduler the subscriber picks. Freshness is tracked
 * by a shared-preferences entry per entity key holding the archive name last unzipped; a changed
 * name deletes the old folder and zip. A static list records entities downloading in quick mode,
 * so a second request for the same archive gets -3.
 */
package com.selterel.livecore.animload.service;

import android.text.TextUtils;
import android.util.Pair;

import com.selterel.livearch.core.ServiceLocator;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AnimCacheManager {
    /**
     * Shared by all instances; entries live from tryRegister until their loadEntity emits a status
     * other than -3, and copy-on-write lets readers iterate while another thread adds or removes.
     */
    private static CopyOnWriteArrayList<AnimEntity> loadingEntities = new CopyOnWriteArrayList<AnimEntity>();

    /**
     * Returns (written, requestThrew): (false, true) when getting or executing the call throws,
     * (false, false) for an unsuccessful response or failed write, (true, false) once the body is
     * on disk; loadEntity maps these to -5, -2 and an unzip attempt.
     */
    private Pair<Boolean, Boolean> downloadZip(boolean quickResponse, String url, String zipName, String basePath) {
        Response<ResponseBody> bodyResponse = null;
        try {
            MiscService miscService = ServiceLocator.getInstance().getService(MiscService.class);
            Call<ResponseBody> call = miscService.requestRaw(url);
            bodyResponse = call.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new Pair<>(false, true);
        }
        boolean isSuccessful = bodyResponse.isSuccessful();
        // Same path that containsZip, hasZipFile and unzipAnim look for; zipName "cloud" gives
        // basePath/cloud.zip.
        String path = basePath + "/" + zipName + ".zip";
        boolean result = false;
        if (isSuccessful) {
            result = writeBody(bodyResponse.body(), path, quickResponse);
        }
        return new Pair<>(result, false);
    }

    /***
     * 一个entity，依次判断
     地址是否变化
     判断文件夹是否存在
     动效是否下载
     是否需要解压
     *
     * @param quickResponse 是否快速响应，同一动效只允许一个在加载，下载后不等待
     */
    private Observable<Integer> loadEntity(final AnimEntity entity, final boolean complex,
                                  final boolean quickResponse) {
        return Observable.just(entity)
                .map(new Function<AnimEntity, Integer>() {
                    @Override
                    public Integer apply(AnimEntity target) throws Exception {
                        int result;
                        File file = ensureDir(target.getCachePath());
                        // Only quick mode registers; a second load of an archive name already in
                        // flight returns -3 and is left out of the unregister step in doOnNext.
                        if (quickResponse) {
                            if (!tryRegister(entity)) {         //已经在加载当中
                                return -3;
                            }
                        }
                        // Status 1: no folder, an archive name that fails isPlainName, or no URL;
                        // since 1 is not negative, no download follows.
                        if (ConnectivityUtils.isNull(file)
                                || !isPlainName(entity.getZipIcon())
                                || TextUtils.isEmpty(entity.getZipUrl())) {
                            // In complex mode a non-download entity still runs needsUpdate just
                            // for its deletion of a stale folder and zip.
                            if (!entity.getDownload() && complex) {
                                needsUpdate(file, entity.getZipIcon(), entity.getKey());
                            }
                            result = 1;
                        } else {
                            boolean isUpdate = needsUpdate(file, entity.getZipIcon(),
                                    entity.getKey());
                            if (!entity.isReady()) {
                                isUpdate = false;
                            }
                            boolean hasDir = hasExtractedDir(file, entity);;          //   "云朵"目录
                            // Folder present and current gives 0; folder absent but zip present
                            // and current gives 0 or -1 from unzipping; any update, or nothing on
                            // disk, gives -2.
                            if (hasDir && !isUpdate) {
                                result = 0; //无需更新
                            } else if (!hasDir && !isUpdate && hasZipIn(file, entity)) {
                                if (unzipAnim(file, entity)) {
                                    result = 0;
                                } else {
                                    result = -1;
                                }
                            } else {
                                result = -2;
                            }
                        }

                        //下载+解压
                        if (result < 0) {
                            // Every negative status, unzip failure -1 included, leads to a
                            // download when the entity allows it, else -2; a stale key gives -2,
                            // then a successful download and unzip make it 0.
                            Pair<Boolean, Boolean> downloadResult = null;
                            if (entity.getDownload()) {
                                downloadResult = downloadZip(quickResponse, entity.getZipUrl(),
                                        entity.getZipIcon(),
                                        file.getAbsolutePath());
                            }
                            if (downloadResult != null) {
                                if (downloadResult.first) {
                                    result = unzipAnim(file, entity) ? 0 : -1;
                                } else {
                                    result = downloadResult.second ? -5
                                            : -2;
                                }
                            } else {
                                result = -2;
                            }
                        }

                        return result;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Throwable throwable) throws Exception {
                        // Any exception in the checks, download or unzip becomes -99 rather than
                        // an error, so each subscription emits exactly one status.
                        Logger2.log(">>>gift_zip---onErrorResumeNext:" + throwable.toString());
                        return Observable.just(-99);
                    }
                })
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A -3 run never registered, and the matching entry belongs to the load
                        // still running; contains and remove match by equals.
                        if (integer != -3
                                && loadingEntities.contains(entity)) {
                            loadingEntities.remove(entity);
                        }
                    }
                });
    }

    /***
     * 保存压缩包名，用来判断文件是否有更新
     *
     * @param value  Xxxx.zip中的Xxxx
     */
    private void saveCacheKey(String key, String value) {
        // Skips an empty key or value, so an entity without a key is never recorded and
        // needsUpdate keeps returning true for it.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            DataCache.instance().getSpCache().putApply(key, value);
        }
    }

    /***
     * 解压过的目录判断
     */
    private boolean hasExtractedDir(File file, AnimEntity target) {
        return FileUtils2.exists(file, target.getZipIcon());
    }

    /***
     * 正常的压缩包拼接后的结果
     */
    private boolean hasZipFile(File file, String zipName) {
        String filePath = file.getAbsolutePath() + "/" + zipName + ".zip";
        return FileUtils2.checkZip(filePath, zipName, "99549f44044695707a564586d2d1aad6");
    }

    /***
     * 压缩包名是否发生变化，发生了则要删除之前的
     */
    private boolean needsUpdate(File file, String zipName, String key) {
        // Defaults to true for an empty key, a null folder or no stored name; only a stored name
        // equal to zipName returns false.
        boolean needsUpdate = true;
        if (!TextUtils.isEmpty(key) && file != null) {
            String cacheKey = DataCache.instance().getSpCache().getString(key, "");
            if (!TextUtils.isEmpty(cacheKey)) {
                // Example: stored "cloud_v1" and zipName "cloud_v2" delete base/cloud_v1 and
                // base/cloud_v1.zip and return true.
                if (!TextUtils.isEmpty(zipName) && cacheKey.equals(zipName)) {
                    needsUpdate = false;
                } else if (isPlainName(cacheKey)) {
                    //delete decompress cache directory
                    String deletePath = file.getAbsolutePath() + File.separator + cacheKey;
                    // isPlainName on the stored name keeps both deletions directly inside the
                    // cache folder; the stored name itself changes only when unzipAnim succeeds.
                    FileUtils2.delete(new File(deletePath));
                    //delete zip file
                    String zipPath = file.getAbsolutePath() + File.separator + cacheKey + ".zip";
                    FileUtils2.delete(new File(zipPath));
                }
            }
        }
        return needsUpdate;
    }

    /***
     * 压缩包是否存在
     */
    private boolean containsZip(String zipIcon, File file) {
        boolean result = false;
        if (!TextUtils.isEmpty(zipIcon)) {
            try {
                // Only a non-directory entry named exactly zipIcon.zip counts; a null listing from
                // listFiles gives false.
                File[] files = file.listFiles();
                //目录下的文件逐个对比
                String name = zipIcon + ".zip";
                if (files != null) {
                    for (File temp : files) {
                        if (!temp.isDirectory() && name.equals(temp.getName())) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /***
     * 保存下载到本地
     * @param quickResponse 快速响应，为false时写完后等待1秒
     */
    private static boolean writeBody(ResponseBody body, String path, boolean quickResponse) {
        // Streams the body in 4096-byte chunks to path, replacing any existing file, and returns
        // true only after the whole stream is written and flushed; any exception, an interrupted
        // sleep included, returns false, and both streams are closed in finally.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean writeResult;
        try {
            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            File file = new File(path);

            long startTime = System.currentTimeMillis();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
            }

            outputStream.flush();
            // The pause comes before finally closes the streams and blocks the calling thread for
            // that second.
            if (!quickResponse) {
                Thread.sleep(1000);
            }
            writeResult = true;
        } catch (IOException e) {
            writeResult = false;
        } catch (Exception ex) {
            writeResult = false;
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return writeResult;
    }

    /**
     * Creates the folder and parents when missing; an empty path or a thrown exception returns
     * null.
     */
    private File ensureDir(String path) {
        File result;
        try {
            if (!TextUtils.isEmpty(path)) {
                result = new File(path);
                if (result != null && !result.exists()) {
                    result.mkdirs();
                }
            } else {
                result = null;
            }
        } catch (Exception ex) {
            result = null;
            ex.printStackTrace();
        }
        return result;
    }

    private boolean hasZipIn(File file, AnimEntity target) {
        return containsZip(target.getZipIcon(), file);
    }

    /**
     * Rejects empty, "." , ".." and any name containing / or \, so joining it to a folder names a
     * direct child.
     */
    private static boolean isPlainName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /***
     * 同一文件是否在下载逻辑
     */
    private boolean tryRegister(AnimEntity entity) {
        // A null entity or empty zipIcon returns true without registering; otherwise false when
        // any in-flight entity has the same zipIcon, and only downloadable entities are added.
        boolean result = true;
        if (entity != null && !TextUtils.isEmpty(entity.getZipIcon())) {
            for (final AnimEntity loadingEntity : loadingEntities) {
                if (loadingEntity.getZipIcon().equals(entity.getZipIcon())) {
                    {
                        result = false;
                        break;
                    }
                }
            }
            if (result) {
                if (entity.getDownload()) {
                    loadingEntities.add(entity);
                }
            }
        }

        return result;
    }

    private boolean unzipAnim(File file, AnimEntity target) {
        boolean result = false;
        // Example: zipIcon "cloud" unzips base/cloud.zip into base/cloud/, only if hasZipFile
        // accepts the archive.
        if (hasZipFile(file, target.getZipIcon())) {
            String total_zipPath = file.getAbsolutePath() + "/" + target.getZipIcon() + ".zip";
            String total_unzipPath = file.getAbsolutePath() + "/" + target.getZipIcon() + "/";

            result = FileUtils2.unzip(total_zipPath, total_unzipPath);

            // 解压后的目录下如有fczip文件，再解压第一个
            File targetFile = ensureDir(total_unzipPath);
            if (targetFile != null && targetFile.list() != null) {
                String[] list = targetFile.list();
                for (String temp : list) {
                    if (temp.toLowerCase().endsWith(".fczip")) {
                        String path = targetFile.getAbsolutePath() + File.separator + temp;
                        result = FileUtils2.unzip(path, total_unzipPath);
                        break;
                    }
                }
            }
        }
        // The key is stored only after success, so a failed unzip keeps the old stored name and
        // the next check still sees an update.
        if (result) {
            saveCacheKey(target.getKey(), target.getZipIcon());
        }

        return result;
    }

    /***
     * 主动发起下载
     * 一次只下载一个
     */
    public Observable<Integer> load(AnimEntity entity) {
        // Quick mode: registers against duplicate loads and skips the one-second wait after
        // writing.
        return loadEntity(entity, false, true);
    }

    /***
     * 复杂判断
     */
    public Observable<Integer> load(AnimEntity entity, boolean complex) {
        // No duplicate check; complex only affects whether non-download entities get stale files
        // deleted.
        return loadEntity(entity, complex, false);
    }

    /***
     * 清除key的缓存
     */
    public void clearCache(String cacheKey) {
        // With the entry gone, the next needsUpdate for this key returns true without deleting
        // anything.
        String result_cacheKey = DataCache.instance().getSpCache().getString(cacheKey, "");
        DataCache.instance().getSpCache().remove(cacheKey);
        Logger2.log(">>>cleanSpCacheByName---缓存清除结果---cacheKey:" + result_cacheKey);
    }

    /***
     * 按照文件路径全部删除
     */
    public void deleteFiles(String... pathList) {
        for (String filePath : pathList) {
            if (!TextUtils.isEmpty(filePath)) {
                FileUtils2.delete(new File(filePath));
            }
            Logger2.log(">>>cleanSpCacheByName---缓存清除结果---filePath:" + filePath);
        }
    }

    /***
     * 当前动效是否还需要下载：
     * 正在加载、本地已可用或资源信息无效时为false，否则取决于是否为下载模式
     */
    public boolean isReady(AnimEntity entity) {
        // Repeats loadEntity's checks without downloading or unzipping, though ensureDir may
        // create the folder and needsUpdate may delete stale files.
        boolean result = false;
        if (entity != null && !TextUtils.isEmpty(entity.getZipIcon())) {
            for (final AnimEntity loadingEntity : loadingEntities) {
                if (loadingEntity.getZipIcon().equals(entity.getZipIcon())) {
                    return false;//有这个动效的用户正在下载它...
                }
            }
            File file = ensureDir(entity.getCachePath());
            if (!(ConnectivityUtils.isNull(file)
                    || !isPlainName(entity.getZipIcon())
                    || TextUtils.isEmpty(entity.getZipUrl()))) {
                boolean isUpdate = needsUpdate(file, entity.getZipIcon(),
                        entity.getKey());
                // Needed because needsUpdate returns true for any empty key, which would otherwise
                // always count as outdated.
                if (TextUtils.isEmpty(entity.getKey())) {
                    isUpdate = false;
                }
                boolean hasDir = hasExtractedDir(file, entity);;          //   "云朵"目录
                if ((hasDir && !isUpdate) || (!hasDir && !isUpdate && hasZipIn(file, entity))) {
                    //不需要解压，已存在文件夹已经是最新的OR需要解压，存在zip压缩包&不需要更新
                    result = false;
                } else {
                    result = entity.getDownload();
                }
            }
        }
        return result;
    }
}
