package cn.evdelin.service

/**
 * A call's local media flags that CallMediaStateEvent reports. The audio device is a stand-in, so
 * mute is kept as state; hold is a re-INVITE.
 */
enum class MediaState {
    /**
     * Only reported; SipCall.mute changes no audio.
     */
    LOCAL_MUTE,
    LOCAL_HOLD,
}
