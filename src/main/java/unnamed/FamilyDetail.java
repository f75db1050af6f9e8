package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parts of a family's detail answer.
 */
public final class FamilyDetail {

    /** The family notice as the viewer sees it: the viewer's role decides whether it may be edited. */
    public static final class FamilyNoticeInfo implements Serializable {
        @SerializedName("role")
        String role;

        public String getRole() {
            return role;
        }
    }
}
