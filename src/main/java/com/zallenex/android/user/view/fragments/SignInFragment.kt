/*
 * Builds a check-in screen: the fragment binds a horizontal row of week days, a date label, an
 * arrow marker and a coin total to LiveData from SigninViewModelChild, then asks that model for
 * data with requestClockInfo. Below that, two tab buttons switch a swipe-disabled pager between
 * CoinHistoryFragment and the nested RuleFragment, keeping exactly one button selected.
 * RuleFragment fills a code-built text view from ConfigViewModel, choosing Chinese or English week
 * lines by system language. In both fragments, observers are registered before the request that
 * fetches data.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.LanguageUtil
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.utils.toPx
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentSigninBinding
import com.zallenex.android.user.model.SigninDateModel
import com.zallenex.android.user.view.adapter.SigninTabFragmentAdapter
import com.zallenex.android.user.view.binder.SignInBinder
import com.zallenex.android.user.viewmodel.ConfigViewModel
import com.zallenex.android.user.viewmodel.SigninViewModelChild

class SignInFragment : AbstractToolBarFragment<UserFragmentSigninBinding>() {
    /**
     * Scoped to this fragment, and the same instance is handed to SignInBinder so day rows and the
     * screen read one shared state.
     */
    private val viewMode: SigninViewModelChild by lazy { ViewModelProvider(this@SignInFragment).get(SigninViewModelChild::class.java) }
    /**
     * Created on first access in onBindContentForViews. Its single binder gets the view model so
     * each day row can read check-in state.
     */
    private val signinDateAdapter: DataAdapter<SigninDateModel> by lazy {
        DataAdapter<SigninDateModel>().apply {
            addViewBinder(SignInBinder(viewMode))
        }
    }

    /**
     * Starts on the history tab and keeps button selection and pager page in step: 0 is the
     * history page and 1 the rule page, matching the order passed to setData below. smoothScroll
     * is false, so switching jumps without animation.
     */
    private fun setHistoryTab(binding: UserFragmentSigninBinding) {
        binding.tabHistoryBtn.isSelected = true
        binding.tabRuleBtn.isSelected = false
        binding.tabHistoryBtn.setOnClickListener {
            binding.tabHistoryBtn.isSelected = true
            binding.tabRuleBtn.isSelected = false
            binding.contentVp.setCurrentItem(0, false)
        }
        binding.tabRuleBtn.setOnClickListener {
            binding.tabHistoryBtn.isSelected = false
            binding.tabRuleBtn.isSelected = true
            binding.contentVp.setCurrentItem(1, false)
        }
    }

    /**
     * 签到
     */
    override fun UserFragmentSigninBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        val binding = this

        // Places the date label below the full top bar height plus an adapted 14 units.
        binding.dateTv.setTopMargin(getTopNavBarAllHeight() + getAdapterSize(14), false)
        setToolBarTitle(R.string.user_sign_in)
        binding.signinDateRv.let {
            it.adapter = signinDateAdapter
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        viewMode.today.observe(viewLifecycleOwner) {
            // A null date clears the label instead of leaving stale text.
            binding.dateTv.text = it ?: ""
        }
        viewMode.signWeekData.observe(viewLifecycleOwner) {
            // Replaces the existing list, so each new week emission shows only its own days.
            signinDateAdapter.dataList.clear()
            // Notifying after the clear makes the list drop its old rows before addAllWithNotify
            // reports the inserted ones.
            signinDateAdapter.notifyDataSetChanged()
            signinDateAdapter.dataList.addAllWithNotify(it)
        }
        viewMode.todaySigninIndex.observe(viewLifecycleOwner) {
            // Rebinds only the emitted position. For example, 3 redraws the fourth day so its
            // binder can show the updated state.
            signinDateAdapter.notifyItemChanged(it)
        }
        viewMode.todayUpArrowsOffsetX.observe(viewLifecycleOwner) {
            // Centers the arrow on the emitted x, since shr 1 halves the width. An offset of 200
            // with a 40 px wide arrow puts its left edge at 180. Before layout the width is 0, and
            // the edge sits at the offset itself.
            binding.upArrowsIv.x = it.toFloat() - (binding.upArrowsIv.width shr 1)
        }
        viewMode.coin.observe(viewLifecycleOwner) {
            binding.coinSumTv.text = getString(R.string.user_signin_coin_num, it.toString())
        }

        binding.contentVp.let {
            it.adapter = SigninTabFragmentAdapter(this@SignInFragment).apply {
                setData(arrayListOf(CoinHistoryFragment(), RuleFragment()))
            }
            // Swiping is off, so only the tab buttons change pages and their selection cannot
            // drift from the visible page.
            it.isUserInputEnabled = false
            // With two pages, a limit of 3 keeps both pages alive while switching.
            it.offscreenPageLimit = 3
        }

        setHistoryTab(binding)

        // Called last, once observers and pager are set up.
        viewMode.requestClockInfo()

    }

    override fun onBackButtonJumpHandle(backIv: View) {
        // Back closes the hosting activity rather than popping this fragment.
        requireActivity().finish()
    }

    /**
     * Nested class with its own ConfigViewModel scoped to itself, not shared with the parent
     * fragment.
     */
    class RuleFragment : Fragment() {
        private val viewModel: ConfigViewModel by lazy {
            ViewModelProvider(this@RuleFragment).get(ConfigViewModel::class.java)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return AppCompatTextView(requireContext()).apply {
                // Size is in dp units. The 30-unit side margins below are converted to pixels with
                // toPx.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setTextColor(getColorByResId(R.color.color_474747))
                layoutParams =
                    ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        leftMargin = 30.toPx()
                        rightMargin = 30.toPx()
                    }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

            viewModel.sigininInfo.observe(viewLifecycleOwner) {rule ->
                if( view is AppCompatTextView) {
                    val spanText = buildString {
                        // getTargetText receives both the Chinese and the English title and
                        // returns the one to show.
                        append(viewModel.getTargetText(rule.title, rule.titleEn))
                        append("\n")
                        // Only the "zh" language uses weeks, and every other language falls back
                        // to weekEns.
                        val weeks = if (LanguageUtil.systemLocale.language == "zh") {
                            rule.weeks
                        } else {
                            rule.weekEns
                        }
                        // Numbers lines from 1 and joins them without a trailing newline: ["a",
                        // "b"] gives "1. a\n2. b". A null list leaves only the title and one
                        // newline.
                        weeks?.forEachIndexed{ index, text ->
                            if (index != 0) {
                                append("\n")
                            }
                            append("${index+1}. $text")
                        }
                    }
                    view.text = spanText
                }
            }
            viewModel.requestConfigRule()
        }
    }
}
