/*
 * Builds and caches four key strings: a sign key and a cipher key, each with an alternate variant
 * chosen by the boolean argument. Each key is made by decrypting four encoded pieces with
 * StringEncryption.stringDecrypt and joining them in a fixed order. The result is kept in a static
 * field, so later calls return it without decrypting again. The caches are filled without
 * synchronization, so threads making their first call together may each decrypt and assign the
 * field.
 */
package com.mivaro.mobile.epaencryption.keys;

import android.text.TextUtils;

import com.mivaro.mobile.epaencryption.StringEncryption;

public class KeyMaterial {

    /**
     * One lazily filled cache per key variant; a null or empty value means the key has not been
     * built yet.
     */
    private static String cachedSignKey;
    private static String cachedSignKeyAlt;
    private static String cachedCipherKey;
    private static String cachedCipherKeyAlt;

    /**
     * Returns the alternate sign key when useAlt is true and the primary one otherwise; each is
     * the concatenation of its four decrypted pieces.
     */
    public static String getSignKey(boolean useAlt) {
        if (useAlt) {
            // TextUtils.isEmpty treats null and "" alike, so an empty result from an earlier build
            // is rebuilt on the next call instead of being returned.
            if (TextUtils.isEmpty(cachedSignKeyAlt)) {
                StringBuffer sb = new StringBuffer();
                try {
                    // The pieces must be appended in this order; the key is their plain
                    // concatenation, so swapping two appends yields a different key.
                    sb.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoAMWYmZVo800lYPLixodfbM0A3jkCKMn1ElE3ZMJFFuiyJPUOY2CEPYkdUerxfUgzDrQqMf+8lZums5DusqWO/D+Iq5xTEREwQVY6y+IpK63g=="));
                    sb.append(StringEncryption.stringDecrypt("8iDlQEfAGtXL1VsTOavJnPLcPRnvEYQr+QkQRcASZnseuJsmPe//aQJrhTTGSuViAeEIQCxRuer13zRjVjiMM6Ri5dzBvv5/Q/Z6VoDUZI8QyAGccA6yBzahDqL1YScxcMEZMYYFHQagh79EFRB0/Q=="));
                    sb.append(StringEncryption.stringDecrypt("U0dZ+FmXegoIUVMGbhO063sLsRzD/JBkQLio911bKjFxs8dDsILFO40zZ2Ujw9gTBx65FEOpsRRzNlyFNkrq6vkqFSQqn+OynqRKO4RBjLkMVJzc9ZL7OY1zK3X/BvB9g2whcV5OqjsNbIKZlqCq2g=="));
                    sb.append(StringEncryption.stringDecrypt("sFmtq+KBnqm9urXOBJxpqk5OwH9NGM2EAjwIRXbOUBghhPHyhXbo0+NrXvUMGWcZrfuSwOZCXaPO2wSC8Y55QSshgXzPmrk5/0cilVF3GX/zYQe3zRfXVFjnk94wEfFQ"));
                } catch (Exception e) {
                }
                // If any decryption throws, the catch skips the remaining pieces and whatever was
                // appended so far is stored; an empty buffer is retried next call, but a non-empty
                // partial string stays cached.
                cachedSignKeyAlt = sb.toString();
            }
            return cachedSignKeyAlt;
        } else {
            // Same lazy build as the alternate branch, using its own four pieces and its own cache
            // field.
            if (TextUtils.isEmpty(cachedSignKey)) {
                StringBuffer sb = new StringBuffer();
                try {
                    sb.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoDd2zFFb65nySfJM28IkdjR33YEYT27Qz6rqMTm9NwtMRZzysJwa1oWBgBktcottZa1tuvvuHzxVrF41wfx9ypD"));
                    sb.append(StringEncryption.stringDecrypt("SFbVgPEjduup0URQ0OCsFFBjyyYvDs1099/Tl8vDogrjjP8jCIndpOS9vlu35jSp+tyaH8+ymwPFdRoqeAtDKPNz2wse1k9rrForylxdb3RqY934wdGQIIidPFDqTh1W2+v/SCQfQq5ILrY4qvx8pg=="));
                    sb.append(StringEncryption.stringDecrypt("M4nVspgaePXOOB+iqfxrG61rVZPlLwPK/VvDEwHH5iLfgwoda7ym24Ehc3MZVFQmAqlInYhAkVLPzhXcNZ1G4AFBA6+4RTPMcowMcWdydTlcBxXhpGHFfodqMnS1UrFKzDQv6JJLNM8/X7BV6oNcBA=="));
                    sb.append(StringEncryption.stringDecrypt("07xQSpxZfsSHdjHSsT/oNWI0L0TC31P4yghXWjgghkKEGVHIk70BfivW/Y/nIAdREYMtoSRKdwGPwWY0j9sTn2moIQu2OjGmaHyp9qR89NJHKZKb6WCkiFABGyc4z1vGzPnHeR7naDY2kzp9fsxT+A=="));
                } catch (Exception e) {

                }
                // Cached only for this variant; the alternate cache is filled independently, so
                // each flag value decrypts at most once after a non-empty build.
                cachedSignKey = sb.toString();
            }
            return cachedSignKey;
        }
    }

