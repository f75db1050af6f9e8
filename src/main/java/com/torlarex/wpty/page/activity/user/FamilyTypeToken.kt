/*
 * Gson type token that lets syncFamilyRequest read response_data as GuildInfo.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.GuildInfo

class FamilyTypeToken : TypeToken<GuildInfo?>()
