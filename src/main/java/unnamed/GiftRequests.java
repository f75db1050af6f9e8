package unnamed;

import java.util.HashMap;

/**
 * Request parameter maps of the gift module: the panel tabs and backpack badge, the prize pool,
 * custom gift cards, localized gift names, draw-a-gift templates, a user's received gifts and the
 * song gift ranks. Each starts from ApiRequests.buildRequestParams.
 */
public final class GiftRequests {

    private GiftRequests() {
    }

    /** The tabs of the gift panel for a scene ("room" or "im"), with the room id in a room. */
    public static HashMap<String, Object> tabList(String scene, int roomId) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getTabList");
        map.put("scene", scene);
        map.put("rid", roomId);
        return map;
    }

    /** Whether the backpack tab has new items, for the scene type of the panel. */
    public static HashMap<String, Object> backpackFlag(int sceneType) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getBackpackFlag");
        map.put("type", sceneType);
        return map;
    }

    public static HashMap<String, Object> prizePool() {
        return ApiRequests.buildRequestParams("gift.getPrizePool");
    }

    public static HashMap<String, Object> getCustomizedGiftCards() {
        return ApiRequests.buildRequestParams("gift.getCustomizationCards");
    }

    /** Localized gift names changed after lastTime, as the given field. */
    public static HashMap<String, Object> getGiftLangs(long lastTime, String field) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getGiftLangs");
        map.put("lastTime", lastTime);
        map.put("field", field);
        return map;
    }

    public static HashMap<String, Object> getDrawGiftTemplate() {
        return ApiRequests.buildRequestParams("gift.getDrawGiftTemplate");
    }

    /** The gifts a user received, one page at a time. */
    public static HashMap<String, Object> getSomeUserGiftMap(int uid, int page) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getSomeUserGift");
        map.put("uid", uid);
        map.put("page", page);
        return map;
    }

    /** The level gifts of a user (the gift wall on the profile). */
    public static HashMap<String, Object> levelGifts(int uid) {
        return getSomeUserGiftMap(uid, 0);
    }

    public static HashMap<String, Object> getSongGiftRank(int id, int page, int size) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getSongGiftRank");
        map.put("id", id);
        map.put("page", page);
        map.put("size", size);
        return map;
    }

    public static HashMap<String, Object> getUserSongGiftList(int listType, String id, int page) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getUserSongGiftList");
        map.put("type", listType);
        map.put("id", id);
        map.put("page", page);
        return map;
    }

    /** The gift atlas of a user: every gift, lit when received. */
    public static HashMap<String, Object> getUserGiftMap(int uid, int page) {
        return getSomeUserGiftMap(uid, page);
    }

    /** The gifts a user received, with how many of each. */
    public static HashMap<String, Object> getReceiveGift(int uid, int page) {
        HashMap<String, Object> map = ApiRequests.buildRequestParams("gift.getReceiveGift");
        map.put("uid", uid);
        map.put("page", page);
        return map;
    }

    /** Shares the caller's gift atlas as a moment. */
    public static HashMap<String, Object> shareGiftMapMoment() {
        return ApiRequests.buildRequestParams("gift.shareGiftMap");
    }
}
