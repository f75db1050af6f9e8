package unnamed;

/** The task info that RoomCore hands to the room view. */
public final class TaskHolder {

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
