package unnamed;

import java.io.Serializable;

/**
 * A game shared in a chat (custom message type 106): the game and, when it is already running,
 * the room to join. Passed to the share screen as the serializable extra "extra_game".
 */
public class CallTarget implements Serializable {
    private String gameName;
    private String gameImage;
    private int gameType;
    private String comment;
    private int roomId;
    private String roomName;
    private int roomType;
    private String roomCode;
    private String inviteUrl;
    private int gameId;
    private String tips;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * The game to open.
     */
    public int getTarget() {
        return gameType;
    }

    /**
     * The running game room to enter; 0 or less opens the game without a room.
     */
    public int getEntryId() {
        return roomId;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
