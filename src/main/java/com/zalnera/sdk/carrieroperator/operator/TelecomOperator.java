/*
 * Marker type chosen for carrier type 5, selecting the Telecom handlers.
 */
package com.zalnera.sdk.carrieroperator.operator;

import com.zalnera.sdk.carrieroperator.strategy.CarrierChecker;

public class TelecomOperator extends CarrierChecker {
}
