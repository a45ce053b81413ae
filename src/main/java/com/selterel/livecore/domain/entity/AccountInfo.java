/*
 * Declares an empty public class with no fields or methods.
 */
package com.selterel.livecore.domain.entity;

public class AccountInfo {
}
