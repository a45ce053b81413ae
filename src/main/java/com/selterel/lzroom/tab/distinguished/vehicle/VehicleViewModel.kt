/*
 * Shared Boolean view model; a true value makes VehicleListPresenter reload.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import com.selterel.livearch.viewmodel.BaseViewModel

class VehicleViewModel : BaseViewModel<Boolean>() {

}
