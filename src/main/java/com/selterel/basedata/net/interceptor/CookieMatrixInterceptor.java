/*
 * Two steps that share this instance's state. intercept reads the X-Power-Plu-Cache response
 * header, such as "[1 1 2 2]", into matrixKeys. A later computeMatrix call then takes the bytes of
 * the account cookie's value at those indexes and passes them with its argument to
 * MatrixCalculator, storing the result in AppConfig.AppState.levels.
 */
package com.selterel.basedata.net.interceptor;

import android.text.TextUtils;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.util.MatrixCalculator;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieMatrixInterceptor implements Interceptor {

    private String[] matrixKeys;
    private byte[] cookieBytes;

    private AccountCache accountCache;

    @Inject
    public CookieMatrixInterceptor(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    private void loadCookieBytes(){
        String cookieOrigin = accountCache.getCookie();
        if(!TextUtils.isEmpty(cookieOrigin)){
            String cookie = extractCookieValue(cookieOrigin);
            // Left unchanged when the cached cookie is empty, so bytes from an earlier call can be
            // reused.
            cookieBytes = cookie.getBytes();
        }
    }

    /**
     * Takes the value of the first name=value pair: "sid=abc; path=/" gives "abc". A first pair
     * with no '=' gives an empty string.
     */
    private String extractCookieValue(String cookie){
        String[] kv = cookie.split(";");
        String[] values;
        String value = "";
        if(kv.length > 0){
            values = kv[0].split("=");
            value = values.length > 1 ? values[1] : "";
        }
        return value;
    }

    public void computeMatrix(String value){
        try {

            loadCookieBytes();

            if(matrixKeys != null && cookieBytes != null ){
                // Renders the bytes as decimal text: "abc" gives "[97, 98, 99]". The brackets are
                // then cut, and the split keeps leading spaces, hence the trim below.
                String cookieString = Arrays.toString(cookieBytes);
                if (cookieString.startsWith("[") && cookieString.endsWith("]")) {
                    cookieString = cookieString.substring(1, cookieString.length() - 1);
                }
                // 拆分为数组
                String[] cookies = cookieString.split(",");

                byte[] matrixSep = new byte[matrixKeys.length];
                for (int i = 0; i < matrixKeys.length; i++) {
                    // 将数字字符串转成int类型
                    int index = NumberUtil.parseInt(matrixKeys[i]);
                    // An index past the end is skipped and leaves 0 in that slot. With keys [1 1 2
                    // 2] and "abc", matrixSep becomes [98, 98, 99, 99].
                    if(index >= cookies.length){
                        Logger2.info("超出界限");
                        continue;
                    }
                    matrixSep[i] = Byte.decode(cookies[index].trim());
                }
                int[] matrix = MatrixCalculator.compute(value, matrixSep);
                for (int m : matrix) {
                    Logger2.info("matrix....." + m);
                }

                //计算后更新到配置中
                AppConfig.AppState.levels = matrix;
            }else {
                Logger2.info("头部信息未获取到...");
            }
        }catch (Exception e){
            // Any exception, such as one from a negative index, is only printed. levels keeps its
            // previous value because it is assigned last.
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        int code = response.code();
        if (code >= 200 || code < 400) {
            //解析头部key--> [1 1 2 2]
            String headerKeys = response.header("X-Power-Plu-Cache");
            if(!TextUtils.isEmpty(headerKeys)) {
                if (headerKeys.startsWith("[") && headerKeys.endsWith("]")) {
                    String keys = headerKeys.substring(1, headerKeys.length() - 1);
                    matrixKeys = keys.split(" ");
                }
            }
        }

        return response;
    }
}
