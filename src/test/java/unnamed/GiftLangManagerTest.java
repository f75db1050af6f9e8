package unnamed;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GiftShopActions;

/**
 * Localized gift names: opening a room loads the names of the user's language from
 * gift.getGiftLangs into the cache that the gift views read.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftLangManagerTest {

    @Test
    public void giftNamesOfTheUsersLanguageAreCached() {
        GiftShopActions.install();
        Await.afterWelcome();
        String lang = WastorConstants.currentLocaleTag();
        GiftShopActions.putGiftName(lang, 9401, "Rosa");
        GiftShopActions.putGiftName("xx", 9401, "Other");

        // A room opened earlier in this JVM may have loaded the cache: the first miss after a reset asks again.
        GiftLangManager.INSTANCE.resetState();
        GiftLangManager.initGiftLangCacheData();
        Await.until(() -> "Rosa".equals(GiftLangManager.INSTANCE.getGiftLangName(9401)));
    }
}
