/*
 * Robolectric tests of the outgoing-call screen against a SIP peer (Sipp), a registered SipLine
 * and the stub API server. Each test logs an agent in, opens the main screen so the line registers
 * at sipp's port, starts CallOutActivity, then waits on the line's events and on the messages sipp
 * received. The screen's timers advance only when the test moves the TestScheduler. Events the
 * screen posts on EventBus are collected in heard. start() must install the scheduler before any
 * screen opens, and stop() undoes each step.
 */
package cn.evdelin.main.call

import android.media.AudioManager
import cn.evdelin.main.bean.JSCallEvent
import cn.evdelin.main.databinding.ActivityCallOutBinding
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.service.manager.SipLine
import cn.evdelin.service.manager.Sipp
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.fetchAddressBook
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.open
import cn.evdelin.testutil.screen
import cn.evdelin.testutil.tap
import com.evdelin.common.App
import com.evdelin.common.bean.RefreshRecordEvent
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

/** J9: the outgoing call screen, against sipp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // the whole keypad on the screen
class CallOutActivityTest {

    private lateinit var server: ApiServer
    private val clock = TestScheduler() // the screen's timers (RxJava) run on it
    /**
     * The subscribers use EventBus's default posting mode, so events arrive on whichever thread
     * posts them; a copy-on-write list lets the test read it at the same time.
     */
    private val heard = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onRefresh(event: RefreshRecordEvent) {
        heard += event
    }

    @Subscribe
    fun onJsCall(event: JSCallEvent) {
        heard += event
    }

    @Before
    fun start() {
        // This has to run before any screen is built, so that the screen's intervals are created
        // on clock rather than on real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        EventBus.getDefault().register(this)
        server = agentLoggedIn()
        fetchAddressBook() // for the record's nickname
    }

    @After
    fun stop() {
        closeScreens()
        EventBus.getDefault().unregister(this)
        RxJavaPlugins.reset()
        server.stop()
    }

    /** The main screen, its line registered at [sipp], places a call to [number] as the dial pad does. */
    private fun call(sipp: Sipp, line: SipLine, number: String, xContactId: String? = null): ActivityController<CallOutActivity> {
        // The port is stored before MainActivity opens, because that is when the line registers,
        // and it must register at this sipp.
        MMKV.defaultMMKV().encode("sipPort", sipp.port)
        val main = open(MainActivity::class.java)
        // The call is placed only once registration has succeeded, so the INVITE goes over a
        // registered line.
        line.await("reg 200")
        CallOutActivity.start("CallFragment", main, number, xContactId)
        return screen(CallOutActivity::class.java, awaitOpened(main, CallOutActivity::class.java))
    }

    /**
     * The record is keyed by the X-Occ-Id header of the first INVITE sipp received; the value is
     * whatever follows the first colon, trimmed.
     */
    private fun occId(sipp: Sipp) = sipp.received("INVITE").first().lines().first { it.startsWith("X-Occ-Id:") }.substringAfter(":").trim()

    @Test
    fun anAnsweredCallCountsItsTimeTakesMuteSpeakerAndKeysAndIsSavedWhenItEnds() = Sipp().use { sipp ->
        SipLine().use { line ->
            val screen = call(sipp, line, "13800000002")
            val binding = ActivityCallOutBinding.bind(screen.get().content)
            // Counting starts from here, so moving the clock 3 s afterwards gives "00:03" on
            // screen and a saved duration of 3000 ms.
            line.await("call 5 200")
            clock.advanceTimeBy(3, TimeUnit.SECONDS)
            idle()
            assertEquals("00:03", binding.timeTv.text.toString())
            binding.mutCb.performClick()
            line.await("media LOCAL_MUTE true")
            binding.hungCb.performClick()
            assertTrue(App.app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
            // Keypad item 4 (zero-based, so the fifth key) goes out as a SIP INFO carrying
            // Signal=5.
            binding.rv.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            line.await { sipp.received("INFO").any { "Signal=5" in it } }

            tap(binding.closeView) // hangs up
            line.await { line.events.any { it.startsWith("call 6") } }
            assertTrue(screen.get().isFinishing)
            val record = RecordManager.INSTANCE.queryByOccId(occId(sipp))!!
            assertEquals("13800000002", record.called)
            assertEquals("李娜", record.nickname)
            assertEquals(1, record.status)
            assertEquals(3000L, record.duration)
            // The refresh for the record list must be a full one (not just4Token) of type 1.
            assertTrue(heard.any { it is RefreshRecordEvent && !it.just4Token && it.type == 1 })
        }
    }

    @Test
    fun noAnswerIn60sHangsUpASlowNetworkShowsAndACallFromTheTaskPageReportsBack() = Sipp().use { sipp ->
        SipLine().use { line ->
            val screen = call(sipp, line, "18012345678", "X42")
            val binding = ActivityCallOutBinding.bind(screen.get().content)
            line.await("call 3 180")
            HttpConstant.changeWebUrl(3, "http://127.0.0.1:9/") // the delay probe finds nothing there
            awaitUntil("the delay line") { binding.speedTv.text.toString() == "当前网络延迟严重,可能影响通话质量" }

            // With only "180" heard and no answer, 60 s on the clock makes the screen give up,
            // cancel the INVITE and close.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            idle()
            assertTrue(ShadowToast.showedToast("对方未响应"))
            assertTrue(screen.get().isFinishing)
            line.await { sipp.received("CANCEL").isNotEmpty() }
            line.await { line.events.any { it.startsWith("call 6") } }
            // The unanswered call is still saved, with status 0.
            assertEquals(0, RecordManager.INSTANCE.queryByOccId(occId(sipp))!!.status)

            // The JSCallEvent is looked for only after the screen is destroyed; single() also
            // fails if it was posted more than once.
            screen.pause().stop().destroy()
            val back = heard.filterIsInstance<JSCallEvent>().single()
            // The JSON carries back the called number and the xContactId given to call().
            assertEquals("{\"called\":\"18012345678\",\"xContactId\":\"X42\"}", back.json)
        }
    }
}
