/*
 * Captures FamilyMonthRankingTop for Gson; RankingRequestCoroutine reads response_data with it.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class RankingTypeToken : TypeToken<FamilyMonthRankingTop>()
