/*
 * Static finish hook with an empty body, called by ASRManager's listener adapter.
 */
package com.zallenex.android.ai.asr;

public final class ASRListenerUtil {
    // 默认的完成处理，不做任何操作
    public static void notifyFinish(ASRListener listener) {}
}
