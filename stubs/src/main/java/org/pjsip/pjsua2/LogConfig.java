/* Replacement of pjsua2's LogConfig (org.pjsip.pjsua2, see Endpoint.java): where the stack's log goes. */
package org.pjsip.pjsua2;

public class LogConfig {
    /**
     * A public field in this stub; pjsua2's Java class uses getWriter() and setWriter() instead.
     */
    public LogWriter writer;
}
