/*
 * Drives the Me tab of MainActivity and the screens it opens, under a fixed 360 by 800 dp
 * configuration, with an agent logged in against an ApiServer before each test and the screens and
 * server closed after. meTab opens the main screen, moves its pager to the Me tab and binds the
 * MeFragment's view; next then opens whichever screen the last tap asked for, so each test walks a
 * chain of screens in tap order. Besides what the screens show, the tests check the requests the
 * server received, what AppDB and MMKV hold, and the files the server got.
 */
package cn.evdelin.main.me

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import cn.evdelin.main.R
import cn.evdelin.main.address.OriginationActivity
import cn.evdelin.main.address.OriginationModel
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.ActivityAboutUsBinding
import cn.evdelin.main.databinding.ActivityAgreementPrivateBinding
import cn.evdelin.main.databinding.ActivityModifyPwdBinding
import cn.evdelin.main.databinding.ActivityOriginationBinding
import cn.evdelin.main.databinding.ActivitySettingsBinding
import cn.evdelin.main.databinding.FragmentMeBinding
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.login.CommonWebViewActivity
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.widget.HorizontalViewPager
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.save.imp.LogWriter
import cn.evdelin.service.log.upload.UploadService
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.open
import cn.evdelin.testutil.shown
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.type
import cn.evdelin.testutil.views
import com.evdelin.common.App
import com.tencent.mmkv.MMKV
import java.io.File
import java.net.URL
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

