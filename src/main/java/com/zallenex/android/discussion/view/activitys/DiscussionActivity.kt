/*
 * Hosts every discussion page in one activity. launchDiscussion packs the page type, and
 * optionally extra arguments, into the intent. onCreate turns that type into a fragment through
 * the discussion service and puts it in the container.
 */
package com.zallenex.android.discussion.view.activitys

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.discussion.R

class DiscussionActivity : AppCompatActivity(){
    companion object {
        private const val PAGE_TYPE = "page_type"
        private const val OTHER_PARAMS = "otherParams"
        /**
         * The receiver lambda is applied to a new Bundle, which is stored under OTHER_PARAMS only
         * when a lambda is given. The page type travels as a serializable extra.
         */
        fun launchDiscussion(pageType: DiscussionService.PageType,params: (Bundle.() -> Unit)? = null){
            launch(DiscussionActivity::class.java) {
                it.putExtra(PAGE_TYPE, pageType)
                params?.let { action -> it.putExtra(OTHER_PARAMS, Bundle().apply(action)) }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dis_activity_discussion)
        setStatusBar()
        // When the activity is recreated, savedInstanceState is non-null and no fragment is built,
        // so the fragment restored by the fragment manager is not replaced by a duplicate. A
        // missing page type or a null service also gives no fragment, leaving the container empty.
        val fragment = if (savedInstanceState != null) null else when (val pageType = intent.getSerializableExtra(PAGE_TYPE)) {
            null -> null
            else -> ServiceManager.discussionService?.getTargetFragment(pageType as DiscussionService.PageType)
        }
        fragment?.apply {
           // The arguments become null when the launcher passed no params. The replace then
           // commits synchronously.
           this.arguments = intent.getBundleExtra(OTHER_PARAMS)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container,this).commitNowAllowingStateLoss()
        }
    }
}
