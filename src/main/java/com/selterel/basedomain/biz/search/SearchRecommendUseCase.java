package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchService;

/**
 * SearchRecommendUseCase of the live-room graph, built by its factory from SearchService.
 */
public class SearchRecommendUseCase {
    /**
     * Set once by the constructor from the factory's SearchService provider.
     */
    private final SearchService searchService;

    public SearchRecommendUseCase(SearchService searchService) {
        this.searchService = searchService;
    }
}
