// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.service.base;

/** Held by BleConnector as the owner of its connections; the app calls no member of it. */
public interface BesBaseConnectListener {
}
