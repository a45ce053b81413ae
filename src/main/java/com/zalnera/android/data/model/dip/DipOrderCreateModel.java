/*
 * Wraps one DipOrderModel, which stays null until setOrder is called.
 */
package com.zalnera.android.data.model.dip;

public class DipOrderCreateModel extends BaseDipModel{
	private DipOrderModel order;

	public DipOrderModel getOrder() {
		return order;
	}

	public void setOrder(DipOrderModel order) {
		this.order = order;
	}
	
}
