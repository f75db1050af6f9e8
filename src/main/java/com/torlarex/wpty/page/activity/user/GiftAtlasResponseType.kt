package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.LevelGiftInfo

/**
 * 礼物图鉴接口返回数据的类型
 */
class GiftAtlasResponseType: TypeToken<LevelGiftInfo>()
