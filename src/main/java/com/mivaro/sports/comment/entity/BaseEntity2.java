/*
 * Empty abstract base that some entity classes extend.
 */
package com.mivaro.sports.comment.entity;

public abstract class BaseEntity2 {
}
