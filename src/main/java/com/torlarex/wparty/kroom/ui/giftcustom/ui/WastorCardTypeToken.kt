/*
 * Gson type token used to read response_data as WastorCustomizedGiftCards.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.google.gson.reflect.TypeToken
import unnamed.WastorCustomizedGiftCards

class WastorCardTypeToken : TypeToken<WastorCustomizedGiftCards>()
