/*
 * Captures the FocusUserList type for Gson adapter lookup when parsing response_data.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class CallInRoomFriendsTypeToken : TypeToken<FocusUserList>()
