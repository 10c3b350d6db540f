/*
 * Declares an empty final class that has no fields and no methods.
 */
package com.zallenex.android.ulog.core.message;

public final class MessageConfig {
}
