/*
 * Builds a post-composing screen with a title, a body and cropped square pictures, and hands the
 * text to PublishPostViewModel when the post button is tapped. One result launcher serves two
 * steps: it first receives the gallery pick, then relaunches itself with the cropper, and adds the
 * cropped URI to the view model. The view model's LiveData drives the screen: picture add and
 * remove events swap the two add-image buttons and the preview container, the picture count fills
 * a label, and the post state shows the progress dialog, toasts or finishes the activity.
 */
package com.zallenex.android.discussion.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.theartofdev.edmodo.cropper.CropImage
import com.zallenex.android.common.authority.requestReadOrWritePermission
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisFragmentPublishPostBinding
import com.zallenex.android.discussion.view.widget.PostPrePictureView
import com.zallenex.android.discussion.viewmodel.PublishPostViewModel

class PublishPostFragment : AbstractToolBarFragment<DisFragmentPublishPostBinding>() {

    companion object {
        private const val CROP_IMAGE = "cropImage"
    }

    private val viewModel: PublishPostViewModel by lazy {
        ViewModelProvider(this).get(PublishPostViewModel::class.java)
    }

    /**
     * Null until onBindContentForViews registers it, so the safe calls on it do nothing before
     * then.
     */
    private var pickPictureActivityResult: ActivityResultLauncher<Intent>?  = null

    override fun DisFragmentPublishPostBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        // Receives both the picker result and the crop result; the CROP_IMAGE extra is what tells
        // them apart.
        pickPictureActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result->
            if (result.resultCode == Activity.RESULT_OK) {
                // Stops a result that arrives after the fragment is detached from touching
                // requireActivity() or the view model.
                if (!this@PublishPostFragment.isAdded) {
                    return@registerForActivityResult
                }
                // The flag marks a result coming back from the cropper rather than from the picker
                if (result.data?.getBooleanExtra(CROP_IMAGE, false) == true) {
                    result.data?.let {
                        val cropResult = CropImage.getActivityResult(it)
                        if (cropResult.isSuccessful) {
                            viewModel.addPicture(cropResult.uri)
                        } else {
                            show(R.string.dis_crop_image_fail)
                        }
                    }
                } else {
                    // A pick that is not a crop is sent on to the cropper with a 1:1 aspect ratio,
                    // so every added picture is square.
                    val intent = CropImage.activity(result.data?.data)
                        .setAspectRatio(1,1)
                        .getIntent(this@PublishPostFragment.requireActivity())
                    // Marks the request with the flag that the check above reads when the result
                    // returns.
                    intent.putExtra(CROP_IMAGE, true)
                    pickPictureActivityResult?.launch(intent)
                }
            }
        }

        setToolBarTitle(R.string.dis_post)
        setToolBarStyle(R.color.rs_color_474747)

        // Both fields are trimmed, so a title of spaces reaches the view model as an empty string.
        postBtn.setOnClickListener {
            viewModel.publishPost(postTitleEdt.text.toString().trim(),
                postContentEdt.text.toString().trim())
        }

        addImageBtn1.setOnClickListener{
            requestPicture()
        }

        addImageBtn2.setOnClickListener{
            requestPicture()
        }

        // A non-null picture shows the container, hides the first add button and shows the second
        // one; the preview's remove callback sends the picture back to removePicture.
        viewModel.addPicture.observe(viewLifecycleOwner) {
            if (it !== null) {
                imageContainer.visibility = View.VISIBLE
                addImageBtn1.visibility = View.GONE
                addImageBtn2.visibility = View.VISIBLE
                with(PostPrePictureView) { imageContainer.addPictureView(it) {
                    viewModel.removePicture(it)
                } }
            } else {
                // A null value only hides the second add button and leaves any existing previews
                // in place.
                addImageBtn2.visibility = View.GONE
            }
        }

        // A non-null value removes that one preview; null resets the layout to its empty state
        // with only the first add button visible.
        viewModel.removePicture.observe(viewLifecycleOwner) {
            if (it !== null) {
                with(PostPrePictureView) { imageContainer.removePictureView(it) }
            } else {
                imageContainer.visibility = View.GONE
                addImageBtn2.visibility = View.GONE
                addImageBtn1.visibility = View.VISIBLE
            }
        }

        viewModel.postStatue.observe(viewLifecycleOwner) {
            if (!this@PublishPostFragment.isAdded) {
                return@observe
            }
            if (it === State.None) {
                // The hint gets "(time)" appended when a remaining silence time is known, for
                // example "(10)", and "!" when it is null or empty.
                val silenceRemainTime = ServiceManager.userService?.getSilenceRemainTime()
                show(idToString(R.string.dis_silence_hint) +
                        if(silenceRemainTime.isNullOrEmpty()) "!" else "(${silenceRemainTime})")
            } else if (it === State.Start) {
                HintDialog.show(this@PublishPostFragment.requireActivity(),
                    this@PublishPostFragment.getString(R.string.dis_posting))
            } else if (it === State.Success) {
                show(R.string.dis_publish_post_success)
                // Finishing the activity is the only way the screen closes after a successful
                // post.
                this@PublishPostFragment.requireActivity().finish()
            } else if (it === State.End) {
                HintDialog.dismiss()
            } else {
                // Any state other than None, Start, Success or End counts as a failure.
                show(R.string.dis_publish_post_fail)
            }
        }

        viewModel.imageNum.observe(viewLifecycleOwner) {
            // A null count shows "0", and a detached fragment with no context sets an empty label.
            addImageNumTv.text = this@PublishPostFragment.context?.getString(R.string.dis_add_image_num, it?.toString() ?: "0") ?: ""
        }
    }

    private fun requestPicture() {
        // The picker only opens from inside the permission callback, so it is never launched
        // without the storage permission having been requested.
        requestReadOrWritePermission(requireActivity()) {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            pickPictureActivityResult?.launch(intent)
        }
    }

    override fun getTopView(): View? {
        // Returns null while the content binding is not yet inflated.
        return contentBinding?.postTitleTv
    }

    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
