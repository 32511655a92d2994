/* Replacement of pjsua2's OnBuddyEvSubStateParam (org.pjsip.pjsua2, see Endpoint.java): presence subscription change (no subscriptions are made here). */
package org.pjsip.pjsua2;

public class OnBuddyEvSubStateParam {
}
