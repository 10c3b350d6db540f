/*
 * Shows a settings page built from one inflated binding, with rows filled by LiveData from the
 * shared globalViewModel, MoreViewModel and AiActiveViewModel. onCreate creates mViewModel before
 * registerDataObserver reads it, and registers the observers before the device-info and partner
 * requests start, so their results reach the views. Click handlers open a settings popup, check
 * for updates, or go back. A hidden log-upload row appears after five quick taps on a spacer
 * button. onNewIntent can close the page or pass a new alias to the view model.
 */
package iot.everlong.tws.more.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ActivityAppSettingBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.log.LogUploaderImpl
import iot.everlong.tws.more.AiActiveViewModel
import iot.everlong.tws.more.MoreViewModel
import iot.everlong.tws.tool.FinalData
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.tool.setLightStatusBa
import iot.everlong.tws.view.ContactsFilterPop
import iot.everlong.tws.view.EditNameDialog

/**
 * My页面界面
 */
class MoreActivity : AppCompatActivity() {

    /**
     * Created on first use; setContentView in onCreate touches it first, so every later lookup
     * works on the same view tree that is on screen.
     */
    private val mViewHolder: ActivityAppSettingBinding by lazy {
        ActivityAppSettingBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate before registerDataObserver and the listeners run; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: MoreViewModel
    private val aiActiveViewModel by lazy { ViewModelProvider(this)[AiActiveViewModel::class.java] }
    /**
     * Built on the first factory-mode choice, then reused for later prompts.
     */
    var mPasswordDialog: EditNameDialog? = null
    /**
     * Created on the first tap of setImg and kept for reuse.
     */
    private var mSettingPopup: ContactsFilterPop? = null


    /**
     * Each observer is bound to this activity's lifecycle, so updates arrive only while the page
     * is active.
     */
    private fun registerDataObserver() {
        globalViewModel.version.observe(this) {
            mViewHolder.appMoreContainer.versionView.setRightText(it)
        }

        globalViewModel.chipType.observe(this) {
            mViewHolder.appMoreContainer.chipTypeView.setRightText(it)
        }

        globalViewModel.factoryName.observe(this) {
            mViewHolder.appMoreContainer.factoryNameView.setRightText(it)
        }

        globalViewModel.deliveryTime.observe(this) {
            // A null or empty date is not shown; the view model is asked to look it up, and the
            // row keeps its current text.
            if (it.isNullOrEmpty()) {
                //如果没有暂存的交付日期则查询日期
                mViewModel.setDeliveryTime()
            } else {
                mViewHolder.appMoreContainer.deliveryTimeView.setRightText(it)
            }
        }

        // Writes to the same row as factoryName, so whichever of the two emits last is what the
        // row shows.
        mViewModel.dataModel.customName.observe(this) {
            mViewHolder.appMoreContainer.factoryNameView.setRightText(it)
        }

        mViewModel.dataModel.partnersConfig.observe(this) {
            // A null config hides the whole partners block; otherwise both grids get their span
            // count and list, and each grid still hides itself if its list is empty.
            if (it == null) {
                mViewHolder.appMoreContainer.partnersContainer.isVisible = false
            } else {
                mViewHolder.appMoreContainer.partnersContainer.isVisible = true
                val partnersView = mViewHolder.appMoreContainer.partnersItemView
                partnersView.setSpanCount(it.partnersSpanCount)
                partnersView.setData(it.title, it.partners)


                val chipTypePartnersView = mViewHolder.appMoreContainer.chipTypeItemView
                chipTypePartnersView.setSpanCount(it.chipTypeSpanCount)
                chipTypePartnersView.setData(it.chipTypeTitle, it.chipTypeList)
            }
        }

        mViewModel.agreementsLiveData.observe(this) {
            // Views are added and never removed, so every emission appends more children to
            // agreementContainer.
            it?.forEach {
                mViewHolder.appMoreContainer.agreementContainer.addView(it)
            }
        }
        // Sent after the observer above is in place, so the result is delivered to it.
        mViewModel.requestAgreementList(this)

        aiActiveViewModel.loadingLiveData.observe(this) {
            if (it) {
                HintDialog.show(this, R.string.work_ai_activating.idToString())
            } else {
                HintDialog.dismiss()
            }
        }
        aiActiveViewModel.activationTimeLiveData.observe(this) {
            // With no activation time the row becomes a button that starts activation; once a time
            // exists it is shown as text.
            if (it.isNullOrEmpty()) {
                mViewHolder.appMoreContainer.headphoneActiveView.setButtonText(R.string.work_ai_not_active.idToString()) {
                    aiActiveViewModel.activateAiFunction()
                }
            } else {
                mViewHolder.appMoreContainer.headphoneActiveView.setRightText(it)
            }
        }

    }

    private fun setIssue() {
        // Both counters are captured by the click lambda, so they live as long as the listener.
        var clickCount = 0
        var startClickTime = 0L
        mViewHolder.appMoreContainer.errorSpaceBtn.setOnClickListener {
            clickCount++
            if (startClickTime <= 0) {
                startClickTime = System.currentTimeMillis()
            }
            // Example: taps at 0, 400, 800, 1200 and 1600 ms reach five within 2000 ms and show
            // the row. A tap after 2000 ms clears both counters without counting itself, so the
            // next tap opens a new window.
            if (System.currentTimeMillis() - startClickTime <= 2000) {
                if (clickCount >= 5) {
                    clickCount = 0
                    mViewHolder.appMoreContainer.appErrorView.visibility = View.VISIBLE
                }
            } else {
                startClickTime = 0
                clickCount = 0
            }
        }
        // A two-line label: the feedback title, then a 10dp grey hint (the true flag makes the
        // size dip-based).
        val str = SpannableStringBuilder().apply {
            append(getString(R.string.error_feedback))
            appendLine()
            appendSpan(
                getString(R.string.click_upload_log_info),
                AbsoluteSizeSpan(10, true),
                ForegroundColorSpan(getColorByResId(R.color.color_C4C4C4)),
            )
        }
        mViewHolder.appMoreContainer.appErrorView.setLeftText(str)
        mViewHolder.appMoreContainer.appErrorView.setOnClickListener {
            // The flag lives on LogUploaderImpl, not on this activity, so only the first tap
            // uploads and hides the row; later taps only show the finished message.
            if (!LogUploaderImpl.isUploadLogInfo) {
                with(LogUploaderImpl) { isUploadLogInfo = true }
                ULog.uploadToServer(this)
                ToastUtils.showShort(R.string.feedback_success)
                mViewHolder.appMoreContainer.appErrorView.visibility = View.GONE
            } else {
                ToastUtils.showShort(R.string.feedback_finish)
            }
        }
    }

    private fun setViewListeners() {
        mViewHolder.appMoreContainer.ivBack.setOnClickListener {
            finish()
        }

        mViewHolder.appMoreContainer.setImg.setOnClickListener {
            showSettingPopupWindow()
        }

        mViewHolder.appMoreContainer.appVersionView.setOnClickListener {
            // Tapping the app-version row asks ApkUpdateManager to check for an update with this
            // view's context.
            ApkUpdateManager.checkUpdate(it.context, true)
        }
    }

    private fun showSettingPopupWindow() {
        if (mSettingPopup == null) {
            mSettingPopup = ContactsFilterPop(this, mViewHolder.appMoreContainer.setImg)
        }
        // Skips the call while the popup is already on screen.
        if (mSettingPopup?.isShowing() == false) {
            mSettingPopup?.show {
                // Only the factory-mode entry leads to the password flow; every other entry goes
                // to settingItemClick.
                val flag = (FinalData.factoryMode == it)
                if (flag) {
                    //工厂模式
                    if (mViewModel.jumpFactoryActivity()) {
                        return@show
                    }
                    //显示密码框
                    if (mPasswordDialog == null) {
                        mPasswordDialog = EditNameDialog(
                            this,
                            getString(R.string.Inputpassword),
                            R.style.dialog,
                            object : EditNameDialog.Callback {
                                override fun onClickSubmit(dialogInterface: Dialog?) {
                                    // A missing text becomes "" and is trimmed before the check;
                                    // the dialog closes whatever the result.
                                    val psw = mPasswordDialog?.editText?.text?.toString()?.trim()
                                        ?: ""
                                    mViewModel.jumpFactoryActivity(psw)
                                    dialogInterface?.dismiss()
                                }
                                override fun onClickCancel() {}
                            }
                        )
                    }
                    // Avoids showing the reused dialog twice.
                    if (mPasswordDialog?.isShowing == false) {
                        mPasswordDialog?.show()
                    }
                } else {
                    mViewModel.settingItemClick(this, it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBa()
        setContentView(mViewHolder.root)
        mViewModel = ViewModelProvider(this)[MoreViewModel::class.java]
        mViewHolder.appMoreContainer.appVersionView.setRightText(mViewModel.getAppVersion(this))
        // Passes the launch extras so the AI view model can read its start-up data.
        aiActiveViewModel.onViewCreated(this, intent.extras, false)

        // Observers are registered before the requests below so their first results are not
        // missed.
        registerDataObserver()
        setViewListeners()
        setIssue()
        initAiActiveSetting()

        mViewModel.requestDeviceInfo()
        //合作网点数据配置
        mViewModel.requestPartnersConfigData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A true exitActivity finishes the page, but the code goes on, so modifyAlias is still
        // called, possibly with a null alias.
        if (intent == null) return
        val exitActivity = intent.getBooleanExtra("exitActivity", false)
        if (exitActivity) {
            finish()
        }
        val brandAlias = intent.getStringExtra("brandAlias")
        mViewModel.modifyAlias(brandAlias)
    }

    private fun initAiActiveSetting() {
        // The AI row is shown only when a work service exists and reports AI support; a null
        // service hides it.
        val workService = ServiceManager.workService
        mViewHolder.appMoreContainer.headphoneActiveView.visibility =
            if (workService?.isSupportAi() == true) View.VISIBLE else View.GONE
    }
}
