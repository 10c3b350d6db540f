/*
 * Loads one global rule configuration and turns it into LiveData for the UI: sign-in rules,
 * payment channels, contact entries, two coin rule texts and two styled text blocks.
 * requestConfigRule is the entry point. It reuses the config cached in the companion, or fetches
 * it over the network, and then calls configChange to refresh every LiveData. configChange sets
 * the plain values first, because packageChargeInfo reads coinChargeRule and contactInfo back from
 * their LiveData. Every Chinese-or-English choice goes through getTargetText and follows the
 * system locale.
 */
package com.zallenex.android.user.viewmodel

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.LanguageUtil
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.ConfigRuleBo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ConfigViewModel : ViewModelChild() {

    /**
     * 签到规则
     */
    val sigininInfo by lazy { MutableLiveData<ConfigRuleBo.SignInRuleBo>() }

    /**
     * 支付通道
     */
    val paymentInfo by lazy { MutableLiveData<List<ConfigRuleBo.PaymentInfo>>() }

    /**
     * 联系方式
     */
    val contactInfo by lazy { MutableLiveData<List<ConfigRuleBo.ContactInfo>>() }

    /**
     * 充值规则
     */
    val coinChargeRule by lazy { MutableLiveData<ConfigRuleBo.Text>() }

    /**
     * 充值规则
     */
    val chargeRuleInfo by lazy { MutableLiveData<CharSequence>() }

    /**
     * 比例规则
     */
    val coinPercentageRule by lazy { MutableLiveData<ConfigRuleBo.Text>() }

    /**
     * 等级规则
     */
    val gradeRuleInfo by lazy { MutableLiveData<CharSequence>() }


    /**
     * The config lives in the companion, so every ConfigViewModel instance shares it. It stays
     * null until a response reports success, and after that later instances skip the network.
     */
    companion object {
        /**
         * 全局规则配置
         */
        private var configRule: ConfigRuleBo? = null
    }

    /**
     * 配置改变
     */
    fun configChange() {
        val rules = configRule?.rules
        sigininInfo.value = rules?.signin
        // paymentInfo is assigned only while workService reports that pay codes are shown.
        // Otherwise it keeps whatever value it already had.
        if (isShowPayCode()) {
            paymentInfo.value = rules?.paymentInfo
        }
        contactInfo.value = rules?.contactInfo
        // The text entry is found by matching its key to charge.text, and "{scale}" is replaced in
        // both languages. For example, "rate {scale}" with scale 10 becomes "rate 10". The result
        // is assigned back onto the entry, so the cached configRule holds the filled text from
        // then on.
        coinChargeRule.value = if (rules != null && rules.coin?.charge != null) {
            val text = rules.text?.firstOrNull { it.key == rules.coin?.charge?.text }
            text?.cn = text?.cn?.replace("{scale}", "${rules.coin?.charge?.scale}")
            text?.en = text?.en?.replace("{scale}", "${rules.coin?.charge?.scale}")
            text
        } else null
        // Works the same way as the charge rule above, but uses the percentage key and scale. It
        // also writes the filled text back into the shared entry.
        coinPercentageRule.value = if (rules != null && rules.coin?.percentage != null) {
            val text = rules.text?.firstOrNull { it.key == rules.coin?.percentage?.text }
            text?.cn = text?.cn?.replace("{scale}", "${rules.coin?.percentage?.scale}")
            text?.en = text?.en?.replace("{scale}", "${rules.coin?.percentage?.scale}")
            text
        } else null
        // These two calls must stay after the assignments above. packageChargeInfo reads
        // coinChargeRule.value and contactInfo.value as they were just set.
        packageChargeInfo()
        packageGradeInfo()
    }

    /**
     * 包装充值体信息
     */
    private fun packageChargeInfo() {
        // Headings use size 15 in grey BBBBBB and body lines use size 12 in 474747. The true flag
        // on AbsoluteSizeSpan makes the sizes dip rather than pixels. Sections are separated by a
        // blank line.
        chargeRuleInfo.value = SpannableStringBuilder()
            .appendSpan(
                getString(R.string.user_coin_charge_rule),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                AbsoluteSizeSpan(15, true)
            )
            .append("\n")
            .appendSpan(
                getTargetText(coinChargeRule.value?.cn, coinChargeRule.value?.en),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                AbsoluteSizeSpan(12, true)
            )
            .append("\n\n")
            .appendSpan(
                getString(R.string.user_contact_us),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                AbsoluteSizeSpan(15, true)
            )
            .append("\n")
            .also {
                // Each contact becomes its own "name:number" line. A null or empty list leaves the
                // contact heading with nothing under it.
                contactInfo.value?.forEach { itemInfo ->
                    it.appendSpan(
                        itemInfo.name + ":" + itemInfo.number,
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                        AbsoluteSizeSpan(12, true)
                    ).append("\n")
                }
            }
            .append("\n")
            .also {
                // The pay code heading is appended only when isShowPayCode is true, using the same
                // check that controls paymentInfo.
                if (isShowPayCode()) {
                    it.appendSpan(
                        getString(R.string.user_pay_code),
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                        AbsoluteSizeSpan(15, true)
                    ).append("\n")
                }
            }
    }

    /**
     * 包装等级信息
     */
    private fun packageGradeInfo() {
        // When levels is null the whole block is skipped, and gradeRuleInfo keeps its previous
        // value.
        configRule?.levels?.also { gradeInfo ->
            val spanBuilder = SpannableStringBuilder()
            spanBuilder.appendSpan(
                getString(R.string.user_grade_rule_title),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                AbsoluteSizeSpan(16, true)
            )
            spanBuilder.append('\n')
            // Each level becomes one line. For example, name "V1" with range 0 to 100 gives
            // "V1(0-100)".
            gradeInfo.forEach { itemInfo ->
                spanBuilder.appendSpan(
                    itemInfo.name + "(" + itemInfo.rangeStart + "-" + itemInfo.rangeEnd + ")",
                    ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                    AbsoluteSizeSpan(14, true)
                ).append('\n')
            }
            spanBuilder.append('\n')
            spanBuilder.appendSpan(
                getString(R.string.user_grade_growth),
                ForegroundColorSpan(getColorByResId(R.color.rs_color_474747)),
                AbsoluteSizeSpan(16, true)
            ).append('\n')
            // The counter numbers growth items across both sources in order. Two online levels
            // give (1) and (2), and the upload/download item then gets (3).
            var index = 0
            configRule?.rules?.also { rules ->
                rules.userOnLine?.levels?.forEach { level ->
                    index += 1
                    // These replacements work on local copies, so the shared configRule text
                    // entries keep their placeholders and each level gets its own numbers.
                    val text = rules.text?.firstOrNull { it.key == level.textKey }
                    var cn = text?.cn?.replace("{timeLow}", "${level.timeLow}")
                    cn = cn?.replace("{timeHigh}", "${level.timeHigh}")
                    cn = cn?.replace("{points}", "${level.points}")
                    var en = text?.en?.replace("{timeLow}", "${level.timeLow}")
                    en = en?.replace("{timeHigh}", "${level.timeHigh}")
                    en = en?.replace("{points}", "${level.points}")
                    spanBuilder.appendSpan(
                        "(${index}) " + getTargetText(cn, en),
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                        AbsoluteSizeSpan(14, true)
                    ).append('\n')
                }
                // Unlike the loop above, this writes its replacements back into the shared text
                // entry. It also adds no newline of its own; the newline after this block ends it.
                rules.eq?.upDownLoad?.also { level ->
                    index += 1
                    val text = rules.text?.firstOrNull { it.key == level.text }
                    text?.cn = text?.cn?.replace("{upOrDownloadTimes}", "${level.upOrDownloadTimes}")
                    text?.cn = text?.cn?.replace("{upOrDownloadPoints}", "${level.upOrDownloadPoints}")
                    text?.en = text?.en?.replace("{upOrDownloadTimes}", "${level.upOrDownloadTimes}")
                    text?.en = text?.en?.replace("{upOrDownloadPoints}", "${level.upOrDownloadPoints}")
                    spanBuilder.appendSpan(
                        "(${index}) " + getTargetText(text?.cn, text?.en),
                        ForegroundColorSpan(getColorByResId(R.color.rs_color_BBBBBB)),
                        AbsoluteSizeSpan(14, true)
                    )
                }
            }
            // Ends the block with a newline, including after the upload/download item, which
            // appends none itself.
            spanBuilder.append('\n')
            gradeRuleInfo.value = spanBuilder
        }
    }

    /**
     * 请求全局规则配置
     */
    fun requestConfigRule() {
        // A cached config needs no request. configChange then rebuilds all LiveData right away on
        // the calling thread.
        if (configRule != null) {
            configChange()
            return
        }
        // The request is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        // flowOn moves the upstream work to IO, while collect stays on the scope's main
        // dispatcher, which allows the direct .value assignments.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .configRule()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    // Errors are swallowed by the empty catch, and unsuccessful responses are
                    // ignored. Either way configRule stays null, so the next call tries the
                    // request again.
                    if (it.success) {
                        configRule = it.data
                        configChange()
                    }
                }
        }
    }

    /**
     * 是否展示支付渠道
     */
    private fun isShowPayCode(): Boolean = ServiceManager.workService?.isShowPayCode() ?: false

    /**
     * 获取目标文本
     */
    fun getTargetText(cn: String?, en: String?): String {
        // Any language other than "zh" gets the English text. A missing text in the chosen
        // language gives an empty string rather than falling back to the other language.
        return if (LanguageUtil.systemLocale.language != "zh") {
            en ?: ""
        } else {
            cn ?: ""
        }
    }

}
