package unnamed;

/**
 * A recorded song that SongUploader sends with a bottle upload. Models 2 and 3 are chorus
 * recordings, which also name the target user and that user's song.
 */
public class SongRecording {
    public int musicId;
    public int model;
    public int targetUid;
    public int userSongId;
    public int duration;
    public String filePath;
}
