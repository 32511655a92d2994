/*
 * Code-login view model adds nothing of its own beyond SendCodeModel.
 */
package cn.evdelin.main.login

class CodeLoginModel : SendCodeModel()
