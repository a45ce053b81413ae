/*
 * Empty subclass: adds nothing to InfoResponseJson and inherits all its state and behaviour.
 */
package com.mivaro.info.data.json;

@SuppressWarnings("serial")
public class InfoAuthorAttentionUpdateJson extends InfoResponseJson {

}
