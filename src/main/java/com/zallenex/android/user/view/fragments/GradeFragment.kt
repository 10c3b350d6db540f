/*
 * Shows the current user's avatar, nickname, grade and the points still needed for the next grade,
 * plus the grade rules text. Each view is filled by an observer on LiveData from
 * UserInfoViewModelChild or ConfigViewModel. In each block the observers are attached before
 * requestUserInfo or requestConfigRule is called. Two buttons open the my-points and
 * points-ranking pages through UserActivity.launch.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentGradeBinding
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.viewmodel.ConfigViewModel
import com.zallenex.android.user.viewmodel.UserInfoViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

/**
 * 等级展示页。
 *
 * 作用：
 * 1. 展示当前用户头像、昵称与等级信息。
 * 2. 展示距离下一等级所需积分。
 * 3. 展示等级规则配置并提供积分入口跳转。
 */
class GradeFragment : AbstractToolBarFragment<UserFragmentGradeBinding>(){

    override fun UserFragmentGradeBinding.onBindContentForViews(savedInstanceState: Bundle?) {

        setToolBarTitle(R.string.user_grade_title)
        setTopMargin(myIntegralBtn,topNavBarAllHeight + getAdapterSize(14),isAdd = false)

        //events 初始化所有动态数据
        UserViewModelParent.viewModel(this@GradeFragment,UserInfoViewModelChild::class.java) {

            // ===================== 用户头像 =====================
            userAvatar.observe(viewLifecycleOwner) { model ->
                Glide.with(this@GradeFragment)
                    .load(model)
                    .transform(CircleCrop())
                    .placeholder(R.mipmap.rs_ic_default_head)
                    .error(R.mipmap.rs_ic_default_head)
                    .into(userHeadIv)
            }

            //昵称
            userName.observe(viewLifecycleOwner){
                userNameTv.text = it
            }

            //等级数据
            userGrade.observe(viewLifecycleOwner){
                userGradeTv.text = "${it?.name} LV${it?.level}"

                //进行距离下一等级计算
                val distance = ((it?.nextLevelRangeStart ?: 0)  - (it?.points ?: 0)).let { dis->
                        return@let if(dis < 0) 0 else dis
                }
                // The remaining points are nextLevelRangeStart minus points, with a missing value
                // counted as 0 and a negative result clamped to 0. For example, a start of 500 and
                // 320 points shows 180, while 600 points shows 0.
                nextGradeTv.text = getString(R.string.user_next_grade_diff,distance.toString())
            }

            //请求用户信息
            requestUserInfo(isReuse = false)
        }

        // ===================== 等级规则加载 =====================
        UserViewModelParent.viewModel(this@GradeFragment,ConfigViewModel::class.java){
            gradeRuleInfo.observe(viewLifecycleOwner){
                gradeRuleTv.text = it
            }
            // Starts the rules request after its observer is attached; the returned text fills
            // gradeRuleTv.
            requestConfigRule()
        }

        myIntegralBtn.setOnClickListener {
            //跳转我的积分页面
            UserActivity.launch(UserService.PageType.MY_INTEGRAL)
        }
        enterIntegrateSortTv.setOnClickListener {
            //跳转积分排行榜
            UserActivity.launch(UserService.PageType.INTEGRAL_SORT)
        }
    }

    /**
     * Back finishes the host activity instead of returning to an earlier fragment.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

}
