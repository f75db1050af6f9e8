/*
 * Holds one song row for Gson and for the KTV lists. Six fields take the server's names through
 * @SerializedName; lyricType, duration and type keep their own names; searchType and status are
 * transient, so Gson neither reads nor writes them. Many accessors are aliases: several names
 * below read or write the same field, so a change made through one name shows through all of them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A KTV search result or a stored song. Type 0 is an artist row with only the artist set, type 1
 * a song. The server names the fields as in KtvSong; callers reach each one under several names.
 */
public class SongItem {

    /**
     * Read by getMusicId and getSongId, written by setMusicId and setSongId.
     */
    @SerializedName("id")
    private int musicId;

    /**
     * Backs getTitle, getName, getSongName and getMusicName; setTitle and setName both write it.
     */
    @SerializedName("name")
    private String title;

    /**
     * getArtist, getSinger and getSingerName all return this one value.
     */
    @SerializedName("artist")
    private String artist;

    /**
     * Written by setMp3Path and setPathMp3; getMp3Path and getMp3Url both return it.
     */
    @SerializedName("path_mp3")
    private String mp3Path;

    /**
     * getLyricPath and getLyricUrl read it; setLyricPath and setLyricUrl write it.
     */
    @SerializedName("path_lyric")
    private String lyricPath;

    /**
     * Only written, through setTotalCount; no getter reads it here.
     */
    @SerializedName("total")
    private int totalCount;

    private int lyricType;
    private int duration;
    /**
     * Read through getItemType and written through setType.
     */
    private int type;
    /**
     * Only set, through setSearchType; being transient it is left out of any JSON Gson reads or
     * writes.
     */
    private transient Integer searchType;
    /** 1 once the song's files are on this device, set again by the lists after each load. */
    private transient int status;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getSongId() {
        return musicId;
    }

    public void setSongId(int songId) {
        this.musicId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getSongName() {
        return title;
    }

    public String getMusicName() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSinger() {
        return artist;
    }

    public String getSingerName() {
        return artist;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public void setPathMp3(String pathMp3) {
        this.mp3Path = pathMp3;
    }

    public String getMp3Url() {
        return mp3Path;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public String getLyricUrl() {
        return lyricPath;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricPath = lyricUrl;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getLyricType() {
        return lyricType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOrderStatus() {
        return status;
    }

    /**
     * setStatus and setLoadState both write the field that getOrderStatus reads.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoadState(int loadState) {
        this.status = loadState;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }
}
