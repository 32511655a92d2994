package cn.evdelin.service

/**
 * Progress of re-registering the line after a network change (SipServiceCommand.reconnectCall).
 */
enum class CallReconnectionState {
    /**
     * Sent once per reconnect. Each account's next registration answer then sends SUCCESS or
     * FAILED.
     */
    PROGRESS,
    SUCCESS,
    FAILED,
}
