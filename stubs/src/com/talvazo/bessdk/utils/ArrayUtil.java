// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.utils;

import java.util.List;

public class ArrayUtil {
    /** Puts obj in the slot at index; an index outside the list (such as the 10000 "unknown" one) is ignored. */
    public static <T> void addObjectIndex(List<T> list, T obj, int index) {
        if (list != null && index >= 0 && index < list.size()) list.set(index, obj);
    }

    public static <T> void resetObjectAtIndex(List<T> list, int index) {
        addObjectIndex(list, null, index);
    }

    public static String toHex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) sb.append(String.format("%02X ", b & 0xFF));
        return sb.toString().trim();
    }

    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
