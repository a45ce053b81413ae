/*
 * Maps a value of a given type to a resolved value of that type.
 */
package com.selterel.tga.account;

public interface ValueResolver<T> {
    T resolve(Class<T> clazz, T value);
}
