/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.mivaro.live2.entity.result;

public class Placeholder {

}
