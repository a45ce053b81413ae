/*
 * Empty base type for the parameters a BaseReq turns into a request.
 */
package com.selterel.base.net;

public class Params {
}
