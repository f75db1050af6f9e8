/*
 * Keeps the rooms this device visited as one JSON list stored under a single preferences key,
 * newest first. Every public call reads the whole list with load, changes it, and writes it back
 * with save. Each public method is synchronized on the one shared instance, so two calls in this
 * process cannot both read the same list and then overwrite each other's changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rooms this device visited, newest first, kept in shared preferences as a JSON list.
 */
public final class RoomVisitHistory {
    private static final RoomVisitHistory INSTANCE = new RoomVisitHistory();
    private static final String KEY = "visited_rooms";

    public static RoomVisitHistory getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return WastorApplication.getAppContext().getSharedPreferences("wastor_room_history", Context.MODE_PRIVATE);
    }

    private synchronized List<RoomProfile> load() {
        String json = preferences().getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // A stored value of JSON null parses to null, so the next line turns it into an empty
        // list.
        List<RoomProfile> rooms = GsonHolder.gson().fromJson(json, new TypeToken<List<RoomProfile>>() { }.getType());
        return rooms == null ? new ArrayList<>() : rooms;
    }

    private synchronized void save(List<RoomProfile> rooms) {
        preferences().edit().putString(KEY, GsonHolder.gson().toJson(rooms)).apply();
    }

    /** At most limit rooms, newest first. */
    public synchronized List<RoomProfile> getRecentRooms(int limit) {
        List<RoomProfile> rooms = load();
        // The limit is capped at the size, so with 3 rooms stored and a limit of 10 the result
        // holds 3 rooms. The sublist is copied, so the caller's list is independent of the loaded
        // one.
        return new ArrayList<>(rooms.subList(0, Math.min(limit, rooms.size())));
    }

    /** Puts the room first, in place of an earlier visit to the same room id. */
    public synchronized void record(RoomProfile room) {
        List<RoomProfile> rooms = load();
        // This removes every earlier entry with the same room id, so each room appears at most
        // once after it is recorded.
        for (Iterator<RoomProfile> it = rooms.iterator(); it.hasNext(); ) {
            if (it.next().getRidValue() == room.getRidValue()) {
                it.remove();
            }
        }
        // This sets the time on the object the caller passed in, not on a copy.
        room.lastVisitTime = System.currentTimeMillis();
        rooms.add(0, room);
        save(rooms);
    }

    public synchronized void deleteRoom(int roomId) {
        List<RoomProfile> rooms = load();
        for (Iterator<RoomProfile> it = rooms.iterator(); it.hasNext(); ) {
            if (it.next().getRidValue() == roomId) {
                it.remove();
            }
        }
        save(rooms);
    }

    public synchronized void clearAll() {
        // With the key removed, load returns an empty list again.
        preferences().edit().remove(KEY).apply();
    }
}
