/*
 * Captures the generic Cart type so Gson can build a matching adapter.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.Cart

class AltResponseTypeToken : TypeToken<Cart>()
