package cn.evdelin.main.address

import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitUntil
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/**
 * The models behind the records tab (all calls, unanswered), as its lists drive them: the
 * network pages, the full sync and the incremental syncs into Room, at the API replacement.
 */
@RunWith(RobolectricTestRunner::class)
class RecordModelTest {

    /**
     * Nullable so that stop() works when setup failed; serverAlsoWith replaces it.
     */
    private var server: ApiServer? = null
    private val records get() = RecordManager.INSTANCE

    @Before
    fun loggedIn() {
        server = agentLoggedIn()
        // Each test starts with an empty table, so the counts (4 inbound, 9 outgoing, 13 in all)
        // come only from the server.
        records.deleteAll()
    }

    @After
    fun stop() {
        server?.stop()
    }

    /** Calls of the agent's, made in turn after those in the data: [count] of them, outgoing or [inbound], unanswered. */
    private fun calls(count: Int, inbound: Boolean = false, from: Long = 1749300000000) = (1..count).joinToString("") {
        // IDs run from 5001 upwards and never clash with those in the data; for example, count 51
        // gives OUT-A1001-5001 to OUT-A1001-5051. Each callTime is from + n, so each call is 1 ms
        // after the one before.
        val occCallId = (if (inbound) "IN-A1001-" else "OUT-A1001-") + String.format("%04d", 5000 + it)
        val (caller, called) = if (inbound) "13700000003" to "13900000000" else "13900000000" to "13700000003"
        "{ \"id\": \"R$occCallId\", \"agentId\": \"A1001\", \"occCallId\": \"$occCallId\", \"outCall\": ${if (inbound) 1 else 0}, " +
            "\"callTime\": ${from + it}, \"caller\": \"$caller\", \"called\": \"$called\", \"duration\": 0, \"status\": 0 },"
    }

    /** The server from now on also has [calls], the agent logged in there again. */
    private fun serverAlsoWith(calls: String) {
        server!!.stop()
        // Inserts the calls at the head of the records array; each entry's trailing comma joins
        // the next.
        server = agentLoggedIn("\"records\": [" to "\"records\": [$calls")
    }

    /** The server from now on also has a call made just now, outgoing or [inbound]; its occCallId. */
    private fun aCallMadeNow(inbound: Boolean = false): String {
        // from = now − 1 and n = 1, so the single call's callTime is the current time.
        serverAlsoWith(calls(1, inbound, Calendar.getInstance().timeInMillis - 1))
        // A single call always gets number 5001.
        return (if (inbound) "IN-A1001-" else "OUT-A1001-") + "5001"
    }

    /** The page [fetch] gives to its success callback. */
    private fun page(fetch: (success: (Boolean, ArrayList<PhoneRecord>) -> Unit, fail: (String?, String?) -> Unit) -> Unit): List<PhoneRecord> {
        var page: List<PhoneRecord>? = null
        var failure: String? = null
        // A failure is kept as "code msg", so that assertNull shows it when the test fails.
        fetch({ _, list -> page = list }, { code, msg -> failure = "$code $msg" })
        awaitUntil("the page") { page != null || failure != null }
        assertNull(failure)
        return page!!
    }

    /**
     * Counts every request whose path starts with [what], query strings included.
     */
    private fun served(what: String) = server!!.requests().count { it.startsWith("GET /$what") }

    /** A search before the sync is over, made again, shows a call made since the first one */
    @Test
    fun aSearchMadeAgainShowsACallMadeSinceTheFirst() {
        val model = AllPhoneRecordModel()
        // The last callback throws, so the test fails if it is ever called.
        val search = { page { success, fail -> model.fetchDataM(null, "13700000003", true, success, fail) { throw AssertionError(it) } } }
        search()
        val call = aCallMadeNow()
        assertTrue(search().any { it.occCallId == call })
    }

    /** The call list's refresh shows a call made since the first load */
    @Test
    fun theCallListsRefreshShowsACallMadeSinceTheFirstLoad() {
        val model = PhoneRecordModel()
        val refresh = { page { success, fail -> model.fetchData(null, null, true, success, fail) { throw AssertionError(it) } } }
        refresh()
        val call = aCallMadeNow()
        assertTrue(refresh().any { it.occCallId == call })
    }

