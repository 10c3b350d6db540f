/*
 * Shows the account screen: the avatar and user name come from an AccountInfoViewModelChild scoped
 * to this fragment, and the fragment lets the user change either one. A tap on the avatar first
 * requests read/write permission. It then opens the gallery through a launcher that is registered
 * at bind time, and the picked image's Uri goes to the view model's uploadAvatar. A tap on the
 * name opens a rename dialog whose callback calls updateUserInfo. onCreated runs last, after every
 * observer and listener is attached.
 */
package com.zallenex.android.user.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.zallenex.android.common.authority.requestReadOrWritePermission
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentUserInfoBinding
import com.zallenex.android.user.view.widget.ModifyUserNameDialog
import com.zallenex.android.user.viewmodel.AccountInfoViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

class AccountInfoFragment : AbstractToolBarFragment<UserFragmentUserInfoBinding>() {

    /**
     * Stays null until onBindContentForViews registers it, so the safe call on launch does nothing
     * if that has not happened.
     */
    private var pickPictureActivityResult: ActivityResultLauncher<Intent>? = null

    override fun UserFragmentUserInfoBinding.onBindContentForViews(
        savedInstanceState: Bundle?,
    ) {
        // 注册相册
        pickPictureActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // This can be null when the returned Intent has no data, and it is passed to
                // uploadAvatar unchanged.
                val selectedImageUri = result.data?.data
                // The view model is looked up again here for this fragment rather than captured
                // from the outer block.
                UserViewModelParent.viewModel(
                    this@AccountInfoFragment,
                    AccountInfoViewModelChild::class.java
                ) {
                    uploadAvatar(requireActivity(), selectedImageUri)
                }
            }
        }

        // 设置标题
        setToolBarTitle(R.string.user_account_info_title)
        // 设置顶部
        avatarContainer.setTopMargin(
            topNavBarAllHeight + getAdapterSize(14),
            false,
        )
        // 注入ViewModel
        UserViewModelParent.viewModel(this@AccountInfoFragment, AccountInfoViewModelChild::class.java) {

            // 头像
            avatarUrl.observe(viewLifecycleOwner) { url ->
                Glide.with(this@AccountInfoFragment)
                    .load(url)
                    .transform(CircleCrop())
                    .placeholder(R.mipmap.rs_ic_default_head)
                    .error(R.mipmap.rs_ic_default_head)
                    .into(avatarIv)
            }
            // The picker starts only inside the lambda given to the permission request, never
            // directly from the click.
            avatarContainer.setOnClickListener {
                requestReadOrWritePermission(requireActivity()) {
                    val innerIntent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    pickPictureActivityResult?.launch(innerIntent)
                }
            }
            // 用户名
            userName.observe(viewLifecycleOwner) { userName ->
                userNameTv.text = userName ?: ""
            }
            // The dialog is built once per bind and reused on every tap.
            val modifyUserNameDialog = ModifyUserNameDialog { newUserName ->
                updateUserInfo(requireActivity(), newUserName)
            }
            textContainer.setOnClickListener {
                // The dialog is prefilled with the current LiveData value, which may still be null
                // before the first emission.
                modifyUserNameDialog.show(
                    requireActivity(),
                    userName.value
                )
            }
            // 创建
            onCreated(requireContext(), arguments)
        }

    }


    /**
     * Back finishes the whole hosting activity.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