    /**
     * Follows the same pattern as getSignKey, with separate encoded pieces and separate caches for
     * each variant, so sign and cipher keys never share state.
     */
    public static String getCipherKey(boolean useAlt) {
        if (useAlt) {
            if (TextUtils.isEmpty(cachedCipherKeyAlt)) {
                StringBuffer sb = new StringBuffer();
                try {
                    sb.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoB+5dGZt00ixtgsvREkwW5VAb2XWBXituaRZxFB2miKUC1cScAacbpM4N4Qam/HoUrBV0y2cm6y1Mwq8EgLv/OG3ro/jWVbkP2724Rar5UYUQ=="));
                    sb.append(StringEncryption.stringDecrypt("M1tEvTNARHPzHqpTjZtujbIoKjMJbxc6jkPIYmC2ScFfSp7/fXgwQ+e5haNYLDp4t0zCQsk+sm+DStWyiTyYb8n56SNVgamHYVeFiJBA9kUDFrM1lF2mMGvtApgmLgmCyyUyU8uVKvcxPM8PeiztTg=="));
                    sb.append(StringEncryption.stringDecrypt("uJqgd6VIKDDuvQYoKyJA4rmTRjl/YqP81pqt84uTIskc4QxNbc3tV2R2S7i+DSeLF8qvGnQJuOdYn5Vof4p92brYC83Kgm6pcPEBtIDJuPbSjTr9ymNWHqNnnb6ut/28g2whcV5OqjsNbIKZlqCq2g=="));
                    sb.append(StringEncryption.stringDecrypt("r9yGnq95AB9i1uoLF1jIrEI9BfGqX3RZ0GTWuYzhHg7krl+ECmig0RyU+SiL9ID9MSCuvYjYHFb3ZPIyS9lxfxF4YGqsufBdxdIPAe8QHvp2kqnDkQpyAtRWWM6Hp5RkTi6fgyGT01BgZrZf63ZBXw=="));
                } catch (Exception e) {

                }
                // On a decryption failure this stores the pieces built so far, exactly as the
                // sign-key branches do.
                cachedCipherKeyAlt = sb.toString();
            }
            return cachedCipherKeyAlt;
        } else {
            if (TextUtils.isEmpty(cachedCipherKey)) {
                StringBuffer sb = new StringBuffer();
                try {
                    sb.append(StringEncryption.stringDecrypt("pvGTEVHvyKzkLmhppBkFAZDeTGPc3I+ReuNEpKjphoCePUr1rcFhWE4VT+ZxWxurWVgVaLfXKExztteigdcltImWwLtmbNu3Y/YBsPgWhUIgnwRoDLgb9CP8yt968ro3Ti6fgyGT01BgZrZf63ZBXw=="));
                    sb.append(StringEncryption.stringDecrypt("8QmIC/n9bdmA13PH989Ddz+NZp4yd3uxhp3Z/j2qMYYndRQQWS3SNTD3VgjJXQX6QTZUG0r/hQzvLfRoXQ0FGjqMB2CBs69xQNbr9MWLGv8QGtidIL9g1abiZo+gDIJJsOsKEsHOE8Gyjv4ZswoN5A=="));
                    sb.append(StringEncryption.stringDecrypt("ZDzL+UCW2sE0Iw78C/n5d0ptQD2BNtUagKM5B1FZ83HNoIOBwFFZ5VaE7nKe3wJRUyMgSqOt5Fta1v/a1aTlYm+E+K9Lv61tmsUd9LCc/2Dh16+nWF/y3yjmX4/824DC6TmSYL6JB8ftk0EyUVlTGg=="));
                    sb.append(StringEncryption.stringDecrypt("kx+rkbgSM5aS9bBL2Y2MjChYzepTSlsqQXfE66CGSrAUUl+6cFnGN3glHrNiQZ9Nqudh9ma3ejNQj0M83IA/KUnMFiD0zKG39328nD8un8uGwmG+BZ+JUmVvh18qbcJjcq6fwr+ePMJaqdJvCoTcXQ=="));
                } catch (Exception e) {

                }
                // Once non-empty, this value is returned on every later call with useAlt false.
                cachedCipherKey = sb.toString();
            }
            return cachedCipherKey;
        }

    }
}
