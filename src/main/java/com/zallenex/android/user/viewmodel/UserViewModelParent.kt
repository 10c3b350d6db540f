/*
 * Groups the user module's child view models under one parent and maps page type names to
 * navigation destination ids. The init block registers each child class through putChildViewModel.
 * Fragments then get a child through the companion helpers, which always pass UserViewModelParent
 * as the parent class. getTargetFragmentId converts a PageType name into a fragment id and falls
 * back to the login screen.
 */
package com.zallenex.android.user.viewmodel

import com.zallenex.android.common.fragment.IFragment
import com.zallenex.android.common.services.user.UserService.PageType
import com.zallenex.android.common.viewmodel.AbstractViewModelParent
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.user.R

class UserViewModelParent : AbstractViewModelParent() {

    /**
     * Children are registered at construction, before either companion helper can ask this parent
     * for one.
     */
    init {
        putChildViewModel(LoginViewModelChild::class.java)
        putChildViewModel(RegisterViewModelChild::class.java)
        putChildViewModel(MineViewModelChild::class.java)
        putChildViewModel(FindPasswordViewModelChild::class.java)
        putChildViewModel(UserInfoViewModelChild::class.java)
        putChildViewModel(ConfigViewModel::class.java)
        putChildViewModel(CoinViewModelChild::class.java)
        putChildViewModel(CoinHistoryViewModelChild::class.java)
        putChildViewModel(SigninViewModelChild::class.java)
        putChildViewModel(ChargeMoneyViewModel::class.java)
        putChildViewModel(RechargeRecordViewModel::class.java)
        putChildViewModel(MyIntegralViewModeChild::class.java)
        putChildViewModel(AccountInfoViewModelChild::class.java)
        putChildViewModel(IntegralSortViewModel::class.java)
        putChildViewModel(GiftFriendsVewModel::class.java)
    }


    companion object {
        /**
         * Extension form that fixes UserViewModelParent as the parent and forwards childCls and
         * the optional invokeFunction to the IFragment viewModel overload; the result is nullable.
         */
        fun <Child> IFragment<*>.viewModel(childCls: Class<Child>, invokeFunction: ((Child.() -> Unit))? = null): Child? where Child : ViewModelChild {
            return viewModel(UserViewModelParent::class.java, childCls, invokeFunction)
        }

        /**
         * Gives Java callers the name viewModelOf, with the fragment as an explicit argument, and
         * delegates to the extension above.
         */
        @JvmName("viewModelOf")
        fun <Child> viewModel(fragment: IFragment<*>, modelClass: Class<Child>, invokeFunction: ((Child.() -> Unit))? = null): Child? where Child : ViewModelChild =
            fragment.viewModel(modelClass, invokeFunction)
    }

    fun getTargetFragmentId(
        pageTypeName: String?
    ): Int {
        // A null name opens the login screen.
        if (pageTypeName == null) {
            return R.id.loginFragment
        }

        // PageType.valueOf throws IllegalArgumentException for a string that is not a constant
        // name, so unknown strings do not reach the login default; for example, "COIN" yields
        // R.id.coinFragment, and only PageType constants not listed fall to the else branch.
        return when (PageType.valueOf(pageTypeName)) {
            PageType.LOGIN -> R.id.loginFragment
            PageType.FIND_PASSWORD -> R.id.findPasswordFragment
            PageType.MINE -> R.id.mineFragment
            PageType.REGISTER -> R.id.registerAccountFragment
            PageType.SIGN_IN -> R.id.signInFragment
            PageType.COIN -> R.id.coinFragment
            PageType.CHARGE_MONEY -> R.id.chargeMoneyFragment
            PageType.RECHARGE_RECORD -> R.id.chargeRecordFragment
            PageType.GRADE -> R.id.gradeFragment
            PageType.MY_INTEGRAL -> R.id.integralFragment
            PageType.ACCOUNT_INFO -> R.id.accountInfoFragment
            PageType.INTEGRAL_SORT -> R.id.integralSortFragment
            PageType.TWO_CODE -> R.id.twoDimensionalCodeFragment
            PageType.GIFT_FRIENDS -> R.id.giftFriendsFragment
            PageType.AVATAR_SKIN -> R.id.avatarSkinFragment
            else -> R.id.loginFragment
        }
    }


}
