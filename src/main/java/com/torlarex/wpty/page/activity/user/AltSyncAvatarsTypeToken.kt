/*
 * Gson type token that captures WastorUserAvatarItem, private to this file.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.WastorUserAvatarItem

private class AltSyncAvatarsTypeToken : TypeToken<WastorUserAvatarItem>()
