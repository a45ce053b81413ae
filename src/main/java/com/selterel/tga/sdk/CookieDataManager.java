/*
 * Keeps the session values p1u_id, PLULOGINSESSID, pluguest and cnz_guid in one static CookieData,
 * and mirrors each setter call into an AccountCache. inject takes the cache from a ServiceContext,
 * attaches it to the SaveCookieImpl bridge, then loads the cached user's values through the
 * setters. getCookie builds a cookie string from them, and clear empties both the cache account
 * and the in-memory values.
 */
package com.selterel.tga.sdk;

import android.text.TextUtils;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.log.Logger2;

public class CookieDataManager {


    /**
     * Set only by inject; while it is still null, clear skips the cache step.
     */
    private AccountCache accountCache;

    private ServiceContext dataRepository;


    /**
     * Static, so every caller shares one CookieData; getCookieData recreates it if it has become
     * null.
     */
    private static CookieData mCookieData = new CookieData();


    /**
     * Per-manager bridge handed to the shared CookieData, so values set there reach this manager's
     * AccountCache.
     */
    SaveCookieImpl saveCookieImpl = new SaveCookieImpl();


    public class SaveCookieImpl {

        AccountCache accountCache;

        public void setAccountCache(AccountCache accountCache) {
            this.accountCache = accountCache;
        }

        public void setP1u_id(String sessionId) {
            if (accountCache != null) {
                accountCache.updatePluId(sessionId);
            }
        }

        public void setPLULOGINSESSID(String sessionId) {
            if (accountCache != null) {
                accountCache.updateSessionId(sessionId);
            }
        }

        public void setPluguest(String pluGuest) {
            if (accountCache != null) {
                accountCache.updatePluGuest(pluGuest);
            }
        }

        public void setCnz_guid(String cnz_guid) {
            if (accountCache != null) {
                accountCache.updateCNZguid(cnz_guid);
            }
        }

    }


    private static CookieDataManager instance;

    /**
     * Creates the singleton lazily with a double-checked lock, so concurrent first calls still
     * build one manager.
     */
    public static CookieDataManager getInstance() {
        if (instance == null) {
            synchronized (CookieDataManager.class) {
                if (instance == null) {
                    instance = new CookieDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * reset writes the fields directly instead of through the setters, so the cache changes only
     * through clearAccount, not through per-field null writes.
     */
    public void clear() {
        if (accountCache != null) {
            accountCache.clearAccount();
        }
        if (mCookieData != null) {
            mCookieData.reset();
        }
    }


    public static class CookieData {
        String p1u_id;
        String PLULOGINSESSID;
        String pluguest;
        String cnz_guid;

        SaveCookieImpl saveCookieImpl;

        public String getP1u_id() {
            return p1u_id;
        }

        public void setP1u_id(String p1u_id) {
            this.p1u_id = p1u_id;
            if (saveCookieImpl != null) {
                saveCookieImpl.setP1u_id(p1u_id);
            }
        }

        public String getPLULOGINSESSID() {
            return PLULOGINSESSID;
        }

        public void setPLULOGINSESSID(String PLULOGINSESSID) {
            this.PLULOGINSESSID = PLULOGINSESSID;
            if (saveCookieImpl != null) {
                saveCookieImpl.setPLULOGINSESSID(PLULOGINSESSID);
            }
        }

        public String getPluguest() {
            return pluguest;
        }

        public void setPluguest(String pluguest) {
            this.pluguest = pluguest;
            if (saveCookieImpl != null) {
                saveCookieImpl.setPluguest(pluguest);
            }
        }

        /**
         * Nulls all four fields without notifying saveCookieImpl.
         */
        public void reset() {
            this.p1u_id = null;
            this.PLULOGINSESSID = null;
            this.pluguest = null;
            this.cnz_guid = null;
        }


        public void setSaveCookieImpl(SaveCookieImpl saveCookieImpl) {
            this.saveCookieImpl = saveCookieImpl;
        }

        /**
         * Only p1u_id and pluguest are included, each as name=value; and skipped when null or
         * empty. With p1u_id "a" and an empty pluguest the result is "p1u_id=a;", and with both
         * empty it is an empty string.
         */
        public String getCookie() {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(p1u_id)) {
                sb.append("p1u_id=").append(p1u_id).append(";");
            }
            if (!TextUtils.isEmpty(pluguest)) {
                sb.append("pluguest=").append(pluguest).append(";");
            }
            return sb.toString();
        }

        public String getCnz_guid() {
            return cnz_guid;
        }

        public void setCnz_guid(String cnz_guid) {
            this.cnz_guid = cnz_guid;

            if (saveCookieImpl != null) {
                saveCookieImpl.setCnz_guid(cnz_guid);
            }

        }

        @Override
        public String toString() {
            return "CookieData{" +
                    "p1u_id='" + p1u_id + '\'' +
                    ", PLULOGINSESSID='" + PLULOGINSESSID + '\'' +
                    ", pluguest='" + pluguest + '\'' +
                    ", cnz_guid='" + cnz_guid + '\'' +
                    ", saveCookieImpl=" + saveCookieImpl +
                    '}';
        }
    }


    /**
     * Reattaches this manager's saveCookieImpl on every call, so the manager that fetched the
     * shared CookieData last receives its setter updates.
     */
    public CookieData getCookieData() {
        if (mCookieData == null) {
            mCookieData = new CookieData();
        }
        mCookieData.setSaveCookieImpl(saveCookieImpl);
        // session values are not written to the log
        Logger2.debug("mCookieData ready");
        return mCookieData;
    }


    public void inject(ServiceContext dataRepository) {
        this.accountCache = dataRepository.getAccountCache();

        saveCookieImpl.setAccountCache(accountCache);
        // Needs a non-null AccountCache with a non-null user account, otherwise this line or the
        // setters below throw.
        UserInfoBean userInfo = accountCache.getUserAccount();
        mCookieData = getCookieData();
        // saveCookieImpl is attached by now, so each setter below also writes its value back into
        // the AccountCache it was just read from.
        mCookieData.setP1u_id(userInfo.getPluID());
        mCookieData.setPLULOGINSESSID(userInfo.getSession_id());
        mCookieData.setPluguest(userInfo.getPluGuest());
        mCookieData.setCnz_guid(userInfo.getCnz_guid());
    }


}
