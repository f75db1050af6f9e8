/*
 * Also captures FocusUserList as a Gson TypeToken type.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class CallInRoomFriendsTypeTokenAlt : TypeToken<FocusUserList>()
