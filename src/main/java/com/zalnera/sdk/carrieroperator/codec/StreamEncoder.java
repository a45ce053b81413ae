package com.zalnera.sdk.carrieroperator.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * encode a stream.
 *
 */
public interface StreamEncoder {
    /**
     * 转换数据，并把转换后的数据放到指定的output中
     *
     * @param input  原始数据
     * @param offset 起始位置
     * @param length 原始数据长度
     * @param output 转换后的数据
     */
    int encode(byte[] input, int offset, int length, OutputStream output) throws IOException;
}
