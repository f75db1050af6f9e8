package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wparty.gift.ui.activity.WastorHasGiftActivity;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;
import com.torlarex.wparty.store.ui.fragment.WastorProductPreviewDialogFragment;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorBirthdayHomeUpActivity;
import com.torlarex.wpty.page.activity.WastorFamilyInfoNewActivity;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity;
import com.torlarex.wpty.page.activity.WastorPayFortuneActivity;
import com.torlarex.wpty.page.activity.WastorRegisterActivity;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;
import com.torlarex.wpty.page.activity.user.WastorUserEditActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WastorUrlRouter {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient char separator;

    /**
     * Shows the first-charge gift box for the given type by way of showGiftDialog; nothing appears
     * once the activity is no longer active.
     */
    public static void showChargeDialog(final WastorBasisActivity activity, int type, int channelType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        showGiftDialog(activity, type, channelType);
    }

    /**
     * Shows the go-to-pay confirmation; toWallet decides whether its positive button also opens
     * the wallet.
     */
    public static void showPayConfirm(final WastorBasisActivity activity, boolean toWallet) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        showGoToPayDialog(activity, toWallet);
    }

    /**
     * Returns true only when the context is a WastorBasisActivity and its showDefaultSingTips
     * reports true; any other context yields false. The room route uses a true result to stop
     * before entering a room.
     */
    public static boolean isBasisActive(Context context) throws RuntimeException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (context instanceof WastorBasisActivity) {
            return ((WastorBasisActivity) context).showDefaultSingTips();
        }
        return false;
    }

    // Routes handled in place throw a RuntimeException instead of returning an intent.
    public static Intent buildIntent(Context context, String host, Uri uri, UrlCallback callback) throws RuntimeException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Extras are gathered in this bundle and attached only just before the final return, so
        // branches that throw discard whatever they put in it. A host that matches no branch, or
        // one whose branch body is empty, returns an intent with no target class.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if ("room".equalsIgnoreCase(host)) {
            // When the current basis activity reports showDefaultSingTips as true, the route stops
            // before touching the room, still by throwing.
            if (isBasisActive(context)) {
                throw new RuntimeException("已经处理跳转到房间：=");
            }

            // rid goes into the profile as given, null when the parameter is absent, while fromUid
            // is parsed with 0 as the fallback handed to parseIntOr.
            String rid = uri.getQueryParameter("rid");
            String fromUid = uri.getQueryParameter("fromUid");
            RoomProfile info = new RoomProfile();
            info.setRid(rid);
            RoomCore.getInstance().enterRoomWithFlag(info, StringFormatter.parseIntOr(fromUid, 0));
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("bottlespage".equalsIgnoreCase(host)) {
            // These main-page routes differ only in the jump and child_jump extras handed to
            // WastorMainActivity; robMicpage and voiceChatpage produce identical intents.
            bundle.putInt("jump", 0);
            intent.setClass(context, WastorMainActivity.class);
        } else if ("robMicpage".equalsIgnoreCase(host)) {
            bundle.putInt("jump", 0);
            bundle.putInt("child_jump", 1);
            intent.setClass(context, WastorMainActivity.class);
        } else if ("voiceChatpage".equalsIgnoreCase(host)) {
            bundle.putInt("jump", 0);
            bundle.putInt("child_jump", 1);
            intent.setClass(context, WastorMainActivity.class);
        } else if ("makeSoundBottlespage".equalsIgnoreCase(host)
                || "leadSongpage".equalsIgnoreCase(host)) {
            // Both hosts open the new-dynamic screen, with the type query parameter parsed into
            // param_from.
            bundle.putInt("param_from", StringFormatter.parseIntSafe(uri.getQueryParameter("type")));
            intent.setClass(context, WastorNewDynamicActivity.class);
        } else if ("walletpage".equalsIgnoreCase(host)) {
            if (!WastorApplication.isLoggedIn()) {
                ActivityNavigator.openWallet(context);
            }

            // The route throws whether or not the wallet was opened above.
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("userInfo".equalsIgnoreCase(host)) {
            // page picks a tab by name: me gives 0, dynamic 1, honor 2. Any other name leaves
            // key_page_index unset, as does a blank or missing page. For example, page=honor puts
            // 2.
            String uid = uri.getQueryParameter("uid");
            String page = uri.getQueryParameter("page");
            if (!StringFormatter.isBlank(page)) {
                int pageIndex;
                if ("me".equalsIgnoreCase(page)) {
                    pageIndex = 0;
                } else if ("dynamic".equalsIgnoreCase(page)) {
                    pageIndex = 1;
                } else if ("honor".equalsIgnoreCase(page)) {
                    pageIndex = 2;
                } else {
                    pageIndex = -1;
                }
                if (pageIndex != -1) {
                    bundle.putInt("key_page_index", pageIndex);
                }
            }

            // The uid extra is put in every case, whether or not a tab was named.
            bundle.putInt("key_uid", StringFormatter.parseIntSafe(uid));
            intent.setClass(context, WastorUserInfoDetailsActivity.class);
        } else if ("cpHouse".equalsIgnoreCase(host)) {
            // The couple home takes its user from toUid, and opening it also reports an analytics
            // event.
            bundle.putInt("param_uid", StringFormatter.parseIntSafe(uri.getQueryParameter("toUid")));
            intent.setClass(context, WastorCPMainActivity.class);
            CommonUtils.reportEvent("app_couple_homepage", "homepage_entrance", "活动");
        } else if ("workDetails".equalsIgnoreCase(host)) {
            bundle.putInt("usid", StringFormatter.parseIntSafe(uri.getQueryParameter("usid")));
            intent.setClass(context, WastorDynamicMainActivity.class);
        } else if ("singcnt".equalsIgnoreCase(host)
                || "searchPublisherLyric".equalsIgnoreCase(host)
                || "makefriendcardpage".equalsIgnoreCase(host)) {
        } else if ("headwearShop".equalsIgnoreCase(host)) {
            // page selects the store tab, with -1 as the fallback handed to parseIntOr.
            bundle.putInt("param_index", StringFormatter.parseIntOr(uri.getQueryParameter("page"), -1));
            intent.setClass(context, WastorStoreNavActivity.class);
        } else if ("PartyDressUpShop".equalsIgnoreCase(host)) {
            String toUid = uri.getQueryParameter("toUid");
            String actId = uri.getQueryParameter("actId");
            // toUid and actId become the birthday user id and activity id for
            // WastorBirthdayHomeUpActivity.
            bundle.putInt("extra_birthday_user_id", StringFormatter.parseIntSafe(toUid));
            bundle.putInt("extra_actid", StringFormatter.parseIntSafe(actId));
            intent.setClass(context, WastorBirthdayHomeUpActivity.class);
        } else if ("chat".equalsIgnoreCase(host)) {
            String toUid = uri.getQueryParameter("toUid");
            // The chat screen takes the other party from toUid under the opposite_uid key.
            bundle.putInt("opposite_uid", StringFormatter.parseIntSafe(toUid));
            intent.setClass(context, WastorChatActivity.class);
        } else if ("eidpersonalDetails".equalsIgnoreCase(host)
                || "editPersonalDetails".equalsIgnoreCase(host)) {
            // Both spellings of the host open the profile editor with no extras.
            intent.setClass(context, WastorUserEditActivity.class);
        } else if ("userLabels".equalsIgnoreCase(host)) {

        } else if ("createroom".equalsIgnoreCase(host)) {
            // Only refreshes the user profile; the intent is still returned afterwards with no
            // target class.
            RoomManager.getInstance().refreshUserProfile();
        } else if ("voiceMatch".equalsIgnoreCase(host)
                || "heartbeatMatch".equalsIgnoreCase(host)) {

        } else if ("topicDetails".equalsIgnoreCase(host)) {
            // The topic id comes from the lower-case tpid parameter and is put as extra_tpid.
            String TPID = uri.getQueryParameter("tpid");
            intent.setClass(context, WastorTopicsPageActivity.class);
            bundle.putInt("extra_tpid", StringFormatter.parseIntSafe(TPID));
        } else if ("sendRoomGift".equalsIgnoreCase(host)) {
            // Opening the gift panel is posted to the main thread, and the uid parameter is read
            // only when the runnable runs. The method throws at once, before the panel appears.
            MainThreadPoster.runOnMain(new Runnable() {
                @O20OptimizationData
                public transient char separator;
                @O20OptimizationData
                public transient long timestamp;

                @O20OptimizationData
                public int compareMarks(char first, char second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public void touch() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    int uid = StringFormatter.parseIntSafe(uri.getQueryParameter("uid"));
                    KRoomPresenter.getInstance().showGiftPanel(uid);
                }
            });
            throw new RuntimeException(StringFormatter.format("已经处理url:", uri.toString()));
        } else if ("taskSign".equalsIgnoreCase(host)) {
            // The sign-in popup is shown only for a LifecycleAware context; otherwise the route
            // does nothing but throw.
            if (context instanceof LifecycleAware) {
                PopupFragment.Companion.show(true, (LifecycleAware) context, null);
            }
            throw new RuntimeException(StringFormatter.format("已经处理url:", uri.toString()));
        } else if ("mainPage".equalsIgnoreCase(host)) {
            // Unlike the other main-page routes, page_index and page_index_child are copied as
            // strings, null when absent.
            bundle.putString("page_index", uri.getQueryParameter("page_index"));
            bundle.putString("page_index_child", uri.getQueryParameter("page_index_child"));
            intent.setClass(context, WastorMainActivity.class);
        } else if ("svgaPreview".equalsIgnoreCase(host)) {
            if (context instanceof LifecycleAware) {
                // The preview needs a LifecycleAware context whose getActivity is an
                // AppCompatActivity, or this cast throws. The resource address and type are read
                // now, on the calling thread.
                AppCompatActivity activity = (AppCompatActivity) ((LifecycleAware) context).getActivity();
                final String resourceUrl = uri.getQueryParameter("resoure_url");
                // type uses -1 as the fallback handed to parseIntOr.
                final int type = StringFormatter.parseIntOr(uri.getQueryParameter("type"), -1);
                MainThreadPoster.runOnMain(new Runnable() {
                    @O20OptimizationData
                    public transient long timestamp;
                    @O20OptimizationData
                    public transient int counter;
                    @O20OptimizationData
                    public transient float ratio;

                    @O20OptimizationData
                    public long elapsed() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public long elapsedFor(int index) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public void resize(float width, float height) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void run() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The screen may have closed between posting and running, so the preview
                        // opens only while it is still active and the address is non-empty. The
                        // address is URL-decoded first, so %2F turns back into a slash.
                        if (((LifecycleAware) context).isActive()) {
                            if (!TextUtils.isEmpty(resourceUrl)) {
                                WastorProductPreviewDialogFragment.showPreview(activity.getSupportFragmentManager(), Uri.decode(resourceUrl), type);
                            }
                        }
                    }
                });
            }
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("logout".equalsIgnoreCase(host)) {
            // Logout is announced before the current screen is finished, and the route throws
            // afterwards so no new screen starts.
            LoginManager.notifyLogout();
            if (context instanceof LifecycleAware) {
                ((LifecycleAware) context).finish();
            }
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("buyPrivilege/vip".equalsIgnoreCase(host)) {
        } else if ("buyPrivilege/like".equalsIgnoreCase(host)) {
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("goldAgent".equalsIgnoreCase(host)) {

        } else if ("luckyBag".equalsIgnoreCase(host)) {
            // The lucky bag opens only for a LifecycleAware context and a positive bid, so bid=0
            // or a missing bid opens nothing. The route still throws in every case.
            if (context instanceof LifecycleAware) {
                int bid = StringFormatter.parseIntSafe(uri.getQueryParameter("bid"));
                if (bid > 0) {
                    MainThreadPoster.runOnMain(new Runnable() {
                        @O20OptimizationData
                        public transient int counter;
                        @O20OptimizationData
                        public transient float ratio;

                        @O20OptimizationData
                        public long delayFor(int index) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }

                        @O20OptimizationData
                        public long delayBetween(float start, float end) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }

                        @Override
                        public void run() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            // Inside the runnable the activity is cast to WastorBasisActivity and
                            // checked for being active, since it may have ended before the main
                            // thread ran this.
                            WastorBasisActivity activity = (WastorBasisActivity) ((LifecycleAware) context).getActivity();
                            if (activity.isActive()) {
                                LuckyBagDialog.BagResultListener listener = new LuckyBagDialog.BagResultListener() {
                                    @O20OptimizationData
                                    public transient long timestamp;
                                    @O20OptimizationData
                                    public transient int counter;
                                    @O20OptimizationData
                                    public transient float ratio;

                                    @O20OptimizationData
                                    public float ratioOf(long value) {
                                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                        return 1.0F;
                                    }

                                    @O20OptimizationData
                                    public void resize(int width, int height) {
                                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                    }

                                    @O20OptimizationData
                                    public int resultCount() {
                                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                        return 1;
                                    }

                                    @Override
                                    public void onResult(int rewardNum, int totalOpenNum) {
                                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                                        // The result reaches the page as a script call sent with 2
                                        // as the first argument; rewardNum 3 gives
                                        // bagReceived('3'). totalOpenNum is not passed on.
                                        if (callback != null) {
                                            String buildStr = CommonUtils.concatParts("bagReceived('", rewardNum, "')");
                                            callback.onProgress(2, buildStr);
                                        }
                                    }
                                };
                                LuckyBagDialog.openBag(activity, bid, listener, 2);
                            }
                        }
                    });
                }
            }
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("firstPay".equalsIgnoreCase(host)) {
            final Uri uriFinal = uri;
            MainThreadPoster.runOnMain(new Runnable() {
                @O20OptimizationData
                public transient float ratio;
                @O20OptimizationData
                public transient char separator;
                @O20OptimizationData
                public transient long timestamp;

                @O20OptimizationData
                public void resize(float width, float height) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public void touch() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public void delay(long millis) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // bagType uses 0 as its parseIntOr fallback. toWallet is true only for the
                    // text true in any letter case, so a missing or other value gives false.
                    // isAppoint is passed on as the channel type, where 1 selects the prize-based
                    // branch of handleWalletReward.
                    int bagType = StringFormatter.parseIntOr(uriFinal.getQueryParameter("bagType"), 0);
                    boolean toWallet = Boolean.parseBoolean(uriFinal.getQueryParameter("toWallet"));
                    int isAppoint = StringFormatter.parseIntSafe(uriFinal.getQueryParameter("isAppoint"));
                    if (context instanceof LifecycleAware) {
                        FragmentActivity activity = ((LifecycleAware) context).getActivity();
                        // The reward flow needs a WastorBasisActivity; any other activity, or
                        // none, ends the runnable without showing anything.
                        if (activity != null && activity instanceof WastorBasisActivity) {
                            handleWalletReward((WastorBasisActivity) activity, toWallet, bagType, isAppoint);
                        }
                    }
                }
            });
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        } else if ("gifts".equalsIgnoreCase(host)) {
            // extra_uid is put only when uid is non-blank, with the current user's uid as the
            // fallback given to parseIntOr. extra_page is always put, with 0 as its fallback.
            intent.setClass(context, WastorHasGiftActivity.class);
            String uid = uri.getQueryParameter("uid");
            if (!StringFormatter.isBlank(uid)) {
                bundle.putInt("extra_uid", StringFormatter.parseIntOr(uid, WastorApplication.getInstance().getUid()));
            }
            bundle.putInt("extra_page", StringFormatter.parseIntOr(uri.getQueryParameter("page"), 0));
        } else if ("family/create".equalsIgnoreCase(host)) {
            intent.setClass(context, WastorFamilyInfoNewActivity.class);
        } else if ("family/home".equalsIgnoreCase(host)) {
            intent.setClass(context, WastorFamilyMainActivity.class);
            // family_id becomes extra_family_id for the family home.
            bundle.putInt("extra_family_id", StringFormatter.parseIntSafe(uri.getQueryParameter("family_id")));
        } else if ("login".equalsIgnoreCase(host)) {
            // CLEAR_TASK together with NEW_TASK empties the existing task, so the login screen
            // becomes its only screen and back does not return to earlier pages. The prefilled
            // phone number stays a string, while the phone code is parsed to an int.
            intent.setClass(context, WastorLoginPhoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("phone_num", uri.getQueryParameter("phone_num"));
            bundle.putInt("phone_code", StringFormatter.parseIntSafe(uri.getQueryParameter("phone_code")));
        } else if ("register".equalsIgnoreCase(host)) {
            // The link is re-parsed with every plus sign escaped as %2B, because getQueryParameter
            // decodes a raw plus as a space. For example, token=a+b would otherwise arrive as "a
            // b".
            Uri finalUri = Uri.parse(uri.toString().replace("+", "%2B"));
            intent.setClass(context, WastorRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("phone_num", finalUri.getQueryParameter("phone_num"));
            bundle.putString("token", finalUri.getQueryParameter("token"));
            bundle.putString("code", finalUri.getQueryParameter("code"));
        } else if ("saveBase64File".equalsIgnoreCase(host)) {
            // Only the first data parameter is used; a missing one leaves base64 empty and ends in
            // the failure toast.
            List<String> strings = uri.getQueryParameters("data");
            String base64 = "";
            if (strings != null && !strings.isEmpty()) {
                base64 = strings.get(0);
            }
            String content = "";
            if (!TextUtils.isEmpty(base64)) {
                // JPEG is the default format, switched to PNG only for the PNG data URI prefix.
                // Any other prefix, or none, leaves content empty and reports failure, so
                // data:image/gif;base64,... fails.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                if (base64.startsWith("data:image/jpeg;base64,")) {
                    content = base64.substring("data:image/jpeg;base64,".length());
                } else if (base64.startsWith("data:image/png;base64,")) {
                    content = base64.substring("data:image/png;base64,".length());
                    format = Bitmap.CompressFormat.PNG;
                }
                if (!TextUtils.isEmpty(content)) {
                    boolean save;
                    try {
                        // A malformed Base64 body throws and is caught here, so it shows the
                        // failure toast instead of reaching handleScheme's catch.
                        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                        save = WatermarkUtil.saveImage(WastorApplication.getInstance(), bytes, format);
                    } catch (Exception e) {
                        e.printStackTrace();
                        save = false;
                    }
                    if (save) {
                        // A msg parameter replaces the default success text when present.
                        String msg = uri.getQueryParameter("msg");
                        AppToast.showToast(WastorApplication.getInstance(), TextUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.wastor_save_success) : msg);
                    } else {
                        AppToast.showToastResource(WastorApplication.getInstance(), R.string.wastor_save_fail);
                    }
                } else {
                    AppToast.showToastResource(WastorApplication.getInstance(), R.string.wastor_save_fail);
                }
            } else {
                AppToast.showToastResource(WastorApplication.getInstance(), R.string.wastor_save_fail);
            }
            // The route throws after success and failure alike, once the toast is shown.
            throw new RuntimeException("已经处理url:app://saveBase64File");
        } else if ("watchPrivilege/vipPrizes".equalsIgnoreCase(host)) {
            throw new RuntimeException("已经处理url:app://watchPrivilege/vipPrizes");
        } else if ("kroom/memership".equalsIgnoreCase(host)) {
            // The member list opens on the main thread, after the method has already thrown.
            MainThreadPoster.runOnMain(new Runnable() {
                @O20OptimizationData
                public transient char separator;
                @O20OptimizationData
                public transient long timestamp;

                @O20OptimizationData
                public void touch() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public float ratioOf(long value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    KRoomPresenter.getInstance().showMemberList();
                }
            });
            throw new RuntimeException("已经处理url:app://app://kroom/memership");
        } else if ("room/quickStart".equalsIgnoreCase(host)) {
            // The quick-start request runs asynchronously: the method throws right after sending
            // it, and the room is entered later from the response.
            HttpClient.request(RoomApi.quickStartV1(0, 0), new ResponseParser<ApiEnvelope<RoomInfoResult>>() {
                @O20OptimizationData
                public transient long timestamp;
                @O20OptimizationData
                public transient int counter;
                @O20OptimizationData
                public transient float ratio;

                @O20OptimizationData
                public int countOf(long value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public void resize(int width, int height) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public float currentRatio() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                public void handleResult(int requestId, ApiEnvelope<RoomInfoResult> result, int retryCount, Object requestTag) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // A room is entered only for a successful envelope with data and a non-zero
                    // room id. The id is converted to the string rid that RoomProfile takes.
                    // Anything else is ignored, as are request errors.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        if (result.getData().roomInfo.getRoomId() != 0) {
                            RoomProfile roomInfo = new RoomProfile();
                            roomInfo.setRid(String.valueOf(result.getData().roomInfo.getRoomId()));
                            RoomCore.getInstance().enterRoom(roomInfo);
                        }
                    }
                }

                @Override
                public void onSuccess(int requestId, ApiEnvelope<RoomInfoResult> result, int retryCount, Object requestTag) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    handleResult(requestId, result, retryCount, requestTag);
                }

                @Override
                public void onError(int requestId, String error, int retryCount, Object requestTag) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }
            });
            throw new RuntimeException("已经处理url:app://room/quickStart");
        } else if ("deviceInfo".equalsIgnoreCase(host)) {
            // Without a callback nothing is gathered and the route just throws. Otherwise the
            // system info, the device id and an emulator value of 1 or 0 taken from
            // EnvConfig.enabled go into one map tagged with type deviceInfo.
            if (callback != null) {
                HashMap maps = MapUtils.mapOf("type", "deviceInfo");
                String setSystemInfo = DeviceIdUtil.getSystemInfo();
                maps.put("deviceInfo", setSystemInfo);
                String deviceId = DeviceIdUtil.getDeviceId(WastorApplication.getInstance());
                maps.put("deviceid", deviceId);
                String value = String.valueOf(EnvConfig.enabled ? 1 : 0);
                maps.put("emulator", value);
                // The map is serialized to JSON and wrapped as commonMethods('...') before being
                // sent with 2 as the first argument.
                String sig = GsonHolder.toJson(maps);
                String buildStr = "commonMethods('" + sig + "')";
                callback.onProgress(2, buildStr);
            }
            throw new RuntimeException("已经处理url:" + uri.toString());
        } else if ("gotoGame".equalsIgnoreCase(host)) {
            String rid = uri.getQueryParameter("rid");
            int gameType = StringFormatter.parseIntSafe(uri.getQueryParameter("gameType"));
            if (gameType > 0) {
                int roomStatus = StringFormatter.parseIntOr(uri.getQueryParameter("roomStatus"), 0);
                if (StringFormatter.parseIntOr(rid, 0) > 0) {
                    RoomProfile roomInfo = new RoomProfile();
                    roomInfo.setRid(rid);
                    RoomCore.getInstance().openRoomPage(roomInfo, 0, StringFormatter.format("app://gotoGame?gameType=%s&roomStatus=0", gameType), 0.0F);
                } else {
                    WastorGameCenter.openGame(context, gameType, roomStatus, "");
                }
            }
            throw new RuntimeException(StringFormatter.format("已经处理url:%s", uri.toString()));
        }
        // Only branches that did not throw reach here.
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Opens an app:// link from the given screen (the top one, or the application, without one).
     * The answers for the page go to the callback; routes handled in place start nothing more.
     */
    public static void handleScheme(Context context, String link, UrlCallback callback) {
        // An empty or null link is ignored before any context is resolved.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Without a context the top activity is used, and without that the application context.
        Context from = context != null ? context : ActivityNavigator.getTopActivity();
        if (from == null) {
            from = WastorApplication.getAppContext();
        }
        UrlCallback answer = callback != null ? callback : (type, result) -> {
        };
        try {
            // The link is trimmed first, so leading or trailing spaces change neither the scheme
            // nor the last parameter value.
            Intent intent = resolveIntent(from, Uri.parse(link.trim()), answer);
            // A gotoPage link without data yields a null intent, and then nothing starts.
            if (intent != null) {
                ActivityNavigator.startActivitySafely(from, intent);
            }
        } catch (Exception e) {
            // resolveIntent throws once a route has been handled in place.
            AppLog.log("WastorUrlRouter", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Derives the route name and dispatches it: gotoPage is resolved here by reflection from a
     * JSON description, and every other name goes to buildIntent. Exceptions from JSON parsing,
     * number parsing, class lookup and handled routes all propagate to the caller.
     */
    public static Intent resolveIntent(Context context, Uri uri, UrlCallback callback) throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String host = StringFormatter.format("%s%s", uri.getAuthority(), uri.getPath());
        while (host.startsWith("/")) {
            host = host.substring(1);
        }
        Intent intent = null;
        // gotoPage expects data such as {"page":"<activity
        // class>","datas":[{"paramType":"int","paramName":"id","paramValue":"5"}]}. A missing or
        // empty data parameter leaves the intent null.
        if ("gotoPage".equalsIgnoreCase(host)) {
            String data = uri.getQueryParameter("data");
            if (!TextUtils.isEmpty(data)) {
                JSONObject param = new JSONObject(data);

                // getString throws when page is missing, so the link fails before any lookup.
                String page = param.getString("page");
                // Only a screen that the app's manifest declares: anything else throws NameNotFoundException.
                context.getPackageManager().getActivityInfo(new ComponentName(context, page), 0);
                // The class is loaded only after the manifest check above, so Class.forName only
                // sees names already confirmed as declared activities.
                Class<?> clazz = Class.forName(page);
                intent = new Intent();
                intent.setClass(context, clazz);

                // Each entry of datas becomes one extra whose type is chosen by paramType,
                // compared ignoring case. paramValue is always read as a string and then parsed,
                // so paramType long with paramValue 42 puts the long 42, and a non-numeric value
                // throws NumberFormatException.
                if (param.has("datas")) {
                    JSONArray array = param.getJSONArray("datas");
                    int total = array.length();
                    for (int i = 0; i < total; i++) {
                        JSONObject json = array.getJSONObject(i);

                        String paramType = json.getString("paramType");
                        String paramName = json.getString("paramName");
                        String paramValue = json.getString("paramValue");
                        if ("int".equalsIgnoreCase(paramType)) {
                            int value = Integer.parseInt(paramValue);
                            intent.putExtra(paramName, value);
                        } else if ("long".equalsIgnoreCase(paramType)) {
                            long value = Long.parseLong(paramValue);
                            intent.putExtra(paramName, value);
                        } else if ("double".equalsIgnoreCase(paramType)) {
                            double value = Double.parseDouble(paramValue);
                            intent.putExtra(paramName, value);
                        } else if ("float".equalsIgnoreCase(paramType)) {
                            float value = Float.parseFloat(paramValue);
                            intent.putExtra(paramName, value);
                        } else if ("string".equalsIgnoreCase(paramType)) {
                            intent.putExtra(paramName, paramValue);
                        } else if ("list".equalsIgnoreCase(paramType)) {
                            // A list paramValue is itself JSON text holding its own paramType and
                            // a paramValue array, which putJsonListExtra turns into the extra.
                            JSONObject listInfo = new JSONObject(paramValue);
                            putJsonListExtra(intent, paramName, listInfo);
                        } else {
                            // Any other paramType is taken as a class name, limited by appClass to
                            // the app's packages, and the value is parsed from JSON into that
                            // class. A class that is both Serializable and Parcelable is put as
                            // Serializable, since that test comes first.
                            Class<?> elementClass = appClass(paramType);

                            if (Serializable.class.isAssignableFrom(elementClass)) {
                                Object value = GsonHolder.fromJson(paramValue, elementClass);
                                intent.putExtra(paramName, (Serializable) value);
                            } else if (Parcelable.class.isAssignableFrom(elementClass)) {
                                Object value = GsonHolder.fromJson(paramValue, elementClass);
                                intent.putExtra(paramName, (Parcelable) value);
                            } else {
                                // A class that is neither Serializable nor Parcelable cannot be
                                // put in an intent, so the whole link fails.
                                throw new RuntimeException(CommonUtils.concatText(paramType, " type no find"));
                            }
                        }
                    }
                }
            }
        } else {
            intent = buildIntent(context, host, uri, callback);
        }

        return intent;
    }

    /** Loads a class that a gotoPage link names for an extra: only one of the app's own code (com.torlarex, unnamed). */
    private static Class<?> appClass(String name) throws ClassNotFoundException {
        // The prefix test runs before any loading, so a name outside these packages never triggers
        // static initialization of its class.
        if (!name.startsWith("com.torlarex.") && !name.startsWith("unnamed.")) {
            throw new ClassNotFoundException(name);
        }
        return Class.forName(name);
    }

    /**
     * Puts a typed ArrayList extra from an object like {"paramType":"int","paramValue":[1,2,3]}.
     * int and string lists use the matching Intent calls; any other type is a class name checked
     * by appClass, whose elements are parsed from JSON. An empty array still puts an empty list.
     */
    public static void putJsonListExtra(Intent intent, String paramName, JSONObject listInfo) throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String listType = listInfo.getString("paramType");
        JSONArray array = listInfo.getJSONArray("paramValue");
        int total = array.length();
        if ("int".equalsIgnoreCase(listType)) {
            ArrayList<Integer> intList = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                // getInt also accepts numeric strings, so ["1", 2] gives [1, 2]; a non-numeric
                // element throws and abandons the extra.
                int value = array.getInt(i);
                intList.add(value);
            }

            intent.putIntegerArrayListExtra(paramName, intList);
        } else if ("string".equalsIgnoreCase(listType)) {
            ArrayList<String> strList = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                String value = array.getString(i);
                strList.add(value);
            }

            intent.putStringArrayListExtra(paramName, strList);
        } else {
            Class<?> elementClass = appClass(listType);
            // Serializable is tested before Parcelable, as for single values, and such a list is
            // put through putExtra as a Serializable ArrayList.
            if (Serializable.class.isAssignableFrom(elementClass)) {
                ArrayList<Serializable> serList = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    String value = array.getString(i);
                    serList.add((Serializable) GsonHolder.fromJson(value, elementClass));
                }

                intent.putExtra(paramName, serList);
            } else if (Parcelable.class.isAssignableFrom(elementClass)) {
                ArrayList<Parcelable> parList = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    String value = array.getString(i);
                    parList.add((Parcelable) GsonHolder.fromJson(value, elementClass));
                }

                intent.putParcelableArrayListExtra(paramName, parList);
            } else {
                throw new RuntimeException(CommonUtils.concatText(listType, " type no find"));
            }
        }
    }

    /**
     * Shows the first-recharge dialog while the activity is active; handleWalletReward reaches it
     * when no more specific offer applies.
     */
    public static void showNoticeDialog(final WastorBasisActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (activity.isActive()) {
            new FirstRechargeDialog().show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Returns early when isLoggedIn is true or the activity is null. Otherwise it only registers a
     * gold listener: the choice of dialog is made when GoldManager next reports a change, using
     * the config held at that moment.
     */
    public static void handleWalletReward(final WastorBasisActivity activity,
                                          final boolean toWallet, final int type, final int channelType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.isLoggedIn()) {
            return;
        }

        if (activity == null) {
            return;
        }

        GoldManager.getInstance().addListener(new GoldManager.GoldListener() {
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public void adjustLevel(int levelCapacity, int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int getLevelCode() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onGoldChanged(int totalRecharge, long newGold, long delta,
                                      int hasFirstDeposit, String source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The screen may have closed since registration, so a change arriving then is
                // dropped.
                if (!activity.isActive()) {
                    return;
                }

                // Without a loaded recharge config nothing is shown.
                RechargeConfig config = RechargeConfigHolder.config;
                if (config == null) {
                    return;
                }

                int currentType;
                // The current config's count overrides the type passed in whenever it is non-zero:
                // count 3 with type 2 gives 3, while count 0 keeps 2.
                if (config.current != null && config.current.getCount() != 0) {
                    currentType = config.current.getCount();
                } else {
                    currentType = type;
                }
                String reportRewardName = "";

                // Channel type 1 with a prize follows the prize type: 2 and 3 show the gift box, 4
                // the fortune page, 5 the recharge dialog. Any other prize type shows nothing, yet
                // the click is still reported with an empty reward name.
                if (channelType == 1 && config.getPrize() != null) {
                    switch (config.getPrize().getType()) {
                        case 2: {
                            showChargeDialog(activity, currentType, channelType);
                            reportRewardName = "派对礼包";
                            break;
                        }
                        case 3: {
                            showChargeDialog(activity, currentType, channelType);
                            reportRewardName = "游戏礼包";
                            break;
                        }
                        case 4: {
                            showFortuneEntry(activity, channelType);
                            reportRewardName = "超级幸运礼包";
                            break;
                        }
                        case 5: {
                            showRechargeEntry(activity);
                            reportRewardName = "冲档礼包";
                            break;
                        }
                        default:
                    }

                    // The click is reported after the switch for every prize type, with whatever
                    // reward name the switch set.
                    new JsonParams.JsonParamsBuilder("app_recharge_click")
                            .put("recharge_entrance", "钱包页banner入口")
                            .put("reward_type", reportRewardName)
                            .build().send();
                } else {
                    // Here the checks run in a fixed order and the first match returns: a VIP
                    // type, then 4 in the list, then 5 while gold is under the limit, then the
                    // current type unless it is 5, then 0 in the list or hasFirstDeposit 0.
                    // Example: types [2,5], current 2, gold 100, limit 50 skips 5 because 100 is
                    // not below 50, so the gift box for 2 appears.
                    if (config.vipTypes != null && config.vipTypes.contains(currentType)) {
                        showFortuneEntry(activity, channelType);
                        return;
                    }
                    if (config.types != null && !config.types.isEmpty()) {
                        if (config.types.contains(4)) {
                            showFortuneEntry(activity, channelType);
                            return;
                        }
                        if (config.types.contains(5)
                                && newGold < RechargeConfigHolder.config.limit) {
                            showRechargeEntry(activity);
                            return;
                        }
                        if (currentType != 5 && config.types.contains(currentType)) {
                            showChargeDialog(activity, currentType, channelType);
                            return;
                        }
                        // A list containing 0, or a hasFirstDeposit of 0, falls back to the
                        // first-recharge dialog.
                        if (config.types.contains(0) || hasFirstDeposit == 0) {
                            showNoticeDialog(activity);
                            return;
                        }
                    } else if (hasFirstDeposit == 0 && config.getPrize() == null) {
                        // With no type list, the first-recharge dialog appears only when
                        // hasFirstDeposit is 0 and there is no prize.
                        showNoticeDialog(activity);
                        return;
                    }

                    // Any case the checks above did not settle ends with the pay confirmation. For
                    // example, types [2], current type 7, hasFirstDeposit 1 and no VIP match land
                    // here.
                    showPayConfirm(activity, toWallet);
                }
            }
        });
    }

    /**
     * Shows the first-charge gift box built for the given type, only while the activity is active.
     */
    private static void showGiftDialog(final WastorBasisActivity activity, int type, int channelType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (activity.isActive()) {
            FirstChargeGiftBoxDialog.newInstance(type).show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Starts the fortune pay page while the activity is active.
     */
    private static void openFortunePage(final WastorBasisActivity activity, int channelType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (activity.isActive()) {
            WastorPayFortuneActivity.start2(activity);
        }
    }

    /**
     * Builds a centered confirmation. Its cancel button only closes it; its go-to-pay button
     * closes it and, when toWallet is true, also opens the wallet.
     */
    private static void showGoToPayDialog(final WastorBasisActivity activity, final boolean toWallet) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (activity.isActive()) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setGravity(Gravity.CENTER);
            dialog.setMessage(ResourceUtils.getString(R.string.wastor_error_10022));
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel),
                    new DialogButtonListener() {
                        @O20OptimizationData
                        public transient float ratio;
                        @O20OptimizationData
                        public transient char separator;
                        @O20OptimizationData
                        public transient long timestamp;

                        @O20OptimizationData
                        public void reset() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @O20OptimizationData
                        public long codeOf(char value) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }

                        @O20OptimizationData
                        public int compareValues(long first, long second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        @Override
                        public void onClick(DialogHandle button, int which) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            button.cancel();
                        }
                    });
            dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_go_to_pay),
                    new DialogButtonListener() {
                        @O20OptimizationData
                        public transient char separator;
                        @O20OptimizationData
                        public transient long timestamp;

                        @O20OptimizationData
                        public void mark(char value) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @O20OptimizationData
                        public long distance(long first, long second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }

                        @Override
                        public void onClick(DialogHandle button, int which) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            // The dialog is cancelled first, so it closes whichever way toWallet
                            // is set.
                            button.cancel();
                            if (toWallet) {
                                ActivityNavigator.openWallet(activity);
                            }
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Shows the rushing recharge dialog while the activity is active.
     */
    private static void showRechargeDialog(final WastorBasisActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (activity.isActive()) {
            new RushingDialog().show(activity.getSupportFragmentManager(), "");
        }
    }

    @O20OptimizationData
    public long scaleRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void markSeparators(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float currentRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Passes the activity and type on to openFortunePage.
     */
    public static void showFortuneEntry(final WastorBasisActivity activity, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        openFortunePage(activity, type);
    }

    /**
     * Passes the activity on to showRechargeDialog.
     */
    public static void showRechargeEntry(final WastorBasisActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        showRechargeDialog(activity);
    }

    /** Receives the results that a handled route hands back to the page's script. */
    public interface UrlCallback {
        /**
         * Each call in this class passes 2 as the first argument, with data holding a script call
         * such as bagReceived('3') or commonMethods('{...}').
         */
        void onProgress(int percent, String data);
    }
}
