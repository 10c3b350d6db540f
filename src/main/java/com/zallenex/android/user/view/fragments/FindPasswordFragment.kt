/*
 * Password-reset screen built on the shared FindPasswordViewModelChild. Text watchers on the four
 * fields fold their state into inputChange, and the finish button is enabled only when all four
 * types are present. The verify button sends the account text, and its label and clickability
 * follow verifyCodeChange. Finish submits all four fields, shows a hint dialog while
 * findPasswordStatue is START, and goes back to the previous fragment on success. Three observers
 * are removed in onDestroyView.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.show
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentFindPasswordBinding
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.text.TextChangeHandler
import com.zallenex.android.user.text.TextChangeType
import com.zallenex.android.user.utils.backPreviousFragment
import com.zallenex.android.user.viewmodel.FindPasswordViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

class FindPasswordFragment : AbstractFragment<UserFragmentFindPasswordBinding>() {
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UserFragmentFindPasswordBinding.inflate(inflater, container, false)

    /**
     * Observers are removed while viewLifecycleOwner is still readable, before
     * super.onDestroyView().
     */
    override fun onDestroyView() {
        UserViewModelParent.viewModel(this, FindPasswordViewModelChild::class.java) {
            findPasswordStatue.removeObservers(this@FindPasswordFragment.viewLifecycleOwner)
            inputChange.removeObservers(this@FindPasswordFragment.viewLifecycleOwner)
            verifyCodeChange.removeObservers(this@FindPasswordFragment.viewLifecycleOwner)
        }
        super.onDestroyView()
    }


    override fun UserFragmentFindPasswordBinding.onBindDataForViews(
        savedInstanceState: Bundle?
    ) {
        val binding = this
        UserViewModelParent.viewModel(this@FindPasswordFragment, FindPasswordViewModelChild::class.java) {
            setTextChangeListener(binding, inputChange)
            setForgetPasswordListener(binding, this)
            setFinishListener(binding, this)
        }

        viewHolder {
            // The back arrow returns to the previous fragment rather than finishing the activity.
            backIv.setOnClickListener {
                it.backPreviousFragment()
            }
        }
    }

    // Each input field reports its own flag bit: 2, 4, 8 and 32
    private fun setTextChangeListener(
        binding: UserFragmentFindPasswordBinding,
        inputChange: MutableLiveData<Int>
    ) {
        with(binding) {
            accountInputEdt.addTextChangedListener(
                TextChangeHandler(
                    TextChangeType.TEXT_ACCOUNT,
                    inputChange
                )
            )
            verifyInputEdt.addTextChangedListener(
                TextChangeHandler(
                    TextChangeType.TEXT_VERIFY_CODE,
                    inputChange
                )
            )
            newPasswordInputEdt.addTextChangedListener(
                TextChangeHandler(
                    TextChangeType.TEXT_PASSWORD,
                    inputChange
                )
            )
            surePasswordInputEdt.addTextChangedListener(
                TextChangeHandler(
                    TextChangeType.TEXT_CONFIRM_PASSWORD,
                    inputChange
                )
            )

            // Re-evaluated on every inputChange emission: hasAllStatue must find all four types in
            // the combined value for finish to be enabled.
            inputChange.observe(viewLifecycleOwner) {
                finishBtn.isEnabled = TextChangeType.hasAllStatue(
                    it,
                    TextChangeType.TEXT_ACCOUNT,
                    TextChangeType.TEXT_VERIFY_CODE,
                    TextChangeType.TEXT_PASSWORD,
                    TextChangeType.TEXT_CONFIRM_PASSWORD
                )
            }
        }
    }

    private fun setForgetPasswordListener(
        binding: UserFragmentFindPasswordBinding,
        viewModelChild: FindPasswordViewModelChild
    ) {
        binding.verifyBtn.setOnClickListener {
            // Sends the raw account text; this fragment does no local validation before the
            // request.
            viewModelChild.requestVerifyCode(binding.accountInputEdt.text.toString())
        }
        viewModelChild.verifyCodeStatue.observe(viewLifecycleOwner) {
            // FAIL with a non-empty info shows that message. Every other value except SUCCESS,
            // including FAIL with empty info, shows the generic verify-code failure. SUCCESS shows
            // nothing.
            if (it == Statue.FAIL && !it.info.isNullOrEmpty()) {
                show(it.info)
            } else if (it != Statue.SUCCESS) {
                show(R.string.user_gain_verify_code_fail)
            }
        }
        viewModelChild.verifyCodeChange.observe(viewLifecycleOwner) {
            binding.verifyBtn.text = it
            // Clickable only when the label equals user_gain_verify; any other label from
            // verifyCodeChange blocks repeat requests.
            binding.verifyBtn.isClickable = it == getString(R.string.user_gain_verify)
        }
    }

    private fun setFinishListener(
        binding: UserFragmentFindPasswordBinding,
        viewModelChild: FindPasswordViewModelChild
    ) {
        binding.finishBtn.setOnClickListener {
            // Arguments go in the order account, verify code, new password, confirm password.
            viewModelChild.findBackPassword(
                binding.accountInputEdt.text.toString(),
                binding.verifyInputEdt.text.toString(),
                binding.newPasswordInputEdt.text.toString(),
                binding.surePasswordInputEdt.text.toString()
            )
        }
        viewModelChild.findPasswordStatue.observe(viewLifecycleOwner) {
            // START opens the blocking hint dialog, and any later state dismisses it before the
            // result is handled.
            if (it == Statue.START) {
                HintDialog.show(requireActivity(), getString(R.string.user_finding_password))
            } else {
                HintDialog.dismiss()
                when (it) {
                    Statue.SUCCESS -> {
                        // Navigates back first, then shows the success message.
                        binding.root.backPreviousFragment()
                        show(R.string.user_find_password_success)
                    }
                    // ERROR gets the generic error hint; FAIL and any other non-success state get
                    // the find-password failure text.
                    Statue.ERROR -> {
                        show(R.string.user_error_hint)
                    }
                    else -> {
                        show(R.string.user_find_password_fail)
                    }
                }
            }
        }
    }
}
