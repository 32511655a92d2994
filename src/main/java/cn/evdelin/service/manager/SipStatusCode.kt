/*
 * Names SIP response status codes as Int constants, the values passed as callStatusCode to
 * IVCallCallListener.onCallState. Codes group by hundreds: 1xx provisional, 2xx success, 3xx
 * redirection, 4xx request failures, 5xx server failures and 6xx global failures, plus 0 for no
 * status. Several names share one value, so a number does not map back to a single name.
 */
package cn.evdelin.service.manager

/**
 * the base sip status code for reason.
 */
object SipStatusCode {
    /**
     * Zero marks that no SIP response applies, rather than a status received from the network.
     */
    const val VCALL_SC_NULL = 0
    /**
     * 1xx codes are provisional, and a final response still follows.
     */
    const val VCALL_SC_TRYING = 100
    const val VCALL_SC_RINGING = 180
    const val VCALL_SC_CALL_BEING_FORWARDED = 181
    const val VCALL_SC_QUEUED = 182
    const val VCALL_SC_PROGRESS = 183
    /**
     * 2xx codes are final success responses.
     */
    const val VCALL_SC_OK = 200
    const val VCALL_SC_ACCEPTED = 202
    const val VCALL_SC_NO_NOTIFICATION = 204
    /**
     * 3xx codes redirect the request to other addresses.
     */
    const val VCALL_SC_MULTIPLE_CHOICES = 300
    const val VCALL_SC_MOVED_PERMANENTLY = 301
    const val VCALL_SC_MOVED_TEMPORARILY = 302
    const val VCALL_SC_USE_PROXY = 305
    const val VCALL_SC_ALTERNATIVE_SERVICE = 380
    /**
     * 4xx codes are final failures caused by the request or the callee side.
     */
    const val VCALL_SC_BAD_REQUEST = 400
    const val VCALL_SC_UNAUTHORIZED = 401
    const val VCALL_SC_PAYMENT_REQUIRED = 402
    const val VCALL_SC_FORBIDDEN = 403
    const val VCALL_SC_NOT_FOUND = 404
    const val VCALL_SC_METHOD_NOT_ALLOWED = 405
    const val VCALL_SC_NOT_ACCEPTABLE = 406
    const val VCALL_SC_PROXY_AUTHENTICATION_REQUIRED = 407
    const val VCALL_SC_REQUEST_TIMEOUT = 408
    const val VCALL_SC_CONFLICT = 409
    const val VCALL_SC_GONE = 410
    const val VCALL_SC_LENGTH_REQUIRED = 411
    const val VCALL_SC_CONDITIONAL_REQUEST_FAILED = 412
    const val VCALL_SC_REQUEST_ENTITY_TOO_LARGE = 413
    const val VCALL_SC_REQUEST_URI_TOO_LONG = 414
    const val VCALL_SC_UNSUPPORTED_MEDIA_TYPE = 415
    const val VCALL_SC_UNSUPPORTED_URI_SCHEME = 416
    const val VCALL_SC_UNKNOWN_RESOURCE_PRIORITY = 417
    const val VCALL_SC_BAD_EXTENSION = 420
    const val VCALL_SC_EXTENSION_REQUIRED = 421
    const val VCALL_SC_SESSION_TIMER_TOO_SMALL = 422
    const val VCALL_SC_INTERVAL_TOO_BRIEF = 423
    const val VCALL_SC_BAD_LOCATION_INFORMATION = 424
    const val VCALL_SC_USE_IDENTITY_HEADER = 428
    const val VCALL_SC_PROVIDE_REFERRER_HEADER = 429
    const val VCALL_SC_FLOW_FAILED = 430
    const val VCALL_SC_ANONIMITY_DISALLOWED = 433
    const val VCALL_SC_BAD_IDENTITY_INFO = 436
    const val VCALL_SC_UNSUPPORTED_CERTIFICATE = 437
    const val VCALL_SC_INVALID_IDENTITY_HEADER = 438
    const val VCALL_SC_FIRST_HOP_LACKS_OUTBOUND_SUPPORT = 439
    const val VCALL_SC_MAX_BREADTH_EXCEEDED = 440
    const val VCALL_SC_BAD_INFO_PACKAGE = 469
    const val VCALL_SC_CONSENT_NEEDED = 470
    const val VCALL_SC_TEMPORARILY_UNAVAILABLE = 480
    const val VCALL_SC_CALL_TSX_DOES_NOT_EXIST = 481
    const val VCALL_SC_LOOP_DETECTED = 482
    const val VCALL_SC_TOO_MANY_HOPS = 483
    const val VCALL_SC_ADDRESS_INCOMPLETE = 484
    /**
     * Uses the AC prefix instead of SC, so code must refer to it by this exact name.
     */
    const val VCALL_AC_AMBIGUOUS = 485
    const val VCALL_SC_BUSY_HERE = 486
    const val VCALL_SC_REQUEST_TERMINATED = 487
    const val VCALL_SC_NOT_ACCEPTABLE_HERE = 488
    const val VCALL_SC_BAD_EVENT = 489
    const val VCALL_SC_REQUEST_UPDATED = 490
    const val VCALL_SC_REQUEST_PENDING = 491
    const val VCALL_SC_UNDECIPHERABLE = 493
    const val VCALL_SC_SECURITY_AGREEMENT_NEEDED = 494
    /**
     * 5xx codes are final failures reported by a server.
     */
    const val VCALL_SC_INTERNAL_SERVER_ERROR = 500
    const val VCALL_SC_NOT_IMPLEMENTED = 501
    const val VCALL_SC_BAD_GATEWAY = 502
    const val VCALL_SC_SERVICE_UNAVAILABLE = 503
    const val VCALL_SC_SERVER_TIMEOUT = 504
    const val VCALL_SC_VERSION_NOT_SUPPORTED = 505
    const val VCALL_SC_MESSAGE_TOO_LARGE = 513
    const val VCALL_SC_PRECONDITION_FAILURE = 580
    /**
     * 6xx codes are global failures meant to stop further attempts elsewhere.
     */
    const val VCALL_SC_BUSY_EVERYWHERE = 600
    const val VCALL_SC_DECLINE = 603
    const val VCALL_SC_DOES_NOT_EXIST_ANYWHERE = 604
    const val VCALL_SC_NOT_ACCEPTABLE_ANYWHERE = 606
    const val VCALL_SC_UNWANTED = 607
    const val VCALL_SC_REJECTED = 608
    /**
     * 199 is a provisional code listed after the 6xx block, so the list is not in numeric order.
     */
    const val VCALL_SC_EARLY_DIALOG_TERMINATED = 199
    /**
     * Shares 408 with VCALL_SC_REQUEST_TIMEOUT, so a status of 408 matches both names.
     */
    const val VCALL_SC_TSX_TIMEOUT = 408
    /**
     * Shares 503 with VCALL_SC_SERVICE_UNAVAILABLE.
     */
    const val VCALL_SC_TSX_TRANSPORT_ERROR = 503
    const val VCALL_SC_PUSH_NOTIFICATION_SERVICE_NOT_SUPPORTED = 555
    /**
     * Equals Int.MAX_VALUE, the largest Int, and does not name a SIP response.
     */
    const val VCALL_SC__force_32bit = 0x7FFFFFFF
}
