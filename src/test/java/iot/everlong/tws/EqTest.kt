package iot.everlong.tws

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.database.api.databaseService
import iot.everlong.bluesky.AppHost
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.balancer.model.MusicFuncBalanceBuss
import iot.everlong.tws.balancer.view.BalanceActivity
import iot.everlong.tws.balancer.view.EqSelectActivity
import iot.everlong.tws.databinding.ActivityBalancerBinding
import iot.everlong.tws.databinding.RvCustomEqItemBinding
import iot.everlong.tws.main.view.HomeV2Fragment
import iot.everlong.tws.view.SettingTextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInDevices
import standin.server.StandInServer
import kotlin.concurrent.thread

/** J16-J19: EQ presets, editing, upload and the online market, against the stand-in earbuds and server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class EqTest {
    private val buds get() = StandInDevices.earbuds()

    @Before
    fun setUp() {
        StandInServer.reset()
        thread { databaseService?.database?.customEqDao()?.run { getAll().forEach { delete(it) } } }.join()
    }

    private fun text(id: Int) = AppHost.app.getString(id)

    /** The next start of a [T] (others, such as the firmware upgrade prompt, passed over), set up. */
    private inline fun <reified T : Activity> next(): ActivityController<T> {
        var intent: Intent? = null
        check(Earphone.until {
            if (intent == null) intent = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.firstOrNull { it.component?.className == T::class.java.name }
            intent != null
        }) { "${T::class.java.simpleName} was not started" }
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    private fun stored(): List<EqBo> {
        var all = emptyList<EqBo>()
        thread { all = databaseService!!.database.customEqDao().getAll() }.join()
        return all
    }

    /** A row of the earphone tab's custom settings module. */
    private fun settingRow(home: HomeV2Fragment, title: Int): View {
        val list = home.requireView().findViewById<RecyclerView>(R.id.func_list_rv).apply {
            adapter!!.notifyDataSetChanged()
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(left, top, right, top + 20000)
        }
        fun find(v: View): View? = if (v is SettingTextView && text(title) in AppHost.texts(v)) v
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        return find(list) ?: error("no row ${text(title)}")
    }

    private fun rows(select: Activity) = select.findViewById<RecyclerView>(R.id.customEqRv).run {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
        children.map { RvCustomEqItemBinding.bind(it) }.toList()
    }

    private fun row(select: Activity, name: String) = rows(select).first { it.eqNameTv.text.toString() == name }

    private fun names(select: Activity) = rows(select).map { it.eqNameTv.text.toString() }

    @Test
    fun musicPresetsAreListedCreatedAppliedAndDeleted() {
        val home = Earphone.start()
        org.robolectric.shadows.ShadowLog.stream = System.out
        settingRow(home, R.string.custom_balancer).performClick()
        val selectCtl = next<EqSelectActivity>()
        val select = selectCtl.get()
        assertTrue(Earphone.until { names(select) == listOf(text(R.string.default_hint)) })
        assertTrue(stored().single().checked)

        // create: a name, then the editor on a copy of the default, saved to Room
        select.findViewById<View>(R.id.createEqBtn).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<TextView>(R.id.contentContainer).text = "Rock"
            findViewById<View>(R.id.sureBtn).performClick()
        }
        val edit = next<BalanceActivity>().get()
        assertEquals("Rock", edit.viewModel.title.value)
        edit.findViewById<View>(R.id.customBalanceBtn).performClick()
        assertTrue(Earphone.until { stored().any { it.name == "Rock" } })

        selectCtl.pause().resume()
        assertTrue(Earphone.until { names(select) == listOf(text(R.string.default_hint), "Rock") })

        // apply
        row(select, "Rock").selectBtn.performClick()
        assertTrue(Earphone.until { buds.received.any { it.cmd == "33" } && stored().single { it.name == "Rock" }.checked })
        assertTrue(row(select, "Rock").selectedCbx.isChecked)
        assertFalse(row(select, text(R.string.default_hint)).selectedCbx.isChecked)

        // delete the active one: the default goes back to the earbuds first
        val resets = buds.received.count { it.cmd == "31" }
        row(select, "Rock").eqNameTv.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Earphone.until { stored().map { it.name } == listOf(text(R.string.default_hint)) })
        assertEquals(resets + 1, buds.received.count { it.cmd == "31" })
        assertTrue(stored().single().checked)
        assertEquals(listOf(text(R.string.default_hint)), names(select))
    }
}
