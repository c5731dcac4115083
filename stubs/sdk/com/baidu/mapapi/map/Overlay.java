/* Stand-in for the Baidu map SDK (not served; a map renderer is not rebuilt): only the members the app calls. */
package com.baidu.mapapi.map;

/** Something drawn on the map. */
public class Overlay {
}
