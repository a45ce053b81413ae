/*
 * Two reply strings, coder and response, with a toString that prints both, nulls included.
 */
package com.zalnera.sdk.carrieroperator.model;

public class UnicomGetNumberResult {
    public String coder;//返回状态标识
    public String response;//返回码名称

    @Override
    public String toString() {
        return "UnicomGetNumberResult [coder=" + coder + ", response=" + response + "]";
    }
}
