/*
 * A Robolectric test of the paged agent list against the stub ApiServer. It places the fragment in
 * MainActivity's content view, then checks the first page and the query that fetched it, a search
 * through the keyboard action, and a call started by tapping a row.
 */
package cn.evdelin.main.address

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.evdelin.main.R
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentPhoneAddressBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.open
import cn.evdelin.testutil.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The paged agent list. Nothing in the app shows it; here a screen of the app holds it. */
@RunWith(RobolectricTestRunner::class)
class PhoneAddressFragmentTest {

    private var server: ApiServer? = null

    @After
    fun stop() {
        closeScreens()
        server?.stop()
    }

    @Test
    fun agentsAreListedByPagesOf50SearchedAndCalled() {
        server = agentLoggedIn()
        val host = open(MainActivity::class.java)
        val fragment = PhoneAddressFragment.instance()
        // commitNow makes the fragment's view exist before it is bound on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = FragmentPhoneAddressBinding.bind(fragment.requireView())
        fun names(): List<String> {
            // Each read first gives pending work time to bind rows.
            idle(100)
            // The last adapter row is the load-more footer, so it is not read as a name.
            return (0 until binding.rv.adapter!!.itemCount - 1).map { // less the load-more row
                binding.rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
            }
        }
        // An item count above 1 means at least one agent row has arrived next to the footer.
        awaitUntil("the first page") { (binding.rv.adapter?.itemCount ?: 0) > 1 }
        assertEquals(listOf("测试坐席", "李娜", "王强", "陈晨"), names())
        // The first page is asked for as pageNo=1 with 50 rows.
        assertTrue(server!!.requests().any { it.startsWith("GET /agent/page") && "pageNo=1" in it && "pageSize=50" in it })

        binding.searchEt.setText("王")
        // The search runs on the keyboard's search action, not while the text is typed.
        binding.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitUntil("the search") { names() == listOf("王强") }
        tap(binding.rv.findViewHolderForAdapterPosition(0)!!.itemView)
        // The agent's number is passed to the call screen in the "name" extra.
        assertEquals("13700000003", awaitOpened(host, CallOutActivity::class.java).getStringExtra("name"))
    }
}
