/*
 * Gson type token for WastorCustomizedGiftCards, the same type as WastorCardTypeToken.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.google.gson.reflect.TypeToken
import unnamed.WastorCustomizedGiftCards

class RetryWastorCardTypeToken : TypeToken<WastorCustomizedGiftCards>()
