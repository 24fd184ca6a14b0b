// Stand-in for the Baidu map SDK (a renderer): OverlayOptions, the options of something drawn on the map
// (the stand-in draws markers only: MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
