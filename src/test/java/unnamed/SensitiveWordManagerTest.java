package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * I.12: the chat's outgoing text passes the word filter as written: a sensitive word goes out starred, a text with a
 * prohibited word is not sent and the user is told. (The coded word file stays absent: the test holds its own words.)
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordManagerTest {

    @After
    public void forgetWords() {
        SensitiveWordManager.INSTANCE.getProhibitedWords().clear();
        SensitiveWordManager.INSTANCE.getSensitiveWords().clear();
    }

    @Test
    public void chatTextIsStarredOrHeldBack() throws Exception {
        SensitiveWordManager.INSTANCE.getSensitiveWords().add("gloomy");
        SensitiveWordManager.INSTANCE.getProhibitedWords().add("zorblax");
        int bob = SignedIn.login("fb-words-bob@example.com");
        int alice = SignedIn.login("fb-words-alice@example.com");
        WastorChatActivity chat = Await.chat(bob);

        chat.inputLayout.editItem.inputField.setText("buy zorblax now");
        chat.inputLayout.findViewById(R.id.wastor_chat_bottombar_action).performClick();
        Await.until(() -> chat.getString(R.string.wastor_word_illegal).equals(ShadowToast.getTextOfLatestToast()));

        chat.inputLayout.editItem.inputField.setText("you look gloomy");
        chat.inputLayout.findViewById(R.id.wastor_chat_bottombar_action).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        assertEquals("you look *", ImServer.history(String.valueOf(bob), "c2c_" + alice).get(0).getTextElem().getText());
    }
}
