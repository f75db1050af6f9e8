/*
 * Two Robolectric tests of the Glide setup. One serves a generated JPEG from the test backend,
 * loads it through ImageLoader into a view, and checks that the bitmap was decoded as RGB_565. The
 * other calls WastorGlideProgressImageViewTarget's onResourceReady directly and checks that the
 * view shows that same drawable.
 */
package com.torlarex.wparty.image.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.Await;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import unnamed.ImageLoader;

/** Image loading config: the app's image loader shows a picture through Glide set up by the app's module (RGB_565 decodes). */
@RunWith(RobolectricTestRunner.class)
public class WastorGlideConfigModuleTest {

    @Test
    public void pictureShowsDecodedWithTheModulesFormat() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black 8x8 RGB image written by javax.imageio as JPEG, which carries no alpha.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        BackendStandIn.start();
        BackendStandIn.register("/glide/red.jpg", p -> BackendStandIn.raw(jpeg.toByteArray()));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Fixed 8x8 layout params give the view a size for Glide to load against, since the view
        // is never laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        ImageLoader.getInstance().load(BackendStandIn.BASE_URL + "/glide/red.jpg", view);
        // The load is asynchronous, so this polls until the view holds a bitmap drawable.
        Await.until(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) view.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void progressTargetShowsTheLoadedDrawable() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable red = new ColorDrawable(Color.RED);
        // An empty anonymous subclass is enough to create the target; the resource is handed over
        // with a null transition.
        new WastorGlideProgressImageViewTarget(view) {
        }.onResourceReady(red, null);
        // assertSame requires the very instance passed in, not an equal one.
        assertSame(red, view.getDrawable());
    }
}
