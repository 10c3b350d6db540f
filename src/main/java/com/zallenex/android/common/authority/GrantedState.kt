/*
 * Result codes for permission callbacks: GRANTED and NOT_GRANTED come from the system check,
 * USER_AGREE and USER_REFUSE from the explanation dialog.
 */
package com.zallenex.android.common.authority

import androidx.annotation.IntDef

interface GrantedState {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(GRANTED, NOT_GRANTED, USER_REFUSE, USER_AGREE)
    annotation class GrantedStateValue

    companion object {
        const val GRANTED = 0
        const val NOT_GRANTED = 1
        const val USER_REFUSE = 2
        const val USER_AGREE = 3
    }

}
