/**
 * Stand-in for the ad SDK's game red-packet response model (stubs/, not the real SDK). Nothing reads a member
 * of it, so it holds none; fastjson fills it without error from any JSON object.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

public class BaoQuGameResponse {
}
