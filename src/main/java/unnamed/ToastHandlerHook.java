/*
 * Uses reflection to wrap a Toast's internal Handler in HandlerProxy, so exceptions thrown while
 * that handler processes messages are caught instead of propagating. The two fields are looked up
 * once in the static block and shared by every hookToast call. If either lookup fails, its field
 * stays null, and hookToast then throws inside its try and leaves the Toast unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

import miller.MillerParty;

@SuppressLint("SoonBlockedPrivateApi")
public final class ToastHandlerHook {
    public static final Field toastField;
    public static final Field handlerField;

    static {
        Field field1 = null;
        Field field2 = null;
        // looks up Toast's inner holder field and that holder's mHandler field
        try {
            field1 = Toast.class.getDeclaredField("");
            field1.setAccessible(true);
            field2 = field1.getType().getDeclaredField("mHandler");
            field2.setAccessible(true);
        } catch (Exception ignored) {
        }
        toastField = field1;
        handlerField = field2;
    }

    public static void hookToast(Toast toast) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            Object tn = toastField.get(toast);
            Field handlerField = ToastHandlerHook.handlerField;
            Handler original = (Handler) handlerField.get(tn);
            // The proxy uses Handler's no-argument constructor, which binds to the calling
            // thread's Looper. On a thread without a Looper it throws, the catch swallows that,
            // and the original handler stays in place.
            handlerField.set(tn, new HandlerProxy(original));
        } catch (Exception ignored) {
        }
    }



    public static final class HandlerProxy extends Handler {

        public final Handler target;

        public HandlerProxy(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                // super.dispatchMessage either runs the message's callback if it has one or calls
                // handleMessage below. Anything thrown on either path is swallowed here.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // 调用 Toast 原本的消息处理
            target.handleMessage(msg);
            // After the original handling, message codes 1 and 2 clear ToastUtils.currentToast. If
            // target.handleMessage throws first, this reset is skipped.
            switch (msg.what) {
                case 1:
                case 2:
                    ToastUtils.currentToast = null;
                    break;
            }
        }
    }
}
