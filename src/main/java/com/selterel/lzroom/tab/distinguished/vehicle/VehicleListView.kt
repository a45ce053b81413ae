/*
 * Marker interface that types the paged list view to RoomVehicleEntity items for
 * VehicleListPresenter.
 */
package com.selterel.lzroom.tab.distinguished.vehicle

import com.selterel.livearch.view.PagedListView
import com.selterel.livecore.domain.entity.RoomVehicleEntity

interface VehicleListView : PagedListView<RoomVehicleEntity> {

}
