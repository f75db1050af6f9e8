/*
 * Handler that acts on incoming messages: for message code 1 it gets an int from availability.l
 * using the kept application context, and passes the same context and int to availability.u only
 * when availability.p returns true for that int. Any other code is logged as a warning and
 * otherwise ignored. Messages run on the looper chosen at construction, and the
 * MillerParty.millerSign counter is rescaled on each call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Handler that checks Google Play services availability when it receives message 1. */
@SuppressLint("HandlerLeak")
public final class ErrorDialogHandler extends HandlerBase {
  @O20OptimizationData
  public transient int spareInt;
  @O20OptimizationData
  public transient float spareFloat;
  public final GoogleApiAvailability availability;
  public final Context context;
  
  /**
   * Create a new ErrorDialogHandler instance.
   *
   * @param availability a GoogleApiAvailability instance to use.
   * @param context context whose application context is kept.
   */
  public ErrorDialogHandler(GoogleApiAvailability availability, Context context) {
    // Looper.myLooper() is null on a thread with no prepared looper, so in that case messages are
    // handled on the main thread instead.
    super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    this.availability = availability;
    // Only the application context is kept, so a handler that outlives its caller does not also
    // hold on to the caller's context, such as an Activity.
    this.context = context.getApplicationContext();
  }

  @O20OptimizationData
  public long spareLongFor(int first, int second) {
    // Shifts right by three bits, then left by one: 40 becomes 10, and -40 becomes -10 because the
    // right shift keeps the sign. The arguments do not affect the result.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public int spareIntValue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public final void handleMessage(Message message) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    switch (message.what) {
      case 1:
        // The same int is passed to both p and u.
        int gmsCode = availability.l(context);
        if (availability.p(gmsCode)) {
          availability.u(context, gmsCode);
        }
        break;
      default:
        Log.w(
            "GoogleApiAvailability",
            "Don't know how to handle this message: " + message.what);
        break;
    }
  }
}
