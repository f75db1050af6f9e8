package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The task info that RoomCore hands to the room view. */
public final class TaskHolder {

    /** The task list last handed to this holder. */
    public final List tasks = new ArrayList();

    /** The holder takes the given list in place of the one it held. */
    public static void handleList(List list, TaskHolder holder) {
        holder.tasks.clear();
        holder.tasks.addAll(list);
    }

    /** A task notice for one room user: the user, its uid and the nick to show. */
    public static final class Info {
        public final MicSlot user;
        public final String uid;
        public final String nick;

        public Info(MicSlot user, String uid, String nick) {
            this.user = user;
            this.uid = uid;
            this.nick = nick;
        }
    }
}
