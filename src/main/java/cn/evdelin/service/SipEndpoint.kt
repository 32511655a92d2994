package cn.evdelin.service

import cn.evdelin.service.manager.SingleInstanceUtils
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.pjsip_transport_type_e

/**
 * The pjsua2 endpoint of SipService, started with the user agent set at init, the service's STUN
 * server, the SIP log writer, and a UDP and a TCP transport (their ids in SingleInstanceUtils).
 */
class SipEndpoint(service: SipService) : Endpoint() {
    init {
        // pjsua needs this order: create, init, transports, then start.
        libCreate()
        libInit(EpConfig().apply {
            // A missing user agent becomes the empty string.
            uaConfig.userAgent = SharedPreferencesHelper.getInstance().userAgent ?: ""
            // Read only here, so a STUN server set later takes effect on the next endpoint start.
            service.stunServer?.takeIf { it.isNotEmpty() }?.let { uaConfig.stunServer.add(it) }
            logConfig.writer = SingleInstanceUtils.INSTANCE.mLogWriter
        })
        // SipAccount.config reads these ids to choose UDP or TCP.
        SingleInstanceUtils.INSTANCE.mUdpTransportId =
            transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, TransportConfig())
        SingleInstanceUtils.INSTANCE.mTcpTransportId =
            transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, TransportConfig())
        libStart()
    }
}
