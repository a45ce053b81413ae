/*
 * Holds a msg string, an err string and a payload of the generic type T.
 */
package com.mivaro.live2.entity.model;

public class CommentResponse <T> {
    public String msg;
    public String err;
    public T data;
}
