/*
 * Serializable holder for one group's id, name, logo, tag, join method and edit counts, with each
 * field mapped to its JSON key by Gson's SerializedName. No constructor or setter in this class
 * assigns the fields, and groupId has no getter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GroupInfo implements Serializable {
    //群id
    @SerializedName("id")
    private String groupId;

    //群名字
    @SerializedName("name")
    private String groupName;

    //群logo
    @SerializedName("logo")
    private String logo;

    //群名字编辑数量
    @SerializedName("name_edit_num")
    private int nameEditCount;

    //群tag
    @SerializedName("tag")
    private String tag;

    //群tag编辑数
    @SerializedName("tag_edit_num")
    private int tagEditCount;


    //加入方式
    @SerializedName("join_way")
    private int joinWay;


    /**
     * Ignores its argument and does nothing; placeholderRange likewise does nothing.
     */
    public void placeholderStamp(long placeholderParam) {
    }

    public void placeholderRange(int placeholderParam, int placeholderParam2) {

    }

    /**
     * Returns 1 whatever the object holds.
     */
    public long placeholderCode() {
        return 1;
    }

    public int getJoinWay() {
        return joinWay;
    }

    public String getLogo() {
        return logo;
    }


    public String getGroupName() {
        return groupName;
    }

    public int getNameEditCount() {
        return nameEditCount;
    }

    public String getTag() {
        return tag;
    }

    public int getTagEditCount() {
        return tagEditCount;
    }
}
