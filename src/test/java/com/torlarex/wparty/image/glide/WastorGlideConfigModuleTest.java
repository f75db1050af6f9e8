package com.torlarex.wparty.image.glide;

// R.4

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.Await;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import unnamed.ImageLoader;

/** Image loading config (R.4): the app's image loader shows a picture through Glide set up by the app's module (RGB_565 decodes). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WastorGlideConfigModuleTest {

    @Test
    public void pictureShowsDecodedWithTheModulesFormat() {
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        BackendStandIn.start();
        BackendStandIn.register("/glide/red.jpg", p -> BackendStandIn.raw(jpeg.toByteArray()));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        ImageLoader.getInstance().load(BackendStandIn.BASE_URL + "/glide/red.jpg", view);
        Await.until(() -> view.getDrawable() instanceof BitmapDrawable);
        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) view.getDrawable()).getBitmap().getConfig());
    }
}
