/*
 * Runs a two-step dialog: first a password check, then a form that sends a new brand alias to the
 * connected Bluetooth device. createFragmentView sizes the container, wires the close button and
 * returns VerifyPasswordView, whose constructor already builds ModifyBrandNameView as its next
 * step. Each step inflates its own binding lazily, swaps itself into the shared contentContainer,
 * and rewrites the shared title and sure-button listener. The alias step listens for device
 * messages only while attached. It sends CMD_1D on a background thread with a five-second timeout
 * and, on a successful reply, opens MoreActivity with the new alias.
 */
package iot.everlong.tws.bindname

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import cn.wandersnail.commons.util.ToastUtils

import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.common.utils.launch
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.common.AbstractDialog
import iot.everlong.tws.common.FragmentView
import iot.everlong.tws.common.ViewHolder
import iot.everlong.tws.databinding.DialogModifyBrandNameBinding
import iot.everlong.tws.databinding.DialogModifyNameViewBinding
import iot.everlong.tws.databinding.DialogVerifyPasswordViewBinding
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.tool.CommandType
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.sendCommand

class ModifyBrandNameDialog : AbstractDialog<DialogModifyBrandNameBinding>() {
    companion object {
        private const val TAG = "ModifyBrandNameDialog"
    }

    /**
     * Clicks on the container, content and root views are consumed with no action, so only the
     * cancel button closes the dialog through finish().
     */
    private fun setDialogOutsideCancelable() {
        // Swallow clicks on the dialog body so they do nothing
        val mDialogTouchBlankView = viewHolder.dialogContainer
        mDialogTouchBlankView.setOnClickListener {

        }
        viewHolder.contentContainer.setOnClickListener {

        }
        viewHolder.root.setOnClickListener {

        }

        val mCloseImgBtn = viewHolder.cancelBtn
        mCloseImgBtn.setOnClickListener {
            this.finish()
        }
    }

    /**
     * Applies design margins of 40 on the left and right of the dialog container.
     */
    private fun viewSizeAdapter() {
        ViewModifyUtils.setDesignMargin(viewHolder.dialogContainer, 40, right = 40)
    }

    override fun createFragmentView(): FragmentView {
        viewSizeAdapter()
        setDialogOutsideCancelable()
        return VerifyPasswordView(viewHolder)
    }

    override fun onErrorCreateViewBinding(): DialogModifyBrandNameBinding {
        return DialogModifyBrandNameBinding.inflate(layoutInflater)
    }

    /**
     * Base class for each step. It tracks whether the step's view is currently inside
     * parentViewHolder.contentContainer and links to the previous step (upUpgradeView) and the
     * next one (nextUpgradeView).
     */
    abstract class AbstractFragmentView<T : ViewBinding>(
        override val parentViewHolder: DialogModifyBrandNameBinding,
        override var upUpgradeView: FragmentView? = null
    ) :
        FragmentView, ViewHolder<T> {

        override var isAttach: Boolean = false
        override var nextUpgradeView: FragmentView? = null

        /**
         * The binding is created on first access, using the context of the dialog's root view.
         */
        override val viewHolder by lazy { instanceViewBinding(parentViewHolder.root.context) }

        /**
         * The isAttach guard stops a second call from adding the same view twice. The previous
         * step is detached first, so the container only ever holds this step's view.
         */
        override fun attachToParentView(bundle: Bundle?) {
            if (!this.isAttach) {
                this.isAttach = true
                val upUpgradeView = this.upUpgradeView
                upUpgradeView?.detachedFromParentView()
                val linearLayout = parentViewHolder.contentContainer
                linearLayout.apply {
                    LayoutInflater.from(context).run {
                        addView(getContentView(this))
                    }
                }
                // Data binding runs after the view is in the container and receives the same
                // bundle that was passed in.
                onBindDataForViews(bundle)
            }
        }


        /**
         * Resets isAttach so the step can be attached again, then calls the
         * onDetachedFromParentView hook. ModifyBrandNameView uses that hook to unregister its
         * message receiver.
         */
        override fun detachedFromParentView() {

            Log.d(
                "====UpgradeView====",
                "detachedFromParentView isAttach=$isAttach this=$this"
            )
            val linearLayout = parentViewHolder.contentContainer
            val count = linearLayout.childCount
            // count is read once before the loop. Removing children shifts later ones down, so
            // getChildAt can return null for high indexes, which the ?. skips.
            for (index in 0 until count) {
                linearLayout.getChildAt(index)?.run {
                    this.parent.let { it as? ViewGroup }?.removeView(this)
                }
            }
            // Clears any children the forward index loop left behind.
            linearLayout.removeAllViews()
            isAttach = false
            onDetachedFromParentView()
        }

        override fun getContentView(layoutInflater: LayoutInflater): View {
            return this.viewHolder.root
        }

    }

