/*
 * Drives the registration screen through one shared LiveData<Int>, inputChange, whose bits record
 * which inputs are present. The account, verify code and password fields each write their own bit
 * through a TextChangeHandler, and the agreement checkbox writes TEXT_AGREEMENT. The register
 * button is enabled only while all four bits are set. The view model's registerStatue,
 * verifyCodeStatue and verifyCodeChange are shown as a progress dialog, toasts and the verify
 * button label, and all observers are removed in onDestroyView.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentRegisterAccountBinding
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.text.TextChangeHandler
import com.zallenex.android.user.text.TextChangeType
import com.zallenex.android.user.utils.getAgreementText
import com.zallenex.android.user.utils.hasStatue
import com.zallenex.android.user.utils.setBitStatue
import com.zallenex.android.user.viewmodel.RegisterViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

class RegisterAccountFragment : AbstractFragment<UserFragmentRegisterAccountBinding>() {
    companion object {
        private const val TAG = "RegisterAccountFragment"
    }

    /**
     * 下面账号密码和验证码，校验是否合法
     */
    private fun setEditTextChangeListener(binding: UserFragmentRegisterAccountBinding, inputChange: MutableLiveData<Int>) {
        //确认账号是否输入
        binding.accountInputEdt.addTextChangedListener(TextChangeHandler(TextChangeType.TEXT_ACCOUNT, inputChange))
        //确认验证码是否输入
        binding.verifyInputEdt.addTextChangedListener(TextChangeHandler(TextChangeType.TEXT_VERIFY_CODE, inputChange))
        //确认密码是否输入
        binding.passwordInputEdt.addTextChangedListener(TextChangeHandler(TextChangeType.TEXT_PASSWORD, inputChange))

        // Set before any checked-change listener is attached, so this reset never clears the
        // agreement bit; setAccountAgreement later restores the box from inputChange.
        binding.accountAgreementCbx.isChecked = false

        // Runs again on every bit change; for example, with account, code and password filled but
        // the agreement unchecked, hasAllStatue is false and the button stays disabled.
        inputChange.observe(viewLifecycleOwner) { integer ->
            val isHasAllStatue = TextChangeType.hasAllStatue(
                integer, TextChangeType.TEXT_ACCOUNT, TextChangeType.TEXT_VERIFY_CODE,
                TextChangeType.TEXT_PASSWORD, TextChangeType.TEXT_AGREEMENT
            )
            ULog.d(TAG, "isHasAllStatue=$isHasAllStatue")
            binding.registerBtn.isEnabled = isHasAllStatue
        }
    }

    private fun setRegisterListener(binding: UserFragmentRegisterAccountBinding, viewModel: RegisterViewModelChild) {
        binding.registerBtn.setOnClickListener {
            viewModel.requestRegister(
                binding.accountInputEdt.text.toString(),
                binding.verifyInputEdt.text.toString(),
                binding.passwordInputEdt.text.toString()
            )
        }

        // START returns null, so the progress dialog stays open and no toast is shown; every other
        // status, including null, ends in a non-empty message.
        viewModel.registerStatue.observe(viewLifecycleOwner) { statue: Statue? ->
            val info = when (statue) {
                Statue.START -> {
                    //正在注册
                    HintDialog.show(requireActivity(), getString(R.string.user_registered_hint))
                    null
                }
                // A FAIL with empty info falls back to the generic register failure text.
                Statue.FAIL -> statue.info.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.user_register_fail)
                Statue.ERROR -> {
                    getString(R.string.user_error_hint)
                }
                Statue.SUCCESS -> {
                    getString(R.string.user_register_success)
                }
                else -> getString(R.string.user_register_fail)
            }
            // Any message means the request has finished, so the dialog opened on START is
            // dismissed before the toast.
            if (!info.isNullOrEmpty()) {
                HintDialog.dismiss()
                Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
            }
            // Checked after the toast, so the success message is queued before the activity
            // finishes.
            if (statue == Statue.SUCCESS) {
                requireActivity().finish()
            }
        }
    }

    private fun setVerifyCodeListener(binding: UserFragmentRegisterAccountBinding, viewModel: RegisterViewModelChild) {
        binding.verifyBtn.setOnClickListener { v: View? -> viewModel.requestVerifyCode(binding.accountInputEdt.text.toString()) }
        viewModel.verifyCodeStatue.observe(viewLifecycleOwner) { statue: Statue? ->
            //获取验证码失败提示
            if (statue == Statue.FAIL && !statue.info.isNullOrEmpty()) {
                show(statue.info)
            } else if (statue != Statue.SUCCESS) { //获取失败提示
                show(R.string.user_gain_verify_code_fail)
            }
        }
        viewModel.verifyCodeChange.observe(viewLifecycleOwner) { s: String? ->
            binding.verifyBtn.text = s
            // The button accepts clicks only while its label equals the original "gain verify"
            // text; any other label from the view model disables it.
            binding.verifyBtn.isClickable = s == getString(R.string.user_gain_verify)
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), while viewLifecycleOwner is still valid, and clears
        // the four observers bound to it.
        UserViewModelParent.viewModel(this, RegisterViewModelChild::class.java) {
            verifyCodeStatue.removeObservers(viewLifecycleOwner)
            inputChange.removeObservers(viewLifecycleOwner)
            verifyCodeChange.removeObservers(viewLifecycleOwner)
            registerStatue.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    /**
     * 权限同意协议
     */
    private fun setAccountAgreement(binding: UserFragmentRegisterAccountBinding, inputChange: MutableLiveData<Int>) {
        //构造空SpannableStringBuilder
        SpannableStringBuilder().apply {
            append()
            //添加取消点击颜色
            val colorTransparent = getColorByResId(android.R.color.transparent)
            //设置点击后的颜色为透明
            binding.agreementTv.highlightColor = colorTransparent
            //开始响应点击事件
            binding.agreementTv.movementMethod = LinkMovementMethod.getInstance()
            // The transparent highlight and LinkMovementMethod set just above let links in this
            // text be tapped without a colored highlight.
            binding.agreementTv.text = getAgreementText()
        }

        // Reads the agreement bit already stored in inputChange, so the checkbox matches that
        // state when the view is rebuilt.
        val hasAgreement = inputChange.value.hasStatue(TextChangeType.TEXT_AGREEMENT)
        ULog.d(TAG, "hasAgreement=$hasAgreement")
        binding.accountAgreementCbx.isChecked = hasAgreement
        // Attached after isChecked is restored, so the restore itself does not call setBitStatue.
        binding.accountAgreementCbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            inputChange.setBitStatue(isChecked, TextChangeType.TEXT_AGREEMENT)
        }
    }

    override fun UserFragmentRegisterAccountBinding.onBindDataForViews(savedInstanceState: Bundle?) {
        UserViewModelParent.viewModel(this@RegisterAccountFragment, RegisterViewModelChild::class.java) {
            // Must run before setAccountAgreement, because that call overrides the checkbox reset
            // made here.
            setEditTextChangeListener(this@onBindDataForViews, inputChange)
            setRegisterListener(this@onBindDataForViews, this)
            setVerifyCodeListener(this@onBindDataForViews, this)
            setAccountAgreement(this@onBindDataForViews, inputChange)
        }

        viewHolder {
            backIv.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar setting comes back after other screens
        // change it.
        requireActivity().setStatusBar(false)
    }

    /**
     * attachToParent is false, leaving it to the fragment framework to add the inflated root to
     * the container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) = UserFragmentRegisterAccountBinding.inflate(inflater, container, false)

}
