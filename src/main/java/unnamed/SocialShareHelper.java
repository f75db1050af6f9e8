/*
 * Routes share requests either to the in-app friends share screen or to outside apps: Facebook,
 * Messenger, LINE, WhatsApp, Zalo, Instagram and Snapchat. Most share methods use the held
 * activity, or the top activity from ActivityNavigator once the helper is detached. They then
 * check whether the target package is installed and either launch an intent or show a toast.
 * Outcomes are reported by setting the cancelled flag and a channel tag on the single trackRecord
 * event and posting it on EventBus: true when a share was launched or succeeded, false when it
 * failed. The Facebook dialogs are built lazily and rely on the host forwarding activity results
 * through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorShareToFriendsActivity;
import com.torlarex.wpty.utils.WastorFileProvider;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class SocialShareHelper {
  @O20OptimizationData
  public transient float floatValue;
  @O20OptimizationData
  public transient char charValue;
  @O20OptimizationData
  public transient long longValue;
  /**
   * One event object reused for every report: each outcome overwrites cancelled and tag before
   * posting. When it is null, no outcome is ever posted, though toasts still show.
   */
  public final EventBus.Event trackRecord;
  public ShareDialog shareDialog;
  public MessageDialog messageDialog;
  /**
   * Stays null until initShareDialogs runs, and doubles as the marker that shareDialog and
   * messageDialog exist.
   */
  public CallbackManager callbackManager;
  /**
   * Cleared by detachActivity, after which the share methods fall back to ActivityNavigator's top
   * activity.
   */
  public Activity activity;

  public SocialShareHelper(Activity activity, EventBus.Event record) {
    this.trackRecord = record;
    this.activity = activity;
  }

  /**
   * Later calls use the top activity instead. Dialogs already built by initShareDialogs are not
   * rebuilt and stay bound to the activity they were created with.
   */
  public void detachActivity() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    activity = null;
  }

  /**
   * Opens the in-app friends share screen with the game stored under extra_game. shareWeb,
   * shareRoom and shareSong follow the same steps with their own extra keys.
   */
  public void shareGame(CallTarget game) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    // If there is also no top activity, act stays null and the Intent construction or
    // act.startActivity throws NullPointerException.
    if (act == null) act = ActivityNavigator.getTopActivity();

    Intent intent = new Intent(act, WastorShareToFriendsActivity.class);
    intent.putExtra("extra_game",
        game);
    act.startActivity(intent);
  }

  public void shareWeb(BannerInfo web) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    Intent intent = new Intent(act, WastorShareToFriendsActivity.class);
    intent.putExtra("extra_web",
        web);
    act.startActivity(intent);
  }

  public void shareRoom(RoomProfile room) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    Intent intent = new Intent(act, WastorShareToFriendsActivity.class);
    intent.putExtra("extra_room",
        room);
    act.startActivity(intent);
  }

  public void shareSong(MomentShare song) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    Intent intent = new Intent(act, WastorShareToFriendsActivity.class);
    intent.putExtra("extra_song",
        song);
    act.startActivity(intent);
  }

  /**
   * Builds the Facebook dialogs on first use, then sends sharedLink with groupName as the quote
   * through Messenger when its package is installed. The result arrives later in the messageDialog
   * callback, so nothing is reported here on that branch.
   */
  public void shareToMessenger(String sharedLink, String groupName, String groupImageUrl,
                               String groupDescription) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();
    initShareDialogs(act);

    boolean isInstall = CrashReporter.isPackageInstalled(act, "com.facebook.orca");
    if (isInstall) {
      ShareLinkContent.Builder link = new ShareLinkContent.Builder();
      link.setContentUrl(Uri.parse(sharedLink));
      link.setQuote(groupName);
      messageDialog.show(link.build());
    } else {
      // Messenger missing: the user gets a toast and a failed report tagged message.
      AppToast.showToast(WastorApplication.getAppContext(),
          ResourceUtils.getString(R.string.wastor_messenger_uninstalled));
      if (trackRecord != null) {
        trackRecord.cancelled = false;
        trackRecord.tag = "message";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  public void shareToLine(String text) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    boolean isInstall = CrashReporter.isPackageInstalled(act, "jp.naver.line.android");
    if (isInstall) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.setPackage("jp.naver.line.android");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      // Starts the target app in its own task rather than on this app's back stack.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      PackageManager pm = act.getPackageManager();

      // Checking resolution first avoids ActivityNotFoundException when the package exists but has
      // no default text/plain send target.
      if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        act.startActivity(intent);
        if (trackRecord != null) {
          // Reported as soon as LINE is started; whether the user actually sends is not known
          // here.
          trackRecord.cancelled = true;
          trackRecord.tag = "line";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    } else {
      // Without the app, try the line:// scheme before reporting failure
      try {
        Uri uri = Uri.parse("line://msg/text/" + text);
        // When no app handles the line scheme, startActivity throws ActivityNotFoundException, and
        // the catch below turns that into a toast and a failed line report.
        act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        if (trackRecord != null) {
          trackRecord.cancelled = true;
          trackRecord.tag = "line";
          EventBus.getInstance().post3(trackRecord);
        }
      } catch (Exception e) {
        e.printStackTrace();
        AppToast.showToast(WastorApplication.getAppContext(),
            ResourceUtils.getString(R.string.wastor_line_uninstalled));
        if (trackRecord != null) {
          trackRecord.cancelled = false;
          trackRecord.tag = "line";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    }
  }

  /**
   * Same steps as the installed branch of shareToLine. A missing WhatsApp goes straight to a toast
   * and a failed whatsapp report, with no URI fallback.
   */
  public void shareToWhatsapp(String text) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    boolean isInstall = CrashReporter.isPackageInstalled(act, "com.whatsapp");
    if (isInstall) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.setPackage("com.whatsapp");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      PackageManager pm = act.getPackageManager();

      if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        act.startActivity(intent);
        if (trackRecord != null) {
          trackRecord.cancelled = true;
          trackRecord.tag = "whatsapp";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    } else {
      AppToast.showToast(WastorApplication.getAppContext(),
          ResourceUtils.getString(R.string.wastor_whatsapp_uninstalled));
      if (trackRecord != null) {
        trackRecord.cancelled = false;
        trackRecord.tag = "whatsapp";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  /**
   * Same flow as shareToWhatsapp against the Zalo package, with reports tagged zalo.
   */
  public void shareToZalo(String text) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    boolean isInstall = CrashReporter.isPackageInstalled(act, "com.zing.zalo");
    if (isInstall) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.setPackage("com.zing.zalo");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      PackageManager pm = act.getPackageManager();

      if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        act.startActivity(intent);
        if (trackRecord != null) {
          trackRecord.cancelled = true;
          trackRecord.tag = "zalo";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    } else {
      AppToast.showToast(WastorApplication.getAppContext(),
          ResourceUtils.getString(R.string.wastor_zalo_uninstalled));
      if (trackRecord != null) {
        trackRecord.cancelled = false;
        trackRecord.tag = "zalo";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  /**
   * Returns with no toast or report for a null or empty url. The url is used as the image cache
   * key in sendImageToInstagram, not shared as text.
   */
  public void shareToInstagram(String url) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (TextUtils.isEmpty(url)) return;

    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    boolean isInstall = CrashReporter.isPackageInstalled(act, "com.instagram.android");
    if (isInstall) {
      // The lambda may capture only effectively final locals, and act is reassigned above, so it
      // gets this final copy.
      final Activity target = act;
      // The cached image is resolved off the calling thread
      new Thread(() -> sendImageToInstagram(url, target)).start();
    } else {
      AppToast.showToast(WastorApplication.getAppContext(),
          ResourceUtils.getString(R.string.wastor_instgram_uninstalled));
      if (trackRecord != null) {
        trackRecord.cancelled = false;
        trackRecord.tag = "instagram";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  /**
   * Runs on the thread started by shareToInstagram. If getCachedFile or the content URI lookup
   * throws, uri stays null, and then no intent is started and no report is posted.
   */
  private void sendImageToInstagram(String path, Activity act) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    Uri uri = null;
    try {
      File file = ImageLoader.getInstance().getCachedFile(path);
      uri = WastorFileProvider.getFileUri(file);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (uri != null) {
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      shareIntent.setPackage("com.instagram.android");
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The instagram report is posted only after the share intent has been started.
      act.startActivity(shareIntent);
      if (trackRecord != null) {
        trackRecord.cancelled = true;
        trackRecord.tag = "instagram";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  /**
   * Same flow as shareToWhatsapp against the Snapchat package, with reports tagged snapchat.
   */
  public void shareToSnapchat(String text) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Activity act = this.activity;
    if (act == null) act = ActivityNavigator.getTopActivity();

    boolean isInstall = CrashReporter.isPackageInstalled(act, "com.snapchat.android");
    if (isInstall) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.setPackage("com.snapchat.android");
      intent.putExtra(Intent.EXTRA_TEXT, text);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      PackageManager pm = act.getPackageManager();

      if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        act.startActivity(intent);
        if (trackRecord != null) {
          trackRecord.cancelled = true;
          trackRecord.tag = "snapchat";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    } else {
      AppToast.showToast(WastorApplication.getAppContext(),
          ResourceUtils.getString(R.string.wastor_snapchat_uninstalled));
      if (trackRecord != null) {
        trackRecord.cancelled = false;
        trackRecord.tag = "snapchat";
        EventBus.getInstance().post3(trackRecord);
      }
    }
  }

  public void setSource(int src) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  /**
   * Creates the callback manager and both dialogs once. Later calls return at the null check, so
   * the dialogs keep the first activity passed in. Both callbacks are registered on the same
   * manager, so a single onActivityResult path serves both dialogs.
   */
  private void initShareDialogs(Activity activity) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (callbackManager != null) return;

    // The manager must exist before registerCallback below, because both dialogs attach their
    // callbacks to it.
    callbackManager = CallbackManager.Provider.get();
    shareDialog = new ShareDialog(activity);
    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
      @O20OptimizationData
      public transient int intValue;
      @O20OptimizationData
      public transient float floatValue;

      @O20OptimizationData
      public float defaultRatio(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
      }

      @O20OptimizationData
      public long defaultSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
      }

      // A completed Facebook share toasts success and posts a true report tagged fb. onCancel
      // below only logs and posts nothing.
      @Override
      public void onSuccess(Sharer.Result shareResult) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppToast.showToast(WastorApplication.getAppContext(),
            ResourceUtils.getString(R.string.wastor_share_success));
        if (trackRecord != null) {
          trackRecord.cancelled = true;
          trackRecord.tag = "fb";
          EventBus.getInstance().post3(trackRecord);
        }
      }

      @Override
      public void onCancel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppLog.log("ShareDialog:", "onCancel");
      }

      // A Facebook error logs the message, toasts failure and posts a false report tagged fb.
      @Override
      public void onError(FacebookException exception) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppLog.log("ShareDialog:", "onError=" +
            exception.getMessage());
        AppToast.showToast(WastorApplication.getAppContext(),
            ResourceUtils.getString(R.string.wastor_share_fail));
        exception.toString();
        if (trackRecord != null) {
          trackRecord.cancelled = false;
          trackRecord.tag = "fb";
          EventBus.getInstance().post3(trackRecord);
        }
      }
    });

    messageDialog = new MessageDialog(activity);

    messageDialog.registerCallback(
        callbackManager,
        new FacebookCallback<Sharer.Result>() {
          @O20OptimizationData
          public transient float floatValue;
          @O20OptimizationData
          public transient char charValue;
          @O20OptimizationData
          public transient long longValue;

          @O20OptimizationData
          public long defaultSize() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
          }

          @O20OptimizationData
          public int defaultCount(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
          }

          @O20OptimizationData
          public void noOp(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          // Mirrors the share dialog callback, but for Messenger with reports tagged message.
          @Override
          public void onSuccess(Sharer.Result result) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AppLog.log("mMesDialog:", "onSuccess");
            AppToast.showToast(WastorApplication.getAppContext(),
                ResourceUtils.getString(R.string.wastor_share_success));
            if (trackRecord != null) {
              trackRecord.cancelled = true;
              trackRecord.tag = "message";
              EventBus.getInstance().post3(trackRecord);
            }
          }

          @Override
          public void onCancel() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AppLog.log("mMesDialog:", "onCancel");
          }

          // Unlike the share dialog's handler, this one checks e for null before using it.
          @Override
          public void onError(FacebookException e) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AppLog.log("mMesDialog:", "onError");
            AppToast.showToast(WastorApplication.getAppContext(),
                ResourceUtils.getString(R.string.wastor_share_fail));
            if (e != null) e.toString();
            if (trackRecord != null) {
              trackRecord.cancelled = false;
              trackRecord.tag = "message";
              EventBus.getInstance().post3(trackRecord);
            }
          }
        });
  }

  /**
   * The host activity has to call this from its own onActivityResult for any dialog callback to
   * fire. Before initShareDialogs has run, callbackManager is null and results are dropped.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (callbackManager != null) {
      callbackManager.dispatch(requestCode, resultCode, data);
    }
  }

  /**
   * Builds the dialogs from the held activity on first use. The url becomes the content URL and
   * title the quote, and the outcome arrives through the shareDialog callback.
   */
  public void shareLinkToFacebook(String title,
                                  String decsription, String url, String imageUrl, int source) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    initShareDialogs(activity);
    setSource(source);
    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
    builder.setContentUrl(Uri.parse(url));
    builder.setQuote(title);
    shareDialog.show(builder.build());
  }

  /**
   * Returns "" for a null or empty url. Otherwise it appends a channel parameter and keeps the
   * existing ones, so "p?id=7" with ch "fb" gives "p?id=7&channel=fb". An existing channel is not
   * replaced: "p?channel=a" with ch "b" gives "p?channel=a&channel=b". appendQueryParameter
   * percent-encodes ch.
   */
  public String appendChannelParam(String url, String ch) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (TextUtils.isEmpty(url)) return "";
    Uri.Builder builder = Uri.parse(url).buildUpon();
    builder.appendQueryParameter("channel", ch);
    return builder.toString();
  }

  @O20OptimizationData
  public float defaultRatio(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public void noOp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int defaultCount(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
}
