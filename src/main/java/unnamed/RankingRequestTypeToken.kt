/*
 * Captures FamilyMonthRankingTop as a Gson type token for adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class RankingRequestTypeToken : TypeToken<FamilyMonthRankingTop>()
