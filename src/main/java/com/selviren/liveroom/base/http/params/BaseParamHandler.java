/*
 * Default RequestParams implementation holding a request description: query map, headers, base
 * URL, method and save path, with a null body and request type "get". It is filled either from a
 * Builder, whose build call picks the subclass by reflection, or from a method name plus
 * alternating key/value strings. Subclasses change only how the values are read, such as the
 * request type or the body.
 */
package com.selviren.liveroom.base.http.params;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BaseParamHandler implements RequestParams {

    //服务器请求地址的主机名
    protected String baseUrl = "";
    //请求的方法名称
    private String method = "";
    //存储文件的本地路径
    private String saveFilePath = "";
    // 队形请求的key-value参数
    protected Map<String, String> mKeyValues;
    //请求服务的特殊头
    protected Map<String, String> mHeaders;


    /**
     * The maps are taken by reference, so params added to the same Builder afterwards also appear
     * here. Builder fields that were never set are copied in as null, replacing the empty-string
     * defaults.
     */
    public BaseParamHandler(Builder builder) {
        baseUrl = builder.baseUrl;
        method = builder.method;
        mKeyValues = builder.mKeyValues;
        mHeaders = builder.mHeaders;
        saveFilePath = builder.saveFilePath;
    }

    /**
     * On this path headers stay null, and baseUrl and saveFilePath keep their empty defaults.
     */
    public BaseParamHandler(String method, String... values) {

        this.method = method;

        mKeyValues = new HashMap<String, String>();
        if (values != null) {
            // Values must come in key/value pairs; for example, ("a","1","b","2") gives {a=1,
            // b=2}. An odd count throws, a repeated key keeps its last value, and a null array
            // leaves the map empty.
            if (values.length % 2 != 0) {
                throw new IllegalArgumentException(method + ":Illegal params:the num of params is a even number");
            }
            for (int i = 0; i < values.length; i += 2) {
                mKeyValues.put(values[i], values[i + 1]);
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getQueryParams() {
        return mKeyValues;
    }

    @Override
    public String getBodyParams() {
        return null;
    }

    @Override
    public String getRequestType() {
        return "get";
    }

    @Override
    public String getSaveFilePath() {
        return saveFilePath;
    }

    public static class Builder {
        //请求主机地址
        private String baseUrl;
        //请求方法
        private String method;
        //存储文件的本地路径
        private String saveFilePath;
        //请求参数
        private Map<String, String> mKeyValues;
        //请求特殊头
        private Map<String, String> mHeaders;

        public Builder() {
            mKeyValues = new HashMap<>();
            mHeaders = new HashMap<>();
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setSaveFilePath(String saveFilePath) {
            this.saveFilePath = saveFilePath;
            return this;
        }

        public Builder addHeader(String key, String value) {
            mHeaders.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            mKeyValues.put(key, value);
            return this;
        }

        public <T extends BaseParamHandler> T build(Class<? extends BaseParamHandler> clazz) {
            Constructor<? extends BaseParamHandler> constructor;
            try {
                // Looks up the constructor that takes a Builder; setAccessible lets private ones,
                // such as those in the Get and Post handlers, be called.
                constructor = clazz.getDeclaredConstructor(Builder.class);
                constructor.setAccessible(true);
                return (T) constructor.newInstance(this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any reflection failure, such as a class without a Builder constructor, is printed
            // and yields null, so callers must check the result.
            return null;
        }
    }

}
