/*
 * Gson type token for WastorUserAvatarItem, which parseAvatarsBody uses to read the response_data
 * field.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.WastorUserAvatarItem

internal class SyncAvatarsTypeToken : TypeToken<WastorUserAvatarItem>()
