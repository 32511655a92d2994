/*
 * Holds one shared log writer, the cached SipEndpoint and the TCP and UDP transport ids.
 * fetchEndpoint creates the endpoint on first request, and releaseEndpoint destroys it so that the
 * next fetch builds a new one.
 */
package cn.evdelin.service.manager

import cn.evdelin.service.SipEndpoint
import cn.evdelin.service.SipService

class SingleInstanceUtils private constructor() {

    companion object {
        val INSTANCE: SingleInstanceUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleInstanceUtils () }
    }

    val mLogWriter : SipLogWriter by lazy { SipLogWriter() }

    private var mEndpoint: SipEndpoint? = null
    var mTcpTransportId = 0
    var mUdpTransportId = 0

    fun fetchEndpoint(sipService: SipService): SipEndpoint {
        // Once an endpoint is cached, the sipService passed on later calls is ignored.
        return mEndpoint?: SipEndpoint(sipService).also { mEndpoint = it }
    }

    @Throws(Exception::class)
    fun releaseEndpoint() {
        mEndpoint?.let {
            // If libDestroy or delete throws, mEndpoint still holds the old endpoint.
            it.libDestroy(3L)
            it.delete()
            mEndpoint = null
        }

    }
}
