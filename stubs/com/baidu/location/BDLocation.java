// Stand-in for the Baidu location SDK's BDLocation: a parameter type only (INavigatePicture), no location service.
package com.baidu.location;

public class BDLocation {
}
