package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The moment a details page shows, shared with the page's tabs, and its like state.
 */
public class DynamicViewModel extends BaseViewModel {
    private final MutableLiveData<MomentPost> dynamic = new MutableLiveData<>();

    public MutableLiveData<MomentPost> getDynamic() {
        return dynamic;
    }

    /** The current user's like of the moment changed: 1 liked, 0 not. */
    public void setLikeFlag(int likeFlag) {
        MomentPost info = dynamic.getValue();
        if (info != null) {
            info.setLikeFlag(likeFlag);
            dynamic.setValue(info);
        }
    }
}
