package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.reddot.RedDotUtils
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setMargin
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.statusBarHeight
import com.zallenex.android.common.utils.toPx
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentMineBinding
import com.zallenex.android.user.model.MineFuncModel
import com.zallenex.android.user.statue.Statue
import com.zallenex.android.user.utils.checkLogin
import com.zallenex.android.user.utils.clearBackStack
import com.zallenex.android.user.utils.isRefreshUserInfo
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.view.binder.MineFuncBinder
import com.zallenex.android.user.viewmodel.ConfigViewModel
import com.zallenex.android.user.viewmodel.MineViewModelChild
import com.zallenex.android.user.viewmodel.UserInfoViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

/**
 * 我的页面
 */
class MineFragment : AbstractFragment<UserFragmentMineBinding>() {

    /**
     * Created lazily from a ViewModelProvider scoped to this fragment, so the binding code, the
     * status listeners and onResume all share one instance.
     */
    private val userInfoViewModel: UserInfoViewModelChild by lazy {
        ViewModelProvider(this)[UserInfoViewModelChild::class.java]
    }

    /**
     * Stays null until initFuncRecycleViews runs, and every later access uses safe calls, so the
     * list and red dot observers do nothing while it is unset.
     */
    var funcDataAdapter: DataAdapter<MineFuncModel>? = null

    /**
     * Registers all observers with viewLifecycleOwner, so they stop receiving updates when the
     * fragment's view is destroyed.
     */
    private fun bindUserData(binding: UserFragmentMineBinding) {
        //设置标题
        binding.mineTitleTv.setMargin(top = statusBarHeight + 5f.toPx(), isDp = false)
        //设置用户头像
        userInfoViewModel.userAvatar.observe(viewLifecycleOwner) { userInfo ->
            binding.mineHeadIv.setAvatar(userInfo)
        }
        // The avatar, sign-in, coin and grade entries are each wrapped in checkLogin, while the
        // name label below handles the logged-out case itself.
        binding.mineHeadIv.setOnClickListener {
            checkLogin {
                //我的主页
                UserActivity.launch(UserService.PageType.ACCOUNT_INFO)
            }
        }
        //设置用户名
        userInfoViewModel.userName.observe(viewLifecycleOwner) {
            // A null name means no user is shown: the label becomes the login prompt and opens the
            // login page. A non-null name clears that listener, so a shown name is not clickable;
            // the listener is reset on every emission.
            binding.mineNameTv.text = if (it == null) {
                binding.mineNameTv.setOnClickListener {
                    UserActivity.launch(UserService.PageType.LOGIN)
                }
                getString(R.string.user_go_login)
            } else {
                binding.mineNameTv.setOnClickListener(null)
                it
            }
        }
        // A null count shows as 0.
        userInfoViewModel.coinCount.observe(viewLifecycleOwner) {
            binding.mineCoinView.setFuncNum(it ?: 0)
        }
        // A null grade shows level 0 with the unit "-".
        userInfoViewModel.userGrade.observe(viewLifecycleOwner) {
            binding.mineGradeView.setFuncNum(it?.level ?: 0)
            binding.mineGradeView.setFuncUnit(it?.name ?: "-")
        }
        viewHolder {
            mineSignInTv.setOnClickListener {
                checkLogin {
                    //签到界面
                    UserActivity.launch(UserService.PageType.SIGN_IN)
                }
            }
            mineCoinView.setOnClickListener {
                checkLogin {
                    //我的硬币
                    UserActivity.launch(UserService.PageType.COIN)
                }
            }
            mineGradeView.setOnClickListener {
                checkLogin {
                    //我的等级
                    UserActivity.launch(UserService.PageType.GRADE)
                }
            }
        }
    }

    /**
     * Shows the hint, clears the back stack down to the mineFragment destination, then launches
     * the page, which is the login page unless told otherwise; the stack is cleared before the new
     * page opens.
     */
    private fun jumpToTargetFragment(
        @StringRes toastHint: Int,
        pageType: UserService.PageType = UserService.PageType.LOGIN
    ) {
        toastHint.show()
        view.clearBackStack(R.id.mineFragment)
        UserActivity.launch(pageType)
    }

    /**
     * START shows the progress dialog and returns early so it is not dismissed at once; any other
     * state first dismisses it, then picks the message or navigation.
     */
    private fun setCancellationListener(viewModel: MineViewModelChild) {
        viewModel.unregisterStatue.observe(viewLifecycleOwner) {
            if (it == Statue.START) {
                HintDialog.show(
                    requireActivity(), getString(R.string.user_unregistering)
                )
                return@observe
            }
            HintDialog.dismiss()
            when (it) {
                Statue.NOT_LOGIN ->{
                    R.string.user_not_login.show()
                }
                Statue.FAILURE ->{
                    // A token failure shows its hint and sends the user to the login page.
                    jumpToTargetFragment(R.string.user_token_failure)
                }

                Statue.SUCCESS -> {
                    // After a successful cancellation the user info is requested again with true
                    // before navigating to login.
                    userInfoViewModel.requestUserInfo(true)
                    jumpToTargetFragment(R.string.user_unregister_success)
                }

                // The message carried in info is preferred; when it is null or empty, the fixed
                // failure text is shown instead.
                Statue.FAIL -> {
                    (if (it.info.isNullOrEmpty()) getString(R.string.user_unregister_fail) else it.info).show()
                }

                else -> {
                    // Any state not matched above shows the generic error hint.
                    R.string.user_error_hint.show()
                }
            }
        }
    }

