/*
 * Builds room.* parameter maps with the current token and sends them through HttpClient. Each
 * reply becomes a listener call, an EventBus event, a toast or a cached RoomDetail. Requests that
 * pass this manager as callback carry a numeric request code and a request-data object. onResult
 * casts the body to String, and handleResponse switches on the code, handing the request data back
 * as a rid, page index, status or event tag. fetchRoomInfo, refreshUserProfile and
 * updateRoomPassword use their own anonymous callbacks and never reach handleResponse. Shared
 * state is the singleton, the listener list and the roomInfo cache that clearRoomInfo empties.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorSearchKtvAccompanyActivity;
import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues room.* requests and routes every reply sent with this object as callback through
 * handleResponse by request code. Replies 1012, 1021 and 1025 go to registered listeners, and most
 * of the others are posted as EventBus events.
 */
public final class RoomManager implements HttpClient.Callback{

	/**
	 * Notified in registration order by handleResponse for codes 1012, 1021 and 1025. addListener
	 * keeps the list free of entries that are equal to each other.
	 */
	public final ArrayList<RoomListener> listeners = new ArrayList<RoomListener>();

	/**
	 * Assigned by getInstance, and the private constructor leaves no other way to create one.
	 */
	public static RoomManager instance = null;

	@O20OptimizationData
	public transient long optimizationStamp;
	@O20OptimizationData
	public transient int optimizationCount;
	@O20OptimizationData
	public transient float optimizationScale;

