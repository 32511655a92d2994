/* Replacement of pjsua2's LogEntry (org.pjsip.pjsua2, see Endpoint.java): one log line. */
package org.pjsip.pjsua2;

public class LogEntry {
    /**
     * A public field in this stub; pjsua2's Java class exposes getMsg() instead.
     */
    public String msg;

    LogEntry(String msg) {
        this.msg = msg;
    }
}
