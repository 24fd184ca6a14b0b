// Stand-in for the Baidu location SDK (a device): GeofenceClient, a type only (the app declares a field of it
// and never makes one).
package com.baidu.location;

public class GeofenceClient {
}
