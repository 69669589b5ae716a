/**
 * Stand-in for the ad SDK's BaseWebInterface: the base type of a web page's JavaScript bridge
 * (stubs/, not the real SDK). Only used as a type here.
 */
package com.obraren.sceneadsdk.base.common;

public class BaseWebInterface {
}
