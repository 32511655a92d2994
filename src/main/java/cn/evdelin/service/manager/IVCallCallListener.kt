package cn.evdelin.service.manager

/**
 * A interface that use to hand some callback for call.
 */
interface IVCallCallListener {

    /**
     * Values passed as uploadResult to onUploadLogResult; a caller should treat any other number
     * as unknown.
     */
    companion object {
        /**
         * Nothing needed uploading, so this is neither success nor failure.
         */
        const val RES_NO_NEED_UPLOAD = 0
        const val RES_SUCCESS = 1
        const val RES_FAILED = 2
    }

    /**
     * App get a incoming call.
     * @param fromUser caller's user number
     * @param callId the call id in sip.
     */
    fun onIncomingCall(fromUser: String?, callId: Int)

    /**
     * App call state be updated.
     * @param callStateCode see [cn.evdelin.service.manager.SipStateCode].
     * @param callStatusCode the SIP status code, see [cn.evdelin.service.manager.SipStatusCode].
     */
    fun onCallState(callStateCode: Int, callStatusCode: Int)

    /**
     * App get a message from sip server.
     */
    fun onMessage(data: String)

    /**
     * App become registered, or deregistered.
     */
    fun onRegistration(regIsActive: Int)

    /**
     * Result of uploading log.
     * @param uploadResult state of uploading result.
     *             0-nothing need to do
     *             1-succeed
     *             2-failed
     */
    fun onUploadLogResult(path: String?, uploadResult: Int)
}
