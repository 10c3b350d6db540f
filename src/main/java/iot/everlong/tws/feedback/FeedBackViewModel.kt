/*
 * Checks a feedback form, sends it to the server and reports the outcome through the global toast
 * hint. submit builds the request from the user's text and device and firmware details, shows a
 * progress dialog, and posts the request on an IO thread. The reply is handled on the main thread
 * by feedbackResult.
 */
package iot.everlong.tws.feedback

import android.os.Build
import android.view.View
import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.getActivity
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

class FeedBackViewModel : AbstractViewModel() {

    /**
     * Called for both outcomes. On a network error target is null, so the screen stays open for
     * another try.
     */
    private fun feedbackResult(isSuccess: Boolean, target: View? = null) {
        HintDialog.dismiss()
        if (isSuccess) {
            getGlobalViewModel().toastHint.value = getString(R.string.feedback_success)
            target?.getActivity()?.finish()
        } else {
            getGlobalViewModel().toastHint.value = getString(R.string.feedback_fail)
        }
    }

    fun submit(target: View, content: String?, email: String?) {
        // The content arrives trimmed, so text made only of spaces is also rejected here; the
        // email is not checked.
        if (content.isNullOrEmpty()) {
            getGlobalViewModel().toastHint.value = getString(R.string.content_not_empty)
            return
        }
        HintDialog.show(target, getString(R.string.feedbacking))
        val feedbackBody = FeedbackBody()
        // Phone and firmware details are sent as the feedback title
        feedbackBody.title = "手机品牌：${Build.FINGERPRINT.split("/").firstOrNull()}\t系统版本: ${Build.VERSION.RELEASE}" +
                "\t固件品牌：${getGlobalViewModel().factoryName.value}\t固件版本：${getGlobalViewModel().version.value}" +
                "\t硬件信息：${getGlobalViewModel().hardwareInfo.value}"
        feedbackBody.content = content
        feedbackBody.email = email
        feedbackBody.system = "Android"
        // The recipient list is chosen by the firmware factory name; any other name, including
        // null, selects the second list.
        feedbackBody.sendEmail = if (getGlobalViewModel().factoryName.value == "红蜂") AppSecret.getHongFEmailList() else AppSecret.getBlueSkyEmailList()
        ApiServiceManager.getApiService(ApiService::class.java).feedback(feedbackBody.toMultipartBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a result of exactly "0" counts as success; any other value or null is a
                // failure.
                feedbackResult(it.result == "0", target)
            }, {
                ULog.e("feedback", it)
                feedbackResult(false)
            })
    }
}
