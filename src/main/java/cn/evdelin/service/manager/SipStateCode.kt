package cn.evdelin.service.manager

/**
 * sip inventations statues is a base state of call status.
 * the lifecycle of Invite should be:
 *    initiating a call, make a a sip message send by netWork, which is named as Invite.
 *    b-part received message,sending ringing to a-part
 *    if busy or decline, sending decline response.Or else accept sending 200ok.
 *    a-part get ack and call started if received 200ok
 *    ###################5-confirmed#####################
 *    at this time, all should pending until hang up.
 *    b,c,d on the same with above.
 */
object SipStateCode {
    /**
     * Values run 0 to 6 in lifecycle order, so a state greater than or equal to confirmed has
     * already been answered, and disconnected is always last.
     */
    const val VCALL_INV_STATE_NULL = 0
    const val VCALL_INV_STATE_CALLING = 1
    const val VCALL_INV_STATE_INCOMING = 2
    const val VCALL_INV_STATE_EARLY = 3
    const val VCALL_INV_STATE_CONNECTING = 4
    const val VCALL_INV_STATE_CONFIRMED = 5
    const val VCALL_INV_STATE_DISCONNECTED = 6
}
