/*
 * Marker interface with no methods, used as the account type that AccountManager3 stores.
 */
package com.mivaro.sport.player;

public interface Account2 {

}
