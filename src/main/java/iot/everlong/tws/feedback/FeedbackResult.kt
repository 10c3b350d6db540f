/*
 * Server reply to a feedback post; submit treats result "0" as success.
 */
package iot.everlong.tws.feedback

import androidx.annotation.Keep

@Keep
data class FeedbackResult(var result: String? = null, var message: String? = null)
