/*
 * One price entry with three string fields; price is a string, so arithmetic needs parsing first.
 */
package com.mivaro.info.data.result;

/**
 * "data":[
	    	{
	    		"bizCode":"110000",放的是商户号
	    		"cmmdtyCode":"69017848",放的是ipc标识（蜜蜂标识）[0-9]
	    		"price":123.00 放的是售价
	    	}
	    ]
 *
 */
public class IpcProPriceEntity {
	public String bizCode;
	public String cmmdtyCode;
	public String price;
}
