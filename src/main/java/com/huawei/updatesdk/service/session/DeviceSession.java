/*
 * Process-wide singleton that keeps session keys and client parameters, persisted in a
 * PreferenceStore named "DeviceSessionUpdateSDK_V1". The sign key, secret key, work key, salt and
 * IV are loaded lazily: memory first, then preferences, and only if those are absent or too short
 * are they generated and saved. instanceLock guards creation and the salt, and lock guards the key
 * fields and IV. Plain parameters such as the sign param, hcrId, language and backup URL are
 * written straight to preferences with commit. The two encrypt-key getters RSA-encrypt the current
 * keys with a fixed key string and return the encoded bytes.
 */
package com.huawei.updatesdk.service.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.updatesdk.sdk.foundation.debug.log.core.SdkLogger;
import com.huawei.updatesdk.sdk.foundation.crypto.cipher.AesCipher;
import com.huawei.updatesdk.sdk.foundation.crypto.cipher.RsaCipher;
import com.huawei.updatesdk.sdk.foundation.crypto.cipher.RandomKeyGenerator;
import com.huawei.updatesdk.sdk.foundation.crypto.ByteEncoder;
import com.huawei.updatesdk.sdk.service.context.ServiceContextHolder;
import com.huawei.updatesdk.support.storage.PreferenceStore;
import com.huawei.updatesdk.support.storage.PreferenceStoreFactory;
import com.huawei.updatesdk.support.security.CryptoParams;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.GeneralSecurityException;

public final class DeviceSession 
{
    /**
     * Guards creation of the instance and the lazy load of seedSalt.
     */
    private static final Object instanceLock = new Object();
    
    private static DeviceSession instance;

    /**
     * Guards secretKey, signSecretKey, lastResetTime, aesIv and workSecretKey.
     */
    private static final byte[] lock = new byte[]{};

    /**
     * The preferences.
     */
    private PreferenceStore preferences;

    /**
     * 应用密钥
     */
    private String secretKey;

    private String signSecretKey;
    
    /**
     * Held only in memory; it is null until setSessionId and is not persisted.
     */
    private String sessionId;
    
    private String seedSalt = null;
    
    private String aesIv = null;
    
    private String workSecretKey;
    
    /**
     * Updated whenever keys are generated, either here or in the getters; resetSecretKeys compares
     * against it, so a reset soon after any generation is skipped.
     */
    private long lastResetTime = 0;
    
    /**
     * Constructor.
     * 
     * @param context The application context.
     */
    private DeviceSession(Context context)
    {
        secretKey = null;
        signSecretKey = null;
        workSecretKey = null;
        // The store name is the only link to the saved keys; opening a different name finds none
        // and regenerates them.
        this.preferences = PreferenceStoreFactory.create("DeviceSessionUpdateSDK_V1", context);
    }
    
    /**
     * Gets the single class instance.
     */
    public static DeviceSession getInstance()
    {
        synchronized (instanceLock)
        {
            if (instance == null)
            {
                // The context is read only on the first call; later calls return the same
                // instance.
                instance = new DeviceSession(ServiceContextHolder.get().getContext());
            }
            return instance;
        }
    }
    
    @SuppressLint("TrulyRandom")
    private String createSecretKey(String keyId)
    {
        String result = RandomKeyGenerator.generate();
        // Written with putSecure, so it must be read back with getSecureString, as the key getters
        // do.
        preferences.putSecure(keyId, result);
        return result;
    }
    
    /**
     * Only code 3 is acted on, with remark taken as the backup URL; any other code is ignored.
     */
    public void onEvent(int code, String remark)
    {
        if (code == 3)
        {
            setStoreBackupUrl(remark);
        }
    }
    
    public void setSignParam(String appstoreSignParam)
    {
        preferences.edit().putString("appstore.client.sign.param", appstoreSignParam).commit();
    }
    
    public String getSeedSalt()
    {
        synchronized(instanceLock)
        {
            // Cached in memory after the first call; the generated value is saved, so the same
            // salt returns after a restart.
            if (null == seedSalt)
            {
                seedSalt = preferences.getString("appstore.seed.salt.param", null);
                if (null == seedSalt)
                {
                    seedSalt = ByteEncoder.encode(CryptoParams.getSaltBytes());
                    preferences.put("appstore.seed.salt.param", seedSalt);
                }
            }
            return seedSalt;
        }
    }
    
    public void setHcrId(String hcrId)
    {
        preferences.edit().putString("appstore.client.hcrId.param", hcrId).commit();
    }
    
    public String getSignParam()
    {
        // Returns "" when nothing has been saved.
        return preferences.getString("appstore.client.sign.param", "");
    }
    
    public void setLanguage(String language)
    {
        preferences.edit().putString("updatesdk.language.key.param", language).commit();
    }

