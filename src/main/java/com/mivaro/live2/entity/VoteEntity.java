/*
 * Declares a class with no fields or methods.
 */
package com.mivaro.live2.entity;

public class VoteEntity {
}
