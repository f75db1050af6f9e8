/*
 * Dialog anchored to the bottom of the screen that shows two song lists in a swipeable pager, with
 * a scaling tab strip above it and a search row that opens the accompaniment search screen.
 * onCreateDialog sizes the window, onCreateView inflates the layout, and onViewCreated wires up
 * the click listener, tabs and pages. tabLayout and viewPager are only set after that call.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorSearchKtvAccompanyActivity;
import com.torlarex.wpty.widgets.WastorSlidingTabScaleLayout;

import java.util.ArrayList;

import miller.MillerParty;

public class SongTableDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public WastorSlidingTabScaleLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog spans the full screen width and is 4/3 as tall, so a
        // width of 1080 gives a height of 1440.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = DensityUtils.getScreenWidth();
        attributes.height = (int) (DensityUtils.getScreenWidth() * 1.3333334f);
        window.setAttributes(attributes);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the search row is registered with this listener; a click starts the search activity
        // from the fragment's context.
        if (view.getId() == R.id.wastor_include_search_user_layout) {
            Intent intent = new Intent(getContext(), WastorSearchKtvAccompanyActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return layoutInflater.inflate(R.layout.wastor_dialog_fragment_song_table, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.wastor_include_search_user_layout).setOnClickListener(this);
        // setTextAndFindView is given the search text resource, the search TextView, the root view
        // and the tab layout id, and its result is cast to the tab layout.
        this.tabLayout = (WastorSlidingTabScaleLayout) CommonUtils.setTextAndFindView(R.string.wastor_ktv_search_text, (TextView) view.findViewById(R.id.wastor_search_focus_friend_edittext), view, R.id.wastor_tabLayout);
        this.viewPager = view.findViewById(R.id.wastor_vp_find_song);
        ArrayList pages = new ArrayList();
        pages.add(new MySongFragment());
        pages.add(new KtvMySongFragment());
        // The pages use the child fragment manager so they belong to this dialog; page 0 is
        // MySongFragment and page 1 is KtvMySongFragment.
        this.viewPager.setAdapter(new SongPagerAdapter(getChildFragmentManager(), pages));
        ArrayList<String> titles = new ArrayList<>();
        // Titles are listed in the same order as the pages, so tab 0 labels MySongFragment and tab
        // 1 labels KtvMySongFragment.
        titles.add(ResourceUtils.getString(R.string.wastor_my));
        titles.add(ResourceUtils.getString(R.string.wastor_hot));
        this.tabLayout.onScrollScale(15.0f, 15.0f);
        this.tabLayout.setSnapOnTabClick(true);
        this.tabLayout.setViewPager(this.viewPager, titles.toArray(new String[titles.size()]));
        this.tabLayout.setCurrentTab(0);
    }
}
