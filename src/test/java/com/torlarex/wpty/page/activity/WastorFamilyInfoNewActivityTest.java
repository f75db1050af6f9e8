/*
 * Creates a family through its form: it picks a generated PNG from the album as the cover, crops
 * it, and enters a name and tag. It then finds the family in MoreActions.FAMILIES by its owner and
 * checks the stored fields. Next it opens the family home, waits for the name and the single
 * member, and edits the notice and then the slogan through their dialogs. Each edit is checked on
 * screen and on the same stored family object. The home is opened only after the form has
 * finished, so the family already exists.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.MoreActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.imageselector.WastorClipPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.EditTextDialog;
import unnamed.FamilyUserItem;

/**
 * Create a family with a cover picked from the album and cropped; its head then opens the
 * family home, which shows the family and its member, and edits its slogan.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorFamilyInfoNewActivityTest {

    @Test
    public void createdFamilyShowsOnItsHome() throws Exception {
        // MoreActions is installed before any screen opens; its FAMILIES map is where the created
        // family is looked up below.
        MoreActions.install();
        int head = 401001;
        Await.signedIn(head);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "family_cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 60x40 ARGB bitmap compressed to PNG gives the album pick a real image file
            // to read and crop.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        WastorFamilyInfoNewActivity form = Robolectric.buildActivity(WastorFamilyInfoNewActivity.class).setup().get();
        form.findViewById(R.id.wastor_iv_add_family_cover).performClick();
        Await.pickFromAlbum(form, picture);
        // The cover click must lead, through the album pick, to the crop screen. Its intent is
        // used to build that screen, so the crop gets the picked picture.
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals(WastorClipPictureActivity.class.getName(), crop.getComponent().getClassName());
        WastorClipPictureActivity clip = Robolectric.buildActivity(WastorClipPictureActivity.class, crop).setup().get();
        clip.findViewById(R.id.wastor_btn_send).performClick();
        // The crop must finish after send, before the form is confirmed. The non-empty logo
        // checked further down depends on the cover set here.
        assertTrue(clip.isFinishing());

        ((EditText) form.findViewById(R.id.wastor_edt_family_name)).setText("Night Owls");
        ((EditText) form.findViewById(R.id.wastor_edt_family_tag)).setText("OWL");
        form.findViewById(R.id.wastor_tv_confirm).performClick();
        // Confirming completes only later, so the form finishing is the sign that creation is
        // done.
        Await.until(form::isFinishing);
        // The family is found by owner, so no family id is needed. get() throws
        // NoSuchElementException if no family was created for the head.
        MoreActions.Family family = MoreActions.FAMILIES.values().stream().filter(f -> f.owner == head).findFirst().get();
        assertEquals("Night Owls", family.name);
        assertEquals("OWL", family.tag);
        // A non-empty logo shows that the cropped cover reached the stored family.
        assertFalse(family.logo.isEmpty());

        // The home is built with no extras, so it must find the signed-in head's family on its
        // own.
        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        TextView name = home.findViewById(R.id.wastor_tv_family_name);
        Await.until(() -> "Night Owls".contentEquals(name.getText()));
        // Exactly one member is expected, the head, whose id the adapter holds as a String; hence
        // the String.valueOf in the next check.
        Await.until(() -> home.homeFragment.usersAdapter.getItemCount() == 1);
        assertEquals(String.valueOf(head), ((FamilyUserItem.FamilyUserInfo) home.homeFragment.usersAdapter.getItem(0)).getUserId());
        // The head edits the family notice from its edit icon on the home page: the page shows it, the backend keeps it.
        View noticeEdit = home.homeFragment.requireView().findViewById(R.id.wastor_iv_edit_notice);
        // The edit icon shows for the head; the test relies on it being visible before clicking.
        assertEquals(View.VISIBLE, noticeEdit.getVisibility());
        noticeEdit.performClick();
        // The dialog must be attached and have its view created before its field can be set.
        // Await.find is called twice because the lambda must return a boolean.
        Await.until(() -> Await.find(home.homeFragment.getChildFragmentManager(), EditTextDialog.class) != null
                && Await.find(home.homeFragment.getChildFragmentManager(), EditTextDialog.class).getView() != null);
        View noticeEditor = Await.find(home.homeFragment.getChildFragmentManager(), EditTextDialog.class).getView();
        ((EditText) noticeEditor.findViewById(R.id.wastor_edit_text)).setText("Meet at ten");
        noticeEditor.findViewById(R.id.wastor_tv_save).performClick();
        // The notice is read from the expandable layout's texts. The check on family.notice reads
        // the same object found earlier, so the backend must update that instance in place.
        Await.until(() -> SignedIn.texts(home.homeFragment.noticeExpandLayout).contains("Meet at ten"));
        assertEquals("Meet at ten", family.notice);

        // The head edits the slogan: the header shows it and the backend keeps it.
        home.findViewById(R.id.wastor_iv_edit_family_desc).performClick();
        // The slogan dialog is looked for in the activity's fragment manager, not in the home
        // fragment's child manager where the notice dialog was found.
        Await.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EditTextDialog));
        EditTextDialog editor = (EditTextDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EditTextDialog).findFirst().get();
        ((EditText) editor.getView().findViewById(R.id.wastor_edit_text)).setText("We fly at night");
        editor.getView().findViewById(R.id.wastor_tv_save).performClick();
        TextView slogan = home.findViewById(R.id.wastor_tv_family_desc);
        // The header updates asynchronously, so the test polls until the new slogan shows.
        Await.until(() -> "We fly at night".contentEquals(slogan.getText()));
        // As with the notice, the stored slogan is read from the family object looked up after
        // creation.
        assertEquals("We fly at night", family.slogan);
    }
}