    public String getHcrId()
    {
        return preferences.getString("appstore.client.hcrId.param", "");
    }
    
    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getLanguage()
    {
        return preferences.getString("updatesdk.language.key.param", "");
    }

    /**
     * Combines the protocol, host and port of grsUrl with the path of the current store URL; the
     * store URL's query and the rest of grsUrl are dropped. For example, grsUrl with protocol
     * http, host h2 and port 8080, joined with a store path of /s/api, gives http, ://h2, :8080,
     * then /s/api.
     */
    public void setStoreBackupUrl(String grsUrl)
    {
        try
        {
            // Null or empty input leaves any stored backup URL unchanged.
            if (TextUtils.isEmpty(grsUrl))
            {
                return;
            }
            
            String originUrl = ServerConfig.Store.getUrl();
            URL originUrlParser = new URL(originUrl);
            String path = originUrlParser.getPath();
            
            URL url = new URL(grsUrl);
            String protocol = url.getProtocol();
            String host = url.getHost();
            StringBuilder backupUrl = new StringBuilder();
            backupUrl.append(protocol).append("://").append(host);
            int port = url.getPort();
            // getPort returns -1 when the URL has no explicit port, so no port is written then.
            if (port > -1)
            {
                backupUrl.append(':').append(port);
            }
            backupUrl.append(path);
            String storUrl = backupUrl.toString();
            preferences.edit().putString("appstore.client.storeBackupUrl.param", storUrl).commit();
        }
        catch (Exception e)
        {
            // A malformed URL or any other failure is only logged, and nothing is stored.
            SdkLogger.log("DeviceSession", "setStoreUrl error:" + e.toString());
        }
    }

    public String getSessionId()
    {
        return sessionId;
    }
    
    /**
     * Gets the sign secret key.
     * 
     * @return
     */
    @SuppressLint("TrulyRandom")
    public String getSignSecretKey()
    {
        // Only the in-memory field is checked, so after the first load later calls never read
        // preferences.
        synchronized (lock)
        {
            if (null == signSecretKey)
            {
                signSecretKey = preferences.getSecureString("appstore.sign.secret.key.param", "");
                // A missing or short sign key regenerates both keys together, which also replaces
                // any secret key already loaded.
                if (null == signSecretKey || signSecretKey.length() < 32)
                {
                    signSecretKey = createSecretKey("appstore.sign.secret.key.param");
                    secretKey = createSecretKey("appstore.secret.key.param");
                    lastResetTime = System.currentTimeMillis();
                }
            }
            return signSecretKey;
        }
    }

    @SuppressLint("TrulyRandom")
    public String getSecretKey()
    {
        synchronized (lock)
        {
            if (null == secretKey)
            {
                secretKey = preferences.getSecureString("appstore.secret.key.param", "");
                // Regenerates only the secret key; the sign key is left as it is.
                if (null == secretKey || secretKey.length() < 32)
                {
                    secretKey = createSecretKey("appstore.secret.key.param");
                    lastResetTime = System.currentTimeMillis();
                }
            }
            return secretKey;
        }
    }

    public void resetSecretKeys()
    {
        try
        {
            synchronized (lock)
            {
                long now = System.currentTimeMillis();
                // At most one reset per 120000 ms: with lastResetTime 1000, a call at 100000 (gap
                // 99000) does nothing and a call at 121000 resets both keys.
                if (now - lastResetTime >= 120000L)
                {
                    lastResetTime = now;
                    secretKey = createSecretKey("appstore.secret.key.param");
                    signSecretKey = createSecretKey("appstore.sign.secret.key.param");
                }
            }
        }
        catch (Exception e)
        {
            // A failure from key creation is logged and swallowed.
            SdkLogger.log("DeviceSession", "resetEncryptKey error: ");
        }
    }
    
    public String getSignEncryptKey2()
    {
        // Stays null if reading the key or encrypting it throws.
        String decryptkey2 = null;
        // Calling getSignSecretKey here can generate and save new keys if none exist yet.
        try
        {
            // 加密
            byte[] sign_encryptKey = RsaCipher.encrypt(getSignSecretKey().getBytes("UTF-8"), "30820122300D06092A864886F70D0299A824E8F5752C73CFDB34F8F03DDADBDBCE07DEFC7C9B81E89E71425DB994229C311F938121FAB698A4029411EA5184A00DAB3BAA08720D8BD8D83BC12E9D4D6D532B0272D48B280921CD740C1FFB9A725EEE39FD662BB079047C54E882700E40C27D93707825EF9D6A2DAB9281AF936CE71E87F66137C2549187AF659C5BFE05ADC04943B9DCF94E0119FBD98A1569D919E08402B193CCF9FEBC21985F0F9E7BA1FC8D35BE5D1123339EE1D07B7FF8070B7DC14E2A56FAADC310E5CA91518F950619243E3840CE75E7FB7BA5C68487AF0FC5E86DC4C7265C47B1461A7896944B572CD566139C69A47B9CAFF16784A88E15B5AD3CEC9A20774B5A98AF80BFF897F739EEFEA8A07D2330282109F5FE0430FFE5C056D056");
            decryptkey2 = ByteEncoder.encode(sign_encryptKey);
        }
        catch (Exception e)
        {
            SdkLogger.log("DeviceSession", "getSignEncryptKey() ");
        }
        
        return decryptkey2;
    }

