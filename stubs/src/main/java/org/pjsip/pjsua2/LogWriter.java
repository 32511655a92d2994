/* Replacement of pjsua2's LogWriter (org.pjsip.pjsua2, see Endpoint.java): receives the stack's log lines (each SIP message sent or received). */
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
