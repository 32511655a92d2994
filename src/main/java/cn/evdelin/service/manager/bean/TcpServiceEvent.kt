/*
 * Carries one read-only boolean, tcp, fixed at construction.
 */
package cn.evdelin.service.manager.bean

class TcpServiceEvent(val tcp: Boolean)
