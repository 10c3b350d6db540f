/*
 * Builds agreement display text. It splits the input on GAP, then appends the user service's
 * agreement text after the first and second pieces. Tapping that text opens WebContainerActivity
 * with the given title and URL. A null input returns an empty builder.
 */
package iot.everlong.tws.tool

import android.text.SpannableStringBuilder
import com.zallenex.android.common.WebContainerActivity
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.launch
import iot.everlong.tws.tool.hexToByteArray

object AgreementUtils {

    private const val GAP = "%%$$%%"

    @JvmStatic
    fun append(agreementDes: CharSequence?): CharSequence {
        val builder = SpannableStringBuilder()
        agreementDes?.let {
            agreementDes.split(GAP).forEachIndexed { index, s ->
                builder.append(s)
                // Only the first two pieces get the agreement text, so "A%%$$%%B" gives A, text,
                // B, text.
                if (index == 0 || index == 1) {
                    builder.append(
                        ServiceManager.userService
                            ?.getAllAgreementText { title, url ->
                                launch(WebContainerActivity::class.java) {
                                    it.putExtra("title", title)
                                    it.putExtra("loadUrl", url)
                                }
                                true
                            } ?: ""
                    )
                }
            }
        }
        "00".hexToByteArray()
        return builder
    }
}
