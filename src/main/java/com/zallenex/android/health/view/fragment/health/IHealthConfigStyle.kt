/*
 * Contract that each health measurement type implements to configure the shared health pages,
 * covering text, colours, icons, unit, command strings and navigation to records. It extends
 * Serializable so implementations can be carried in Intent and Bundle extras, which requires any
 * state they hold to be serializable.
 */
package com.zallenex.android.health.view.fragment.health

import java.io.Serializable

/**
 * 健康模块的相关配置。
 */
interface IHealthConfigStyle : Serializable {

    /**
     * Page type values returned by getPageType: 1 for heart rate and 2 for blood oxygen.
     */
    companion object {
        const val HEART_RATE = 1

        const val BLOOD_OXYGEN = 2

        //使用这个值，意味着健康的页面类型未知。
        const val NONE = 0
    }

    /**
     * Returns one of the companion constants.
     */
    fun getPageType(): Int

    /**
     * 页面title
     */
    fun getPageTitle(): String

    /**
     * 页面主色
     */
    fun getPageThemeColor(): Int

    /**
     * 测量记录点击文案
     */
    fun getMeasureRecordsText(): String

    /**
     * 测量中文案
     */
    fun getMeasuringText(): String

    /**
     * 上次测量文案
     */
    fun getLastMeasureText(): String

    /**
     * 开始测量文案
     */
    fun getMeasureBtnStartText(): String

    /**
     * 停止测量文案
     */
    fun getMeasureBtnStopText(): String

    /**
     * 监测中图标
     */
    fun getMonitoringIcon(): Int

    /**
     * 单位
     */
    fun getUnit(): String

    /**
     * 其他提示文本。
     */
    fun getOtherHintText(): String? {
        // Default null means no extra hint; among the configs shown, only HeartRateConfigStyle
        // overrides this.
        return null
    }

    /**
     * 测量开关指令
     */
    fun getSwitchCmd(): String

    /**
     * 数据上报指令
     */
    fun getReportCmd(): String

    /**
     * 点击记录处理
     */
    fun onJumpRecordDetailPage()

    /**
     * 测量按钮的背景
     */
    fun getMeasureBtnBackground():Int

    /**
     * 提示文本
     */
    fun getWearHintText():String
}
