/*
 * Default prompt style. Once attached, it shows a title with the version name, a numbered list of
 * changes, and cancel and download buttons; during a download it replaces these with a progress
 * bar and a size label. The download button calls doDownload, which registers this object as the
 * callback. After that, onStart, onProgress, onSuccess and onFail update the view or dismiss the
 * host Activity. Cancel also dismisses, and it is hidden when the upgrade is forced.
 */
package com.zallenex.android.apk.updater.dialog

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.R
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.databinding.DialogApkUpgradeDefaultBinding

/**
 * Description:默认升级弹窗样式实现
 *
 */
class DefaultApkUpgradeDialogStyle : AbstractApkUpdateDialogStyle<DialogApkUpgradeDefaultBinding>() {

    override fun onFail() {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "onFail")
        }
        // errorHint must run before dismiss, because it shows its toast on the Activity reference
        // that dismiss clears.
        errorHint()
        dismiss()
    }

    override fun onProgress(progress: Int, max: Int, unit: String) {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "onProgress  progress=$progress max=$max unit=$unit")
        }
        viewHolder.progressBar.progress = progress
        viewHolder.progressBar.max = max
        // The label shows the raw values; for example, progress 3, max 10 and unit "MB" give "3/10
        // MB".
        viewHolder.downloadSizeTv.text = "$progress/$max $unit"
    }

    override fun onStart() {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "onStart")
        }
        // Hiding the download button also stops it from being pressed again while a download is in
        // progress.
        viewHolder.dialogContentTv.visibility = View.GONE
        viewHolder.downloadBtn.visibility = View.GONE
        viewHolder.cancelBtn.visibility = View.GONE
        viewHolder.progressContainer.visibility = View.VISIBLE
    }

    override fun onSuccess() {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "onSuccess")
        }
        dismiss()
    }

    override fun onViewCreated(apkVersionBo: IApkVersion?) {
        // Without version data, only the failure hint appears: the views stay unfilled, the
        // buttons get no listeners, and the Activity remains open.
        if (apkVersionBo == null) {
            if (ApkUpdateManager.isDebug) {
                Log.d("apkUpgrade", "apkVersionBo is null")
            }
            errorHint()
            return
        }
        // The title is the found-version string, followed by the version name in parentheses drawn
        // at 10dp in the parsed color.
        viewHolder.dialogTitleTv.text =
            SpannableStringBuilder()
                .append(this@DefaultApkUpgradeDialogStyle.getString(viewHolder,R.string.apk_found_version))
                .appendSpan(
                    "(${apkVersionBo.versionName})",
                    AbsoluteSizeSpan(10, true),
                    ForegroundColorSpan(Color.parseColor("#6F6F6F"))
                )
        val content = StringBuilder()
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "updateContent=${apkVersionBo.updateContent}")
        }
        // i is incremented inside the test, so the first item gets no newline and items are
        // numbered from 1; for example, "a;b" becomes "1. a", a newline, then "2. b".
        var i = 0
        apkVersionBo.updateContent?.split(";")?.forEach {
            if (i++ != 0) content.append("\n")
            content.append("$i. $it")
        }
        if(content.isEmpty()){
            content.append(apkVersionBo.updateContent)
        }
        viewHolder.dialogContentTv.text = content
        viewHolder.cancelBtn.setOnClickListener {
            dismiss()
        }
        // This only hides cancel; blocking the back key relies on isFocusUpgrade, which
        // attachDialog set from the same flag.
        if (apkVersionBo.isForcedUpgrade) {
            viewHolder.cancelBtn.visibility = View.GONE
        }
        viewHolder.downloadBtn.setOnClickListener {
            doDownload(apkVersionBo)
        }

    }

    /**
     * SpannableStringBuilder扩展
     */
    private fun SpannableStringBuilder.appendSpan(
        char: String,
        vararg spans: Any
    ): SpannableStringBuilder {
        // The spans cover only the newly appended text, from the old length to the new one, and
        // exclusive-exclusive keeps later appends outside them.
        val start = length
        append(char)
        spans.forEach {
            setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    private fun getString(binding: ViewBinding?, resId: Int): String {
        return try {
            // Text is resolved through the binding root's context; a null binding or context, or a
            // failed lookup, gives an empty string.
            binding?.root?.context?.getString(resId) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The inflater passed in comes from the application context, supplied by attachDialog.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater): DialogApkUpgradeDefaultBinding = DialogApkUpgradeDefaultBinding.inflate(inflater)


}
