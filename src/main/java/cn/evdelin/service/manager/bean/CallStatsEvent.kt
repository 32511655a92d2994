/*
 * Per-call statistics holder; numbers default to -1, while the codec and rx/tx stream stats
 * default to null.
 */
package cn.evdelin.service.manager.bean

import cn.evdelin.service.RtpStreamStats

class CallStatsEvent(var callID: Int = -1, var duration: Int = -1, var audioCodec: String? = null, var callStateStatus: Int = -1, var rx: RtpStreamStats? = null, var tx: RtpStreamStats? = null)
