/*
 * Immutable holder of an agent number, password and short name.
 */
package cn.evdelin.main.bean

data class AuthRequest(
    val agentNumber: String,
    val password: String,
    val shortName: String,
)
