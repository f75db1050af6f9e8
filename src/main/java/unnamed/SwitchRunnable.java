/*
 * Packs one of thirty deferred actions into a single Runnable: the constructor stores two
 * arguments and a type, and run() casts first and second to the types that case expects and makes
 * one call. The meaning and order of the two arguments change per type, so a caller must pair the
 * type with matching objects, or the cast throws ClassCastException.
 */
package unnamed;

import androidx.core.util.Pair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.torlarex.wparty.AdImageCallback;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wparty.kroom.ui.giftcustom.ui.GiftCustomUploadViewModel;
import com.torlarex.wparty.kroom.ui.view.givegift.WastorGiveGiftItem;
import com.torlarex.wparty.kroom.ui.view.givegift.WastorGiveGiftLayout;
import com.torlarex.wparty.widget.view.WastorSqWebView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;

public final class SwitchRunnable implements Runnable {
    public final int type;
    /**
     * What each argument holds depends on type; in cases 7 and 27 the object acted on is second
     * and first is its input.
     */
    public final Object first;
    public final Object second;

    public SwitchRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are copied to locals once; every case reads only these.
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // No type is rejected: a value outside 0 to 28, negatives included, runs the default case.
        switch (type) {
            case 0:
                LatchedTask.release((LatchedTask) first, (CountDownLatch) second);
                return;
            case 1:
                IntentDispatcher.dispatch((IntentDispatcher) first, (Intent) second);
                return;
            case 2:
                // The registration token completes the holder's task.
                final TaskHolder3 tokenHolder = (TaskHolder3) second;
                ((FirebaseMessaging) first).getToken().addOnCompleteListener(task -> {
                    // A failed lookup sets the holder's exception rather than a result.
                    if (task.isSuccessful()) {
                        tokenHolder.setResult(task.getResult());
                    } else {
                        tokenHolder.setException(task.getException());
                    }
                });
                return;
            case 3:
                TaskCompleter.complete((TaskCompleter) first, (TaskHolder3) second);
                return;
            case 4:
                ContextInitializer.initialize((ContextInitializer) first, (Context) second);
                return;
            // Logs the settings item in second on the AppStartTrace in first.
            case 5:
                ((AppStartTrace) first).log((SettingsEntry.Item) second);
                return;
            case 6:
                ListenerDispatcher.notifyListener((ListenerDispatcher) first, (ListenerHolder) second);
                return;
            // Here the view is second and the entity first; the item is set before startAnimation
            // so the new entity is what plays.
            case 7:
                ((SVGAImageView) second).setVideoItem((SVGAVideoEntity) first);
                ((SVGAImageView) second).startAnimation();
                return;
            case 8:
                DefaultThreadFactories.saveBytes((String) first, (byte[]) second);
                return;
            case 9:
                AdImageCallback.applyAdImage((AdImageCallback) first, (Bitmap) second);
                return;
            case 10:
                // The executor is first and the runnable to dispatch second.
                ExecutorHelper.Dispatcher.dispatch((ThreadPoolExecutor) first, (Runnable) second);
                return;
            case 11:
                // Activity first, the resulting text second.
                WastorNewDynamicActivity.onTextResult((WastorNewDynamicActivity) first, (String) second);
                return;
            case 12:
                GiftVideoPlayer.startPlayback((GiftVideoPlayer) first, (GiftData) second);
                return;
            case 13:
                RoomCore.showRocketProgressFor((RoomCore) first, (JSONObject) second);
                return;
            case 14:
                RoomCore.postChatFor((RoomCore) first, (ChatMessage) second);
                return;
            case 15:
                // Here the string comes first and the request second.
                TextRequest.Notifier.notifyText((String) first, (TextRequest) second);
                return;
            case 16:
                TaskHolder.handleList((List) first, (TaskHolder) second);
                return;
            case 17:
                // Both arguments are bitmaps; their order is the order saveBitmap takes.
                HeartbeatResultDialog.saveBitmap((Bitmap) first, (Bitmap) second);
                return;
            case 18:
                // Here the slot is first and the panel second, while case 19 takes the panel
                // first.
                MicSlotPanel.bindMicSlot((MicSlot) first, (MicSlotPanel) second);
                return;
            case 19:
                MicSlotPanel.setSpannedText((MicSlotPanel) first, (SpannableStringBuilder) second);
                return;
            case 20:
                // The binding comes first and the dialog second.
                RocketDialog.dispatchBindRocketResult((RocketBinding) first, (RocketDialog) second);
                return;
            case 21:
                // Playback has run its length: back to the first frame, with the play button shown.
                final WastorActivityGiftCustomUploadBinding uploadBinding = (WastorActivityGiftCustomUploadBinding) first;
                final GiftCustomUploadViewModel.VideoInfo videoInfo = (GiftCustomUploadViewModel.VideoInfo) second;
                // stopPlayback comes first; the path is reloaded from the VideoInfo before seeking
                // to 1 ms.
                uploadBinding.wastorGiftCustomUploadVideoView.stopPlayback();
                uploadBinding.wastorGiftCustomUploadVideoView.setVideoPath(videoInfo.getPath());
                uploadBinding.wastorGiftCustomUploadVideoView.seekTo(1);
                uploadBinding.wastorGiftCustomUploadVideoPlay.setVisibility(View.VISIBLE);
                return;
            case 22:
                // Loads the URL in first's avatarUrl into the ivAvatar view of the binding in
                // second.
                ImageLoader.getInstance().load(((RoomGiftInfo) first).avatarUrl, ((GiftItemBinding) second).ivAvatar);
                return;
            case 23:
                WastorGiveGiftItem.StepAnimator.runStep((WastorGiveGiftItem.StepAnimator) first, (WastorGiveGiftItem) second);
                return;
            case 24:
                // The layout is first and the string second.
                WastorGiveGiftLayout.Companion.removeGift((WastorGiveGiftLayout) first, (String) second);
                return;
            case 25:
                // The checked text and whether it held a sensitive word go to the waiting callback.
                final Function2 next = (Function2) first;
                final Pair result = (Pair) second;
                // A null callback drops the result.
                if (next != null) {
                    next.invoke(result.first, result.second);
                }
                return;
            case 26:
                WastorSqWebView.forwardPhotoFile((WastorSqWebView) first, (List) second);
                return;
            // Reversed order: second is the converter that shares, first the string passed to
            // share.
            case 27:
                ((WebViewConvert) second).share((String) first);
                return;
            case 28:
                // Loads the string in first through the shared image loader and reports to the
                // listener in second.
                ImageRequestBuilder.getLoader().load((String) first, (WastorAnimPlayView.ResourceLoadListener) second);
                return;
            default:
                // The default takes the string first and the activity second.
                WastorWebViewActivity.applyStatusBarStyle((String) first, (WastorWebViewActivity) second);
                return;
        }
    }
}
