/*
 * Shows and edits the earbuds' custom noise settings, with CustomViewModel as the single source of
 * data. onCreate links each view to an observable in the view model, and user input goes back
 * through the view model's setters. Observers fill four areas: the fade-in/fade-out seek bar, the
 * noise-mode tabs, the left and right ear gain controls, and the wind-dry selector. The save and
 * restore-default buttons show a hint dialog and then hand the write to the view model.
 */
package iot.everlong.tws.custom.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.zallenex.android.common.utils.setStatusBar
import iot.everlong.tws.R
import iot.everlong.tws.custom.CustomViewModel
import iot.everlong.tws.databinding.ActivityCustomViewBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.getFieldValue

class CustomActivity : AppCompatActivity() {

    /**
     * The binding is inflated on first access, and setContentView in onCreate uses it, so every
     * later view lookup shares this one inflated hierarchy.
     */
    private val mViewHolder by lazy {
        ActivityCustomViewBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes and keeps its observed data.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(CustomViewModel::class.java)
    }

    private fun initInfo() {
        mViewHolder.titleView.setTitle(getString(R.string.custom_noise))
        mViewModel.noiseReduction.observe(this) {
            it?.let { bo ->
                mViewModel.setTabDataList()
                // The seek bar counts from zero, so its range is the span between the two limits;
                // for example, min 100 and max 500 give a max of 400.
                mViewHolder.fadeInFaceOutSeekBar.max = bo.fadeInFadeOutMaxTime - bo.fadeInFadeOutMinTime
            }
        }
        mViewModel.fadeInFadeOut.observe(this) {
            val value = "${it}ms"
            mViewHolder.fadeInFadeOutTv.text = value
        }
        mViewModel.fadeInFadeOutProgress.observe(this) {
            mViewHolder.fadeInFaceOutSeekBar.progress = it ?: 0
        }
        mViewModel.windDryStatue.observe(this) { visibility ->
            ViewModifyUtils.setVisibility(mViewHolder.windDownContainer, visibility)
        }
        mViewModel.windDrySwitch.observe(this) {
            it?.let { windDrySwitch ->
                setWindDryStatue(windDrySwitch)
            }
        }
        mViewHolder.closeBtn.setOnClickListener {
            // Wind-dry levels are 0 off, 1 weak and 2 strong; setWindDryStatue uses the same
            // numbers to pick the selected button.
            mViewModel.setWindDryData(0)
        }
        // 强力烘干
        mViewHolder.strongWindDownBtn.setOnClickListener {
            mViewModel.setWindDryData(2)
        }

        //弱力烘干
        mViewHolder.weakWindDownBtn.setOnClickListener {
            mViewModel.setWindDryData(1)
        }
    }

    private fun setButtonClickListener() {
        mViewHolder.saveBtn.setOnClickListener {
            HintDialog.show(it, getString(R.string.saving))
            mViewModel.setNoiseReductionData()
        }
        mViewHolder.reverseDefaultBtn.setOnClickListener {
            HintDialog.show(it, getString(R.string.balance_recover))
            mViewModel.reverseDefaultData()
        }
    }

    private fun setNoiseControl() {
        mViewHolder.leftEarView.setTitleText(getString(R.string.left_ear))
        mViewHolder.rightEarView.setTitleText(getString(R.string.right_ear))
        mViewModel.params.observe(this) {
            it?.let { params ->
                mViewHolder.leftEarView.tag = params
                mViewHolder.leftEarView.setControlInfo(params.min, params.max)
                mViewHolder.rightEarView.tag = params
                mViewHolder.rightEarView.setControlInfo(params.min, params.max)
                mViewHolder.leftEarView.setCurrentValue(params.leftGain)
                mViewHolder.rightEarView.setCurrentValue(params.rightGain)
            }
        }
        mViewModel.setLeftRightEarChangeListener(
            mViewHolder.leftEarView,
            mViewHolder.rightEarView
        )
    }

    private fun setTabItems() {
        mViewModel.noiseTabList.observe(this) {
            it.forEachIndexed { index, s ->
                val tab = mViewHolder.noiseTab.newTab()
                tab.text = s
                // Reads the tab view's internal text view by field name; if that lookup yields
                // null, the padding is skipped and the tab keeps its default spacing.
                val field = tab.view.getFieldValue("textView") as TextView?
                if (field != null) {
                    ViewModifyUtils.setPadding(field, 30, right = 30)
                }
                // Only the first tab (index 0) is selected as it is added.
                mViewHolder.noiseTab.addTab(tab, index == 0)
            }
        }
        mViewHolder.noiseTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                mViewModel.setSelectedTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Exactly one of the three buttons is selected when originIndex is 0, 1 or 2; any other value
     * leaves all three unselected.
     */
    private fun setWindDryStatue(originIndex: Int) {
        mViewHolder.closeBtn.isSelected = originIndex == 0
        mViewHolder.weakWindDownBtn.isSelected = originIndex == 1
        mViewHolder.strongWindDownBtn.isSelected = originIndex == 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(mViewHolder.root)
        initInfo()
        setTabItems()
        setNoiseControl()
        setButtonClickListener()
        mViewModel.setFadeInFadeOut(mViewHolder.fadeInFaceOutSeekBar)
        // Called last, so every observer and listener above is in place before the default info is
        // requested.
        mViewModel.requestDefaultInfo(this)
        ViewModifyUtils.setPaddingTop(mViewHolder.titleView, 45)
    }
}
