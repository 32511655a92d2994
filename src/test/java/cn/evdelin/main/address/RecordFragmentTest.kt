/*
 * Drives the main screen's records tab under Robolectric against a stub API server, with an agent
 * logged in and the address book fetched so that rows can show names. Each test opens a sub-tab
 * through records(), reads what the list holds from its adapter's data, and gets row views by
 * scrolling them onto the screen. The tests check what the sync stores in Room, search,
 * pull-to-refresh, tapping a row to open the call-out screen, recording playback through the
 * shared MusicPlayerUtils instance, and the toasts shown on errors. Teardown stops that player, so
 * playback from one test does not run on into the next.
 */
package cn.evdelin.main.address

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.evdelin.main.R
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentAllRecordBinding
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.main.player.MusicPlayers
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.widget.HorizontalViewPager
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.fetchAddressBook
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.networkOff
import cn.evdelin.testutil.open
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.views
import com.evdelin.common.App
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.apiserver.ApiServer

/** The records tab: all calls, unanswered calls and their recordings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RecordFragmentTest {

    /**
     * Nullable so that stop() still works when setup failed; aLaterOpenFetchesOnlyTheNewRecords
     * replaces it with a server that has one more call.
     */
    private var server: ApiServer? = null
    /**
     * Set by records(); awaitOpened uses it to find the activity that the main screen started.
     */
    private lateinit var main: MainActivity

    @Before
    fun loggedIn() {
        server = agentLoggedIn()
        fetchAddressBook() // for the names
    }

    @After
    fun stop() {
        // Screens close before the player and the server stop, so no open screen still uses them.
        closeScreens()
        MusicPlayerUtils.INSTANCE.removeAllListener()
        MusicPlayerUtils.INSTANCE.stop()
        server?.stop()
    }

    /** The main screen on its records tab; the list of its sub-tab [index] (0 all, 1 unanswered). */
    private fun records(index: Int): FragmentAllRecordBinding {
        // The outer pager's page 1 is the records tab; the first HorizontalViewPager found in the
        // decor view is the one that gets set.
        main = open(MainActivity::class.java)
        views(main.window.decorView).filterIsInstance<HorizontalViewPager>().first().currentItem = 1
        // single() fails the test if no RecordFragment, or more than one, is attached.
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().single()
        views(tabs.requireView()).filterIsInstance<HorizontalViewPager>().first().currentItem = index
        // Lets the inner pager attach the child fragment for the chosen page before the lookup
        // below runs.
        idle()
        // For index 0 this keeps the one AllRecordFragmentNew that is not an UnRecordFragmentNew,
        // and for index 1 the reverse; single() throws if none matches or both do.
        val list = tabs.childFragmentManager.fragments.single { it is AllRecordFragmentNew == (index == 0) && it is UnRecordFragmentNew == (index == 1) }
        // Both sub-tabs bind with FragmentAllRecordBinding, so one set of view ids serves either
        // list.
        return FragmentAllRecordBinding.bind(list.requireView())
    }

    /**
     * Empty when the adapter is unset or is not a BaseQuickAdapter; toList() copies the data, so
     * later adapter updates do not change what the caller holds.
     */
    private fun FragmentAllRecordBinding.rows(): List<PhoneRecord> {
        @Suppress("UNCHECKED_CAST")
        val data = (rv.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<PhoneRecord, *>)?.data ?: emptyList()
        return data.toList()
    }

    private fun FragmentAllRecordBinding.row(index: Int): View {
        // Waits until the RecyclerView has a view holder at that position, that is, the row is
        // laid out; scrolling to row 0 is also how the tests push a lower row off the screen.
        awaitUntil("row $index laid out") {
            // again each time: a refresh that lands meanwhile (the background sync's) scrolls the list back to the top
            rv.scrollToPosition(index)
            idle(100) // a frame, for the list to lay out what changed
            rv.findViewHolderForAdapterPosition(index) != null
        }
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun FragmentAllRecordBinding.search(keyword: String) {
        searchEt.setText(keyword)
        // Setting the text alone does not search; the IME search action does, as a keyboard's
        // search key would. An empty keyword brings back the whole list.
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Pulls the list down and waits until the refresh is over. */
    private fun FragmentAllRecordBinding.pullToRefresh() {
        // A delay of 0 starts the refresh at once, as if the list had been pulled down.
        srl.autoRefresh(0)
        // RefreshState.None is also the state before a refresh starts, so waiting first keeps the
        // check below from passing early.
        idle(2000)
        awaitUntil("the refresh over") {
            idle(50)
            srl.state == RefreshState.None
        }
    }

    @Test
    fun allCallsAreSyncedListedWithNamesSearchedRefreshedAndCalledBack() {
        val list = records(0)
        // Once the full sync reports complete, Room holds all 13 of the stub's records.
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        assertEquals(13, RecordManager.INSTANCE.queryCount())
        // The list can show before the sync ends, so the test waits for all 13 rows.
        awaitUntil("the list") { list.rows().size == 13 }
        val first = list.row(0)
        assertEquals("13800000002", first.findViewById<TextView>(R.id.num_tv).text.toString())
        assertEquals("李娜", first.findViewById<TextView>(R.id.name_tv).text.toString())

        list.search("李娜") // the outgoing call to her and her call in
        awaitUntil("the search") { list.rows().map { it.occCallId } == listOf("OUT-A1001-0009", "IN-A1001-0003") }
        list.search("")
        awaitUntil("the whole list again") { list.rows().size == 13 }
        // Counts the inbound page requests before refreshing, so the later check proves that the
        // refresh asked the server again.
        val before = server!!.requests().count { it.startsWith("GET /app/inbound/page") }
        list.pullToRefresh()
        awaitUntil("the refresh") { server!!.requests().count { it.startsWith("GET /app/inbound/page") } > before }

        tap(list.row(0)) // outgoing: the one called
        assertEquals("13800000002", awaitOpened(main, CallOutActivity::class.java).getStringExtra("name"))
        // The row is found by occCallId, not by a fixed position.
        val incoming = list.rows().indexOfFirst { it.occCallId == "IN-A1001-0004" }
        tap(list.row(incoming)) // incoming: the caller
        // For an incoming call the "name" extra holds the caller's number.
        assertEquals("17700003333", awaitOpened(main, CallOutActivity::class.java).getStringExtra("name"))
    }

    /** Once synced, an open fetches only the records that are new */
    @Test
    fun aLaterOpenFetchesOnlyTheNewRecords() {
        records(0)
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        // Closing the screens and stopping the server lets the next open run against a server
        // whose data has one more call.
        closeScreens()
        server!!.stop()
        val newCall = "{ \"id\": \"R0099\", \"agentId\": \"A1001\", \"occCallId\": \"OUT-A1001-0099\", \"outCall\": 0, " +
            "\"callTime\": 1749200000000, \"caller\": \"13900000000\", \"called\": \"13700000003\", \"duration\": 5000, \"status\": 1 },"
        // The pair replaces text in the server's data; this inserts newCall, with its trailing
        // comma, at the front of the records array.
        server = serverWith("\"records\": [" to "\"records\": [$newCall")
        loginAs("13900000000", "123456") // the same agent, at the server that has the new call
        val list = records(0)
        awaitUntil("the new record") { RecordManager.INSTANCE.queryByOccId("OUT-A1001-0099") != null }
        // 14 is the 13 records of the first sync plus the new one, so nothing already stored was
        // added twice.
        assertEquals(14, RecordManager.INSTANCE.queryCount())
        // A refresh makes the list read the new record, which is newest and so shows first.
        list.pullToRefresh()
        awaitUntil("the list") { list.rows().firstOrNull()?.occCallId == "OUT-A1001-0099" }
        assertEquals("王强", list.rows().first().nickname)
    }

    @Test
    fun theUnansweredTabListsOnlyUnansweredCallsBeforeAndAfterTheSync() {
        val list = records(1)
        awaitUntil("the list") { list.rows().isNotEmpty() }
        // Status 0 is the only status that this tab should show, even before the sync ends.
        assertTrue(list.rows().all { it.status == 0 })
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        list.pullToRefresh()
        // After the full sync and a refresh, 7 of the 13 records remain.
        awaitUntil("all 7 unanswered calls") { list.rows().size == 7 }
        assertTrue(list.rows().all { it.status == 0 })

        list.search("1370000") // the called number
        awaitUntil("the search") { list.row(0).findViewById<TextView>(R.id.num_tv).text.toString() == "13700000003" }
        tap(list.row(0))
        assertEquals("13700000003", awaitOpened(main, CallOutActivity::class.java).getStringExtra("name"))
    }

    @Test
    fun aRecordingPlaysPausesGivesWayToAnotherAndPausesWhenScrolledAway() {
        val list = records(0)
        awaitUntil("the list") { list.rows().size == 13 }
        val rows = list.rows()
        // Row indexes come from the snapshot taken above; each call scrolls that row into view
        // again before returning its play button.
        fun play(occCallId: String) = list.row(rows.indexOfFirst { it.occCallId == occCallId }).findViewById<View>(R.id.play_fl)
        assertFalse(play("OUT-A1001-0006").isShown) // no recording for an unanswered call
        tap(play("OUT-A1001-0005"))
        awaitUntil("playing") { MusicPlayerUtils.INSTANCE.playing() }
        assertEquals("OUT-A1001-0005", MusicPlayerUtils.INSTANCE.fetchCurrentPlayId())
        tap(play("OUT-A1001-0005"))
        // Pausing is checked at once, with no wait.
        assertFalse(MusicPlayerUtils.INSTANCE.playing())
        tap(play("OUT-A1001-0005"))
        awaitUntil("playing again") { MusicPlayerUtils.INSTANCE.playing() }

        tap(play("OUT-A1001-0001")) // the last row
        // Tapping another row's button switches the player to that recording and keeps it playing.
        awaitUntil("the other recording") { MusicPlayerUtils.INSTANCE.fetchCurrentPlayId() == "OUT-A1001-0001" && MusicPlayerUtils.INSTANCE.playing() }
        // Scrolling to the top moves the last row off the screen, and that alone must pause the
        // player.
        list.row(0)
        assertFalse("paused once its row is off the screen", MusicPlayerUtils.INSTANCE.playing())
    }

    /** A finished recording plays again from its row; a paused one stays paused when its row scrolls away */
    @Test
    fun aFinishedRecordingPlaysAgainAndAPausedOneStaysPausedOffScreen() {
        val list = records(0)
        awaitUntil("the list") { list.rows().size == 13 }
        val last = list.rows().indexOfFirst { it.occCallId == "OUT-A1001-0001" } // 12 s long
        tap(list.row(last).findViewById(R.id.play_fl))
        awaitUntil("playing") { MusicPlayerUtils.INSTANCE.fetchNewState() == MusicPlayers.STATE_PLAYING }
        // 13 s of idling outlasts the 12 s recording, so it has finished.
        idle(13_000)
        assertFalse("finished", MusicPlayerUtils.INSTANCE.playing())
        tap(list.row(last).findViewById(R.id.play_fl))
        awaitUntil("playing again") { MusicPlayerUtils.INSTANCE.playing() }
        // The row's record carries its own playing flag, which is set again on replay.
        assertTrue(list.rows()[last].playing)

        tap(list.row(last).findViewById(R.id.play_fl))
        assertFalse(MusicPlayerUtils.INSTANCE.playing())
        list.row(0)
        // Gives the player time to resume, if it were going to, before checking that it stays
        // paused.
        idle(500)
        assertFalse("still paused once its row is off the screen", MusicPlayerUtils.INSTANCE.playing())
    }

    /** The records tab's error paths */
    @Test
    fun aMissingRecordingAndNoNetworkAreShown() {
        val list = records(0)
        awaitUntil("the list") { list.rows().size == 13 }
        val missing = list.rows().indexOfFirst { it.occCallId == "OUT-A1001-0007" } // answered, but the server has no recording
        tap(list.row(missing).findViewById(R.id.play_fl))
        // The player's error shows as a toast that begins with a code prefix.
        awaitUntil("the player's error") { lastToast()?.startsWith("播放异常code=") == true }

        networkOff()
        list.pullToRefresh()
        // The toast is checked as soon as the refresh returns; with no network, no page is
        // fetched.
        assertEquals(App.app.getString(R.string.no_net_tips), lastToast())
        tap(list.row(0).findViewById(R.id.play_fl))
        assertEquals(App.app.getString(R.string.no_net_tips), lastToast())
        // With no network, a tap on play shows the same toast and does not start playback.
        assertFalse(MusicPlayerUtils.INSTANCE.playing())
    }
}
