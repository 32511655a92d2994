/* Replacement of pjsua2's LogEntry (org.pjsip.pjsua2, see Endpoint.java): one log line. */
package org.pjsip.pjsua2;

public class LogEntry {
    public int level;
    public String msg;

    LogEntry(int level, String msg) {
        this.level = level;
        this.msg = msg;
    }
}
