package com.torlarex.wparty.base.richmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.BackendStandIn;
import backend.GiftShopActions;
import unnamed.CallbackDrawableSpan;
import unnamed.GiftPanel;

/** Rich text with inline images: a gift named after a user shows the user's icon inline in the gift panel, drawn through the rich text view. */
@RunWith(RobolectricTestRunner.class)
public class WastorRichTextViewTest {

    @Test
    public void namedGiftShowsItsUsersIconInline() throws Exception {
        int bob = SignedIn.login("fb-rich-bob@example.com");
        SignedIn.login("fb-rich-alice@example.com");
        GiftShopActions.putGift(9611, "Crown", 30, "");
        GiftShopActions.nameAfter(9611, bob, "Bob", BackendStandIn.BASE_URL + "/bob.png");
        GiftPanel panel = Await.chatGiftPanel(bob).giftPanel;

        panel.bindGift(Await.gift(panel, 9611));
        Spanned text = (Spanned) panel.namingText.getText();
        assertTrue(text.toString().contains("Bob"));
        CallbackDrawableSpan[] icons = text.getSpans(0, text.length(), CallbackDrawableSpan.class);
        assertEquals(1, icons.length);
        // the icon redraws the text once its picture arrives
        Await.until(() -> icons[0].getDrawable().getCallback() == panel.namingText);
    }
}
