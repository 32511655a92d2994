package cn.evdelin.service.manager.bean

/**
 * A SIP MESSAGE from the server that is not a server command; content is its text.
 */
class ReceiveMessageEvent(var content: String)
