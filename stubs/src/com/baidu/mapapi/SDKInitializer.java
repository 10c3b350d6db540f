// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreed;
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {}

    public static void setAgreePrivacy(Context context, boolean agree) { agreed = agree; }

    /** Like the real SDK, refuses to start before the privacy agreement. */
    public static void initialize(Context context) {
        // Apart from the privacy check this does nothing, whereas the real SDK also starts its
        // engine here.
        if (!agreed) throw new IllegalStateException("privacy agreement not accepted");
    }

    public static void setCoordType(CoordType type) { coordType = type; }

    public static CoordType getCoordType() { return coordType; }
}
