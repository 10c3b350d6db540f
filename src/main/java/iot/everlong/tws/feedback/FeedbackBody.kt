/*
 * Holds the fields of one feedback request, which submit sends as multipart. @Keep stops shrinking
 * from removing or renaming it.
 */
package iot.everlong.tws.feedback

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class FeedbackBody(
    var phone: String? = null,
    var title: String? = null,
    var content: String? = null,
    var system: String? = null,
    var email: String? = null,
    var sendEmail: String? = null,
) : RequestBody
