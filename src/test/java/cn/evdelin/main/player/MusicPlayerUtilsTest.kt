/*
 * Plays a call recording that the API server serves, through the singleton
 * MusicPlayerUtils.INSTANCE, and checks what its listener hears. logIn posts straight to the
 * server's login endpoint with HttpURLConnection, outside the app's client, and stores the token
 * in MMKV, where the player's download URL picks it up. Recorder keeps every state change,
 * progress tick, finish and error in order. The tests move playback time forward by advancing the
 * paused main looper with idleFor, then compare positions in milliseconds. stopServer first
 * detaches the listeners and stops the player, because INSTANCE outlives each test.
 */
package cn.evdelin.main.player

import android.os.Looper
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.testutil.awaitUntil
import com.google.android.exoplayer2.PlaybackException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** A call recording played from the API server, through the player package and its player. */
@RunWith(RobolectricTestRunner::class)
class MusicPlayerUtilsTest {

    private lateinit var server: ApiServer
    private lateinit var token: String
    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Collects the callbacks in arrival order, so tests can check the first or last one.
     */
    private class Recorder : Listener {
        // playId and sourceMediaId from startPlay; the title and content are dropped.
        var started: Pair<String?, String?>? = null
        val states = ArrayList<Int>()
        val progress = ArrayList<Pair<Int, Int>>()
        // Counts onPlayFinish calls; the tests expect exactly one once the end is reached.
        var finished = 0
        val errors = ArrayList<PlaybackException>()

        override fun progress(currentPosition: Int, totalPosition: Int) {
            progress.add(currentPosition to totalPosition)
        }

        override fun startPlay(playId: String?, sourceMediaId: String?, title: String?, content: String?) {
            started = playId to sourceMediaId
        }

        // Next-play events play no part in these tests.
        override fun onMediaNextPlay(sourceMediaId: String?, title: String?) {}

        override fun onPlayerStateChanged(newState: Int) {
            states.add(newState)
        }

        override fun onPlayFinish() {
            finished++
        }

        override fun onPlayError(error: PlaybackException) {
            errors.add(error)
        }
    }

    /**
     * JUnit creates a new test-class instance per test, so each test gets a fresh Recorder.
     */
    private val rec = Recorder()

    @Before
    fun logIn() {
        server = ApiServer.start(0, null, null)
        HttpConstant.changeWebUrl(3, server.baseUrl())
        val body = JsonObject().apply {
            addProperty("username", "13900000000")
            addProperty("area", "evdelin")
            addProperty("password", "MTIzNDU2") // Base64 of 123456
            addProperty("bizType", 1)
        }
        // baseUrl() is joined to the path without a slash.
        val connection = URL("${server.baseUrl()}app/user/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // use closes the stream, which sends the body before the reply is read.
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val reply = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        // The token is taken from the reply's data object.
        token = reply.getAsJsonObject("data").get("token").asString
        // The first test expects this token in the download URL the player reports.
        MMKV.defaultMMKV().encode("token", token)
    }

    @After
    fun stopServer() {
        // Listeners are removed first, so rec hears nothing from stop; stopping resets the shared
        // player for the next test.
        MusicPlayerUtils.INSTANCE.removeAllListener()
        MusicPlayerUtils.INSTANCE.stop()
        server.stop()
    }

    private fun startPlaying(player: IMusicPlayerUtils) {
        player.addListener(rec)
        player.play("OUT-A1001-0001")
        // Waits up to 10 s, until the latest state is PLAYING.
        awaitUntil("playing", 10_000) { rec.states.lastOrNull() == MusicPlayers.STATE_PLAYING }
    }

    @Test
    fun playsARecordingPausesResumesFinishesAndPlaysAgain() {
        val player = MusicPlayerUtils.INSTANCE
        startPlaying(player)

        // The playId, and the URL made from baseUrl, file/download/<id> and the token query.
        assertEquals("OUT-A1001-0001" to "${server.baseUrl()}file/download/OUT-A1001-0001?token=$token", rec.started)
        // REQUESTING is reported before PLAYING.
        assertEquals(MusicPlayers.STATE_REQUESTING, rec.states.first())
        // The recording lasts 12 s.
        assertEquals(12_000L, player.duration())
        looper.idleFor(Duration.ofSeconds(3))
        // 3 s of looper time give a last tick of 3000 out of 12000.
        assertEquals(3_000 to 12_000, rec.progress.last())

        player.togglePlay()
        assertFalse(player.playing())
        assertEquals(MusicPlayers.STATE_PAUSE, rec.states.last())
        // While paused, 5 s of looper time leave the position at 3000.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(3_000L, player.fetchCurrentProgress())

        player.togglePlay()
        assertTrue(player.playing())
        assertEquals(MusicPlayers.STATE_PLAYING, rec.states.last())
        // 3 s played plus 9 s more reach the 12 s end, so exactly one finish and a final tick of
        // 12000 of 12000.
        looper.idleFor(Duration.ofSeconds(9))
        assertEquals(1, rec.finished)
        assertEquals(12_000 to 12_000, rec.progress.last())
        assertFalse(player.playing())

        // After the finish, toggling starts from 0, so 2 s later the position is 2000.
        player.togglePlay() // once more: from the start
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(player.playing())
        assertEquals(2_000L, player.fetchCurrentProgress())
    }

    @Test
    fun seeksAreClampedToTheRecordingAndIgnoredWhilePaused() {
        val player = MusicPlayerUtils.INSTANCE
        startPlaying(player)
        looper.idleFor(Duration.ofSeconds(4))

        player.togglePlay()
        // While paused the seek is ignored and the position stays at 4000.
        player.seekNext30()
        assertEquals(4_000L, player.fetchCurrentProgress())

        player.togglePlay()
        // Back 10 s from 4000 would be -6000; it is clamped to 0 and playback goes on.
        player.seekPre10()
        looper.idle()
        assertEquals(0L, player.fetchCurrentProgress())
        assertEquals(MusicPlayers.STATE_PLAYING, player.fetchNewState())

        looper.idleFor(Duration.ofSeconds(2))
        // 2000 plus 30000 would be 32000; it is clamped to the 12000 end, which counts as the one
        // finish.
        player.seekNext30()
        looper.idle()
        assertEquals(12_000L, player.fetchCurrentProgress())
        assertEquals(1, rec.finished)
    }

    @Test
    fun anUnknownRecordingEndsInAPlayError() {
        val player = MusicPlayerUtils.INSTANCE
        player.addListener(rec)
        // The server has no recording under this id.
        player.play("OUT-A1001-9999")
        awaitUntil("a play error", 10_000) { rec.errors.isNotEmpty() }

        // Exactly one error, and its errorCode is 404.
        assertEquals(404, rec.errors.single().errorCode)
        assertFalse(player.playing())
        assertEquals(0, rec.finished)
    }
}
