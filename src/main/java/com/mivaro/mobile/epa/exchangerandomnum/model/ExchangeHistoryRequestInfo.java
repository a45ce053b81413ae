/*
 * Keeps one shared set of request context values (app id, source type, app version and merchant
 * info) and serves them through the HistoryRequestInfo getters. getInstance creates the object
 * lazily on first use. setRequestInfo replaces all four values together, so every caller holding
 * the instance sees the values from the latest call. Until setRequestInfo runs, each getter
 * returns null.
 */
package com.mivaro.mobile.epa.exchangerandomnum.model;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.HistoryRequestInfo;

public class ExchangeHistoryRequestInfo implements HistoryRequestInfo {
     private String appId;
     private ExchangeRmdNumUtil.SourceType sourceType;
     private String appVersion;
     private String merchantInfo;//商户信息

     private static ExchangeHistoryRequestInfo instance;

     private ExchangeHistoryRequestInfo(){

     }

     /**
      * The second null check inside the class lock stops a thread that waited on the lock from
      * building another instance after the first one was made.
      */
     public static ExchangeHistoryRequestInfo getInstance(){
          if(instance == null){
               synchronized (ExchangeHistoryRequestInfo.class){
                    if(instance == null) {
                         instance = new ExchangeHistoryRequestInfo();
                    }
               }
          }

          return instance;
     }

     public void setRequestInfo(String appId, ExchangeRmdNumUtil.SourceType sourceType, String appVersion, String merchantInfo){

          this.appId = appId;
          this.sourceType = sourceType;
          this.appVersion = appVersion;
          this.merchantInfo = merchantInfo;
     }


     @Override
     public String getAppId() {
          return appId;
     }

     @Override
     public String getAppVersion() {
          return appVersion;
     }

     @Override
     public String getMerchantInfo() {
          return merchantInfo;
     }

     @Override
     public ExchangeRmdNumUtil.SourceType getSourceType() {
          return sourceType;
     }
}
