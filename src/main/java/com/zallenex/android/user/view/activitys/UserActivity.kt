/*
 * Hosts the user module's fragments and routes to one of them without doing any business work
 * itself. Callers use launch, which starts this activity with the page type's enum name and an
 * optional argument Bundle as extras. onCreate reads the name back, asks UserViewModelParent for
 * the matching fragment id, and makes that fragment the start destination of the user navigation
 * graph with those arguments. Activity results are handed on to activityResultData.
 */
package com.zallenex.android.user.view.activitys

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.globalContext
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserActivityContainerBinding
import com.zallenex.android.user.login.qq.activityResultData
import com.zallenex.android.user.utils.setStartDestination
import com.zallenex.android.user.viewmodel.UserViewModelParent

/**
 * User模块的Activity，作为所有Fragment的载体，不做任何业务处理，只做业务的分发。
 */
internal class UserActivity : AppCompatActivity() {

    private val viewModel : UserViewModelParent by lazy { ViewModelProvider(this).get(UserViewModelParent::class.java) }
    private val viewHolder : UserActivityContainerBinding by lazy { UserActivityContainerBinding.inflate(layoutInflater) }

    companion object {

        private const val TAG = "UserActivity"

        private const val PAGE_TYPE = "pageType"
        private const val PAGE_ARGS = "pageArgs"

        fun launch(pageType: UserService.PageType, args: Bundle? = null) {
            globalContext.launch(UserActivity::class.java) { it.run {
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity, and launch does not rely on being called from one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Stored as the enum's name string, which onCreate reads back with getStringExtra,
                // so both sides must keep using the same key and type.
                putExtra(PAGE_TYPE, pageType.name)
                putExtra(PAGE_ARGS, args)
            } }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultData(resultCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(false)
        setContentView(viewHolder.root)
        //设置导航
        val pageType = intent.getStringExtra(PAGE_TYPE)
        // pageType is null when the activity was started without the PAGE_TYPE extra, and that
        // null goes to getTargetFragmentId as it is.
        val fragmentId = viewModel.getTargetFragmentId(pageType)
        ULog.d(TAG, "pageType=$pageType targetFragmentId=$fragmentId")
        supportFragmentManager.setStartDestination(
            R.id.user_fragment_container,
            R.navigation.user_navigation,
            fragmentId,
            intent.getBundleExtra(PAGE_ARGS))
    }

}
