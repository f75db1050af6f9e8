/*
 * Loads the face (emoji) configuration from a text file in the faces directory, turns it into
 * tables of face lists, and keeps the tables in a static cache for lookup and animation playback.
 * When the cache is empty, getFaces starts an asynchronous load on a worker thread and returns the
 * cache list at once, so early callers see an empty list until the main thread refills it. Loading
 * checks that each face's icon, animation files and frame images exist on disk. A missing file,
 * missing config or parse failure asks FaceSyncManager to sync again, at most ten times in all
 * through a shared static counter. findFrameStrict searches a copy of the cache taken under the
 * same lock the refill uses.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 表情管理类
 */
public final class FaceManager {
    @O20OptimizationData
    public transient float alpha;
    @O20OptimizationData
    public transient long sequence;
    @O20OptimizationData
    public transient int level;

    /**
     * Only key 0 is used: its list is created once in the static block and is cleared and refilled
     * in place, so a caller holding the reference sees later loads, and the list itself is the
     * lock object.
     */
    public static final SparseArray<ArrayList<TableSpec>> faceCache = new SparseArray<>();
    /**
     * Counts sync requests made after failed loads; each request first checks it against 10, and
     * nothing in this class resets it.
     */
    public static int retryCount = 0;

    static {
        // Key 0 must exist before getFaces runs, since getFaces calls isEmpty on the result
        // without a null check.
        faceCache.put(0, new ArrayList<>());
    }

    /**
     * Joined by plain concatenation: name "smile" and key "a.json" give the faces dir followed by
     * "smile/a.json", with no separator added after the dir.
     */
    public static String resolvePath(String name, String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return FileStorageUtil.getFacesDir() + name + "/" + key;
    }

    /**
     * Frame files are numbered after the key: name "smile", key "f" and index 2 give the faces dir
     * followed by "smile/f2.png".
     */
    public static String resolveFramePath(String name, String key, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return FileStorageUtil.getFacesDir() + name + "/" + key + index + ".png";
    }

    public static EmojiInfo findFrame(String groupId, int faceId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Non-strict lookup, so a face matches on its id alone whether or not it has a filter.
        return findFrameStrict(groupId, faceId, false);
    }

