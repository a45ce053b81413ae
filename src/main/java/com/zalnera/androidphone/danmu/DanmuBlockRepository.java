/*
 * Fetches the current account's danmu block list (blocked users and blocked keywords) from a sync
 * endpoint, with an ETag-based conditional GET backed by a local file cache. fetchBlockInfo builds
 * a tokenized URL and headers, executes the request, and on 200 stores the ETag and caches the
 * JSON body when it holds entries. On 304 it reads the cached body instead, and both paths feed
 * parseBlockInfo, which appends into the lists of a fresh DanmuBlockInfo. The cache file and the
 * stored ETag are shared state: If-None-Match is only sent when the cache file exists, so a 304
 * can be answered from disk.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.danmu.data.DanmuBlockInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmuBlockRepository {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile DanmuBlockRepository instance;
    private static final String cacheDir = DirectoryManager.ROOT_DIR + ".local/danmu/";
    private static String blockUrl="http://sync.video.example/v7/{username}/Barrage/all";

    private Context context;

    private DanmuBlockRepository(Context context) {
        // Keeping the application context means the singleton never holds on to whichever
        // shorter-lived context first called getInstance; later callers' contexts are ignored.
        this.context = context.getApplicationContext();
    }

    public static DanmuBlockRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DanmuBlockRepository.class) {
                if (instance == null) {
                    instance = new DanmuBlockRepository(context);
                }
            }
        }

        return instance;
    }

    private String getCachePath(String url) {
        // The query is stripped so the cache key does not change with version or token, e.g.
        // ".../all?from=aph&version=V&tk=T" and ".../all" map to the same file.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return cacheDir + MD5.MD5_16(url);
    }

    /**
     * Returns null when there is no response, or when a non-304 response yielded no body;
     * otherwise returns info, with empty lists for a non-200/304 code or an unreadable cache.
     */
    public DanmuBlockInfo fetchBlockInfo(){
        DanmuBlockInfo info=new DanmuBlockInfo();
        String url=buildBlockUrl();
        BaseLocalModel baseLocalModel = new BaseLocalModel();

        String recvData = null;
        Response response = null;
        try {
            response = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .header(buildHeaders(url))
                    .enableCache(false)
                    .cookie(false)
                    .redirectSupport(false)
                    .connectTimeout(10000L)
                    .writeTimeout(10000L)
                    .readTimeout(10000L)
                    .get().build()
                    .execute();

            if (response != null) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    recvData = response.body().string();
                    baseLocalModel.setData(recvData);
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
            baseLocalModel.setMessage(e.getMessage());
            baseLocalModel.setExpType(2);
            // IOException gets expType 1; any other exception keeps expType 2.
            if (e instanceof IOException) {
                baseLocalModel.setExpType(1);
            }
            // the query part carries the login token
            LogUtils.error(url.substring(0, url.indexOf("?")), e);
        } finally {
            // The body was already read into recvData above, so closing here does not lose the
            // payload.
            OkHttpUtils.close(response);
        }

        // A 304 legitimately has no body, so it passes; a 200 with an empty body, or a failed
        // read, returns null.
        if (response == null || (TextUtils.isEmpty(recvData) && response.code() != HttpURLConnection.HTTP_NOT_MODIFIED)) {
            LogUtils.error("devuser danmu block request data is null");
            return null;
        }

        // errorCode is copied as BaseLocalModel holds it; only message and data are set on it in
        // this method.
        info.setErrorCode(baseLocalModel.getErrorCode());
        info.setMessage(baseLocalModel.getMessage());

        int responseCode=response.code();
        LogUtils.error("devuser danmu block responseCode: "+responseCode);
        if (responseCode == 200) {
            // The ETag is saved only on 200, so a 304 keeps the one that matched the cached file.
            String etag = OkHttpUtils.getFirstHeader(response, "Etag");
            if (!TextUtils.isEmpty(etag)) {
                saveEtag(etag);
            }
        } else if (responseCode == 304) {
            // A missing cache directory or file gives null here, and parseBlockInfo then adds
            // nothing, so info is returned with no entries.
            recvData = readCache(url);
        } else {
            LogUtils.error("devuser danmu block request error: "+responseCode);
            return info;
        }
        parseBlockInfo(info,recvData);
        // && binds tighter than ||, so this reads as 200 and at least one non-empty list; a 200
        // with both lists empty leaves any earlier cache file untouched.
        if(responseCode==200&&(info.getBlockUserList()!=null&&!info.getBlockUserList().isEmpty()
                ||info.getBlockKeywordList()!=null&&!info.getBlockKeywordList().isEmpty())){
            writeCache(url,recvData);
        }
        return info;
    }

    private String buildBlockUrl(){
        BlockUrlParams params=new BlockUrlParams();
        params.from="aph";
        params.version= PackageUtils.getVersionName(context);
        params.token=AccountPreferences.getLoginToken(context);
        // The {username} template is combined with the account username by
        // CommentsUtils.fillPlaceholders before the query is added.
        String url= CommentsUtils.fillPlaceholders(blockUrl, AccountPreferences.getUsername(context));
        // logged before the token is appended
        LogUtils.error("devuser danmu block url: "+url);
        // toQuery always starts with "?", which getCachePath and the error log in fetchBlockInfo
        // depend on.
        url=url+params.toQuery();
        return url;
    }


    private Map<String, String> buildHeaders(String url) {
        HeaderBuilder builder = new HeaderBuilder();
        builder.accept = "application/json";
        builder.contentType = "application/json";
        String path = getCachePath(url);
        // If-None-Match gets a value only when a cached body exists; otherwise the header map
        // carries no ETag value for it.
        if (new File(path).exists()) {
            builder.ifNoneMatch = getEtag();
        }
        return builder.toHeaderMap();
    }

    private void saveEtag(String etag) {
        SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
        editor.putString("DAMMU_BLOCK_ETAG", etag);
        // commit writes synchronously, so the ETag is stored before fetchBlockInfo goes on to
        // write the cache file.
        editor.commit();
        LogUtils.error("devuser save danmu block etag : "+etag);
    }

    private String getEtag() {
        // An empty string is returned when no ETag has been saved yet.
        return PreferencesUtils.getPreferences(context).getString("DAMMU_BLOCK_ETAG", "");
    }

    /**
     * Overwrites the single file derived from the URL; the cache directory is created on first
     * use.
     */
    protected void writeCache(String url, String data) {
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        ByteArrayInputStream is = null;
        FileOutputStream fos = null;
        try {
            String path = getCachePath(url);
            is = new ByteArrayInputStream(data.getBytes());
            fos = new FileOutputStream(new File(path));
            byte[] b = new byte[512];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            LogUtils.error("devuser danmu block save file: " + path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Appends into the lists already held by result, so the caller must supply a DanmuBlockInfo
     * whose lists are non-null; a null list just skips that section.
     */
    protected void parseBlockInfo(DanmuBlockInfo result,String json){
        if(result==null||TextUtils.isEmpty(json)){
            return;
        }

        ArrayList<DanmuBlockInfo.BlockUser> blockUserList=result.getBlockUserList();
        ArrayList<DanmuBlockInfo.BlockKeyword> blockKeywordList=result.getBlockKeywordList();

        if(blockUserList==null&&blockKeywordList==null){
            return;
        }

        try {
            JSONObject root=new JSONObject(json);
            // opt returns null for a missing key, so either section may be absent without error.
            JSONArray usersArray=(JSONArray) root.opt("barrageUsersList");
            if(usersArray!=null && usersArray.length()>0 && blockUserList!=null){
                for(int i=0;i<usersArray.length();i++){
                    JSONObject userJsonObj=(JSONObject) usersArray.get(i);
                    DanmuBlockInfo.BlockUser user=new DanmuBlockInfo.BlockUser();
                    // get throws JSONException for a missing field, which ends parsing at that
                    // entry; entries already appended stay in the list.
                    user.username=(String) userJsonObj.get("barrageUserName");
                    user.timestamp=(String) userJsonObj.get("timestamp");
                    blockUserList.add(user);
                }
            }

            // The keyword section key is "barragekeywordsList" with a lowercase k, unlike
            // "barrageUsersList".
            JSONArray keywordsArray=(JSONArray) root.opt("barragekeywordsList");
            if(keywordsArray!=null && keywordsArray.length()>0 && blockKeywordList!=null){
                for(int i=0;i<keywordsArray.length();i++){
                    JSONObject userJsonObj=(JSONObject) keywordsArray.get(i);
                    DanmuBlockInfo.BlockKeyword keyword=new DanmuBlockInfo.BlockKeyword();
                    keyword.keyword=(String) userJsonObj.get("barragekeyword");
                    keyword.timestamp=(String) userJsonObj.get("timestamp");
                    blockKeywordList.add(keyword);
                }
            }
        }catch (JSONException e) {
            // Parse failures are only logged; result keeps whatever was parsed before the failure.
            LogUtils.error("" + e);
        }

    }

    private String readCache(String url){
        //如果本地文件存在，直接读取
        String json=null;
        File dir=new File(cacheDir);
        // Returns null when the directory is missing, and also when the file is missing, since
        // FileNotFoundException is caught below.
        if(dir.exists()){
            String path = getCachePath(url);
            FileInputStream is=null;
            ByteArrayOutputStream baos=null;
            try {
                is = new FileInputStream(new File(path));
                baos=new ByteArrayOutputStream();
                byte[] b = new byte[512];
                int len = 0;
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                LogUtils.error("devuser danmu block read cache file: "+path);
                json=baos.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return json;
    }

    public static class BlockUrlParams {
        public String from;
        public String version;
        public String token;

        public String toQuery(){
            // Values are concatenated without URL encoding, and a null field appears as the text
            // "null".
            return "?from="+this.from+"&version="+this.version+"&tk="+this.token;
        }
    }

    public static class HeaderBuilder {
        public String accept;
        public String contentType;
        public String ifNoneMatch;

        public Map<String, String> toHeaderMap(){
            Map<String,String> map=new HashMap<>();
            map.put("Accept",this.accept);
            map.put("Content-Type",this.contentType);
            // HashMap accepts null values, so ifNoneMatch is put even when buildHeaders left it
            // null.
            map.put("If-None-Match",this.ifNoneMatch);
            return map;
        }
    }



}
