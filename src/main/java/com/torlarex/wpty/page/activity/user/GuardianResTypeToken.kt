package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.WastorGuardianRes

/** 守护信息 */
class GuardianResTypeToken : TypeToken<WastorGuardianRes>()
