/*
 * Builds request parameter maps for room methods on the server. Each static method starts from
 * ApiRequests.buildRequestParams with a fixed method name of the form room.something, adds its
 * arguments under fixed keys and returns the map for the caller to send, with no checks on the
 * values. Primitive arguments are autoboxed, so an int rid is stored as an Integer and a long rid
 * as a Long. Separately, each instance carries a voice channel's token, audio model, app id and
 * channel key through plain getters and setters, which the static builders cannot read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomApi {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    /**
     * Adds type and start. Here and in the other putTwo calls, each value is passed immediately
     * before its key, with the map second.
     */
    public static HashMap<String,Object> getUserCharmRank(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserCharmRank");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    /**
     * Sends the same type and start as the charm rank, plus rid taken from the current Dispatcher
     * room. When there is no current room, the request goes out without rid.
     */
    public static HashMap<String,Object> getUserContributeRank(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserContributeRank");
        params.put("type",type);
        params.put("start",start);
        if (Dispatcher.getCurrent() != null) {
            params.put("rid", Dispatcher.getCurrent().getRoomId());
        }
        return params;
    }
    /**
     * rid is a long here and is stored as a Long in the map.
     */
    public static HashMap<String,Object> getUserOnlineList(long rid,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserOnlineList");
        params.put("rid",rid);
        params.put("start",start);
        return params;
    }
    /**
     * Same keys and types as getUserOnlineList; only the method name differs.
     */
    public static HashMap<String,Object> getUserOnlineListV3(long rid,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserOnlineListV3");
        params.put("rid",rid);
        params.put("start",start);
        return params;
    }

    /**
     * Takes touid before rid but hands rid to putTwo first. Each value still lands under its own
     * key, and callers must pass touid, then rid.
     */
    public static HashMap<String,Object> getUserVipMedal(int touid,int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserVipMedal");
        MapUtils.putTwo(rid, params, "rid", touid, "touid");
        return params;
    }
    /**
     * page rather than start is the paging key here.
     */
    public static HashMap<String,Object> getUserVipMedals(int touid,int page){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getUserVipMedals");
        MapUtils.putTwo(touid, params, "touid", page, "page");
        return params;
    }
    /**
     * rid is an int here, unlike the long rid of the online list builders, so it is stored as an
     * Integer.
     */
    public static HashMap<String,Object> getVipNameInfo(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getVipNameInfo");
        params.put("rid",rid);
        return params;
    }
    public static HashMap<String,Object> getVipTaskInfo(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getVipTaskInfo");
        params.put("rid",rid);
        return params;
    }
    /**
     * Sends nothing beyond what buildRequestParams supplies.
     */
    public static HashMap<String,Object> isGameWhitelist(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.isGameWhitelist");
        return params;
    }
    /**
     * The key keeps the argument's camel case, joinUid.
     */
    public static HashMap<String,Object> joinGuiderRoom(int joinUid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.joinGuiderRoom");
        params.put("joinUid",joinUid);
        return params;
    }
    /**
     * joinRoomVip, quitApplyRoomVip and quitRoomVip each send only an int rid and differ only in
     * method name.
     */
    public static HashMap<String,Object> joinRoomVip(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.joinRoomVip");
        params.put("rid",rid);
        return params;
    }
    /**
     * random is whatever int the caller passes; nothing is generated here.
     */
    public static HashMap<String,Object> quickStartV1(int type,int random){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.quickStartV1");
        MapUtils.putTwo(type, params, "type", random, "random");
        return params;
    }
    public static HashMap<String,Object> quitApplyRoomVip(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.quitApplyRoomVip");
        params.put("rid",rid);
        return params;
    }
    public static HashMap<String,Object> quitRoomVip(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.quitRoomVip");
        params.put("rid",rid);
        return params;
    }
    /**
     * Entries of info are copied first and rid is put last, so an rid inside info is overwritten:
     * info {name: a, rid: 5} with rid 9 sends rid 9. A null info sends only rid.
     */
    public static HashMap<String,Object> updateRoomInfo(int rid, Map<String,Object> info){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.updateRoomInfo");
        if(info != null){
            params.putAll(info);
        }
        params.put("rid", rid);
        return params;
    }
    public static HashMap<String,Object> createRoomEx(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.createRoomEx");
        return params;
    }
    /**
     * type is a String here, unlike the int type of the rank builders. addRole further down uses
     * the same three keys.
     */
    public static HashMap<String,Object> delRole(int rid,int fromUserId,String type){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.delRole");
        MapUtils.putTwo(rid, params, "rid", fromUserId, "fromUserId");
        params.put("type",type);
        return params;
    }
    /**
     * name is put as given, null included.
     */
    public static HashMap<String,Object> editVipName(int rid,String name){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.editVipName");
        params.put("rid",rid);
        params.put("name",name);
        return params;
    }
    public static HashMap<String,Object> getActivityGamesV2(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getActivityGamesV2");
        return params;
    }
    /**
     * rid is a long, as in the online list builders.
     */
    public static HashMap<String,Object> getApplyMicList(long rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getApplyMicList");
        params.put("rid",rid);
        return params;
    }
    /**
     * Arguments arrive as rid, start, but start is handed to putTwo first; the keys are
     * unaffected.
     */
    public static HashMap<String,Object> getCallFansList(int rid,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getCallFansList");
        MapUtils.putTwo(start, params, "start", rid, "rid");
        return params;
    }

    public static HashMap<String,Object> getCoinFlowRank(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getCoinFlowRank");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    public static HashMap<String,Object> getCountryList(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getCountryList");
        return params;
    }
    /**
     * country_id is a String, and the key keeps its underscore.
     */
    public static HashMap<String,Object> getCountryRoomList(String country_id,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getCountryRoomList");
        params.put("country_id",country_id);
        params.put("start",start);
        return params;
    }
    /**
     * newUser is sent as an int under the same name.
     */
    public static HashMap<String,Object> getGuider(int newUser){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getGuider");
        params.put("newUser",newUser);
        return params;
    }
    public static HashMap<String,Object> getMyCollectRoomList(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getMyCollectRoomList");
        return params;
    }
    public static HashMap<String,Object> getMyRoom(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getMyRoom");
        return params;
    }
    public static HashMap<String,Object> getMyVipRoomList(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getMyVipRoomList");
        return params;
    }
    /**
     * Sends start alone, with no type key.
     */
    public static HashMap<String,Object> getPushInfoList(int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getPushInfoList");
        params.put("start",start);
        return params;
    }
    /**
     * Same type and start pair as the other paged rank builders.
     */
    public static HashMap<String,Object> getRecommendRoomV2(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getRecommendRoomV2");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    /**
     * Three keys: touid and rid through putTwo, then page added separately.
     */
    public static HashMap<String,Object> getRoomCharmRank(int touid,int rid,int page){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getRoomCharmRank");
        MapUtils.putTwo(touid, params, "touid", rid, "rid");
        params.put("page",page);
        return params;
    }
    /**
     * rid only, as an int.
     */
    public static HashMap<String,Object> getRoomModelConfig(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getRoomModelConfig");
        params.put("rid",rid);
        return params;
    }
    public static HashMap<String,Object> getRoomVipInfo(int rid){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getRoomVipInfo");
        params.put("rid",rid);
        return params;
    }
    public static HashMap<String,Object> getAllGamesRank(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getAllGamesRank");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    /**
     * The method is named differently from the server method it targets: the map is for
     * room.getRoomRank, with the same type and start keys as the other rank builders.
     */
    public static HashMap<String,Object> buildRankParams(int type,int start){
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getRoomRank");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    public static HashMap<String,Object> getSendGiftRank(int type,int start){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getSendGiftRank");
        MapUtils.putTwo(type, params, "type", start, "start");
        return params;
    }
    public static HashMap<String,Object> getTabConfigV1(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getTabConfigV1");
        return params;
    }
    public static HashMap<String,Object> getTop3RankData(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getTop3RankData");
        return params;
    }
    /**
     * Both keys use underscores, game_type and little_game_type, matching the argument names.
     */
    public static HashMap<String,Object> getTopicRandom(int game_type,int little_game_type){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.getTopicRandom");
        MapUtils.putTwo(game_type, params, "game_type", little_game_type, "little_game_type");
        return params;
    }

    @O20OptimizationData
    public void touch(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void touchInt(int value){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void touchFloats(float first,float second){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Mirror of delRole with the same rid, fromUserId and type keys, differing only in the method
     * name.
     */
    public static HashMap<String,Object> addRole(int rid,int fromUserId,String type){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("room.addRole");
        MapUtils.putTwo(rid, params, "rid", fromUserId, "fromUserId");
        params.put("type",type);
        return params;
    }

    /**
     * The voice channel's token, app id and channel key from the room join; a renewed dynamic key replaces the token.
     * The radio info message (10202) sets the audio model, the token and the channel key anew.
     */
    private String token;
    private String audioModel;
    private String appId;
    private String channelKey;

    /**
     * All four fields start null and change only through these setters. No checks are made, so
     * null or empty values pass straight through to readers.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAudioModel() {
        return audioModel;
    }

    public void setAudioModel(String audioModel) {
        this.audioModel = audioModel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
