// Stand-in for the Baidu location SDK: only the members the app calls, written from its callers.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    public String coorType = "gcj02";
    /** Interval between fixes in ms; below 1000 only one fix is given. */
    public int scanSpan;
}
