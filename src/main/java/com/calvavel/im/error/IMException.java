package com.calvavel.im.error;

/**
 *
 * 连接IMException
 *
 */
public class IMException extends Exception {


  /**
   * Error category code; readStream uses 5 for a bad pack and 3 for any read failure.
   */
  private int type;

  /**
   * 创建一个异常
   * @param type 异常类型
   * @param msg msg
   */
  public IMException(int type, String msg) {
    super(msg);
    this.type = type;
  }

  /**
   * 根据原因创建异常
   * @param type 异常类型
   * @param cause 异常源
   */
  public IMException(int type, Throwable cause) {
    super(cause);
    this.type = type;
  }


  /**
   * 获取异常码
   */
  public int getErrCode() {
    return type;
  }

}
