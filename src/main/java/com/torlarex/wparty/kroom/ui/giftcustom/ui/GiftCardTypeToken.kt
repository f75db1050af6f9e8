/*
 * Type token Gson uses to get an adapter for WastorCustomizedGiftCards.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.google.gson.reflect.TypeToken
import unnamed.WastorCustomizedGiftCards

class GiftCardTypeToken : TypeToken<WastorCustomizedGiftCards>()
