/*
 * Captures the AvatarFrameResult type for the Gson adapter that reads response_data.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.AvatarFrameResult

class MedalResponseTypeToken : TypeToken<AvatarFrameResult>()
