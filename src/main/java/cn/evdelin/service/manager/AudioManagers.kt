/*
 * Switches the call audio between the earpiece and the speaker.
 */
package cn.evdelin.service.manager

import android.content.Context
import android.media.AudioManager

/**
 * The call's audio route: speaker on or off.
 */
class AudioManagers(context: Context) {

    /**
     * The unchecked cast throws if the service is not an AudioManager.
     */
    private val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun setSpeakerMode(open: Boolean) {
        // The communication mode is set on every call, before the speaker flag.
        mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        mAudioManager.isSpeakerphoneOn = open
    }
}
