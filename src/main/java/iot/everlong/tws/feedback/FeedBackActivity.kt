/*
 * Shows the feedback form under a titled bar. On submit it sends the clicked view and the trimmed
 * issue and email text to the view model, which checks, sends and reports them.
 */
package iot.everlong.tws.feedback

import android.os.Bundle
import android.view.ViewGroup
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.databinding.ActivityFeedbackBinding

class FeedBackActivity : AbstractTitleActivity<ActivityFeedbackBinding, FeedBackViewModel>() {
    override fun getViewModelClass(): Class<FeedBackViewModel> = FeedBackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleViewHolder.titleBar.setTitle(getString(R.string.problem_feedback))
        viewHolder.submitBtn.setOnClickListener {
            viewModel.submit(it, viewHolder.issueEdt.text.toString().trim(), viewHolder.emailEdt.text.toString().trim())
        }
    }

    /**
     * attachToParent is true, so the inflated form goes straight into the parent container the
     * base class supplies.
     */
    override fun onCreateViewBinding(parent: ViewGroup): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater, parent, true)
    }

}
