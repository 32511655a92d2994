package cn.evdelin.main.bean

/**
 * Login request variant with all three fields required and non-null.
 */
data class LoginRequest1(
    val agentNumber: String,
    val password: String,
    val shortName: String,
)
