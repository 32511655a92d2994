package cn.evdelin.service.manager

import android.util.Log
import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

/**
 * The SIP stack's log (each SIP message) to logcat only: through Logger it would be stored and sent
 * to the server as SIP MESSAGEs, which log again.
 */
class SipLogWriter : LogWriter() {
    /**
     * Every entry goes out at debug level, whatever level the SIP stack gave it.
     */
    override fun write(entry: LogEntry) {
        Log.d("SipLogWriter", entry.msg)
    }
}
