/*
 * Gson type token that reads the response_data field as Cart.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.Cart

class FlaggedVehicleSyncDataToken : TypeToken<Cart>()
