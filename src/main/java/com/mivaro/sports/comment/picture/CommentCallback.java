/*
 * Empty abstract type, with no members, for subclasses to extend.
 */
package com.mivaro.sports.comment.picture;

public abstract class CommentCallback {
}
