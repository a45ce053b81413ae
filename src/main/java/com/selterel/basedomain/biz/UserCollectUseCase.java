/*
 * Submits a report for a room to BackpackService right away and then every three minutes, each
 * time with freshly encrypted data. Each tick builds a string from the user id (or -1 when logged
 * out), a random nonce, the Unix time in seconds and the room id. It encrypts that string with AES
 * under a 16-byte key drawn from AppConfig.AppState.levels, then submits the ciphertext with a
 * token built from AppConfig.AppState.payload. That static payload is written by
 * generateCipherKey, so the token must be derived after the same tick's encryption.
 */
package com.selterel.basedomain.biz;

import android.os.Looper;

import com.selterel.base.utils.AESHelper;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.BackpackService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.util.CipherUtils;
import com.selterel.utils.log.Logger2;

import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserCollectUseCase extends BaseUseCase<BackpackService, UserCollectUseCase.UserCollectReq, UserCollectUseCase.UserCollectCallback, String> {

    @Inject
    public UserCollectUseCase(BackpackService dataRepository) {
        super(dataRepository);
    }

    public static class UserCollectReq extends BaseReqParameter {
        private int roomId;

        public UserCollectReq(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface UserCollectCallback extends BaseCallback {

    }

    @Override
    public Observable<String> buildObservable(UserCollectReq userCollectReq, UserCollectCallback userCollectCallback) {
        return createCollectObservable(userCollectReq, userCollectCallback);
    }

    public Observable<String> createCollectObservable(final UserCollectReq userCollectReq, final UserCollectCallback userCollectCallback) {
        // Observable.create defers this body, so every resubscription from the interval reruns it
        // with a new nonce, key and timestamp.
        final Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String nonce = CipherUtils.randomNonce();
                byte[] cipherkey = generateCipherKey(AppConfig.AppState.levels);
                // Date.getTime() is in milliseconds; integer division by 1000 gives whole seconds,
                // e.g. 5432 becomes 5.
                long timeStamp = new Date().getTime() / 1000;
                String uid = "-1";
                if (dataRepository.getAccountCache().isLogin()) {
                    uid = dataRepository.getAccountCache().getUserAccount().getUid();
                }
                // Fields are joined with "||", e.g. a logged-out user in room 88 gives
                // "-1||<nonce>||<seconds>||88".
                String source = uid + "||" + nonce + "||" + timeStamp + "||" + userCollectReq.roomId;
                Logger2.log("原始值:----" + uid + "------" + nonce + "-----" + timeStamp + "--------" + userCollectReq.roomId);
                String ciphertext = AESHelper.encrypt(source, cipherkey);
                Logger2.log("加密后:----" + ciphertext);
                subscriber.onNext(ciphertext);
                subscriber.onCompleted();
            }
        });
        release();
        // The interval never completes on its own, so reporting lasts until the subscription is
        // ended.
        return Observable.interval(0, 3, TimeUnit.MINUTES).//一次即时上报,之后定时3分钟上报
                flatMap(new Func1<Long, Observable<String>>() {
            @Override
            public Observable<String> call(Long aLong) {
                Logger2.log("decodeObservable...." + (Looper.myLooper() == Looper.getMainLooper()));
                return observable;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String cipherNonce) {
                Logger2.log("reportObservable...." + (Looper.myLooper() == Looper.getMainLooper()));
                // payload was just overwritten by generateCipherKey in the encryption step that
                // produced cipherNonce, so the token matches the key used for this very report.
                String cipherToken = CipherUtils.toCipherToken(AppConfig.AppState.payload);
                Logger2.log("cipherToken...." + cipherToken);
                return dataRepository.submitPackageAction(userCollectReq.roomId, AppConfig.AppState.appVersion, cipherNonce, 3, 3, cipherToken, 3);
            }
        });
    }


    /**
     * Each index is random in 0..254, so levels must have at least 255 entries or the lookup
     * throws ArrayIndexOutOfBoundsException; the byte cast keeps only the low 8 bits of each level
     * value.
     */
    public byte[] generateCipherKey(int[] levels) {
        byte[] key = new byte[16];
        byte[] levelIndex = new byte[16];
        //密钥字节随机取自levels,所取下标存入payload用于生成token
        for (int i = 0; i < key.length; i++) {
            int index = new SecureRandom().nextInt(255);
            key[i] = (byte) levels[index];
            // Indices above 127 don't fit a signed byte and are stored as negatives, e.g. 200
            // becomes -56; getting the index back needs a 0xFF mask.
            levelIndex[i] = (byte) index;
        }
        AppConfig.AppState.payload = levelIndex;
        return key;
    }

    public Subscriber<String> createSubscriber(UserCollectReq userCollectReq, UserCollectCallback userCollectCallback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                Logger2.log("加密后的返回...." + s);
            }

            @Override
            public void onSafeError(Throwable throwable) {
                super.onSafeError(throwable);
                throwable.printStackTrace();
            }
        };
    }

    @Override
    public Subscriber<String> buildSubscriber(UserCollectReq userCollectReq, UserCollectCallback userCollectCallback) {
        return createSubscriber(userCollectReq, userCollectCallback);
    }
}
