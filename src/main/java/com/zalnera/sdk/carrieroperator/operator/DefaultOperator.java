/*
 * Marker type chosen for carrier types 0 and -1, selecting the Default handlers.
 */
package com.zalnera.sdk.carrieroperator.operator;

import com.zalnera.sdk.carrieroperator.strategy.CarrierChecker;

public class DefaultOperator extends CarrierChecker {
}
