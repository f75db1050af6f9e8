package unnamed;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The private chat's server requests: the CP clock-in, the CP check-in state, the answer to a CP
 * dissolve request, a party card's activity and the chat partner's agent status. Each answer goes
 * to the given callback on the main thread, with null (and for clockIn the failing code) when the
 * request fails.
 */
public final class MessageActionHandler {

    /**
     * Clocks in the couple's daily task. The callback gets the HTTP code and the reward on
     * success, or the answer's own code (or the HTTP one without an answer) and null otherwise.
     */
    public void clockIn(Function2<Integer, GiftUpgradeInfo, Unit> callback) {
        HttpClient.send(CoupleRequests.clockInTask(), new ResponseParser<ApiEnvelope<GiftUpgradeInfo>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<GiftUpgradeInfo> response, int requestCode, Object extra) {
                if (response != null && response.isSuccess()) {
                    callback.invoke(code, response.data);
                } else {
                    callback.invoke(response == null ? code : response.getCode(), null);
                }
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                callback.invoke(code, null);
            }
        });
    }

    /** The couple's check-in state: whether today's clock-in is open and the memorial day. */
    public void loadCheckInInfo(Function1<CheckInRecord, Unit> callback) {
        HttpClient.send(CoupleRequests.getCpRemind(), new ResponseParser<ApiEnvelope<CheckInRecord>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<CheckInRecord> response, int requestCode, Object extra) {
                callback.invoke(dataOf(response));
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                callback.invoke(null);
            }
        });
    }

    /** Answers the partner's request to dissolve the CP (opType 1 refuses, 3 agrees). */
    public void replyCpRelation(int coupleUid, int opType, Function1<AskItem, Unit> callback) {
        HttpClient.send(CoupleRequests.onAnswerCancelCouple(coupleUid, opType), new ResponseParser<ApiEnvelope<AskItem>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<AskItem> response, int requestCode, Object extra) {
                callback.invoke(dataOf(response));
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                callback.invoke(null);
            }
        });
    }

    /** The activity that a party invitation card names. */
    public void loadPartyInfo(int actId, Function1<PartyInfo, Unit> callback) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.getActInfoById");
        params.put("actId", actId);
        HttpClient.send(params, new ResponseParser<ApiEnvelope<PartyInfo>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<PartyInfo> response, int requestCode, Object extra) {
                callback.invoke(dataOf(response));
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                callback.invoke(null);
            }
        });
    }

    /** Whether the chat partner is a coin agent who may sell to the current user. */
    public void loadAgentStatus(int uid, Function1<AgentStatusInfo, Unit> callback) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/GoldAgent.getAgentStatus");
        params.put("touid", uid);
        HttpClient.send(params, new ResponseParser<ApiEnvelope<AgentStatusInfo>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<AgentStatusInfo> response, int requestCode, Object extra) {
                callback.invoke(dataOf(response));
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object extra) {
                callback.invoke(null);
            }
        });
    }

    /** A successful answer's data, or null. */
    private static <T> T dataOf(ApiEnvelope<T> response) {
        return response != null && response.isSuccess() ? response.data : null;
    }
}
