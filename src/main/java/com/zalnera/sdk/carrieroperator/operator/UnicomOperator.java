/*
 * Marker type chosen for carrier type 6, selecting the Unicom handlers.
 */
package com.zalnera.sdk.carrieroperator.operator;

import com.zalnera.sdk.carrieroperator.strategy.CarrierChecker;

public class UnicomOperator extends CarrierChecker {
}
