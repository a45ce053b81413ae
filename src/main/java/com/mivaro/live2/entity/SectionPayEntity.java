/*
 * Holds the payment details for one section. Price starts at -1 and isValidRequestSuccess starts
 * at true until the code sets other values.
 */
package com.mivaro.live2.entity;

public class SectionPayEntity {
    public double price = -1;
    public String couponsNumber;
    public double originPrice;
    public String isUseCoupons;
    public String sectionId;
    public boolean isValidRequestSuccess = true;
    public boolean isValid;
    public String validTime;
}
