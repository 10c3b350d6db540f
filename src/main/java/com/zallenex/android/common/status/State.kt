/*
 * Lifecycle states as singleton objects, for exhaustive matching in `when`.
 */
package com.zallenex.android.common.status

sealed class State {
    object None : State()
    object Start : State()
    object Success : State()
    object Fail : State()
    object Error : State()
    object End : State()
}
