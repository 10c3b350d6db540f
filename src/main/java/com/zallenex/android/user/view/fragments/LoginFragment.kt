/*
 * Drives the login screen. The account field, the password field and the agreement checkbox each
 * set a flag in the view model's shared inputChange Int, and the login button is enabled only
 * while all three flags are set. A click starts either a password login through the view model,
 * whose loginStatue is turned into toasts and hints, or a WeChat or QQ grant, which first checks
 * the agreement flag. On success the activity finishes and the main page opens, and both observers
 * are removed in onDestroyView.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.show
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentLoginBinding
import com.zallenex.android.user.login.GrantUtils
import com.zallenex.android.user.login.wxapi.utils.registerToWxInner
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.text.TextChangeHandler
import com.zallenex.android.user.text.TextChangeType
import com.zallenex.android.user.utils.getAgreementText
import com.zallenex.android.user.utils.hasStatue
import com.zallenex.android.user.utils.navigateTo
import com.zallenex.android.user.utils.setBitStatue
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.viewmodel.LoginViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent.Companion.viewModel

class LoginFragment : AbstractFragment<UserFragmentLoginBinding>() {

    /**
     * Reads the agreement bit from inputChange. The result stays false unless the view model block
     * runs and finds the bit set.
     */
    private fun isAgreeAccountProtocol(): Boolean {
        var resultBool = false
        viewModel(LoginViewModelChild::class.java) {
            //16：用户协议选中位
            resultBool = inputChange.value.hasStatue(TextChangeType.TEXT_AGREEMENT)
        }
        return resultBool
    }

    /**
     * Finishes the host activity first, then asks the app service to open the main page. The
     * launch is skipped when appService is null.
     */
    internal fun loginSuccess() {
        activity?.finish()
        ServiceManager.appService?.launchMainPage()
    }

    private fun setAgreement(
        binding: UserFragmentLoginBinding,
        inputChange: MutableLiveData<Int>,
    ) {
        //接受用户协议
        binding.agreementTv.apply {
            // The transparent highlight hides the tap flash. LinkMovementMethod is needed so the
            // clickable spans in the agreement text respond to taps.
            highlightColor = getColorByResId(android.R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
            text = getAgreementText()
        }
        // Seeds the checkbox from the stored bit before the listener is attached, so this initial
        // assignment does not write back into inputChange.
        binding.accountAgreementCbx.isChecked = inputChange.value.hasStatue(TextChangeType.TEXT_AGREEMENT)
        binding.accountAgreementCbx.setOnCheckedChangeListener { _, isChecked ->
            inputChange.setBitStatue(isChecked, TextChangeType.TEXT_AGREEMENT)//用户协议是否选中
        }
    }

    private fun setInputTextInfo(
        binding: UserFragmentLoginBinding,
        inputChange: MutableLiveData<Int>
    ) {
        //输入框监听
        //账号输入框监听
        binding.accountInputEdt.addTextChangedListener(
            TextChangeHandler(TextChangeType.TEXT_ACCOUNT, inputChange)
        )
        //密码输入框监听
        binding.passwordInputEdt.addTextChangedListener(
            TextChangeHandler(TextChangeType.TEXT_PASSWORD, inputChange)
        )

        //账号、密码均已输入且用户协议已选中时才可登录
        inputChange.observe(viewLifecycleOwner) {
            // Example: if the account and password are typed but the agreement is unchecked, the
            // button stays disabled. Checking the box sets the last bit and enables it.
            binding.loginBtn.isEnabled = TextChangeType.hasAllStatue(
                it,
                TextChangeType.TEXT_ACCOUNT,
                TextChangeType.TEXT_PASSWORD,
                TextChangeType.TEXT_AGREEMENT
            )
        }
    }

    private fun setLoginListener(
        binding: UserFragmentLoginBinding,
        viewModelChild: LoginViewModelChild,
    ) {
        //登录结果
        viewModelChild.loginStatue.observe(viewLifecycleOwner) {
            // START maps to -1 and FAIL maps to -2. Every other status maps to a string resource
            // id, which is positive, so the branches below choose between a toast, the status
            // message or the progress hint.
            val message: Int = when (it) {
                Statue.START -> -1
                Statue.SUCCESS -> R.string.user_login_success
                Statue.ERROR -> R.string.user_error_hint
                Statue.FAIL -> -2
                else -> R.string.user_login_fail
            }
            // Final results show a toast and close the progress dialog. Only SUCCESS leaves the
            // screen.
            if (message > 0) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                HintDialog.dismiss()
                if (it == Statue.SUCCESS) {
                    loginSuccess()
                }
            } else if (message == -2) {
                // FAIL shows the info carried by the status instead of a fixed string, and the
                // dialog is left open here.
                it.info.show()
            } else {
                // Only START reaches this branch, and it shows the in-progress hint.
                R.string.user_loging_hint.show()
            }
        }

        //登录按钮
        binding.loginBtn.setOnClickListener {
            // Sends the raw field text. The button is clickable only after the inputChange
            // observer has enabled it.
            viewModelChild.requestLogin(
                binding.accountInputEdt.text.toString(),
                binding.passwordInputEdt.text.toString()
            )
        }

        //微信登录按钮
        binding.wechatBtn.setOnClickListener {
            // Third-party logins do not go through the login button's enabled state, so the
            // agreement must be checked here.
            if (!isAgreeAccountProtocol()) {
                R.string.user_agree_account_protocol.show()
                return@setOnClickListener
            }
            //微信登录
            GrantUtils.wxGrantLogin(requireContext()) {
                if (it) loginSuccess()
            }
        }

        //qq登录按钮
        binding.qqBtn.setOnClickListener {
            if (!isAgreeAccountProtocol()) {
                R.string.user_agree_account_protocol.show()
                return@setOnClickListener
            }
            //qq登录
            GrantUtils.qqGrantLogin(requireActivity()) {
                if (it) loginSuccess()
            }
        }
        //注册按钮
        binding.registerBtn.setOnClickListener {
            // Opens registration through UserActivity instead of navigating within this fragment.
            UserActivity.launch(UserService.PageType.REGISTER)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UserFragmentLoginBinding {
        return UserFragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun UserFragmentLoginBinding.onBindDataForViews(savedInstanceState: Bundle?) {
        // Registers with WeChat before any button can start a WeChat grant.
        registerToWxInner()
        //忘记密码
        forgetPasswordTv.setOnClickListener {
            navigateTo(R.id.findPasswordFragment)
        }
        viewModel(LoginViewModelChild::class.java) {
            // The text listeners, the agreement checkbox and the login handlers all share the same
            // inputChange instance from this view model.
            setInputTextInfo(this@onBindDataForViews, inputChange)
            setAgreement(this@onBindDataForViews, inputChange)
            setLoginListener(this@onBindDataForViews, this)
        }
    }

    override fun onDestroyView() {
        // Runs before super so viewLifecycleOwner is still available for removing the observers.
        viewModel(LoginViewModelChild::class.java) {
            //移除登录结果与输入状态的观察者
            loginStatue.removeObservers(viewLifecycleOwner)
            inputChange.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so this screen's status bar setting is restored whenever it
        // comes back to the front.
        requireActivity().setStatusBar(false)
    }

    companion object {
        private const val TAG = "LoginFragment"
    }
}
