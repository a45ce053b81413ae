/*
 * Receives the AccountCache calls that AccountCacheImpl forwards before doing its own work.
 */
package com.selterel.tga.data;

import com.selterel.tga.data.cache.AccountCache;

public interface AccountListener extends AccountCache {

}
