package cn.evdelin.service.manager

/**
 * A interface that use to get callback all from core of sip listening.
 */
interface IVCallPhoneListener : IVCallCallListener {
    /**
     * Carries the raw call id and account id, unlike onCallState which has no account id.
     */
    fun onInnerCallState(inCallId: Int, accountId: Int, callStatus: Int)
    fun onServiceUploadLog()
    fun onServiceUpdateCodec()
    fun onServiceUpdateStun()
    fun onServiceUpdateIce()
    fun onServiceUpdateTransportType(useUdp: Boolean)
}