    /**
     * Group "0" matches every table, any other groupId matches only the table with that label, and
     * a null groupId matches none. Strict mode also requires a non-empty filter. Returns the first
     * match in table, list and position order, or null; while the cache is still empty this also
     * starts a load and returns null.
     */
    public static EmojiInfo findFrameStrict(String groupId, int faceId, boolean strictMode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<TableSpec> faces = getFaces();
        ArrayList<TableSpec> snapshot;
        // Copied under the lock the main-thread refill takes, so the loop never sees the list half
        // cleared; the inner face lists are shared, not copied.
        synchronized (faces) {
            snapshot = new ArrayList<>(faces);
        }
        for (TableSpec table : snapshot) {
            if ("0".equals(groupId) || table.label.equals(groupId)) {
                for (List<EmojiInfo> row : table.rows) {
                    for (EmojiInfo face : row) {
                        if (faceId == face.faceId && (!strictMode || !TextUtils.isEmpty(face.filter))) {
                            return face;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取所有表情
     */
    public static ArrayList<TableSpec> getFaces() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each call made while the cache is empty starts another background load, and the call
        // returns the list while it is still empty.
        if (faceCache.get(0).isEmpty()) {
            loadFaceConfig();
        }
        return faceCache.get(0);
    }

    /**
     * 获取不同类型表情
     */
    public static ArrayList<TableSpec> getFacesByType(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only type 0 has faces; any other type gets a new empty list that is not tied to the
        // cache.
        if (type == 0) {
            return getFaces();
        }
        return new ArrayList<>();
    }

    /**
     * 加载表情配置文件
     */
    public static void loadFaceConfig() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Parsing and file checks run on ThreadUtil's executor; the built tables are handed to the
        // main thread to be published.
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient int attempt;
            @O20OptimizationData
            public transient float progress;

            @O20OptimizationData
            public void prepare() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int stepFor(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // 解析配置文件
                File configFile = new File(FileStorageUtil.getFacesDir(), "faceConfig.txt");
                // A missing config file uses the same ten-request limit as a failed parse or a
                // failed file check.
                if (!configFile.exists()) {
                    AppLog.log("WastorFaceManager", " json 文件丢失->" + configFile.getAbsolutePath());
                    if (retryCount < 10) {
                        retryCount++;
                        FaceSyncManager.getInstance().sync(null, true);
                    }
                    return;
                }
                try {
                    FaceConfigFile faceConfig;
                    faceConfig = GsonHolder.fromJson(readFileText(configFile.getAbsolutePath()), FaceConfigFile.class);
                    List<FaceConfigFile.FaceConfigData.FaceGroup> faceGroups = faceConfig.getData().getFaces();
                    // An absent or empty faces list falls back to getFallbackFaces.
                    if (faceGroups == null || faceGroups.size() < 1) {
                        faceGroups = faceConfig.getData().getFallbackFaces();
                    }
                    // When neither list has groups, the run returns without touching the cache and
                    // without asking for a sync.
                    if (faceGroups != null && faceGroups.size() > 0) {
                        boolean shouldStop = false;
                        ArrayList<TableSpec> tables = new ArrayList<>();
                        for (FaceConfigFile.FaceConfigData.FaceGroup faceGroup : faceGroups) {
                            // Once a check has failed, the remaining groups are skipped, but the
                            // tables built so far are still published below.
                            if (shouldStop) {
                                break;
                            }
                            // A group with no items stops parsing before its table is added, so
                            // only the earlier groups' tables are published.
                            if (faceGroup.getItems() == null || faceGroup.getItems().size() <= 0) {
                                // 配置错误
                                shouldStop = true;
                                break;
                            }
                            int titleResId = 0;
                            String groupLabel = faceGroup.getInfo().getLabel();
                            // Only labels "1", "3" and "4" become tables, titled as default, noble
                            // and CP faces; other labels are skipped without stopping.
                            if ("1".equals(groupLabel)) { // 默认表情
                                titleResId = R.string.wastor_face_default;
                            } else if ("3".equals(groupLabel)) { // 贵族表情
                                titleResId = R.string.wastor_face_noble;
                            } else if ("4".equals(groupLabel)) { // CP表情
                                titleResId = R.string.wastor_face_cp;
                            } else {
                                continue; // 过滤其他类型表情
                            }
                            //init table data
                            TableSpec table = new TableSpec();
                            tables.add(table);
                            table.label = faceGroup.getInfo().getLabel();
                            // Sizes are given in dp and converted to px, and zero or negative
                            // values fall back to TableSpec.DEFAULT_SIZE; rowCount falls back to
                            // 5, while columnCount is taken as is.
                            table.size = faceGroup.getInfo().getSize() > 0 ? DensityUtils.dp2px(faceGroup.getInfo().getSize()) : TableSpec.DEFAULT_SIZE;
                            table.minSize = faceGroup.getInfo().getMinSize() > 0 ? DensityUtils.dp2px(faceGroup.getInfo().getMinSize()) : TableSpec.DEFAULT_SIZE;
                            table.rowCount = faceGroup.getInfo().getRowCount() > 0 ? faceGroup.getInfo().getRowCount() : 5;
                            table.columnCount = faceGroup.getInfo().getColumnCount();
                            table.title = ResourceUtils.getString(titleResId);
                            //init rows
                            int capacity = table.rowCount * table.columnCount;
                            // A product of zero or below, as when columnCount is 0, means no
                            // limit, so every face of the group goes into one list.
                            capacity = capacity <= 0 ? Integer.MAX_VALUE : capacity;
                            table.rows = new ArrayList<List<EmojiInfo>>();
                            for (FaceConfigFile.FaceConfigData.FaceGroup.FaceItem faceItem : faceGroup.getItems()) {
                                if (shouldStop) {
                                    break;
                                }
                                // Appends to the last list until it is full, then opens a new one;
                                // this runs before the level check, so skipped items can leave an
                                // empty list at the end.
                                List<EmojiInfo> row = table.rows.isEmpty() ? null : table.rows.get(table.rows.size() - 1);
                                if (row == null || row.size() == capacity) {
                                    row = new ArrayList<>();
                                    table.rows.add(row);
                                }
                                // 跳过等级表情
                                if (faceItem.getLevel() <= 0) {
                                    //init image info
                                    EmojiInfo groupInfo = new EmojiInfo();
                                    // The face is added before its files are checked, so a face
                                    // that fails a check is still in the published table.
                                    row.add(groupInfo);
                                    groupInfo.groupId = table.label;
                                    groupInfo.actionUrls = faceItem.getActionUrls();
                                    groupInfo.delayEnabled = faceItem.getDelayEnabled();
                                    groupInfo.faceId = faceItem.getFaceId();
                                    groupInfo.filter = faceItem.getFilter();
                                    groupInfo.groupId = table.label;
                                    groupInfo.name = faceItem.getName();
                                    // Icon path: the faces dir, then the face name, "/", the icon
                                    // name and ".png".
                                    groupInfo.iconUrl = FileStorageUtil.getFacesDir() + faceItem.getName() + "/" + faceItem.getIconName() + ".png";
                                    groupInfo.positionRandom = faceItem.getPositionRandom();
                                    groupInfo.images = faceItem.getImages();
                                    groupInfo.level = faceItem.getLevel();
                                    // 校验文件
                                    if (!shouldStop && (groupInfo.iconUrl == null || !new File(groupInfo.iconUrl).exists())) {
                                        AppLog.log("WastorFaceManager", "封面图片文件丢失");
                                        shouldStop = true;
                                    }
                                    if (!shouldStop) {
                                        // If getActionUrls returns null, this loop throws, and the
                                        // catch below treats it as a parse failure that leaves the
                                        // cache unchanged.
                                        for (String url : groupInfo.actionUrls) {
                                            if (TextUtils.isEmpty(url) || !new File(resolvePath(groupInfo.name, url)).exists()) {
                                                shouldStop = true;
                                                AppLog.log("WastorFaceManager", "动画json文件丢失");
                                                break;
                                            }
                                        }
                                    }
                                    // Frames are checked only when positionRandom is above 1: a
                                    // value of 3 requires filter0.png, filter1.png and filter2.png
                                    // in the face's folder.
                                    if (!shouldStop && groupInfo.positionRandom > 1) {
                                        for (int i = 0; i < groupInfo.positionRandom; i++) {
                                            if (!new File(resolveFramePath(groupInfo.name, groupInfo.filter, i)).exists()) {
                                                shouldStop = true;
                                                AppLog.log("WastorFaceManager", "结果图片个数不相等");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared and refilled in place on the main thread even when a check
                        // failed, so partial tables are visible.
                        final ArrayList<TableSpec> loaded = tables;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread and locks the same list that
                                // findFrameStrict copies under.
                                ArrayList<TableSpec> cache = faceCache.get(0);
                                synchronized (cache) {
                                    cache.clear();
                                    cache.addAll(loaded);
                                }
                            }
                        });
                        // A load that passed every check ends here; a stopped load falls through
                        // to the sync request below after its partial tables were posted.
                        if (!shouldStop) {
                            return;
                        }
                    } else {
                        //配置错误
                        return;
                    }
                } catch (Exception e) {
                    // Any exception, such as malformed JSON or a missing data object, lands here
                    // before anything is posted, so the cache keeps its previous contents.
                    e.printStackTrace();
                    AppLog.log("WastorFaceManager", " json 解析失败");
                }
                // Shared by the failed-check and exception paths; once ten requests have been made
                // in total, later failures are only logged.
                if (retryCount < 10) {
                    retryCount++;
                    FaceSyncManager.getInstance().sync(null, true);
                }
            }
        });
    }

    /**
     * 播放动画 只需要传入json文件名
     */
    public static void playAnimation(WastorAnimPlayView playView, EmojiInfo info, String json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // The json name is resolved inside the face's own folder, and any exception from
            // loading is printed and not rethrown.
            playView.loadSource(resolvePath(info.name, json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's text as read line by line with the platform default charset; for a
     * directory, a missing file or a read error it logs and returns what was read so far, which
     * may be an empty string.
     */
    public static String readFileText(String file) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuffer content = new StringBuffer();

        File file1 = new File(file);
        if (file1.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream inputStream = new FileInputStream(file1);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String lineText = null;
                while ((lineText = bufferedReader.readLine()) != null) {
                    // Every line, including the last, gets "\n", whatever line ending the file
                    // used, so non-empty text always ends with a newline.
                    content.append(lineText + "\n");
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return content.toString();
    }

    @O20OptimizationData
    public void markRange(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float currentAlpha() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void applyAlpha(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
