/*
 * Empty serializable marker event; only its type carries information.
 */
package com.selterel.tga.clean.event;

import java.io.Serializable;

public class ForbidBarrageEvent implements Serializable {
}
