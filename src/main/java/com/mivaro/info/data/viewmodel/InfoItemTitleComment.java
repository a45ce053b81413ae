package com.mivaro.info.data.viewmodel;

/**
 * 评论部分的title
 */
public class InfoItemTitleComment extends InfoItemModelBase {
}
