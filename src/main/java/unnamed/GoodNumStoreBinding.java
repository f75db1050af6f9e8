package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wparty.widget.view.WastorUidView;

/**
 * Binding of wastor_fragment_good_num_store, the store's good-number page: the own number on its
 * level background, its validity, the good-number center entrance, and the category tabs and
 * pages.
 */
public final class GoodNumStoreBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView ivBackground;
    public final TextView tvMyUid;
    public final WastorUidView numberView;
    public final TextView wastorTvTimeLimit;
    public final TextView tvGoodNumCenter;
    public final WastorTabLayout2 tabLayout;
    public final ViewPager2 wastorViewPager;

    private GoodNumStoreBinding(ConstraintLayout rootLayout, ImageView ivBackground, TextView tvMyUid,
                                WastorUidView numberView, TextView wastorTvTimeLimit, TextView tvGoodNumCenter,
                                WastorTabLayout2 tabLayout, ViewPager2 wastorViewPager) {
        this.rootLayout = rootLayout;
        this.ivBackground = ivBackground;
        this.tvMyUid = tvMyUid;
        this.numberView = numberView;
        this.wastorTvTimeLimit = wastorTvTimeLimit;
        this.tvGoodNumCenter = tvGoodNumCenter;
        this.tabLayout = tabLayout;
        this.wastorViewPager = wastorViewPager;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static GoodNumStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wastor_fragment_good_num_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GoodNumStoreBinding bind(View root) {
        return new GoodNumStoreBinding((ConstraintLayout) root,
                root.findViewById(R.id.wastor_ivBackground),
                root.findViewById(R.id.wastor_tvMyUid),
                root.findViewById(R.id.wastor_numberView),
                root.findViewById(R.id.wastor_tvTimeLimit),
                root.findViewById(R.id.wastor_tvGoodNumCenter),
                root.findViewById(R.id.wastor_tabLayout),
                root.findViewById(R.id.wastor_viewPager));
    }
}
