/*
 * Runs the AI chat end to end under Robolectric. Each test starts the app's earphone tab, opens
 * the chat from the float ball or by an earbud command, and checks what the chat shows, what it
 * keeps in the history table, what audio it plays and which commands reach the earbuds. setUp and
 * tearDown undo what the app keeps past a test in statics, global storage, the database and the
 * SCO helper. Microphone input comes from speak through ShadowAudioRecord, and played audio is
 * collected from ShadowAudioTrack listeners and compared byte for byte.
 */
package com.zallenex.android.ai

import android.content.Intent
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.zallenex.android.ai.api.model.HistoryMessage
import com.zallenex.android.ai.stream.AdvancedAudioPlayer
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.ai.view.activity.AiActivity
import com.zallenex.android.ai.view.fragment.ChatFragment
import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.database.api.databaseService
import iot.everlong.bluesky.AppHost
import iot.everlong.tws.Earphone
import iot.everlong.tws.main.view.HomeV2Fragment
import iot.everlong.tws.tool.BluetoothScoHelper
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.device.ScoAudioManager
import standin.device.StandInDevices
import standin.server.StandInServer
import standin.server.ai.AsrStandIn
import standin.server.ai.LlmStandIn
import standin.server.ai.TtsStandIn

/** The AI assistant from the earphone tab's float ball, against the stand-in earbuds and AI services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp", shadows = [ScoAudioManager::class])
class AiTest {
    /**
     * A getter, so every use asks StandInDevices for the earbuds afresh.
     */
    private val buds get() = StandInDevices.earbuds()

    /** A fresh install and process: no AI config, quota count or speech switch kept by an earlier test of this JVM, and
     *  no token check armed yet (else the start's user info call may open the login page over the main page). */
    @Before
    fun setUp() {
        StandInServer.reset()
        AIFrequencyManager.aiConfig = null
        TokenCheckInterceptor.isCheckToken = false
        listOf("ai#config#daily_chat_count", "ai#config#free_use_time", "ai#config#daily_chat_use_count", "ai#chatConfig", "tts_switch")
            .forEach { globalLocalStorage.clear(it, false) }
        // The delete runs on a worker thread and join waits for it, so the history table is empty
        // before the test goes on.
        thread { databaseService?.database?.historyMessageDao()?.deleteAllMessages() }.join()
    }

    /**
     * aiStarted adds each chat it starts here, so tearDown can take it down.
     */
    private val chats = mutableListOf<ActivityController<AiActivity>>()

    /** Chats closed and the SCO link let go as at the process's end, so no recording or SCO wait of this test goes on
     *  into the next (BluetoothScoHelper keeps its receiver in a static). */
    @After
    fun tearDown() {
        // runCatching keeps a controller whose lifecycle calls throw from stopping the other chats
        // or stopSco.
        chats.forEach { runCatching { it.pause().stop().destroy() } }
        BluetoothScoHelper.stopSco()
    }

    private fun text(id: Int) = AppHost.app.getString(id)

    /**
     * Uses the same pattern as the activation date that home writes for command 03, so the default
     * is an activation made today.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** The earphone tab, online, with earbuds activated on [since] (what command 03 answers). */
    private fun home(since: String = today()): HomeV2Fragment {
        buds.text["03"] = "active:$since"
        val cm = AppHost.app.getSystemService(ConnectivityManager::class.java)
        // The active network gets an INTERNET capability, so the app finds itself online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Android starts the manifest's providers with the process (androidx.startup starts ProcessLifecycleOwner, which
        // tells the app it is in the foreground); Robolectric starts none.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "iot.everlong.bluesky.androidx-startup")
        return Earphone.start()
    }

    /** The float ball FloatingX put over the main page. */
    private fun ball(home: HomeV2Fragment): View? =
        home.requireActivity().findViewById<ViewGroup>(android.R.id.content).let { if (it.childCount > 1) it.getChildAt(it.childCount - 1) else null }

    /**
     * Only peeks, leaving the intent queued for aiStarted, and returns null when the next started
     * activity is not AiActivity.
     */
    private fun startedAi(): Intent? = shadowOf(AppHost.app).peekNextStartedActivity()?.takeIf { it.component?.className == AiActivity::class.java.name }

    /** The chat the app asked for, started. */
    private fun aiStarted(): AiActivity {
        assertTrue(Earphone.until { startedAi() != null })
        // nextStartedActivity takes the queued intent and setup runs the chat from create to
        // resume. The chat then gets time to show its title, though the result of that wait is not
        // asserted.
        return Robolectric.buildActivity(AiActivity::class.java, shadowOf(AppHost.app).nextStartedActivity).setup().also { chats += it }.get()
            .also { Earphone.until { "Stand-in chat" in shown(it) } }
    }

    /** Clicks the float ball and starts the chat it asks for. */
    private fun openChat(home: HomeV2Fragment): AiActivity {
        assertTrue(Earphone.until { ball(home) != null })
        ball(home)!!.performClick()
        return aiStarted()
    }

    /**
     * single throws unless the chat holds exactly one ChatFragment.
     */
    private fun chat(ai: AiActivity) = ai.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()

    private fun shown(ai: AiActivity) = AppHost.texts(ai.window.decorView)

    /** The texts of the message list (shown in place of the empty page once there is a message), laid out whole. */
    private fun messages(ai: AiActivity): List<String> = ai.findViewById<RecyclerView>(R.id.chatRecyclerView)?.run {
        // Rebinds the list and lays it out at 1000 by 20000 px so every message has a child view.
        // A row whose messageText is hidden or absent adds nothing, and a missing list gives an
        // empty result.
        adapter?.notifyDataSetChanged()
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 20000)
        (0 until childCount).flatMap { i -> listOfNotNull(getChildAt(i).findViewById<TextView>(R.id.messageText)?.takeIf { it.isShown }?.text?.toString()) }
    } ?: emptyList()

    /** Switches to typing (the chat opens in voice mode), types and sends. */
    private fun send(ai: AiActivity, message: String) {
        // Clicks the voice button only while the input is hidden, so sending twice does not switch
        // back to voice.
        if (!ai.findViewById<View>(R.id.messageInput).isShown) ai.findViewById<View>(R.id.voiceInputButton).performClick()
        ai.findViewById<TextView>(R.id.messageInput).text = message
        ai.findViewById<View>(R.id.sendButton).performClick()
    }

    private fun history(): List<Pair<String?, String?>> {
        var rows: List<HistoryMessage> = emptyList()
        thread { rows = databaseService!!.database.historyMessageDao().getHistoryAllMessages() }.join()
        // Ordered by createAt, so the pairs read in the order the messages were stored.
        return rows.sortedBy { it.createAt }.map { it.role to it.content }
    }

    /**
     * Compares the data bytes exactly: sent("67", 1) matches a command 67 whose data is the single
     * byte 1, not one with more bytes.
     */
    private fun sent(cmd: String, vararg data: Int) = buds.received.any { it.cmd == cmd && it.data.contentEquals(ByteArray(data.size) { i -> data[i].toByte() }) }

    /** What the microphone hears: [voiced] ms of a 440 Hz tone, then silence, in real time (16 kHz, 16-bit mono). */
    private fun speak(voiced: Int): ByteArray {
        // At 16 kHz there are 16 samples per ms, 2 bytes each, so speak(300) makes 4800 samples,
        // or 9600 bytes.
        val tone = ByteBuffer.allocate(16 * voiced * 2).order(ByteOrder.LITTLE_ENDIAN)
        repeat(16 * voiced) { tone.putShort((6000 * Math.sin(2 * Math.PI * 440 * it / 16000)).toInt().toShort()) }
        var at = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(b: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    // Each read takes as long as its bytes last, at 32 bytes per ms, so a
                    // 3200-byte read returns after about 100 ms.
                    val end = System.nanoTime() + size / 32L * 1_000_000
                    while (System.nanoTime() < end) try { Thread.sleep(1 + (end - System.nanoTime()) / 1_000_000) } catch (e: InterruptedException) {}  // as a blocking read, deaf to interrupts
                    // Past the end of the tone the bytes are 0, so the recorder then hears
                    // silence.
                    for (i in 0 until size) b[offset + i] = if (at + i < tone.capacity()) tone.get(at + i) else 0
                    at += size
                    return size
                }
            }
        }
        // Returns the tone's bytes, so a test can ask AsrStandIn what the same audio transcribes
        // to.
        return tone.array()
    }

    /** The speech players' playback threads alive now. */
    private fun playbackThreads() = Thread.getAllStackTraces().filter { (thread, stack) ->
        thread.isAlive && stack.any { it.className == AdvancedAudioPlayer::class.java.name && "startPlaybackThread" in it.methodName }
    }.keys

    /**
     * The down or up event goes to point 10,10 of the view, with the current uptime as both of its
     * times.
     */
    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0))

    @Test
    fun floatBallOpensTheChatWhichClosesWhenTheEarbudsGo() {
        // home() defaults to an activation made today, so the trial is running and the float ball
        // opens the chat.
        val ai = openChat(home())
        assertTrue(shown(ai).containsAll(listOf("Stand-in chat", text(R.string.ai_empty_hint))))
        buds.powerOff()
        assertTrue(Earphone.until { ai.isFinishing })
    }

    @Test
    fun expiredTrialKeepsTheChatClosed() {
        // The activation lies far enough back that the free trial is over.
        val home = home(since = "2000-01-01")
        assertTrue(Earphone.until { ball(home) != null })
        ball(home)!!.performClick()
        assertTrue(Earphone.until { ShadowToast.getTextOfLatestToast() == text(R.string.work_ai_free_finish) })
        Earphone.pass(500)
        // Even 500 ms after the refusal, no chat has been started.
        assertEquals(null, startedAi())
    }

    @Test
    fun textChatStreamsTheReplyAndKeepsTheDaysHistory() {
        // Stored two days old before the chat opens. The last check shows it is gone and only
        // today's exchange is kept.
        val old = HistoryMessage().apply { role = "user"; content = "two days ago"; createAt = System.currentTimeMillis() - 2 * 86_400_000L }
        thread { databaseService!!.database.historyMessageDao().insert(old) }.join()
        val ai = openChat(home())
        send(ai, "How loud is it?")
        val reply = LlmStandIn.reply("How loud is it?")
        assertTrue(Earphone.until { reply in messages(ai) })
        assertEquals(listOf("How loud is it?", reply), messages(ai))
        assertTrue(Earphone.until { history() == listOf("user" to "How loud is it?", "assistant" to reply) })
    }

    @Test
    fun messageIsRefusedOnceTheDailyQuotaIsUsed() {
        // Sets a daily quota of one chat: the first message goes through, and the second is
        // refused at once with a toast while the list stays as it was.
        StandInServer.overrideFile("/AI_Config/ai_frequency_config.json", """{"freeUseTime": 600, "dailyChatCount": 1}""")
        val ai = openChat(home())
        send(ai, "first")
        assertTrue(Earphone.until { LlmStandIn.reply("first") in messages(ai) })
        send(ai, "second")
        assertEquals(text(R.string.ai_use_chat_limit), ShadowToast.getTextOfLatestToast())
        Earphone.pass(500)
        assertEquals(listOf("first", LlmStandIn.reply("first")), messages(ai))
    }

    @Test
    fun holdToTalkSendsWhatTheRecognizerHeard() {
        // Computed from the same bytes the microphone will deliver, so it is the text the chat
        // should recognize.
        val heard = AsrStandIn.transcribe(speak(300), 16000, true)
        val ai = openChat(home())
        val talk = ai.findViewById<View>(R.id.holdToTalkButton)
        touch(talk, MotionEvent.ACTION_DOWN)
        // Holding the button sends command 67 with 1 and shows the recognized text. Releasing it
        // sends that text as the first message, and command 67 with 0 follows by the end.
        assertTrue(Earphone.until { sent("67", 1) && heard in shown(ai) })
        touch(talk, MotionEvent.ACTION_UP)
        assertTrue(Earphone.until { LlmStandIn.reply(heard) in messages(ai) })
        assertEquals(heard, messages(ai).first())
        assertTrue(sent("67", 0))
    }

    @Test
    fun repliesAreSpokenAndTheSwitchIsKept() {
        // Records threads already running, so only the players this test starts are counted at the
        // end.
        val earlier = playbackThreads()
        val played = ByteArrayOutputStream()
        ShadowAudioTrack.addAudioDataListener { _, b, _ -> synchronized(played) { played.write(b) } }
        val home = home()
        val ai = openChat(home)
        send(ai, "Play it")
        // The expected audio is the reply with its spaces removed, synthesized at 24000 Hz.
        val pcm = TtsStandIn.synthesize(LlmStandIn.reply("Play it").replace(" ", ""), 24000)
        assertTrue(Earphone.until { synchronized(played) { played.size() >= pcm.size } })
        Earphone.pass(300)
        // Waiting 300 ms more shows that no extra bytes were played after the whole reply.
        assertArrayEquals(pcm, synchronized(played) { played.toByteArray() })
        // Turns speech off, then opens a new chat; the played byte count must not grow.
        chat(ai).viewModel.ttsViewModel.toggleTTS(false)
        ai.finish()
        val again = openChat(home)
        send(again, "Quiet")
        assertTrue(Earphone.until { LlmStandIn.reply("Quiet") in messages(again) })
        Earphone.pass(1000)
        assertEquals(pcm.size, synchronized(played) { played.size() })

        // These are the players this test started; destroying both chats must end each of their
        // threads.
        val players = playbackThreads() - earlier
        assertTrue(players.isNotEmpty())
        chats.forEach { it.pause().stop().destroy() }  // the chats closed, their players released
        assertTrue(Earphone.until { players.none { it.isAlive } })
    }

    @Test
    fun speechPlayerPlaysWhatWasFedBeforePlayAndResumesNothingOnceReleased() {
        val played = ByteArrayOutputStream()
        ShadowAudioTrack.addAudioDataListener { _, b, _ -> synchronized(played) { played.write(b) } }
        home()  // the program started as for a chat, its start's fetches answered within this test
        // Used without a chat; initialize leaves it READY, the state in which the data below is
        // fed.
        val player = AdvancedAudioPlayer().apply { initialize() }
        val pcm = ByteArray(4800) { it.toByte() }
        player.feedPcmData(ByteBuffer.wrap(pcm))  // while READY
        Earphone.pass(200)
        player.play()
        // Reflection reads the private track, to check that play() really started it.
        val track = AdvancedAudioPlayer::class.java.getDeclaredField("mAudioTrack").apply { isAccessible = true }.get(player) as AudioTrack
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        // Every fed byte gets played, so data fed before play is not dropped.
        assertTrue(Earphone.until { synchronized(played) { played.size() == pcm.size } })
        player.release()
        player.resume()  // no track is left to resume
        // Calling resume after release leaves the player STOPPED.
        assertEquals(AdvancedAudioPlayer.PlaybackState.STOPPED, player.playbackState)
    }

    @Test
    fun earbudCommandsOpenAndCloseTheChatAndStartVoiceInput() {
        home()
        // Command 65 with 1 from the earbuds starts the chat; command 65 with 0 finishes it.
        buds.report("65", byteArrayOf(1))
        val ai = aiStarted()
        assertTrue(Earphone.until { buds.received.count { it.cmd == "65" } >= 2 && sent("65", 1) })  // the reply, then AI mode on
        buds.report("65", byteArrayOf(0))
        assertTrue(Earphone.until { ai.isFinishing })
        // The microphone is fed before command 66 asks for voice input.
        speak(300)
        buds.report("66", ByteArray(0))
        val voice = aiStarted()
        // Command 66 opens the chat in voice recording: the app answers 66, sends 67 with 1 and
        // shows the record view.
        assertTrue(Earphone.until { buds.received.any { it.cmd == "66" } && sent("67", 1) && voice.findViewById<View>(R.id.voice_record_view).isShown })
    }

    @Test
    fun aiConfigAndModelListAreFetchedAtStartIntoStorage() {
        StandInServer.overrideFile("/AI_Config/ai_frequency_config.json",
            """{"freeUseTime": 30, "autoSpeechStopSwitch": false, "autoSpeechStopTime": 3, "maxSpeechStopTime": 40, "dailyChatCount": 7}""")
        home()
        // Once both keys are written, the start's two fetches are done.
        assertTrue(Earphone.until { globalLocalStorage.getInt("ai#config#daily_chat_count", -1) == 7 && globalLocalStorage.getString("ai#chatConfig", null) != null })
        assertEquals(30, globalLocalStorage.getInt("ai#config#free_use_time", -1))
        assertEquals(40L, globalLocalStorage.getLong("ai#config#max_speech_stop_time", -1))
        // freeUseTime is counted in days here: 30 × 86,400,000 ms = 2,592,000,000 ms.
        assertEquals(30 * 86_400_000L, ServiceManager.aiService!!.getAiFreeUseTime())
        // The stored chat config carries the chat completions URL on the server's base address.
        assertTrue(globalLocalStorage.getString("ai#chatConfig", null)!!.contains(StandInServer.ensureStarted() + "ai/chat/completions"))
    }
}
