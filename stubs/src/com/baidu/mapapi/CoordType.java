// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi;

public enum CoordType { BD09LL }
