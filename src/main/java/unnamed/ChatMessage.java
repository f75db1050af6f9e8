package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One line of the room's message list: who sent it, to whom (may be null), its text and its type
 * (which row the room message list shows it in), what that type carries (extra, payload), and the
 * marks the list keeps on it (shown, encouraged, and checked: the row's follow or collect is done, which RoomCore sets
 * as setShowAction and the rows read as isChecked or isCollected).
 */
public class ChatMessage {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** Unique per line, the list's stable item id. */
    public final int id = NEXT_ID.incrementAndGet();
    public MicSlot sender;
    public MicSlot receiver;
    public CharSequence text;
    public int type;
    public Object extra;
    public Object payload;
    public boolean isSelf;
    public boolean displayed;
    private boolean checked;
    private boolean encouraged;
    /** Set when the line's extra was rewritten after it was shown, e.g. an opened lucky bag. */
    private boolean changed;

    public ChatMessage(int type) {
        this.type = type;
    }

    public ChatMessage(MicSlot from, MicSlot to, CharSequence text, int type) {
        this.sender = from;
        this.receiver = to;
        this.text = text;
        this.type = type;
    }

    public MicSlot getSender() {
        return sender;
    }

    public void setSender(MicSlot sender) {
        this.sender = sender;
    }

    public MicSlot getFromSlot() {
        return sender;
    }

    public MicSlot getToSlot() {
        return receiver;
    }

    public void setReceiver(MicSlot receiver) {
        this.receiver = receiver;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getContent() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEncouraged() {
        return encouraged;
    }

    public void setEncouraged(boolean encouraged) {
        this.encouraged = encouraged;
    }

    public boolean isCollected() {
        return checked;
    }

    public void setCollected(boolean collected) {
        this.checked = collected;
    }

    public void setShowAction(boolean showAction) {
        this.checked = showAction;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
