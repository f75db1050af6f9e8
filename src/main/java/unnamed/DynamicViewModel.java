package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The moment a details page shows, shared with the page's tabs, and its like state.
 */
public class DynamicViewModel extends BaseViewModel {
    private final MutableLiveData<UserInfo4> dynamic = new MutableLiveData<>();

    public MutableLiveData<UserInfo4> getDynamic() {
        return dynamic;
    }

    /** The current user's like of the moment changed: 1 liked, 0 not. */
    public void setLikeFlag(int likeFlag) {
        UserInfo4 info = dynamic.getValue();
        if (info != null) {
            info.setLikeFlag(likeFlag);
            dynamic.setValue(info);
        }
    }
}