	/**
	 * Cache for fetchRoomInfo, where null means the next call goes to the network. Only
	 * fetchRoomInfo's reply fills it, and clearRoomInfo empties it.
	 */
	public RoomDetail roomInfo = null;

	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test under the class lock keeps two first callers from each creating one.
	 */
	public static RoomManager getInstance() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (instance == null) {
			synchronized (RoomManager.class) {
				if (instance == null) {
					instance = new RoomManager();
				}
			}
		}
		return instance;
	}

	private RoomManager() {

	}

	@O20OptimizationData
	public float scaleFor(long value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public int countFor(int first, int second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public float currentScale() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	/**
	 * contains compares with equals, so adding an equal listener twice leaves one entry and one
	 * notification per reply.
	 */
	public void addListener(RoomListener l) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (!this.listeners.contains(l))
			this.listeners.add(l);
	}

	/**
	 * Removes the first equal entry, and an unregistered listener is a no-op.
	 */
	public void removeListener(RoomListener l) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		this.listeners.remove(l);
	}

	/**
	 * Reply code 1012. The request data is requestId, not rid, so handleResponse passes requestId
	 * to onRoomInfoLoaded as its rid argument. For example, getRoomInfo(5, 9) ends in
	 * onRoomInfoLoaded(success, info, 9).
	 */
	public void getRoomInfo(int rid, int requestId) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.getRoomInfo");
		params.put("rid", rid);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.getRoomInfo", HttpClient.HttpMethod.GET, params, this, 1012,
				requestId);
	};

	/**
	 * Reply code 1022 posts EventBus event -512 with the parsed users instead of calling a
	 * listener. startIndex rides along as event.data, so the receiver knows which page arrived.
	 */
	public void getBlackList(int rid, int startIndex) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.getBlackList");
		params.put("rid", rid);
		params.put("start", startIndex);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.getBlackList", HttpClient.HttpMethod.GET, params, this,
				1022, startIndex);
	}
	/**
	 * Serves the cached roomInfo when present. Otherwise it fetches and caches the result before
	 * calling back. On error or empty data the callback is never called. Two calls made
	 * before the first reply both go to the network.
	 */
	public void fetchRoomInfo(RoomCallback callback){
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if(roomInfo==null){
			HttpClient.fetch(RoomApi.getActivityGamesV2(), new ResponseParser(){
				@O20OptimizationData
				public transient long optimizationStamp;
				@O20OptimizationData
				public transient int optimizationCount;
				@O20OptimizationData
				public transient float optimizationScale;

				@O20OptimizationData
				public void updateStamps(long first, long second) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				@O20OptimizationData
				public float currentScale() {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					return 1.0F;
				}

				@O20OptimizationData
				public void updateScale(float value) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				public void handleResult(int code,
						ApiEnvelope<RoomDetail> r, int requestCode,
						Object requestDataObj) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					// Both r and r.data are checked, so a reply without data leaves roomInfo null
					// and the next call tries the network again.
					if(r!=null&&r.data!=null){
						roomInfo = r.data;
						if(callback!=null){
							callback.applyResult(roomInfo);
						}
					}
				}

				@Override
				public void onError(int code, String message,
						int requestCode, Object object) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				}

				@Override
				public void onResult(int code, Object resObject,
						int requestCode, Object requestDataObj) {
					MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
					// Raw cast: a result that is not an ApiEnvelope throws ClassCastException here
					// instead of reaching handleResult.
					handleResult(code, (ApiEnvelope) resObject, requestCode, requestDataObj);
				}

			});
		}else{
			if(callback!=null){
				callback.applyResult(roomInfo);
			}
		}
		
	}
	/**
	 * Receives the game center list of fetchRoomInfo.
	 */
	public interface RoomCallback{
		void applyResult(RoomDetail result);
	}

	/**
	 * Submits RoomApi.createRoomEx and, when the reply has data, enters the room whose rid it
	 * carries. An error only shows the server message as a toast.
	 */
	public void refreshUserProfile(){
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HttpClient.submit(RoomApi.createRoomEx(), new ResponseParser<ApiEnvelope<RoomProfile>>() {
			@O20OptimizationData
			public transient int optimizationCount;
			@O20OptimizationData
			public transient float optimizationScale;

			@O20OptimizationData
			public long stampFor(int first, int second) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1L;
			}

			@O20OptimizationData
			public int currentCount() {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1;
			}

			public void handleResult(int code,
					ApiEnvelope<RoomProfile> r, int requestCode,
					Object requestDataObj) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				if(r.data!=null){
					// enterRoomById runs before left is set, so during that call RoomCore.left
					// still holds its previous value.
					RoomCore.getInstance().enterRoomById(r.data.getRidValue());
					RoomCore.getInstance().left = true;
				}
			}

			@Override
			public void onError(int code, String message,
					int requestCode, Object object) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				AppToast.showText(WastorApplication.getInstance(), message);
			}

			@Override
			public void onResult(int code, ApiEnvelope<RoomProfile> resObject,
					int requestCode, Object requestDataObj) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				handleResult(code, (ApiEnvelope) resObject, requestCode, requestDataObj);
			}});
	}

	/**
	 * Reply code 1019 posts event -507 tagged with the new name.
	 */
	public void updateRoomName(int rid, String name) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("rname", name);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1019, name);
	}
	/**
	 * Same request with no follow-up callback, so only the toast shows success.
	 */
	public void updateRoomPassword(int rid, String password) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		updateRoomPassword(rid, password, null);
	}
	/**
	 * Bypasses handleResponse. On HTTP 200 its own callback shows a centered custom toast, then
	 * forwards the raw response to successCallback. Any other status shows nothing and skips
	 * successCallback.
	 */
	public void updateRoomPassword(int rid, final String password,
			final HttpClient.Callback successCallback) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("passwd", password);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.submit(params, new HttpClient.Callback() {
			@O20OptimizationData
			public transient char optimizationFlag;
			@O20OptimizationData
			public transient long optimizationStamp;

			@O20OptimizationData
			public long stampFor(char value) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1L;
			}

			@O20OptimizationData
			public int countFor(long first, long second) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1;
			}

			public void handleResult(int code, String response,
					int requestCode, Object requestDataObject) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				// Success is judged by HTTP status alone, and the body is not examined before the
				// toast.
				if(code==200){
					// A null or empty password counts as removing the lock, so the unlock tip
					// appears. Otherwise the lock tip is formatted with the password itself.
					if(!TextUtils.isEmpty(password)){
						Toast toast = new Toast(WastorApplication.getInstance());
						View  toastView = LayoutInflater.from(WastorApplication.getInstance()).inflate(R.layout.wastor_taost_room_lock, null);
						TextView textView = toastView.findViewById(R.id.wastor_tv_lock_tip);
						textView.setSelected(true);
						textView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_set_lock_tip), password));
						toast.setView(toastView);
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
					}else{
						Toast toast = new Toast(WastorApplication.getInstance());
						View  toastView = LayoutInflater.from(WastorApplication.getInstance()).inflate(R.layout.wastor_taost_room_lock, null);
						TextView textView = toastView.findViewById(R.id.wastor_tv_lock_tip);
						textView.setText(ResourceUtils.getString(R.string.wastor_room_un_lock_tip));
						toast.setView(toastView);
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
					}
					// Reached only for HTTP 200 and only after the toast, passing on the same
					// code, response and request data.
					if (successCallback != null) {
						successCallback.onResult(code, response, requestCode, requestDataObject);
					}
				}
			}

			@Override
			public void onResult(int code, Object resObject,
					int requestCode, Object requestDataObject) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				// A result that is not a String throws ClassCastException here.
				handleResult(code, (String) resObject, requestCode, requestDataObject);
			}
			
		});
	}

	/**
	 * Reply code 1024 shows a save-success toast on HTTP 200 and posts event -532 tagged with the
	 * topic.
	 */
	public void updateRoomTopic(int rid, String topic) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("talk_topic", topic);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1024, topic);
	}
	/**
	 * Sent as POST, unlike the other room.updateRoomInfo calls. bulletin must be non-null, because
	 * StringBuffer(String) throws NullPointerException on null. Reply code 1018 posts event -509
	 * tagged with the plain string.
	 */
	public void updateBulletin(int rid,String bulletin) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("token", WastorApplication.getInstance().getToken());
		params.put("bulletin", new StringBuffer(bulletin));
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.POST, params, this,
				1018, bulletin);
	}

	/**
	 * Reply code 1025 reaches listeners through onStatusChanged, carrying the status that was
	 * requested rather than one read from the reply.
	 */
	public void setRoomStatus(int rid, int status) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("status", status);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1025, status);
	}
	public void setMicMode(int rid, int mode) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("mic_mode", mode);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1026, mode);
	}

	/**
	 * Reply code 1030 posts event -609 tagged with stat.
	 */
	public void setAdminControl(int rid, int stat) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("ktv_admin_control", stat);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1030, stat);
	}
	public void setMicModel(int rid, int stat) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomInfo");
		params.put("rid", rid);
		params.put("ktv_mic_model", stat);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.updateRoomInfo", HttpClient.HttpMethod.GET, params, this,
				1029, null);
	}

	/**
	 * op 0 here and op 1 in uncollectRoom are the only difference between the two requests. Reply
	 * code 1014 posts event -502 tagged with rid.
	 */
	public void collectRoom(int rid) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.collectRoom");
		params.put("rid", rid);
		params.put("op", 0);
		params.put("token", WastorApplication.getInstance().getToken());
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.collectRoom", HttpClient.HttpMethod.GET, params, this,
				1014, rid);
	}

	/**
	 * Reply code 1013 posts event -503 tagged with rid.
	 */
	public void uncollectRoom(int rid) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		HashMap<String, Object> params = MapUtils
				.newMap("action", "room.collectRoom");
		params.put("rid", rid);
		params.put("token", WastorApplication.getInstance().getToken());
		params.put("op", 1);
		HttpClient.request(WastorConstants.indexPhpUrl,
				"room.collectRoom", HttpClient.HttpMethod.GET, params, this,
				1013, rid);
	}

	/**
	 * Sends the request from a ThreadUtil worker, so the caller returns at once. imageFile must be
	 * non-null, and a null one fails on that worker, not in the caller. Reply code 1020 posts
	 * event -510 with a null tag.
	 */
	public void updateRoomImage(final int rid, final File imageFile) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		ThreadUtil.execute(new Runnable() {
			@O20OptimizationData
			public transient float optimizationScale;
			@O20OptimizationData
			public transient char optimizationFlag;
			@O20OptimizationData
			public transient long optimizationStamp;

			@O20OptimizationData
			public float currentScale() {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1.0F;
			}

			@O20OptimizationData
			public float scaleFor(char value) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1.0F;
			}

			@O20OptimizationData
			public void updateStamps(long first, long second) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			}

			@Override
			public void run() {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				File f = new File(imageFile.getAbsolutePath());
				HashMap<String, Object> params = MapUtils
				.newMap("action", "room.updateRoomImg");
				params.put("rid", rid);
				params.put("photo", f);
				params.put("token", WastorApplication.getInstance().getToken());
				HttpClient.request(WastorConstants.indexPhpUrl,
						"room.updateRoomImg", HttpClient.HttpMethod.POST, params,
						RoomManager.this, 1020, null);
			}
		});
		
	}

	/**
	 * The next fetchRoomInfo fetches again. A fetch already in flight still refills the cache when
	 * its reply arrives.
	 */
	public void clearRoomInfo() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		this.roomInfo = null;
	}

	/**
	 * Entry point for every request sent with this manager as callback. The body is cast to
	 * String, so a result of any other type throws ClassCastException.
	 */
	@Override
	public void onResult(int responseCode, Object resObject, int requestCode, Object requestDataObject) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		handleResponse(responseCode, (String) resObject, requestCode, requestDataObject);
	}

	/**
	 * Codes 1012, 1021 and 1025 parse the body and call every listener. Codes 1016 and 1022 parse
	 * a user array into an event whose cancelled field carries the success flag. The other event
	 * codes only check the envelope: cancelled becomes true when EnvelopeReader.hasMissingCode
	 * reports it, netInvalid marks a non-200 status, and tag carries the request data. These
	 * listeners and events are notified even when JSON parsing fails.
	 */
	public void handleResponse(int code, String response, int requestCode, Object requestDataObject) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		switch (requestCode) {
		case 1012: {
			boolean success = false;
			RoomProfile info = null;
			// Only HTTP 200 is parsed. Any other status reports success false with a null info.
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
						success = true;
						// Assigned last in the try block, so any exception leaves info null
						// alongside success false.
						info = GsonHolder.gson().fromJson(EnvelopeReader.getResponseObject(json).toString(),RoomProfile.class);
					} else {
						success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
			}
			for (int i = 0; i < listeners.size(); i++) {
				// getRoomInfo always supplies the boxed requestId here. A null request data would
				// throw NullPointerException on unboxing before any listener ran.
				listeners.get(i).onRoomInfoLoaded(success, info, (Integer) requestDataObject);
			}
		}
			break;
		case 1016: {
			EventBus.Event event = new EventBus.Event(-504);
			boolean success = false;
			List<UserDetail> userList = new ArrayList<UserDetail>();
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
						success = true;
						JSONArray array = EnvelopeReader.getResponseArray(json);
						for (int i = 0; i < array.length(); i++) {
							userList.add(UserDetail.parseUser(array.getJSONObject(i)));
						}
					} else {
						success = false;
					}
				} catch (Exception e) {
					// If parsing fails midway, the users already added stay in the list while
					// success becomes false.
					e.printStackTrace();
					success = false;
				}
			}
			// cancelled carries success here: true means the list parsed. The update cases below
			// use it the other way round.
			event.cancelled = success;
			event.extra = (java.io.Serializable) userList;
			event.data = requestDataObject;
			EventBus.getInstance().post3(event);
		}
			break;
		case 1021: {
			boolean success = false;
			int userNum = 0;
			List<UserDetail> blackList = new ArrayList<UserDetail>();
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
						JSONObject data = EnvelopeReader.getResponseObject(json);
						JSONArray users = data.getJSONArray("users");
						userNum = data.getInt("usernum");
						for (int i = 0; i < users.length(); i++) {
							blackList.add(UserDetail.parseUser(users.getJSONObject(i)));
						}
						// Set only after every user parsed, so a partial list arrives with success
						// false. userNum may already hold the server count by then.
						success = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onBlackListLoaded(success, userNum, blackList, (Integer) requestDataObject);
			}
		}
			break;
		// Reply to getBlackList, where data carries the startIndex that getBlackList sent.
		case 1022: {
			EventBus.Event event = new EventBus.Event(-512);
			boolean success = false;
			List<UserDetail> blackList = new ArrayList<UserDetail>();
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
						success = true;
						JSONArray array = EnvelopeReader.getResponseArray(json);
						for (int i = 0; i < array.length(); i++) {
							blackList.add(UserDetail.parseUser(array.getJSONObject(i)));
						}
					} else {
						success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
			}
			event.cancelled = success;
			event.extra = (java.io.Serializable) blackList;
			event.data = requestDataObject;
			EventBus.getInstance().post3(event);
		}
			break;
		case 1024: {
			EventBus.Event event = new EventBus.Event(-532);			
			if(code == 200){
				// The toast appears on any HTTP 200, before the envelope is checked, so it also
				// shows when cancelled is then set.
				AppToast.showTextRes(WastorApplication.getInstance(), R.string.wastor_save_success);
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						event.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				event.netInvalid = true;
			}
			event.tag = requestDataObject;
			EventBus.getInstance().post3(event);
			
		}
			break;
		case 1019:
			EventBus.Event nameEvent = new EventBus.Event(-507);
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						nameEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				nameEvent.netInvalid = true;
			}
			nameEvent.tag = requestDataObject;
			EventBus.getInstance().post3(nameEvent);
			break;
		case 1017: {
			EventBus.Event event = new EventBus.Event(-506);
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						event.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				event.netInvalid = true;
			}
			event.tag = requestDataObject;
			EventBus.getInstance().post3(event);
		}
			break;
		case 1020:
			// tag is null here because updateRoomImage sends no request data.
			EventBus.Event imgEvent = new EventBus.Event(-510);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						imgEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				imgEvent.netInvalid = true;
			}
			imgEvent.tag = requestDataObject;
			EventBus.getInstance().post3(imgEvent);
			break;
		case 1025: {
			boolean success = false;
			// Unboxed before the status check, so the requested status reaches listeners even on
			// failure. For example, a failed setRoomStatus(3, 1) still calls
			// onStatusChanged(false, 1).
			int status = (Integer) requestDataObject;
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
						success = true;
					} else {
						success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onStatusChanged(success, status);
			}
		}
			break;
		case 1026:
			if (code == 200) {
				try {
					JSONObject json = new JSONObject(response);
					String errorMsg = EnvelopeReader.getErrorMessage(json);
					if (TextUtils.isEmpty(errorMsg)) {
					} else {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1014:
			EventBus.Event collectEvent = new EventBus.Event(-502);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						collectEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				collectEvent.netInvalid = true;
			}
			collectEvent.tag = requestDataObject;
			EventBus.getInstance().post3(collectEvent);
			break;
		case 1013:
			EventBus.Event uncollectEvent = new EventBus.Event(-503);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						uncollectEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				uncollectEvent.netInvalid = true;
			}
			uncollectEvent.tag = requestDataObject;
			EventBus.getInstance().post3(uncollectEvent);
			break;
		case 1030:
			EventBus.Event adminControlEvent = new EventBus.Event(-609);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						adminControlEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				adminControlEvent.netInvalid = true;
			}
			adminControlEvent.tag = requestDataObject;
			EventBus.getInstance().post3(adminControlEvent);
			break;
		case 1027: {
			EventBus.Event event = new EventBus.Event(-605);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						event.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				event.netInvalid = true;
			}
			event.tag = requestDataObject;
			EventBus.getInstance().post3(event);
		}
			break;
		case 1018:
			EventBus.Event bulletinEvent = new EventBus.Event(-509);			
			if(code == 200){
				try {
					JSONObject json = new JSONObject(response);
					if (EnvelopeReader.hasMissingCode(json)) {
						bulletinEvent.cancelled = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				bulletinEvent.netInvalid = true;
			}
			bulletinEvent.tag = requestDataObject;
			EventBus.getInstance().post3(bulletinEvent);
			break;
		// Any other request code, such as 1029 from setMicModel, ends here with no event, listener
		// call or toast.
		default:
			break;
		}
	}

	/** Takes a free seat for uid before singing, through the joined room's client. */
	public static void startSong(int uid, int seatIndex, int toUid, int state) {
		Dispatcher.requestMic(uid, seatIndex, toUid, state);
	}

	/**
	 * Static pass-throughs to Dispatcher that need neither the singleton nor a listener.
	 */
	public static void sendSong(int musicId, String name, String extra) {
		Dispatcher.orderSong(musicId, name, extra);
	}

	public static void sendSongAction(int uid, int seq, int action) {
		Dispatcher.sendMicRequest(uid, seq, action);
	}

	public static void sendSongInfo(int uid, int seq, String data) {
		Dispatcher.sendMicRequestWithData(uid, seq, data);
	}

	/**
	 * The native room check's answer: tag is the room id, content the signed join data. A non-zero
	 * code goes to the join as its mode, which reports the failure instead of sending the request.
	 */
	public static void handleCheckResult(int code, String tag, String content) {
		// tag must be a decimal integer. Otherwise Integer.parseInt throws NumberFormatException
		// and Dispatcher.joinRoom is never called.
		Dispatcher.joinRoom(Integer.parseInt(tag), code, content);
	}

	/** Asks the joined room's client for a lucky number. */
	public static void sendLuckyNumber() {
		Dispatcher.sendLuckyNumber();
	}

	/** Opens the song search, where songs are added to the queue. */
	public static void openAddSong() {
		Intent intent = new Intent(WastorApplication.getInstance(), WastorSearchKtvAccompanyActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		WastorApplication.getInstance().startActivity(intent);
	}

	/**
	 * Implemented by callers of addListener, and each method is driven by one request code in
	 * handleResponse.
	 */
	public static interface RoomListener {

		/**
		 * rid receives the requestId given to getRoomInfo, and info is null whenever success is
		 * false.
		 */
		public void onRoomInfoLoaded(boolean success, RoomProfile info, int rid);

		/**
		 * Called for reply code 1025, and status is the value passed to setRoomStatus, not one
		 * returned by the server.
		 */
		public void onStatusChanged(boolean success, int status);

		/**
		 * Called for reply code 1021. blackList may hold a partial list when success is false, and
		 * userNum is the server's usernum field, or 0 if it was never read.
		 */
		public void onBlackListLoaded(boolean success, int userNum, List<UserDetail> blackList, int startIndex);

	}



}
