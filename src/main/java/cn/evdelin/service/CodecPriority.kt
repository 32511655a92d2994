package cn.evdelin.service

/**
 * One codec of the SIP endpoint and its priority: the highest is offered first, 0 disables it.
 * codecName is the codec id as the endpoint lists it, e.g. "PCMA/8000" or "OPUS".
 */
class CodecPriority(var codecName: String, var priority: Short)
