/*
 * Runs the top-up screen, where the user types an amount, submits an order and sees the result as
 * a message. Two view models feed it. The local ChargeMoneyViewModel tracks input state and order
 * outcome, and the shared ConfigViewModel supplies the charge rule text and the payment entries.
 * Observers are registered before the config request is sent, so its results reach the description
 * text and the payment row.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.utils.show
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentChargeMoneyBinding
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.text.TextChangeHandler
import com.zallenex.android.user.text.TextChangeType
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.viewmodel.ChargeMoneyViewModel
import com.zallenex.android.user.viewmodel.ConfigViewModel
import com.zallenex.android.user.viewmodel.UserViewModelParent

class ChargeMoneyFragment :
    AbstractToolBarFragment<UserFragmentChargeMoneyBinding>() {
    private val viewModel: ChargeMoneyViewModel by lazy {
        ViewModelProvider(this)[ChargeMoneyViewModel::class.java]
    }

    override fun UserFragmentChargeMoneyBinding.onBindContentForViews(
        savedInstanceState: Bundle?
    ) {
        setToolBarTitle(getString(R.string.user_top_up))
        // Places the record button below the top bar's full height, plus 14 scaled units.
        chargeRecordBtn.setTopMargin(getTopNavBarAllHeight() + getAdapterSize(14), false)
        // The count 2 given to the watcher must match the 2 checked in the observer below, or the
        // confirm button's enabled state will not track the input.
        moneyInputEdt.addTextChangedListener(
            TextChangeHandler(
                2, viewModel.inputChange
            )
        )
        viewModel.inputChange.observe(viewLifecycleOwner) { statue ->
            confirmBtn.isEnabled = TextChangeType.hasAllStatue(statue, 2)
        }
        // Only SUCCESS clears the amount field. ERROR gets its own message, and any other value,
        // null included, falls to the generic failure message.
        viewModel.orderStatue.observe(viewLifecycleOwner) {
            when (it) {
                Statue.SUCCESS -> {
                    moneyInputEdt.text?.clear()
                    show(getString(R.string.user_charge_success))
                }

                Statue.ERROR -> {
                    show(getString(R.string.user_charge_error))
                }

                else -> {
                    show(getString(R.string.user_charge_fail))
                }
            }
        }
        // The block runs with the ConfigViewModel as receiver. It attaches both observers first
        // and only then calls requestConfigRule.
        UserViewModelParent.viewModel(this@ChargeMoneyFragment, ConfigViewModel::class.java) {
            chargeRuleInfo.observe(viewLifecycleOwner) {
                desTv.text = it ?: ""
            }
            paymentInfo.observe(viewLifecycleOwner) { list ->
                paymentContainer.removeAllViews()
                // The old items are removed before this check, so a null or empty list leaves the
                // container empty rather than stale.
                if (list.isNullOrEmpty()) {
                    return@observe
                }
                list.forEachIndexed { _, paymentInfo ->
                    val itemView = layoutInflater.inflate(R.layout.user_view_payment_item, null)
                    itemView.findViewById<TextView>(R.id.payment_name_tv)?.text =
                        paymentInfo.type ?: ""
                    itemView.findViewById<ImageView>(R.id.code_iv)?.apply {
                        Glide.with(requireContext()).load(paymentInfo.codeUrl)
                            .placeholder(R.drawable.rs_shape_placeholder).into(this)
                        // Tapping an item's image hands that ImageView to the view model to save
                        // its loaded picture.
                        setOnClickListener {
                            viewModel.saveCodeImageTo(this)
                        }
                    }
                    // A width of 0 with weight 1 splits the row equally, so three entries each get
                    // a third. The -2 height wraps content.
                    paymentContainer.addView(itemView, LinearLayout.LayoutParams(0, -2).apply {
                        weight = 1f
                    })
                }
            }
            requestConfigRule()
        }
        confirmBtn.setOnClickListener {
            // The raw field text is sent as is. The enabled state set by the watcher is the only
            // gate seen here.
            viewModel.order(requireActivity(), moneyInputEdt.text.toString())
        }
        chargeRecordBtn.setOnClickListener {
            UserActivity.launch(UserService.PageType.RECHARGE_RECORD)
        }
    }

    /**
     * Back closes the whole hosting activity instead of popping the fragment.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
