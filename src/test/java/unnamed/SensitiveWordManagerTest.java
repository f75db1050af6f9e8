package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.torlarex.wparty.WastorWelcomeGuideActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import backend.MoreActions;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launch fetches the server config with the words' key; at login the app fetches the backend's coded word
 * files (user.getSensitivePath) and reads them with that key; the chat's outgoing text then passes the word filter: a
 * sensitive word goes out starred, a text with a prohibited word is not sent and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordManagerTest {

    @After
    public void forgetWords() {
        MoreActions.SENSITIVE_WORDS.clear();
        MoreActions.PROHIBITED_WORDS.clear();
    }

    @Test
    public void chatTextIsStarredOrHeldBack() throws Exception {
        MoreActions.SENSITIVE_WORDS.add("gloomy");
        MoreActions.PROHIBITED_WORDS.add("zorblax");
        Await.afterWelcome();
        GlobalSpManager.getInstance().setLatestAccount(null); // a fresh install: the launch logs no saved account in
        // nor holds the words' key (a new process starts without it), so the wait below is for the launch's config, applied
        // before the logins (applied late, it restarts the IM service, which logs out the user just logged in).
        SensitiveWordManager.setStoragePath("");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WastorWelcomeGuideActivity> welcome = Robolectric.buildActivity(WastorWelcomeGuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Await.until(() -> !SensitiveWordManager.getStoragePath().isEmpty());
        // Closed before the logins below: its own config load, if late under load, would log in the account they save.
        welcome.pause().stop().destroy();
        BooleanSupplier wordsRead = () -> SensitiveWordManager.INSTANCE.getProhibitedWords().contains("zorblax")
                && SensitiveWordManager.INSTANCE.getSensitiveWords().contains("gloomy");
        int bob = SignedIn.login("fb-words-bob@example.com");
        Await.until(wordsRead); // each login fetches the words again: the first one's download ends before the next begins
        int alice = SignedIn.login("fb-words-alice@example.com");
        Await.until(wordsRead);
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
