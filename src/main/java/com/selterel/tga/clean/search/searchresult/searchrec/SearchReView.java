/*
 * Marker contract: the recommendation screen needs only ListView2's list methods for SuipaiStream.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.tga.clean.base.presenter.ListView2;

public interface SearchReView extends ListView2<SuipaiStream> {
}
