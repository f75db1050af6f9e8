/*
 * Subclassing TypeToken keeps MemberListState as the type argument Gson adapters read.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<MemberListState>()
