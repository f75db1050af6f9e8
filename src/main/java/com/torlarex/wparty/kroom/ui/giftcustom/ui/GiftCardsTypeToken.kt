/*
 * Gives Gson the WastorCustomizedGiftCards type for reading response_data.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.google.gson.reflect.TypeToken
import unnamed.WastorCustomizedGiftCards

class GiftCardsTypeToken : TypeToken<WastorCustomizedGiftCards?>()
