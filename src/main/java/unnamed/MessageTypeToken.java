/*
 * Gives Gson the BannerInfo type used to decode type-1500 message payloads.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

class MessageTypeToken extends TypeToken<BannerInfo> {

    MessageTypeToken(ChatListFragment chatListFragment) {
    }
}
