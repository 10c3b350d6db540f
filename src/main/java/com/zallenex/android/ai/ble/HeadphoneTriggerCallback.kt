/*
 * Declares one callback, onTrigger, that returns a Boolean result.
 */
package com.zallenex.android.ai.ble

interface HeadphoneTriggerCallback {
    fun onTrigger(): Boolean
}
