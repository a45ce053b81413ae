package com.mivaro.info.data.viewmodel;

/**
 * 搜索结果为空model
 */

public class SearchResultNoneModel extends InfoItemModelBase {
}
