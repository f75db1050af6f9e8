/*
 * Sends search requests for users, rooms and KTV music as GET calls to the index URL and parses
 * the music search response into SongItem objects. Each request builds a parameter map holding the
 * action name, the current uid and token, the keyword and the start value, then passes it with a
 * callback and a different integer tag to HttpClient.request. The annotated fields and instance
 * methods hold no state that the static calls use.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchApi {
      @O20OptimizationData public transient int count;
        @O20OptimizationData public transient long timestamp;
        @O20OptimizationData public transient float ratio;

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
        }

        @O20OptimizationData
        public float getRatio(long j) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            return 1.0f;
        }

        @O20OptimizationData
        public long getCount(int i, int i2) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            return 1L;
        }

        public static void searchUsers(int start, String keyWord, HttpClient.Callback callback) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            // The action name goes both into the parameters and as the request name argument.
            HashMap params = MapUtils.mapOf("action", "search.userSearch");
            params.put("uid", WastorApplication.getInstance().getUid());
            params.put("token", WastorApplication.getInstance().getToken());
            params.put("keyWord", keyWord);
            // start is stored boxed as an Integer, the same way in all three request builders.
            params.put("start", Integer.valueOf(start));
            HttpClient.request(WastorConstants.indexPhpUrl, "search.userSearch", HttpClient.HttpMethod.GET, params, callback, 6, null);
        }

        public static void searchRooms(int start, String keyWord, HttpClient.Callback callback) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            HashMap params = MapUtils.mapOf("action", "search.roomSearch");
            params.put("uid", WastorApplication.getInstance().getUid());
            params.put("token", WastorApplication.getInstance().getToken());
            params.put("keyWord", keyWord);
            params.put("start", Integer.valueOf(start));
            HttpClient.request(WastorConstants.indexPhpUrl, "search.roomSearch", HttpClient.HttpMethod.GET, params, callback, 5, null);
        }

        public static void searchKtvMusic(int start, String keyWord, boolean singerSearch, HttpClient.Callback callback) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            HashMap params = MapUtils.mapOf("action", "search.KtvMusicSearch");
            params.put("uid", WastorApplication.getInstance().getUid());
            params.put("token", WastorApplication.getInstance().getToken());
            params.put("keyWord", keyWord);
            params.put("start", Integer.valueOf(start));
            // The type parameter is sent only when singerSearch is true. singerSearch is also passed
            // to the request as 1 or 0.
            if (singerSearch) {
                params.put("type", 1);
            }
            HttpClient.request(WastorConstants.indexPhpUrl, "search.KtvMusicSearch", HttpClient.HttpMethod.GET, params, callback, 8, singerSearch ? 1 : 0);
        }

        /**
         * Artists come first as type 0 items that carry only the name, followed by songs as type 1
         * items mapped from their JSON by Gson. A missing code reads as 0 through optInt, so it
         * counts as success. On a JSONException, such as a missing response_data, the stack trace
         * is printed and whatever items were already added are returned. Example: artists ["A"]
         * and one song give two items, A first.
         */
        public static ArrayList<SongItem> parseSearchResults(String json) {
            MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
            ArrayList<SongItem> results = new ArrayList<>();
            try {
                JSONObject root = new JSONObject(json);
                // A non-zero code in response_status is a failure, and an empty list is
                // returned.
                if (root.getJSONObject("response_status").optInt("code") == 0) {
                    JSONObject data = root.getJSONObject("response_data");
                    // A missing artists or songs key is skipped, and the rest of the response is
                    // still read.
                    if (data.has("artists")) {
                        JSONArray artists = data.getJSONArray("artists");
                        for (int i = 0; i < artists.length(); i++) {
                            String string = artists.getString(i);
                            SongItem songItem = new SongItem();
                            songItem.setArtist(string);
                            songItem.setType(0);
                            results.add(songItem);
                        }
                    }
                    if (data.has("songs")) {
                        JSONArray songs = data.getJSONArray("songs");
                        for (int i = 0; i < songs.length(); i++) {
                            SongItem song = GsonHolder.fromJson(songs.getJSONObject(i).toString(), SongItem.class);
                            song.setType(1);
                            results.add(song);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return results;
        }
    }
