/*
 * Holds the state for a help screen that switches between a list and a web page. showWeb publishes
 * the visibility, URL and title through LiveData and records one pending back step; back either
 * undoes that step or finishes the activity. initCheckJump reads a requested help id from the
 * intent and either opens the matching entry from the global help list at once or stores the id in
 * autoJumpId to be resolved later.
 */
package iot.everlong.tws.settings

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zallenex.android.common.viewmodel.AbstractViewModel

import iot.everlong.tws.HelperBo
import iot.everlong.tws.R
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

class PExplainViewModel : AbstractViewModel() {

    val webStatue by lazy { MutableLiveData<Int>() }
    val title by lazy { MutableLiveData<String>() }
    val showUrl by lazy { MutableLiveData<String>() }
    /**
     * Set to 1 by showWeb and reset to 0 by back, so the first back press closes the web page and
     * the next one finishes the activity.
     */
    private var backCount = 0
    /**
     * -1 means no jump is pending; any other value is a requested help id that was not yet in the
     * global list when initCheckJump ran.
     */
    var autoJumpId = -1


    private fun showWeb(url: String, title: String) {
        webStatue.value = View.VISIBLE
        showUrl.value = url
        backCount = 1
        this.title.value = title
    }

    fun back(activity: Activity) {
        if (backCount >= 1) {
            webStatue.value = View.GONE
            title.value = getString(R.string.problem_explain_title)
            backCount = 0
        } else {
            activity.finish()
        }
    }

    fun initCheckJump(intent: Intent?) {
        // A missing intent or extra yields -1, so any negative id means no jump. For example, an
        // extra of 3 opens the entry whose id is 3.
        val helpId = intent?.getIntExtra(ProblemAndExplainActivity.OPEN_WHO, -1) ?: -1
        if (helpId >= 0) {
            val helpList = getGlobalViewModel().helpList.value
            val helperBo = helpList?.find {
                it.id == helpId
            }
            if (helperBo != null) {
                jumpToHelpPage(helperBo)
            } else {
                autoJumpId = helpId
            }
        }
    }

    /**
     * A null entry still shows the web view, with an empty URL and an empty title.
     */
    fun jumpToHelpPage(helperBo: HelperBo?) {
        showWeb(helperBo?.getHelpHtmlUrl() ?: "", helperBo?.getHelpName() ?: "")
    }
}
