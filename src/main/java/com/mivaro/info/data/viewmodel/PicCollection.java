/*
 * Plain holder that pairs a picture (URL and description) with a product's name, price, code, biz
 * code and URL. No accessor checks or converts anything, so each getter returns exactly what its
 * setter stored, or null if the setter was never called.
 */
package com.mivaro.info.data.viewmodel;

public class PicCollection {
  private String picUrl;     //图片url
  private String proName;    //商品名称
  /**
   * The price stays a String, so callers must do any number formatting or parsing themselves.
   */
  private String proPrice;   //商品价格
  private String cmmdtyCode; //商品id
  private String bizCode;    //商品bizCode
  private String proUrl;    //商品Url
  private String picDes;    //图片描述

  public String getBizCode() {
    return bizCode;
  }

  public String getCmmdtyCode() {
    return cmmdtyCode;
  }

  public String getPicDes() {
    return picDes;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public String getProName() {
    return proName;
  }

  public String getProPrice() {
    return proPrice;
  }

  public String getProUrl() {
    return proUrl;
  }

  public void setBizCode(String bizCode) {
    this.bizCode = bizCode;
  }

  public void setCmmdtyCode(String cmmdtyCode) {
    this.cmmdtyCode = cmmdtyCode;
  }

  public void setPicDes(String picDes) {
    this.picDes = picDes;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public void setProName(String proName) {
    this.proName = proName;
  }

  public void setProPrice(String proPrice) {
    this.proPrice = proPrice;
  }

  public void setProUrl(String proUrl) {
    this.proUrl = proUrl;
  }
}
