package unnamed;

/**
 * Answer of bottle.uploadSong: the moment as published.
 */
public class ResultData {
    public MomentPost userInfo;
}
