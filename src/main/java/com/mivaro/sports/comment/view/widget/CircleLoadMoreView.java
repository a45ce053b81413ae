package com.mivaro.sports.comment.view.widget;

import com.mivaro.sports.modulepublic.widget.CircleLoadMoreFooterFactory;

/**
 * The turning-circle load-more footer of the comment and guess lists.
 */
public class CircleLoadMoreView extends CircleLoadMoreFooterFactory {
}
