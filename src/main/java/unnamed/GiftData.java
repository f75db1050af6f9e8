package unnamed;

import android.widget.ImageView;

import com.torlarex.wparty.widget.view.animplay.AnimPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * One gift animation for the player: the animation file or URL, how it is played, and the images,
 * texts and videos put into it. The Kotlin callers name the same members url/path, mode,
 * dynamics/dynamicsA, extraDynamics/dynamicsB and videoMap; those accessors lead to the fields below
 * (the texts map is typed loosely there, as one caller fills it from an untyped pair).
 */
public class GiftData {
    /** 1 plays svgaPath through playWithInfo; any other type loads it as a file. */
    public int type;
    public String svgaPath;
    /** Full-screen video played beneath the animation. */
    public String videoPath;
    public ImageView.ScaleType scaleType;
    public HashMap<String, AnimPlayer.ImageInfo> primaryInfo;
    public HashMap<String, AnimPlayer.TextInfo> secondaryInfo;
    public Map<String, AnimPlayer.VideoInfo> dynamicsVideos;
    /** Playback length in ms; 0 leaves it to the animation. */
    public int duration;
    public String extra;
    /** Told when this gift has been played. */
    public Object callback;

    public String getUrl() {
        return svgaPath;
    }

    public void setUrl(String url) {
        svgaPath = url;
    }

    public String getPath() {
        return svgaPath;
    }

    public void setPath(String path) {
        svgaPath = path;
    }

    public int getMode() {
        return type;
    }

    public void setMode(int mode) {
        type = mode;
    }

    public HashMap<String, AnimPlayer.ImageInfo> getDynamics() {
        return primaryInfo;
    }

    public void setDynamics(HashMap<String, AnimPlayer.ImageInfo> dynamics) {
        primaryInfo = dynamics;
    }

    public HashMap<String, AnimPlayer.ImageInfo> getDynamicsA() {
        return primaryInfo;
    }

    public void setDynamicsA(HashMap<String, AnimPlayer.ImageInfo> dynamics) {
        primaryInfo = dynamics;
    }

    public HashMap getExtraDynamics() {
        return secondaryInfo;
    }

    @SuppressWarnings("unchecked")
    public void setExtraDynamics(HashMap dynamics) {
        secondaryInfo = dynamics;
    }

    public HashMap getDynamicsB() {
        return secondaryInfo;
    }

    @SuppressWarnings("unchecked")
    public void setDynamicsB(HashMap dynamics) {
        secondaryInfo = dynamics;
    }

    public Map<String, AnimPlayer.VideoInfo> getVideoMap() {
        return dynamicsVideos;
    }

    public void setVideoMap(Map<String, AnimPlayer.VideoInfo> videoMap) {
        dynamicsVideos = videoMap;
    }
}
