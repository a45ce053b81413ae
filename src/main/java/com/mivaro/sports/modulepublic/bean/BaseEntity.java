package com.mivaro.sports.modulepublic.bean;

/**
 * Base of the sports module's data entities.
 */
public class BaseEntity {
}