    /** An unanswered search before the sync is over, made again, shows a call made since the first one */
    @Test
    fun anUnansweredSearchMadeAgainShowsACallMadeSinceTheFirst() {
        val model = PhoneUnRecordModel()
        val search = { page { success, fail -> model.fetchDataM(0, "13700000003", true, success, fail) { throw AssertionError(it) } } }
        search()
        val call = aCallMadeNow()
        assertTrue(search().any { it.occCallId == call })
    }

    /** Pulled down before the sync is over, the unanswered list shows a call made since the first load */
    @Test
    fun theUnansweredListsPullToRefreshShowsACallMadeSinceTheFirstLoad() {
        val model = PhoneUnRecordModel()
        val refresh = { page { success, fail -> model.fetchFirstPageForceModel(0, null, true, success, fail) { throw AssertionError(it) } } }
        refresh()
        val call = aCallMadeNow()
        assertTrue(refresh().any { it.occCallId == call })
    }

    /** Before the sync is over, the list's second page, the last of the outgoing calls, brings them all */
    @Test
    fun theListsLastPageBringsTheLastPageOfCalls() {
        // The 9 outgoing calls in the data plus 51 make 60.
        serverAlsoWith(calls(51)) // 60 outgoing calls: 2 pages
        val model = AllPhoneRecordModel()
        val load = { first: Boolean -> page { success, fail -> model.fetchDataM(null, null, first, success, fail) { throw AssertionError(it) } } }
        load(true)
        // The last row of the last page is the oldest outgoing call.
        assertEquals("OUT-A1001-0001", load(false).last().occCallId) // the oldest call
        // 60 outgoing plus the 4 inbound calls make 64.
        assertEquals(64, records.queryCount())
    }

    /** An incremental sync brings every inbound call that is new, over more than one page */
    @Test
    fun anIncrementalSyncBringsTwoPagesOfNewInboundCalls() {
        val model = AllPhoneRecordModel()
        model.requestPartIN { }
        awaitUntil("the inbound calls") { records.queryCount() == 4 }
        serverAlsoWith(calls(51, inbound = true))
        model.requestPartIN { }
        // 4 + 51 = 55.
        awaitUntil("the 51 new inbound calls") { records.queryCount() == 55 }
    }

    /** An incremental sync brings every outgoing call that is new, over more than one page */
    @Test
    fun anIncrementalSyncBringsTwoPagesOfNewOutgoingCalls() {
        val model = AllPhoneRecordModel()
        model.requestPartOut()
        awaitUntil("the outgoing calls") { records.queryCount() == 9 }
        serverAlsoWith(calls(51))
        model.requestPartOut()
        // 9 + 51 = 60.
        awaitUntil("the 51 new outgoing calls") { records.queryCount() == 60 }
    }

    /** The next incremental sync (the tab's next resume) brings an inbound call made since the last one */
    @Test
    fun theNextIncrementalSyncBringsAnInboundCallMadeSinceTheLast() {
        val model = AllPhoneRecordModel()
        model.requestPartIN { }
        awaitUntil("the inbound calls") { records.queryCount() == 4 }
        val call = aCallMadeNow(inbound = true)
        model.requestPartIN { }
        awaitUntil("the new call") { records.queryByOccId(call) != null }
    }

    /** The next incremental sync (the tab's next resume) brings an outgoing call made since the last one */
    @Test
    fun theNextIncrementalSyncBringsAnOutgoingCallMadeSinceTheLast() {
        val model = AllPhoneRecordModel()
        model.requestPartOut()
        awaitUntil("the outgoing calls") { records.queryCount() == 9 }
        val call = aCallMadeNow()
        model.requestPartOut()
        awaitUntil("the new call") { records.queryByOccId(call) != null }
    }

    /** The inbound incremental sync runs at each of the tab's many resumes */
    @Test
    fun theInboundIncrementalSyncRunsEveryTime() {
        val model = AllPhoneRecordModel()
        repeat(102) {
            // Read on each turn, so every run must make its own request.
            val before = served("app/inbound/page")
            model.requestPartIN { }
            awaitUntil("inbound sync ${it + 1}") { served("app/inbound/page") > before }
        }
    }

    /** The outgoing incremental sync runs at each of the tab's many resumes */
    @Test
    fun theOutgoingIncrementalSyncRunsEveryTime() {
        val model = AllPhoneRecordModel()
        repeat(102) {
            val before = served("app/outbound-log/page")
            model.requestPartOut()
            awaitUntil("outgoing sync ${it + 1}") { served("app/outbound-log/page") > before }
        }
    }

