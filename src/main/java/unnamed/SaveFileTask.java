/*
 * Runs after a confirmed payment to send a custom theme purchase to the server. When the product
 * id is not positive and a local image is set, it first compresses that image into a file. If
 * compression gives null, it posts SaveFailTask to the UI thread and stops. Otherwise it logs an
 * app_theme_purchase event and uploads the owner id, room id, quantity, file and product id, with
 * SaveFileCallback handling the reply.
 */
package unnamed;

import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SaveFileTask implements Runnable {
    @O20OptimizationData public transient int junkCount;
    @O20OptimizationData public transient float junkRatio;

    public final ConfirmCallback confirmCallback;

    @O20OptimizationData
    public float getScale(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    public SaveFileTask(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        File file = null;
        int type = confirmCallback.countCallback.product.getProductIdCode();
        // A positive product id or an empty local image means nothing is compressed, so file stays
        // null and the upload carries no image. A product id of 0 or below with an image takes the
        // else branch.
        if (type > 0 || StringFormatter.isEmpty(confirmCallback.countCallback.product.getLocalImageUrl())) {
            // empty
        } else {
            // a custom theme uploads its local image
            file = WastorPhotoSelectUtils.compressImageFile(confirmCallback.countCallback.product.getLocalImageUrl());
            if (file == null) {
                WastorBasisActivity activity = (WastorBasisActivity) confirmCallback.countCallback.fragment.getActivity();
                if (confirmCallback.countCallback.fragment.isActive()) {
                    // The failure toast needs the UI thread, so SaveFailTask is posted with
                    // runOnUiThread. When the fragment is inactive nothing is posted, and the
                    // loading indicator stays shown.
                    activity.runOnUiThread(new SaveFailTask(this, activity));
                }
                return;
            }
        }
        // The theme_type value "1" sets this path apart from ThemeRoomFragment.buyTheme, which
        // sends the same event with "0".
        new EventTracker.EventTrackerBuilder("app_theme_purchase").put("theme_type", "1").build().send();
        HttpClient.upload(ParamMaps.buildBuyTheme(ThemeRoomFragment.getOwnerId(confirmCallback.countCallback.fragment),
                ThemeRoomFragment.getRoomId(confirmCallback.countCallback.fragment),
                confirmCallback.quantity, file, type), new SaveFileCallback(this), file);
    }
}
