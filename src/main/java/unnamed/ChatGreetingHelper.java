package unnamed;

import com.miller.parties.R;

/**
 * Sends the greeting chat text that names a user just followed from the user search.
 */
public class ChatGreetingHelper {

    /**
     * The text is the greeting template with the nickname, sent as a C2C text message to uid.
     */
    public void sendGreeting(String nick, int uid) {
        String text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_chat_greeting), nick);
        ImManager.getInstance().sendTextMessage(uid, text, null);
    }
}
