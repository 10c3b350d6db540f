/*
 * Hosts the online EQ list fragment, passing the launch extras to it on first creation only, and
 * clears try-listen state through the view model whenever the screen pauses. The companion
 * launcher blocks the launch for a user-specific list when a user service exists and reports not
 * logged in.
 */
package iot.everlong.tws.eq.view

import android.os.Bundle
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.show
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractActivity
import iot.everlong.tws.databinding.WorkActivityEqOnlineListBinding
import iot.everlong.tws.eq.viewModel.EqOnlineViewModelParent

class EqOnlineListActivity : AbstractActivity<WorkActivityEqOnlineListBinding, EqOnlineViewModelParent>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore the fragment manager has already put the saved fragment back.
        if (savedInstanceState != null) return
        val listFragment =
            EqOnlineListFragment()
                .apply { arguments = intent.extras }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, listFragment)
            .commitNowAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearTryListener()
    }

    companion object {
        fun launchEqOnlineList(queryUerId: Int = -1, title: String? = null) {
            // The default -1 skips the login check; with no user service the launch also goes
            // ahead.
            if (queryUerId != -1) {
                val um = ServiceManager.userService
                if (um != null && !um.isLogin()) {
                    R.string.work_not_login.show()
                    return
                }
            }

            launch(EqOnlineListActivity::class.java) {
                it.putExtra("queryUserId", queryUerId)
                it.putExtra("onlineEqTitle", title)
            }
        }
    }
}
