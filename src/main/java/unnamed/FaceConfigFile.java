/*
 * Holds the face configuration read from its file, nested as file, data, groups, and each group's
 * info and faces. Nothing in these classes writes a field, so each getter returns only what was
 * filled in from outside, or else null, 0 or false. Each list getter returns the list itself, so a
 * caller that changes it changes this configuration.
 */
package unnamed;

import java.util.List;

/**
 * The face configuration file (faceConfig.txt): the face groups, each with its table layout and
 * its faces. fallbackFaces is read when faces is empty.
 */
public class FaceConfigFile {
    /**
     * The whole configuration; when this is null, neither face list can be reached.
     */
    private FaceConfigData data;

    public FaceConfigData getData() {
        return data;
    }

    public static class FaceConfigData {
        /**
         * Either list may be null as well as empty, since nothing here sets a default.
         */
        private List<FaceGroup> faces;
        private List<FaceGroup> fallbackFaces;

        public List<FaceGroup> getFaces() {
            return faces;
        }

        public List<FaceGroup> getFallbackFaces() {
            return fallbackFaces;
        }

        /**
         * One group: info describes its table, and items are the faces in it.
         */
        public static class FaceGroup {
            private GroupInfo info;
            private List<FaceItem> items;

            public GroupInfo getInfo() {
                return info;
            }

            public List<FaceItem> getItems() {
                return items;
            }

            /** The group's label ("1" default, "3" noble, "4" CP) and its table size in dp. */
            public static class GroupInfo {
                private String label;
                /**
                 * size and minSize are both dp values of the table; nothing here keeps minSize at
                 * or below size.
                 */
                private int size;
                private int minSize;
                private int rowCount;
                private int columnCount;

                public String getLabel() {
                    return label;
                }

                public int getSize() {
                    return size;
                }

                public int getMinSize() {
                    return minSize;
                }

                public int getRowCount() {
                    return rowCount;
                }

                public int getColumnCount() {
                    return columnCount;
                }
            }

            /**
             * One face of a group. images is held as a single string and actionUrls as a list;
             * neither is split or checked here.
             */
            public static class FaceItem {
                private int faceId;
                private String name;
                private String iconName;
                private String filter;
                private int level;
                private boolean delayEnabled;
                private int positionRandom;
                private String images;
                private List<String> actionUrls;

                public int getFaceId() {
                    return faceId;
                }

                public String getName() {
                    return name;
                }

                public String getIconName() {
                    return iconName;
                }

                public String getFilter() {
                    return filter;
                }

                public int getLevel() {
                    return level;
                }

                public boolean getDelayEnabled() {
                    return delayEnabled;
                }

                public int getPositionRandom() {
                    return positionRandom;
                }

                public String getImages() {
                    return images;
                }

                public List<String> getActionUrls() {
                    return actionUrls;
                }
            }
        }
    }
}
