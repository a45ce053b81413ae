/*
 * An empty type with no members; MissionHostBean holds one as its host.
 */
package com.selterel.basedomain.entity.clean.task;

public class Host {
}