    /**
     * 获取加密工作密钥 key2
     *
     * @return the encrypt key2
     */
    public String getEncryptKey2()
    {
        String result = null;
        // Encrypts the UTF-8 bytes of the secret key with the same fixed key string as
        // getSignEncryptKey2; calling getSecretKey may generate a key first.
        try
        {
            // 加密
            byte[] buffer = RsaCipher.encrypt(getSecretKey().getBytes("UTF-8"), "30820122300D06092A864886F70D0299A824E8F5752C73CFDB34F8F03DDADBDBCE07DEFC7C9B81E89E71425DB994229C311F938121FAB698A4029411EA5184A00DAB3BAA08720D8BD8D83BC12E9D4D6D532B0272D48B280921CD740C1FFB9A725EEE39FD662BB079047C54E882700E40C27D93707825EF9D6A2DAB9281AF936CE71E87F66137C2549187AF659C5BFE05ADC04943B9DCF94E0119FBD98A1569D919E08402B193CCF9FEBC21985F0F9E7BA1FC8D35BE5D1123339EE1D07B7FF8070B7DC14E2A56FAADC310E5CA91518F950619243E3840CE75E7FB7BA5C68487AF0FC5E86DC4C7265C47B1461A7896944B572CD566139C69A47B9CAFF16784A88E15B5AD3CEC9A20774B5A98AF80BFF897F739EEFEA8A07D2330282109F5FE0430FFE5C056D056");
            result = ByteEncoder.encode(buffer);
        }
        catch (Exception ex)
        {
            SdkLogger.log("DeviceSession", "getEncryptKey() " + ex.toString());
        }
        
        return result;
    }
    
    public String getAesIv()
    {
        synchronized (lock)
        {
            if (null == aesIv)
            {
                // Loaded once, and on first use generated from CryptoParams and saved, like
                // getSeedSalt but under lock.
                aesIv = preferences.getString("appstore.aes.iv.param", null);
                if (null == aesIv)
                {
                    aesIv = ByteEncoder.encode(CryptoParams.getIvBytes());
                    preferences.put("appstore.aes.iv.param", aesIv);
                }
            }
            return aesIv;
        }
    }
    
    public String getWorkSecretKey()
    {
        synchronized (lock)
        {
            if (null == workSecretKey)
            {
                // The work key is kept AES-encrypted with the CryptoParams key, and its IV is
                // stored alongside it.
                String work_secretkey = preferences.getString("appstore.work.secret.key.param", null);
                String work_iv = preferences.getString("appstore.work.iv.key.param", null);
                // Decryption is tried only when both values are present; otherwise workSecretKey
                // stays null and a new key is made below.
                if (null != work_secretkey && null != work_iv)
                {
                    workSecretKey = AesCipher.decrypt(work_secretkey, CryptoParams.getKeyString(), ByteEncoder.decode(work_iv));
                }
                
                // A missing, failed or short (under 32 chars) key is replaced by a new random key,
                // encrypted with an IV from CryptoParams.
                if (null == workSecretKey || workSecretKey.length() < 32)
                {
                    workSecretKey = RandomKeyGenerator.generate();
                    byte[] iv = CryptoParams.getIvBytes();
                    try
                    {
                    	work_secretkey = AesCipher.encrypt(workSecretKey, CryptoParams.getKeyString(), iv);
                    }
                    catch (GeneralSecurityException e)
                	{
                        SdkLogger.log("DeviceSession","getWorkSecretKey AESBaseEncrypt GeneralSecurityException error.");
                    }
                    catch (UnsupportedEncodingException e)
                	{
                        SdkLogger.log("DeviceSession","getWorkSecretKey AESBaseEncrypt UnsupportedEncodingException error.");
                    }  
                    
                    // The ciphertext and its IV are saved together so the next load can decrypt
                    // the key.
                    preferences.put("appstore.work.secret.key.param", work_secretkey);
                    preferences.put("appstore.work.iv.key.param", ByteEncoder.encode(iv));
                }
            }
            return workSecretKey;
        }
    }
    
    public String getStoreBackupUrl()
    {
        // Returns "" until setStoreBackupUrl has stored a value.
        return preferences.getString("appstore.client.storeBackupUrl.param", "");
    }
}
