// Stand-in for the Baidu location SDK: only the members the app calls, written from its callers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
