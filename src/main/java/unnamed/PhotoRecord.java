/*
 * Gson-mapped record holding one photo_list object, whose PhotoPaths holds up to five path strings
 * under the JSON keys path1 to path5. Both classes are Serializable. The cache fields are
 * transient, so Java serialization and Gson's default exclusion of transient fields skip them. The
 * getters return the stored values unchanged, so a key absent from the JSON leaves its getter
 * returning null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PhotoRecord implements Serializable {
    @O20OptimizationData
    public transient int cachedCount;

    @O20OptimizationData
    public transient float cachedRatio;

    /**
     * Gson fills this from the photo_list key. It stays null when the key is absent or null.
     */
    @SerializedName("photo_list")
    private PhotoPaths photoList;

    /**
     * The class is static, so Gson can create it without an outer PhotoRecord instance.
     */
    public static final class PhotoPaths implements Serializable {
        @O20OptimizationData
        public transient int cachedSlot;

        @O20OptimizationData
        public transient float cachedWeight;

        /**
         * Each field's JSON key comes from its SerializedName value. Renaming the Java field
         * leaves parsing unchanged, but changing the value breaks the mapping for existing data.
         */
        @SerializedName("path1")
        private String primaryPath;

        @SerializedName("path2")
        private String secondaryPath;

        @SerializedName("path3")
        private String thumbnailPath;

        @SerializedName("path4")
        private String previewPath;

        @SerializedName("path5")
        private String originalPath;

        /**
         * Gson calls this public no-argument constructor, and every path starts as null until it
         * is filled.
         */
        public PhotoPaths() {
        }

        @O20OptimizationData
        public long computeOffset(int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long computeSpan(float f, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public String getPrimaryPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.primaryPath;
        }

        public String getSecondaryPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.secondaryPath;
        }

        public String getThumbnailPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.thumbnailPath;
        }

        public String getPreviewPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.previewPath;
        }

        public String getOriginalPath() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.originalPath;
        }
    }

    @O20OptimizationData
    public long getRevision() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int resolveIndex(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public PhotoPaths getPhotoList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.photoList;
    }
}
