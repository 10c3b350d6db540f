// Stand-in for the QQ open SDK: only the members the app calls, written from its callers.
package com.tencent.open.utils;

public final class HttpUtils {
    private HttpUtils() {}

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) { super(message); }
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) { super(message); }
    }
}
