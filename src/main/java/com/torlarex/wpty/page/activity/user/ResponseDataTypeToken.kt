/*
 * Gson type token describing LevelGiftInfo for Gson adapter lookups.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.LevelGiftInfo

class ResponseDataTypeToken : TypeToken<LevelGiftInfo>()
