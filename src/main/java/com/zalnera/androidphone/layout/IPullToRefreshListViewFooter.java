/*
 * Declares an empty marker interface for list footers, with no methods.
 */
package com.zalnera.androidphone.layout;

public interface IPullToRefreshListViewFooter {
}
