/*
 * Shows a private chat conversation and lets the user send messages or delete the chat. onCreate
 * passes the fragment's arguments to PrivateChatViewModel. View binding then registers observers
 * on the view model's LiveData, sets up the list, pull-to-refresh, input and buttons, and finally
 * asks for the first page of messages. Send and delete each report START, SUCCESS or FAIL, which
 * drive a progress dialog and what happens next.
 */
package com.zallenex.android.discussion.view.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.utils.show
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisFragmentPrivateChatBinding
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.discussion.view.binders.ChatLeftItemViewBinder
import com.zallenex.android.discussion.view.binders.ChatRightItemViewBinder
import com.zallenex.android.discussion.viewmodel.PrivateChatViewModel

class PrivateChatFragment : AbstractToolBarFragment<DisFragmentPrivateChatBinding>() {

    private val viewModel: PrivateChatViewModel by viewModels()

    /**
     * Both item binders are registered before the adapter is first used; which binder draws a
     * given message is decided by the binders themselves.
     */
    private val dataAdapter: DataAdapter<ChatMessageBo> by lazy {
        val dataAdapter = DataAdapter<ChatMessageBo>()
        dataAdapter.addViewBinder(ChatLeftItemViewBinder())
        dataAdapter.addViewBinder(ChatRightItemViewBinder())
        dataAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // The arguments are copied into an otherwise empty Intent so onCreated can read them as
        // extras. With no arguments it gets an empty Intent.
        val intent = Intent()
        if (arguments != null) {
            intent.putExtras(requireArguments())
        }
        viewModel.onCreated(context, intent)
    }

    override fun DisFragmentPrivateChatBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        setRightButton { it.apply {
            visibility = View.VISIBLE
            setTextColor(Color.WHITE)
            text = R.string.dis_delete.idToString()
            setBackgroundResource(R.drawable.dis_shape_delete_bg)
            setOnClickListener {
                viewModel.deleteChatMsg(context)
            }
        } }

        // Pushes the content down by the full height of the top bar plus getAdapterSize(14).
        dynamicLayout.setTopMargin(getAdapterSize(14) + getTopNavBarAllHeight(), false)

        refreshLayout.run {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setEnableRefresh(true)
            setEnableLoadMore(false)
            // A pull passes true and the refresh layout. The first load at the end of this method
            // passes false.
            setOnRefreshListener {
                viewModel.requestChatData(true, it)
            }
        }

        listContainer.run {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(listContainer.context)
        }

        viewModel.chatDataLiveData.observe(viewLifecycleOwner) { data ->
            val messageList = data.messageList
            // There are three cases. If nothing came back and the list is empty, the delete button
            // is hidden, refresh is turned off and the empty page is shown. If nothing came back
            // but messages are already listed, only refresh is turned off and the list stays as it
            // is. Otherwise the new messages are inserted.
            if (messageList.isNullOrEmpty() && dataAdapter.dataList.isEmpty()) {
                setRightButton {
                    it.visibility = View.INVISIBLE
                }
                refreshLayout.setEnableRefresh(false)
                dynamicLayout.showEmptyPage(hintText = R.string.dis_empty_chat_msg.idToString())
            } else if (messageList.isNullOrEmpty()) {
                refreshLayout.setEnableRefresh(false)
            } else {
                setRightButton {
                    it.visibility = View.VISIBLE
                }
                dynamicLayout.showContentPage()
                refreshLayout.setEnableRefresh(true)
                val beforeAddAllSize = dataAdapter.dataList.size
                // An insertListIndex of 0 puts the batch at the top. Any other value appends it.
                // For example, with 5 messages listed and 3 appended, they land at positions 5 to
                // 7, and the list scrolls to 7.
                val to = if (data.insertListIndex == 0) 0 else beforeAddAllSize
                dataAdapter.dataList.addAllWithNotify(messageList, to)
                // Only appended batches scroll to the newest message, after a 500 ms delay.
                // Batches added at the top leave the scroll position alone.
                if (data.insertListIndex != 0) {
                    listContainer.postDelayed({
                        listContainer.scrollToPosition(dataAdapter.dataList.size - 1)
                    }, 500)
                }
            }
        }

        viewModel.friendUserNameLiveData.observe(viewLifecycleOwner) {
            // A null or empty name is ignored, so the current title and style stay.
            if (it.isNullOrEmpty().not()) {
                setToolBarTitle(it)
                setToolBarStyle(R.color.rs_color_474747)
            }
        }

        viewModel.sendChatMsgStatueLiveData.observe(viewLifecycleOwner) {
            when (it) {
                Statue.START -> {
                    HintDialog.show(requireActivity(), R.string.dis_sending_chat_msg.idToString())
                }
                // The dialog closes in both cases. A failure shows its info, and only a success
                // clears the input.
                Statue.SUCCESS, Statue.FAIL -> {
                    HintDialog.dismiss()
                    if (it == Statue.FAIL) {
                        show(it.info)
                    } else {
                        inputMessage.text?.clear()
                    }
                }
                else -> {
                }
            }
        }

        viewModel.deleteChatMsgStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                Statue.START -> {
                    HintDialog.show(requireActivity(), R.string.dis_deleting.idToString())
                }
                // Any result shows its info, but only a success closes the host activity.
                Statue.SUCCESS, Statue.FAIL -> {
                    HintDialog.dismiss()
                    show(it.info)
                    if (it == Statue.SUCCESS) {
                        requireActivity().finish()
                    }
                }
                else -> {
                }
            }
        }

        inputMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button is visible only while the input holds text.
                sendButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        sendButton.setOnClickListener {
            // Leading and trailing spaces are trimmed before sending. The input is cleared later,
            // only when sending succeeds.
            viewModel.sendChatData(inputMessage.text?.trim().toString())
        }

        // Runs after all observers are registered, so the first result reaches the list.
        viewModel.requestChatData(false, refreshLayout)
    }

    /**
     * Back closes the whole host activity.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
