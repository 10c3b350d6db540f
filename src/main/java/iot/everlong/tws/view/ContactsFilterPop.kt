/*
 * Builds a filter popup once, during construction, that lists fixed mode labels in a RecyclerView
 * using the filter adapter. show stores the caller's callback and places the popup relative to the
 * parent view. Tapping a row marks it as the only selected entry, closes the popup and passes that
 * row's label to the stored callback. The entry list, the adapter and the popup window are shared
 * by construction, the click handler and show.
 */
package iot.everlong.tws.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iot.everlong.tws.R
import iot.everlong.tws.tool.DensityUtil
import iot.everlong.tws.tool.FinalData
import iot.everlong.tws.tool.globalViewModel

class ContactsFilterPop(private val context: Activity, val mParent: View) {

    private lateinit var mCommonPopupWindow: CommonPopupWindow
    private lateinit var rv_contacts_filter: RecyclerView
    private var mContactsFilterAdapter: ContactsFilterAdapter? = null
    /**
     * Each call to show replaces this, so a tap reports to the callback from the latest show. By
     * default it does nothing.
     */
    private var mBlock: (filterType:String) -> Unit = {}

    private var mList: MutableList<ContactsFilterBean> = mutableListOf()

    init {
        init()
        setListener()
    }

    private fun getItemsName(): ArrayList<ContactsFilterBean> {
        val list: ArrayList<ContactsFilterBean>  = ArrayList()
        val bean1 = ContactsFilterBean()
        // The first entry starts out selected and the others start unselected.
        bean1.isSelected = true
        bean1.itemContent = FinalData.channelMode
        list.add(bean1)

        val bean2 = ContactsFilterBean()
        bean2.isSelected = false
        bean2.itemContent = FinalData.factoryMode
        list.add(bean2)

        val bean3 = ContactsFilterBean()
        bean3.isSelected = false
        bean3.itemContent = FinalData.upgrade
        list.add(bean3)

        // This entry is added only when the global gray config is loaded and its flag equals 1, so
        // the list has either four or five entries.
        if (globalViewModel.globalGrayConfig.value?.isOpenFocusUpgradeList == 1) {
            val bean4 = ContactsFilterBean()
            bean4.isSelected = false
            bean4.itemContent = FinalData.availableFirmware
            list.add(bean4)
        }
        val bean5 = ContactsFilterBean()
        bean5.isSelected = false
        bean5.itemContent = FinalData.modifyBrandName
        list.add(bean5)
        return list

    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.contacts_pop_filter, null)
        mList.clear()
        mList = getItemsName()
        rv_contacts_filter = contentView.findViewById(R.id.rv_contacts_filter)
        if (mContactsFilterAdapter == null ) {
            val contactsFilterAdapter = ContactsFilterAdapter()
            contactsFilterAdapter.setDataSet(mList)
            mContactsFilterAdapter = contactsFilterAdapter
            rv_contacts_filter.adapter = mContactsFilterAdapter
            rv_contacts_filter.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        } else if (mContactsFilterAdapter != null){
            mContactsFilterAdapter!!.notifyDataSetChanged()
        }

        // Clears every entry's flag before setting the tapped one, so exactly one entry is
        // selected. It then passes that entry's label to the callback stored by show.
        mContactsFilterAdapter?.onItemClickListener = { position ->
            mList.forEach {
                it.isSelected = false
            }
            mList[position].isSelected = true
            mCommonPopupWindow.dismiss()
            mContactsFilterAdapter?.notifyItemChanged(position)
            mBlock(mList[position].itemContent!!)
        }

        // Assigned after the click handler is set up. The handler only runs on a tap, which can
        // only happen once the popup has been created and shown.
        mCommonPopupWindow = CommonPopupWindow.Builder(context)
            .setView(contentView).setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setAnimationStyle(R.style.popwin_anim_style_top) /*popupwindow 动画效果*/
            .setOutsideTouchable(true)
            .create()
        // Sets the width to 100dp after creation, replacing the wrap-content width given to the
        // builder.
        mCommonPopupWindow.width = DensityUtil.dp2px(context, 100f)
        
    }

    fun show(block: (filterType:String) -> Unit = {}) {
        mBlock = block
        val xOffset = DensityUtil.dp2px(context, 25f)
        val yOffset = DensityUtil.dp2px(context, 100f)
        // The 25dp value held in xOffset moves y, and the 100dp value held in yOffset moves x. For
        // example, at density 2 a parent with bottom 200 and height 80 gives y = 200 + 80 + 50 =
        // 330 px.
        val y = (mParent.bottom + mParent.height) + xOffset
        mCommonPopupWindow.showAtLocation(
            mParent,
            Gravity.TOP,
            mParent.left + yOffset,
            y
        )
    }

    private fun setListener() {

    }

    fun isShowing(): Boolean {
        return mCommonPopupWindow.isShowing()
    }

}
