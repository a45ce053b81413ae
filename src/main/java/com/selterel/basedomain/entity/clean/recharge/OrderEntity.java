/*
 * Holds the parsed reply to an order request: a status code, nested payment data, a rebate and an
 * order id; the nested class carries the payment result fields.
 */
package com.selterel.basedomain.entity.clean.recharge;

import java.io.Serializable;

public class OrderEntity implements Serializable {

    /*
    code	int	状态码
    data	object	订单数据
*/

    public int code;
    public PayResponseData data;
    public float rebate;
    public int orderid;

    public static class PayResponseData {
        public int ErrCode;
        public String ErrMsg;
        public boolean ReturnState;
        public String Content;
        public String PayType;
    }

}