    /** The outgoing calls synced again keep the inbound ones, whose sync was complete */
    @Test
    fun syncingTheOutgoingCallsAgainKeepsTheInboundOnes() {
        val model = AllPhoneRecordModel()
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        SipUtils.saveRecordCompleteOUT(false) // as when that sync did not end
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the outgoing sync") { SipUtils.fetchRecordCompleteOUT() }
        // 9 outgoing + 4 inbound = 13, with nothing lost or duplicated.
        assertEquals(13, records.queryCount())
    }

    /** The inbound calls synced again keep the outgoing ones, whose sync was complete */
    @Test
    fun syncingTheInboundCallsAgainKeepsTheOutgoingOnes() {
        val model = AllPhoneRecordModel()
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        SipUtils.saveRecordCompleteIN(false) // as when that sync did not end
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the inbound sync") { SipUtils.fetchRecordCompleteIN() }
        assertEquals(13, records.queryCount())
    }

    /**
     * [model]'s full sync, its page requests of each direction failing (the server out of reach
     * for a while, here answering 404) until each has failed [times] times.
     */
    private fun fullSyncWithFailedPages(model: AllPhoneRecordModel = AllPhoneRecordModel(), times: Int = 1) {
        // Kept so that the working URL can be restored.
        val url = server!!.baseUrl()
        model.requestAll({ _, _ -> }, { }) { }
        // the page counts are asked for; their answers come to the main thread, which waits
        awaitUntil("the page counts", idleMainLooper = false) { served("app/outbound-log/page") == 1 && served("app/inbound/page") == 1 }
        // Under "gone/", the page paths are not found by the server.
        HttpConstant.changeWebUrl(3, url + "gone/")
        awaitUntil("the failed pages") { served("gone/app/outbound-log/page") >= times && served("gone/app/inbound/page") >= times }
        // Restored, so the retries that follow succeed.
        HttpConstant.changeWebUrl(3, url)
    }

    /** The full sync of the outgoing calls goes on after a page request failed */
    @Test
    fun theOutgoingSyncGoesOnAfterAFailedPage() {
        fullSyncWithFailedPages()
        awaitUntil("the outgoing calls") { SipUtils.fetchRecordCompleteOUT() }
        assertNotNull(records.queryByOccId("OUT-A1001-0001"))
    }

    /** The full sync of the inbound calls goes on after a page request failed */
    @Test
    fun theInboundSyncGoesOnAfterAFailedPage() {
        fullSyncWithFailedPages()
        awaitUntil("the inbound calls") { SipUtils.fetchRecordCompleteIN() }
        assertNotNull(records.queryByOccId("IN-A1001-0001"))
    }

    /** A full sync whose page requests failed until it gave up runs whole at the tab's next open */
    @Test
    fun aFullSyncThatGaveUpRunsAgain() {
        val model = AllPhoneRecordModel()
        fullSyncWithFailedPages(model, 101) // all the tries a sync of one page has
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
    }

    /** The outgoing calls synced again bring a call made since the first sync */
    @Test
    fun theOutgoingCallsSyncedAgainBringACallMadeSinceTheFirstSync() {
        val model = AllPhoneRecordModel()
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        val call = aCallMadeNow()
        SipUtils.saveRecordCompleteOUT(false) // as when that sync did not end
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the new call") { records.queryByOccId(call) != null }
    }

    /** The inbound calls synced again bring a call made since the first sync */
    @Test
    fun theInboundCallsSyncedAgainBringACallMadeSinceTheFirstSync() {
        val model = AllPhoneRecordModel()
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the full sync") { SipUtils.checkRecordComplete() }
        val call = aCallMadeNow(inbound = true)
        SipUtils.saveRecordCompleteIN(false) // as when that sync did not end
        model.requestAll({ _, _ -> }, { }) { }
        awaitUntil("the new call") { records.queryByOccId(call) != null }
    }

    /** The first page of outgoing calls fetched again brings a call made since the first fetch */
    @Test
    fun theFirstPageOfOutgoingCallsFetchedAgainBringsACallMadeSince() {
        val model = AllPhoneRecordModel()
        model.requestPartOutFirstPage { }
        awaitUntil("the outgoing calls") { records.queryCount() == 9 }
        val call = aCallMadeNow()
        model.requestPartOutFirstPage { }
        awaitUntil("the new call") { records.queryByOccId(call) != null }
    }
}
