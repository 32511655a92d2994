/*
 * Tests of RecordManager, the call-record store over Room's AppDB. Before each test both the
 * records and the address book are emptied, and one contact is added that maps 13800000002 to 李娜,
 * so each nickname lookup has exactly one possible match. record() builds a PhoneRecord from just
 * the fields these tests vary.
 */
package cn.evdelin.main.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The call-record store: RecordManager over Room's AppDB, as the record screens use it. */
@RunWith(RobolectricTestRunner::class)
class RecordManagerTest {

    /**
     * A getter, so every use reads RecordManager.INSTANCE afresh.
     */
    private val manager get() = RecordManager.INSTANCE

    private fun record(occ: String?, time: Long, called: String?, caller: String? = null, outCall: Int = 0, status: Int = 1) =
        PhoneRecord().also {
            it.occCallId = occ
            it.callTime = time
            it.called = called
            it.caller = caller
            it.outCall = outCall
            it.status = status
        }

    @Before
    fun clear() {
        manager.deleteAll()
        AppDB.instance.addressDao().deleteAll()
        AppDB.instance.addressDao().insert(AddressBean().also { it.agentName = "李娜"; it.phone = "13800000002" })
    }

    @Test
    fun insertsPagesAndSearchesNewestFirstWithNicknames() {
        manager.insert(record("occ-1", 1000, "13800000002"))
        manager.insert(record("occ-2", 3000, "13812345678", status = 0))
        manager.insert(record("occ-3", 2000, null, caller = "13800000002", outCall = 1))

        assertEquals(3, manager.queryCount())
        // Newest first by callTime: 3000 (occ-2), 2000 (occ-3), 1000 (occ-1). The arguments act as
        // an offset and a count, so (0, 2) gives the first two and (2, 2) the last.
        assertEquals(listOf("occ-2", "occ-3"), manager.queryByPageComplete(0, 2)!!.map { it.occCallId })
        assertEquals(listOf("occ-1"), manager.queryByPageComplete(2, 2)!!.map { it.occCallId })
        // the nickname comes from the address book, by called for outgoing and by caller for incoming
        assertEquals("李娜", manager.queryByOccId("occ-1")!!.nickname)
        assertEquals("李娜", manager.queryByOccId("occ-3")!!.nickname)
        // The key carries SQL LIKE wildcards and matches the nickname from the address book, so
        // both calls with 13800000002 are found, newest first.
        assertEquals(listOf("occ-3", "occ-1"), manager.queryByPageCompleteWithKey("%李娜%", 0, 50)!!.map { it.occCallId })
        // "1234" appears only in occ-2's called number, 13812345678.
        assertEquals(listOf("occ-2"), manager.queryByPageCompleteWithKey("%1234%", 0, 50)!!.map { it.occCallId })
        // Only the record with status 0 is listed as unanswered.
        assertEquals(listOf("occ-2"), manager.queryUnByPageComplete(0, 50)!!.map { it.occCallId })
    }

    @Test
    fun sameOccCallIdReplacesTheRowAndARecordWithoutItsNumberIsNotSaved() {
        manager.insert(record("occ-1", 1000, "13800000002", status = 0))
        manager.insert(record("occ-1", 1000, "13800000002", status = 1))
        // occ-9 has neither a called nor a caller number.
        manager.insert(record("occ-9", 5000, null))

        assertEquals(1, manager.queryCount())
        assertEquals(1, manager.queryByOccId("occ-1")!!.status)
        assertNull(manager.queryByOccId("occ-9"))
    }

    @Test
    fun insertListMarksInboundRecordsWhenAsked() {
        manager.insertList(listOf(record("in-1", 1000, "8001", caller = "13800000002", outCall = 1)), outFlag = true)
        manager.insertList(listOf(record("out-1", 2000, "13800000002")))
        // A null list must be accepted without throwing and without adding rows.
        manager.insertList(null)

        assertEquals(1, manager.queryByOccId("in-1")!!.outCall)
        assertEquals("李娜", manager.queryByOccId("in-1")!!.nickname)
        assertEquals(0, manager.queryByOccId("out-1")!!.outCall)
    }
}
