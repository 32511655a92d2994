package cn.evdelin.service.manager

import android.os.Looper
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.SipService
import cn.evdelin.service.SipServiceCommand
import cn.evdelin.service.manager.bean.CallMediaStateEvent
import cn.evdelin.service.manager.bean.StackStatusEvent
import java.io.Closeable
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

const val USER = "1001"
const val PASSWORD = "sip1001pw"

/**
 * The app's SIP line in a test: SipService as Android runs it (the intents SipServiceCommand starts
 * reach it), and what the VCallManager listeners hear, as "reg 200", "call 5 200", "incoming 8001".
 */
class SipLine : IVCallCallListener, Closeable {
    val app = RuntimeEnvironment.getApplication()
    /**
     * Listeners run on the SIP stack's threads while the test reads, hence a copy-on-write list.
     */
    val events = CopyOnWriteArrayList<String>()
    private var service = Robolectric.buildService(SipService::class.java).create()
    /**
     * Set from StackStatusEvent on the EventBus: true once the stack reports it is not started.
     */
    var stopped = false
        private set

    init {
        // the settings live in one process-wide store: start each test from the defaults
        SharedPreferencesHelper.getInstance().apply {
            setUserTcp(false)
            saveUserTransportType(null)
            saveUserICE(-1)
            setUpdateCodeC(null)
            saveCodecPriorities(null)
        }
        // Subscribed first, so no stack event from the listener's calls is missed.
        EventBus.getDefault().register(this)
        VCallManager.INSTANCE.addPhoneListener(this)
    }

    /** Runs the started intents and the main thread's events until done holds (5 s at most). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.component?.className == SipService::class.java.name }
                .forEach {
                    // A service that stopped itself takes no more intents. It is replaced first,
                    // as Android would do, and then handed the intent.
                    if (shadowOf(service.get()).isStoppedBySelf) restart()
                    service.withIntent(it).startCommand(0, 0)
                }
            // Runs posted callbacks and EventBus main-thread deliveries before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out; heard $events" }
            // Gives the stack's own threads time to move between checks.
            Thread.sleep(20)
        }
    }

    fun await(event: String) = await { event in events }

    /** As Android does with a service that stopped itself: ends it, once its stack is down, and starts it anew. */
    private fun restart() {
        // Cleared before destroy. The wait below has no time limit and ends only when a
        // StackStatusEvent reports the stack down, so two stacks never overlap.
        stopped = false
        service.destroy()
        while (!stopped) Thread.sleep(20)
        service = Robolectric.buildService(SipService::class.java).create()
    }

    override fun close() {
        // The listener goes first so the stop adds no events. EventBus stays registered until
        // stopped is seen, since that is how stopped arrives.
        VCallManager.INSTANCE.removePhoneListener(this)
        SipServiceCommand(app).stop()
        await { stopped }
        EventBus.getDefault().unregister(this)
        service.destroy()
    }

    @Subscribe
    fun onStack(event: StackStatusEvent) {
        stopped = !event.started
    }

    @Subscribe
    fun onMedia(event: CallMediaStateEvent) {
        events += "media ${event.state} ${event.value}"
    }

    override fun onRegistration(regIsActive: Int) {
        events += "reg $regIsActive"
    }

    override fun onCallState(callStateCode: Int, callStatusCode: Int) {
        events += "call $callStateCode $callStatusCode"
    }

    override fun onIncomingCall(fromUser: String?, callId: Int) {
        events += "incoming $fromUser"
    }

    override fun onMessage(data: String) {
        events += "message $data"
    }

    override fun onUploadLogResult(path: String?, uploadResult: Int) {
    }
}

/**
 * sipp with stubs/sipp/server.xml on a free loopback port, as the company's SIP server; sets are
 * its -set variables besides user and pass. Fails, not skips, when sipp is missing.
 */
class Sipp(vararg sets: Pair<String, String>, tcp: Boolean = false, val port: Int = freePort()) : Closeable {
    private val trace = File.createTempFile("sipp", ".log")
    private val process: Process

    init {
        // The scenario path is relative to the working directory. -trace_msg writes every message
        // to the trace file that received and sent read.
        val args = mutableListOf("sipp", "-sf", File("../stubs/sipp/server.xml").absolutePath, "-i", "127.0.0.1",
            "-p", "$port", "-t", if (tcp) "t1" else "u1", "-nostdin", "-trace_msg", "-message_file", trace.path,
            "-set", "user", USER, "-set", "pass", PASSWORD)
        // Each pair becomes one more -set variable for the scenario, for example "call" to "1".
        sets.forEach { args += listOf("-set", it.first, it.second) }
        // If sipp is not on the path, start throws and the test fails.
        process = ProcessBuilder(args).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val end = System.currentTimeMillis() + 20_000
        while (!bound(port, tcp)) {
            check(process.isAlive && System.currentTimeMillis() < end) { "sipp did not start" }
            Thread.sleep(20)
        }
    }

    /** The messages sipp received whose first line starts with start. */
    fun received(start: String) = messages(" received ", start)

    fun sent(start: String) = messages(" sent ", start)

    /**
     * CRs are stripped so that lines end in a bare "\n". Messages are split at runs of 40 or more
     * dashes, whose first line names the direction.
     */
    private fun messages(way: String, start: String) = trace.readText().replace("\r", "")
        .split(Regex("(?m)^-{40,}.*$")).map { it.trim() }
        .filter { it.substringBefore('\n').contains(way) }
        .map { it.substringAfter('\n').trim() }
        .filter { it.startsWith(start) }

    override fun close() {
        process.destroy()
        process.waitFor()
        // The trace file is deleted on close.
        trace.delete()
    }

    companion object {
        private val loopback = InetAddress.getByName("127.0.0.1")

        /**
         * A port free for both UDP and TCP, below the range the system hands out to outgoing
         * connections, so that none of them takes it before the TCP sipp binds it.
         */
        fun freePort(): Int {
            // The first number is the lowest port the system hands out for outgoing connections.
            val below = File("/proc/sys/net/ipv4/ip_local_port_range").readText().trim().split(Regex("\\s+"))[0].toInt()
            while (true) {
                val port = (10_000 until below).random()
                // The port must be free for both UDP and TCP, since the TCP test starts a second
                // sipp on the UDP one's port.
                if (free(port, false) && free(port, true)) return port
            }
        }

        /**
         * Whether a socket is bound to the loopback port, read from the system's socket table: a
         * probe that bound the port itself could take it in the instant sipp binds it.
         */
        private fun bound(port: Int, tcp: Boolean) = File(if (tcp) "/proc/net/tcp" else "/proc/net/udp").readLines()
            .any { it.trim().split(Regex("\\s+"))[1] == "0100007F:%04X".format(port) }

        private fun free(port: Int, tcp: Boolean) = try {
            // reuseAddress false, so a port still held by an earlier socket counts as taken.
            if (tcp) ServerSocket().use { it.reuseAddress = false; it.bind(InetSocketAddress(loopback, port), 1) }
            else DatagramSocket(port, loopback).close()
            true
        } catch (inUse: Exception) {
            false
        }
    }
}
