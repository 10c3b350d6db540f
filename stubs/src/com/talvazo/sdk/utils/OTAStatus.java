// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.utils;

public enum OTAStatus { STATUS_UNKNOWN, STATUS_STARTED, STATUS_UPDATING, STATUS_SUCCEED, STATUS_FAILED, STATUS_CANCELED }
