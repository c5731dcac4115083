/* Stand-in for the Baidu search SDK (not served): only the members the app calls. */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
