/*
 * Mutable data holders for a configuration tree: a root with level definitions and a rule set,
 * whose nested classes hold sign-in, coin, contact, payment, text, online and record settings.
 * Every property has a default, so each class can be built with no arguments and filled in later.
 * Lists and object properties default to null and numbers to 0, except LevelBo.level, which starts
 * at 1. The classes hold data only and contain no logic.
 */
package com.zallenex.android.user.api.bo

/**
 * Both top-level parts are nullable, so readers must null-check levels and rules before walking
 * down the tree.
 */
data class ConfigRuleBo(
        // 等级定义
        var levels: List<LevelBo>? = null,
        // 规则
        var rules: RuleBo? = null
) {

    // 等级定义
    data class LevelBo(
            var coinIncrease: Int = 0,
            var level: Int = 1,
            var name: String? = null,
            var pointIncrease: Int = 0,
            var rangeEnd: Int = 0,
            var rangeStart: Int = 0
    )

    // 规则
    data class RuleBo(
            // 签到
            var signin: SignInRuleBo? = null,
            // 金币配置
            var coin: Coin? = null,
            // 通讯信息配置
            var contactInfo: List<ContactInfo>? = null,
            var eq: Eq? = null,
            // 收款配置
            var paymentInfo: List<PaymentInfo>? = null,
            // 文本配置
            var text: List<Text>? = null,
            // 在线配置
            var userOnLine: UserOnLine? = null,
            // 记录配置
            var userRecord: UserRecord? = null
    )

    // 签到
    data class SignInRuleBo(
            var title: String? = null,
            var titleEn: String? = null,
            var weeks: List<String>? = null,
            var weekEns: List<String>? = null
    )

    // 金币配置
    data class Coin(
            var charge: Charge? = null,
            var percentage: Percentage? = null
    )

    // 通讯信息配置
    data class ContactInfo(
            var name: String? = null,
            var number: String? = null
    )

    /**
     * Both parts can be null independently, so a present Eq does not mean that scale or upDownLoad
     * is set.
     */
    data class Eq(
            var scale: Scale? = null,
            var upDownLoad: UpDownLoad? = null
    )

    // 收款配置
    data class PaymentInfo(
            var codeUrl: String? = null,
            var type: String? = null
    )

    // 文本配置
    data class Text(
            var cn: String? = null,
            var en: String? = null,
            var key: String? = null
    )

    // 在线配置
    data class UserOnLine(
            var levels: List<Level>? = null,
            var maxCoins: Int = 0,
            var maxPoints: Int = 0
    )

    // 记录配置
    data class UserRecord(
            var levels: List<Level>? = null,
            var maxCoins: Int = 0,
            var maxPoints: Int = 0
    )

    /**
     * Coin.charge uses this type; it has the same shape as Percentage but is a separate type.
     */
    data class Charge(
            var scale: Int = 0,
            var text: String? = null
    )

    /**
     * Coin.percentage uses this type; scale is a plain Int here, unlike Eq.scale.
     */
    data class Percentage(
            var scale: Int = 0,
            var text: String? = null
    )

    /**
     * Eq.scale uses this type.
     */
    data class Scale(
            var auditionScale: Int = 0,
            var downScale: Int = 0,
            var text: String? = null
    )

    /**
     * Eq.upDownLoad uses this type.
     */
    data class UpDownLoad(
            var text: String? = null,
            var upOrDownloadPoints: Int = 0,
            var upOrDownloadTimes: Int = 0
    )

    /**
     * UserOnLine and UserRecord both use this type in their levels lists. An entry left at its
     * defaults has timeLow and timeHigh both 0.
     */
    data class Level(
            var coins: Int = 0,
            var points: Int = 0,
            var textKey: String? = null,
            var timeHigh: Int = 0,
            var timeLow: Int = 0
    )
}
