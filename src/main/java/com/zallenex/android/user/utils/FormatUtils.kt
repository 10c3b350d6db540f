/*
 * Checks used on login account input; both return false for null.
 */
package com.zallenex.android.user.utils

/**
 * A 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
 */
private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")
private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

/** An 11-digit mobile number. */
fun isPhoneNumber(account: String?): Boolean = account != null && PHONE_REGEX.matches(account)

fun isEmail(account: String?): Boolean = account != null && EMAIL_REGEX.matches(account)