    /**
     * Follows the same START/dismiss pattern as setCancellationListener, but FAIL always shows the
     * fixed logout failure text and never reads info.
     */
    private fun setLogoutListener(viewModel: MineViewModelChild) {
        viewModel.logoutStatue.observe(viewLifecycleOwner) {
            if (it == Statue.START) {
                HintDialog.show(
                    requireActivity(), getString(R.string.user_logging_out)
                )
                return@observe
            }
            HintDialog.dismiss()
            when (it) {
                Statue.NOT_LOGIN ->{
                    R.string.user_not_login.show()
                }
                Statue.FAILURE ->{
                    jumpToTargetFragment(R.string.user_token_failure)
                }

                Statue.SUCCESS -> {
                    userInfoViewModel.requestUserInfo(true)
                    jumpToTargetFragment(R.string.user_logout_success)
                }

                Statue.FAIL -> {
                    R.string.user_logout_fail.show()
                }

                else -> {
                    R.string.user_error_hint.show()
                }
            }
        }
    }


    /**
     * Runs on every resume, so coming back from pages such as sign-in or coin re-requests user
     * info and refreshes the function list through the MineViewModelChild from
     * UserViewModelParent.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setStatusBar(false)
        ULog.d("ApiServiceManager", "mineFragment onResume")
        UserViewModelParent.viewModel(this, MineViewModelChild::class.java) {
            ULog.d("ApiServiceManager", "requestUserInfo")
            userInfoViewModel.requestUserInfo()
            //初始化功能列表数据
            refreshFuncList()
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): UserFragmentMineBinding {
        return UserFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun UserFragmentMineBinding.onBindDataForViews(
        savedInstanceState: Bundle?
    ) {
        // The recycler is set up first so funcDataAdapter exists before the list and red dot
        // observers use it. User info is then requested with isReuse from isRefreshUserInfo(),
        // before the observers and status listeners are attached.
        UserViewModelParent.viewModel(this@MineFragment, MineViewModelChild::class.java) {
            initFuncRecycleViews(this)
            userInfoViewModel.requestUserInfo(isReuse = isRefreshUserInfo())
            bindUserData(this@onBindDataForViews)
            setCancellationListener(this)
            setLogoutListener(this)
        }
        // Config rules are requested through a separate ConfigViewModel, independent of the user
        // data above.
        UserViewModelParent.viewModel(this@MineFragment, ConfigViewModel::class.java) {
            requestConfigRule()
        }
    }

    private fun initFuncRecycleViews(viewModelChild: MineViewModelChild) {
        viewHolder {
            //初始化功能列表
            UserViewModelParent.viewModel(this@MineFragment, MineViewModelChild::class.java) {
                // Each emission replaces the adapter's data and notifies it, then calls initRedDot
                // so the private message row gets its dot state for the new list.
                funcList.observe(viewLifecycleOwner) {
                    funcDataAdapter?.dataList?.setDataWithNotify(it)
                    //通知私信红点状态更新
                    initRedDot()
                }
            }
            funcContainerRv.run {
                // The binder receives the view model so each function row can call into it.
                funcDataAdapter = DataAdapter.createDataAdapter(MineFuncBinder(viewModelChild))
                adapter = funcDataAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    DividerItemDecoration(context, 1),
                )
            }
        }
    }

    /**
     * 初始化私信红点观察者
     */
    fun initRedDot() {
        // The count under "tab#user" decides the dot: 3 gives true, while 0 or null gives false.
        // The row is found by comparing its name with the private message string, and the observer
        // returns when no row matches.
        RedDotUtils.getRedDotLiveData("tab#user")
            .observe(viewLifecycleOwner) {
                val privateMsgName = R.string.user_my_private_msg.idToString()
                val privateMsgItem =
                    funcDataAdapter?.dataList?.find { it.name == privateMsgName }
                        ?: return@observe
                privateMsgItem.isShowRedDot = (it ?: 0) > 0
                val indexOf = funcDataAdapter?.dataList?.indexOf(privateMsgItem) ?: -1
                if (indexOf >= 0) {
                    // The "tab#user" payload lets the binder update only that row rather than
                    // fully rebinding it. The index check skips the notify when the row is not
                    // found.
                    funcDataAdapter?.notifyItemChanged(indexOf, "tab#user")
                }
            }
    }
}
