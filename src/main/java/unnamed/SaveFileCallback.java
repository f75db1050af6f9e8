/*
 * Receives the result of the custom theme upload started by SaveFileTask and closes the purchase
 * flow. onComplete forwards to onSaveResult, which picks a success toast by product type, hides
 * the loading indicator, dismisses the theme fragment and notifies its dismiss listener. onResult
 * shows a failure toast unless the code is 34567, and otherwise only hides the loading indicator.
 * Both paths delete data with ThreadUtil.execute when it is a File. The fragment and product are
 * reached through saveFileTask.confirmCallback.countCallback.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SaveFileCallback extends ResponseParser {
    @O20OptimizationData public transient char junkChar;
    @O20OptimizationData public transient long junkStamp;

    public final SaveFileTask saveFileTask;

    @O20OptimizationData
    public void skip(char c1, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long getStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public SaveFileCallback(SaveFileTask saveFileTask) {
        this.saveFileTask = saveFileTask;
    }

    public void onSaveResult(int code, ApiEnvelope<Object> response, int extra, final Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThemeRoomFragment fragment = saveFileTask.confirmCallback.countCallback.fragment;
        ShoppingCart.CartProduct product = saveFileTask.confirmCallback.countCallback.product;
        // This is the same test SaveFileTask.run uses to decide whether to compress an image. A
        // positive product id or an empty local image gets the plain purchase-success toast, and a
        // local custom image gets the approved string instead.
        if (product.getProductIdCode() > 0 || StringFormatter.isEmpty(product.getLocalImageUrl())) {
            AppToast.showText(fragment.getActivity(), ResourceUtils.getString(R.string.wastor_buy_in_success));
        } else {
            AppToast.showTextRes(fragment.getContext(), R.string.wastor_kroom_theme_approved);
        }
        WastorBasisActivity activity = (WastorBasisActivity) fragment.getActivity();
        if (activity != null) {
            activity.dismissLoading();
        }
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the fragment's
        // state has been saved. Afterwards the stored dismiss listener, if any, is told with the
        // fragment's dialog.
        fragment.dismissAllowingStateLoss();
        if (ThemeRoomFragment.getDismissListener(fragment) != null) {
            ThemeRoomFragment.getDismissListener(fragment)
                    .onDismiss(fragment.getDialog());
        }
        // Only a File in data is deleted, recursively, through ThreadUtil.execute; null or any
        // other type is left alone.
        if (data != null && data instanceof File) {
            ThreadUtil.execute(new Runnable() {
                @O20OptimizationData public transient int junkCount;
                @O20OptimizationData public transient float junkRatio;

                @O20OptimizationData
                public long getInterval(int x, int y) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public float getRatio() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1f;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    FileStorageUtil.deleteRecursively((File) data);
                }
            });
        }
    }

    @Override
    public void onResult(int code, String body, int extra, final Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThemeRoomFragment fragment = saveFileTask.confirmCallback.countCallback.fragment;
        // Any code other than 34567 shows the save-failure toast. With 34567 this method only
        // hides the loading indicator and deletes the file, leaving the theme fragment open.
        if (34567 != code) {
            AppToast.showTextRes(fragment.getContext(), R.string.wastor_save_fail);
        }
        WastorBasisActivity activity = (WastorBasisActivity) fragment.getActivity();
        if (activity != null) {
            activity.dismissLoading();
        }
        if (data != null && data instanceof File) {
            ThreadUtil.execute(new Runnable() {
                @O20OptimizationData public transient float junkRatio;
                @O20OptimizationData public transient char junkChar;
                @O20OptimizationData public transient long junkStamp;

                @O20OptimizationData
                public void reset() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public int getCode(char c) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int getInterval(long a, long b) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    FileStorageUtil.deleteRecursively((File) data);
                }
            });
        }
    }

    @Override
    public void onComplete(int code, Object response, int extra, Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The response is cast to the raw ApiEnvelope type before forwarding; extra is passed
        // along but onSaveResult does not read it.
        onSaveResult(code, (ApiEnvelope) response, extra, data);
    }
}
