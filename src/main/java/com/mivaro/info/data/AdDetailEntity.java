/*
 * Exposes the shared live ad detail entity under this package, adding no fields of its own.
 */
package com.mivaro.info.data;

public class AdDetailEntity extends com.mivaro.live2.entity.AdDetailEntity {
}
