package cn.evdelin.service.manager

/**
 * A interface that use to get callback all from core of sip listening.
 */
interface IVCallPhoneListener : IVCallCallListener {
    /**
     * Carries the call id as well, unlike onCallState which has none.
     */
    fun onInnerCallState(inCallId: Int, callState: Int, callStatus: Int)
    fun onServiceUploadLog()
    fun onServiceUpdateCodec()
    fun onServiceUpdateStun()
    fun onServiceUpdateIce()
    fun onServiceUpdateTransportType(tcp: Boolean)
}