    class VerifyPasswordView(parentView: DialogModifyBrandNameBinding) :
        AbstractFragmentView<DialogVerifyPasswordViewBinding>(parentView) {
        init {
            // The next step is built up front with this view as its upUpgradeView, so attaching it
            // removes the password view.
            this.nextUpgradeView = ModifyBrandNameView(parentView,this)
        }

        override fun onBindDataForViews(bundle: Bundle?) {
            parentViewHolder.dialogTitleIv.text = getString(R.string.dialog_verify_password)
            // The trimmed input is compared with AppSecret.getBrandPassword(). A match passes the
            // same bundle on, so brandName reaches the next step. A mismatch clears the field and
            // shows an error toast.
            parentViewHolder.sureBtn.setOnClickListener {
                if (viewHolder.passwordInput.text.toString()
                        .trim() == AppSecret.getBrandPassword()
                ) {
                    runNextUpgradeView(bundle)
                } else {
                    viewHolder.passwordInput.editableText.clear()
                    ToastUtils.showShort(getString(R.string.input_password_error))
                }
            }
        }

        override fun onErrorCreateViewBinding(): DialogVerifyPasswordViewBinding {
            return DialogVerifyPasswordViewBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }
    }

    class ModifyBrandNameView(
        parentViewHolder: DialogModifyBrandNameBinding,
        upUpgradeView: FragmentView?
    ) : AbstractFragmentView<DialogModifyNameViewBinding>(parentViewHolder, upUpgradeView),
        MessageReceiver {
        companion object {
            private const val MODIFY_ALIAS_TIME_OUT_TASK = "modifyAliasTask"
            private const val MODIFY_ALIAS_TIME_OUT_TIME = 5000L
        }

        /**
         * Holds the trimmed text from the most recent sure click. onReceived reads it to put
         * brandAlias into the MoreActivity intent.
         */
        private var mAlias: String? = null

        override fun onBindDataForViews(bundle: Bundle?) {
            MessageReceiverUtils.registerReceiver(this)
            parentViewHolder.dialogTitleIv.text = getString(R.string.dialog_modify_brand_name)
            // A brandName of ABC shows ABC*. A null bundle or a missing key shows null*, because
            // the string template prints a null value as null.
            val str = "${bundle?.getString("brandName", "null")}*"
            viewHolder.namePrefixTv.text = str
            parentViewHolder.sureBtn.setOnClickListener {
                if (!BleManager.isConnected()) {
                    ToastUtils.showShort(getString(R.string.dialog_device_not_device))
                }
                mAlias = viewHolder.nameEdt.text.toString().trim()

                if (!mAlias.isNullOrEmpty()) {
                    // The timeout is armed before the command is sent, under the same key and
                    // duration that onReceived later passes to removeTimeoutTask. If no reply
                    // removes it within 5000 ms, setting_name_fail is shown.
                    val task = Runnable {
                        ThreadPoolUtils.checkTimeout(
                            MODIFY_ALIAS_TIME_OUT_TASK,
                            {
                                ToastUtils.showShort(getString(R.string.setting_name_fail))
                            },
                            MODIFY_ALIAS_TIME_OUT_TIME
                        )

                        sendCommand(
                            CommandType.CMD_1D, mAlias?.toByteArray()
                        )
                    }
                    // Both the timeout registration and the send run on a background thread rather
                    // than the click thread.
                    ThreadPoolUtils.toBackground(task)

                } else {
                    // An input that is empty after trimming sends nothing.
                    ToastUtils.showShort(getString(R.string.dialog_input_empty))
                }
            }

        }

        /**
         * Only messages whose cmd equals CMD_1D's value are handled. A null message is ignored.
         */
        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            if (message?.let {
                    it.cmd == CommandType.CMD_1D.value
                } == true
            ) {
                ThreadPoolUtils.removeTimeoutTask(
                    MODIFY_ALIAS_TIME_OUT_TASK,
                    MODIFY_ALIAS_TIME_OUT_TIME
                )

                ULog.d(
                    TAG,
                    "info=${message.info} org: ${message.org}"
                )
                // Only a zero from message.status(6) counts as success. Any other value shows
                // setting_fail and keeps the dialog open.
                val bool = message.status(6) == 0
                ThreadPoolUtils.toMain {
                    ToastUtils.showShort(
                        if (bool) R.string.setting_success else R.string.setting_fail
                    )
                }

                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MoreActivity in
                // its task, and the new alias is delivered as brandAlias.
                if (bool) {
                    viewHolder.launch(MoreActivity::class.java) {
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        it.putExtra("brandAlias", mAlias)
                    }
                }
            }
        }

        /**
         * Declares CMD_1D as the only command this receiver subscribes to.
         */
        override fun getCmdList(): ArrayList<String> = arrayListOf(CommandType.CMD_1D.value)

        override fun onErrorCreateViewBinding(): DialogModifyNameViewBinding {
            return DialogModifyNameViewBinding.inflate(
                LayoutInflater.from(parentViewHolder.root.context)
            )
        }

        override fun onDetachedFromParentView() {
            MessageReceiverUtils.unregisterReceiver(this)
        }
    }


}
