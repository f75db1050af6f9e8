package unnamed;

/**
 * One seat of the room's seat list: the user sitting on it (null for an empty seat) and the seat's
 * lock state, which is also read as its state or status.
 */
public class MicUserInfo {
    private MicSlot user;
    private int lock;

    public MicUserInfo(MicSlot user, int lock) {
        this.user = user;
        this.lock = lock;
    }

    public MicSlot getUser() {
        return user;
    }

    public MicSlot getSlot() {
        return user;
    }

    public MicSlot getMicSlot() {
        return user;
    }

    public void setUser(MicSlot user) {
        this.user = user;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getState() {
        return lock;
    }

    public int getStatus() {
        return lock;
    }
}