/** The Me tab: the profile and information pages (J26), the password (J6), the org chart (J15), the log upload (J24). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MeFragmentTest {

    private lateinit var server: ApiServer
    /**
     * Set by meTab, so next(main, ...) only works after meTab has run.
     */
    private lateinit var main: MainActivity

    @Before
    fun loggedIn() {
        // agentLoggedIn returns the server this test's login talks to.
        server = agentLoggedIn()
    }

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    private fun meTab(): FragmentMeBinding {
        main = open(MainActivity::class.java)
        // The first HorizontalViewPager in the window is the four-tab pager; index 3 is the Me
        // tab.
        views(main.window.decorView).filterIsInstance<HorizontalViewPager>().first().currentItem = 3
        // Idling lets the pager attach the fragment before it is looked up.
        idle()
        // single() fails the test if the screen holds no MeFragment or more than one.
        return FragmentMeBinding.bind(main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single().requireView())
    }

    /** The texts a screen shows. */
    private fun texts(screen: android.app.Activity) =
        views(screen.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** Opens the screen the last tap on [from] asked for. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T = open(type, awaitOpened(from, type))

    /** J26 */
    @Test
    fun theProfileAndTheInformationPagesShowTheirContent() {
        val me = meTab()
        // Profile values come from the logged-in agent; the version line joins the app version
        // with its channel suffix and the SDK values.
        assertEquals("13900000000", me.phoneNumTv.text.toString())
        assertEquals("测试坐席", me.nameTv.text.toString())
        assertEquals("ID:13900000000", me.idTv.text.toString())
        assertEquals("在线", me.onlineTv.text.toString())
        assertEquals("版本：1.0.72vivo  SDK:1.2.1@2.12", me.versionTv.text.toString())

        tap(me.aboutUsLl)
        val about = next(main, AboutUsActivity::class.java)
        assertTrue(texts(about).containsAll(listOf("关于我们", "公司信息", "注销账号", "上传日志")))
        // text1 leads to the company page and text2 to the account-removal page; the about screen
        // is bound again each time before its rows are tapped.
        tap(ActivityAboutUsBinding.bind(about.content).text1)
        assertTrue(texts(next(about, CompanyActivity::class.java)).containsAll(listOf("公司信息", "公司名称", "公司地址")))
        tap(ActivityAboutUsBinding.bind(about.content).text2)
        assertTrue("如需注销账号，请联系企业管理员办理。" in texts(next(about, RemoveAccountActivity::class.java)))

        // The settings row is on the Me tab, so this tap starts a new chain from main.
        tap(me.settingLl)
        val settings = next(main, SettingsActivity::class.java)
        tap(ActivitySettingsBinding.bind(settings.content).agreementPrivateLl)
        val agreements = next(settings, AgreementPrivateActivity::class.java)
        val rows = ActivityAgreementPrivateBinding.bind(agreements.content)
        // Both rows open CommonWebViewActivity at the same privacy-agreement address; the heading
        // of the fetched page tells them apart.
        for ((row, title) in listOf(rows.agreementLl to "用户协议", rows.privateLl to "隐私政策")) {
            tap(row)
            val page = next(agreements, CommonWebViewActivity::class.java)
            // The address is read from the WebView's shadow, which records the last URL handed to
            // it.
            val url = shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
            assertTrue(url, url.startsWith(server.baseUrl() + "app-h5/#/privacyAgreement"))
            // readText fetches the page from the server directly, outside the WebView.
            assertTrue(URL(url).readText().contains("<h2>$title</h2>")) // the replacement's page
        }
    }

    /** J6 */
    @Test
    fun aPasswordChangedWithTheCodeLogsOutAndTheOldOneNoLongerWorks() {
        val me = meTab()
        tap(me.modifyPwdLl)
        val screen = next(main, ModifyPwdActivity::class.java)
        val binding = ActivityModifyPwdBinding.bind(screen.content)
        // The phone is filled in from the login and cannot be edited.
        assertEquals("13900000000", binding.phoneEt.text.toString())
        assertFalse(binding.phoneEt.isEnabled)
        type(binding.areaEt, "evdelin")
        tap(binding.sendCodeTv)
        awaitUntil("the code sent") { lastToast() == App.app.getString(R.string.code_send_success) }
        idle()
        // A label ending in s shows the countdown has started.
        assertTrue(binding.sendCodeTv.text.endsWith("s"))
        type(binding.firstPwdEt, "changed66")
        type(binding.secondPwdEt, "changed66")
        // lastCode gives the code the server issued for this phone, so the real code is typed.
        type(binding.codeEt, server.lastCode("13900000000"))
        tap(binding.loginBtn)
        val login = awaitOpened(screen, LoginActivity::class.java)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertFalse(SipUtils.loginStateOk())

        // The old password is tried straight through LoginModel; whichever callback runs sets
        // oldOne, and it must be the wrong-credentials message.
        var oldOne: String? = null
        cn.evdelin.main.login.LoginModel().login(true, "13900000000", "evdelin", "123456", null, null,
            success = { oldOne = "ok" }, fail = { _, msg -> oldOne = msg })
        awaitUntil("the old password's answer") { oldOne != null }
        assertEquals("账号或密码错误", oldOne)
        // The new password is then used to log in.
        loginAs("13900000000", "changed66")
    }

    /**
     * Scrolls to each position before reading it, since a RecyclerView only binds rows near the
     * visible area; the short idle lets layout finish.
     */
    private fun ActivityOriginationBinding.names() = (0 until contentRv.adapter!!.itemCount).map {
        contentRv.scrollToPosition(it)
        idle(100)
        contentRv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
    }

    /**
     * Only works for a position that is laid out, because findViewHolderForAdapterPosition returns
     * null otherwise and the !! then throws.
     */
    private fun ActivityOriginationBinding.row(index: Int) = contentRv.findViewHolderForAdapterPosition(index)!!.itemView

    /** J15 */
    @Test
    fun theOrgChartLeadsFromDepartmentsToAnAgentWhoIsCalled() {
        val me = meTab()
        tap(me.oriLl)
        val root = next(main, OriginationActivity::class.java)
        // Opening the chart fetches both the department list and the agent list.
        assertTrue(server.requests().any { it.startsWith("GET /department/queryUserDeptList") })
        assertTrue(server.requests().any { it.startsWith("GET /agent/queryAgentList") })
        // The agents are stored in AppDB under group G11, and the org data in MMKV under
        // origination.
        assertEquals(listOf("测试坐席", "李娜"), AppDB.instance.addressDao().queryByGId("G11")!!.map { it.agentName })
        assertTrue(MMKV.defaultMMKV().decodeString("origination")!!.contains("客服中心"))

        var screen = root
        var binding = ActivityOriginationBinding.bind(screen.content)
        // The root level shows two departments.
        awaitUntil("the departments") { binding.contentRv.adapter!!.itemCount == 2 }
        assertEquals(listOf("客服中心", "质检部"), binding.names())
        // Each pair is a row to tap and the rows the next level must show; every tap opens a new
        // OriginationActivity, so screen and binding are replaced per level.
        for ((name, next) in listOf("客服中心" to listOf("呼出一部", "呼出二部"), "呼出一部" to listOf("一组", "二组"))) {
            tap(binding.row(binding.names().indexOf(name)))
            screen = next(screen, OriginationActivity::class.java)
            binding = ActivityOriginationBinding.bind(screen.content)
            awaitUntil("$name's parts") { binding.contentRv.adapter!!.itemCount == next.size }
            assertEquals(next, binding.names())
        }
        tap(binding.row(0)) // 一组
        screen = next(screen, OriginationActivity::class.java)
        binding = ActivityOriginationBinding.bind(screen.content)
        awaitUntil("the group's agents") { binding.contentRv.adapter!!.itemCount == 2 }
        assertEquals(listOf("测试坐席", "李娜"), binding.names())
        // The title row keeps the path: the root label followed by each level tapped.
        val crumbs = binding.titleRv
        assertEquals(listOf("通讯录", "客服中心", "呼出一部", "一组"), (0 until crumbs.adapter!!.itemCount).map {
            crumbs.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
        })
        // Tapping an agent opens CallOutActivity with the phone number in the extra named name.
        tap(binding.row(1)) // 李娜's phone
        assertEquals("13800000002", awaitOpened(screen, CallOutActivity::class.java).getStringExtra("name"))

        // A pull-to-refresh on the deepest level must reload the agents, finish every level back
        // to the root, and start the root again from main.
        val before = server.requests().count { it.startsWith("GET /agent/queryAgentList") }
        binding.srl.autoRefresh(0)
        idle(2000)
        awaitUntil("the refresh") { lastToast() == "刷新成功" }
        assertTrue(server.requests().count { it.startsWith("GET /agent/queryAgentList") } > before)
        assertTrue(screen.isFinishing && root.isFinishing) // every level closes; the Me tab opens the root again
        assertEquals(OriginationActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** J15: a department's groups, when the org data came without a group list */
    @Test
    fun aDepartmentOfOrgDataWithoutGroupsShowsNone() {
        // Org data with a department but no group list, stored where the model reads it.
        SipUtils.saveOrigination("{\"deptList\":[{\"id\":\"D1\",\"name\":\"客服中心\"}]}")
        var error: String? = null
        // The success callback throws, so the test fails if any groups reach it; only the error
        // callback may run.
        OriginationModel().fetchGroupDep("D1", { throw AssertionError("groups $it") }, { error = it })
        idle()
        // The error names the department id it could not find groups for.
        assertEquals("deptId为D1技能组没找到", error)
    }

    /** J24 */
    @Test
    fun aboutUsUploadsTheLogAndShowsTheResult() {
        LogReport.INSTANCE.setLogUrl(HttpConstant.fetchLogUploadUrl()) // App's rule, for the server stored after its start
        // A line is written and the test waits, without idling the main looper, until a file
        // exists under the log root, so the upload has something to send.
        LogWriter.writeLog("MeFragmentTest", "a line to upload")
        awaitUntil("the log file", idleMainLooper = false) { File(LogReport.INSTANCE.root).walk().any { it.isFile } }
        val me = meTab()
        tap(me.aboutUsLl)
        val about = next(main, AboutUsActivity::class.java)
        // Reset so the result toast can only come from this upload.
        ShadowToast.reset()
        tap(ActivityAboutUsBinding.bind(about.content).uploadTv)
        // The tap only starts UploadService; the test finds its intent and runs the service
        // itself.
        val upload = generateSequence { shadowOf(App.app).nextStartedService }
            .first { it.component?.className == UploadService::class.java.name }
        Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)
        // Exactly one file must arrive in the server's upload directory.
        awaitUntil("the upload") { Files.list(server.uploadDir()).use { it.count() } == 1L }
        awaitUntil("the result") { lastToast() == "日志上传成功" }
    }

    /** The Me tab's error paths: the org chart when the server fails, the password checks */
    @Test
    fun aFailedOrgChartFetchAndBadNewPasswordsAreShown() {
        val me = meTab()
        // The server is stopped once the tab is up, so the org chart fetch fails.
        server.stop()
        tap(me.oriLl)
        // The failure shows the busy toast and opens no screen.
        awaitUntil("the failure") { lastToast() == "系统繁忙，请稍后再试" }
        assertTrue(shadowOf(main).nextStartedActivity == null)

        tap(me.modifyPwdLl)
        val screen = next(main, ModifyPwdActivity::class.java)
        val binding = ActivityModifyPwdBinding.bind(screen.content)
        type(binding.areaEt, "evdelin")
        // Each case is first password, second password, code and the expected toast; each breaks
        // one rule while passing those of the cases listed before it.
        for ((input, message) in listOf(
            Triple("", "", "123456") to "输入的密码为空",
            Triple("changed66", "changed67", "123456") to "两次密码输入不一致",
            Triple("short", "short", "123456") to "密码长度为6到20位",
            Triple("changed66", "changed66", "") to "验证码不能为空",
        )) {
            type(binding.firstPwdEt, input.first)
            type(binding.secondPwdEt, input.second)
            type(binding.codeEt, input.third)
            tap(binding.loginBtn)
            assertEquals(message, lastToast())
        }
        // The screen is still showing after every case, so none of them went through.
        assertNotNull(screen.shown("修改密码"))
    }
}
