/*
 * Holds mutable login input: optional message, login type, country code and phone.
 */
package com.nortania.modules.mine.business.login

class LoginForm {
    var message: String? = null
    var loginType = 1
    var countryCode = 86
    var phone: String = ""
}
