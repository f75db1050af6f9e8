/*
 * ViewPager2 adapter that shows one ImageDetailFragment for each string in the titles list, built
 * from that string.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringPagerAdapter extends FragmentStateAdapter {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    /**
     * Kept as the caller's list, not copied; the page count follows its size, so the adapter must
     * be notified after the list changes.
     */
    public final ArrayList<String> titles;

    public StringPagerAdapter(FragmentActivity activity, ArrayList<String> titles) {
        super(activity);
        this.titles = titles;
    }

    @Override
    public Fragment createFragment(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Position must lie from 0 to size minus 1; the string at that index is the only input to
        // the new page.
        return ImageDetailFragment.newInstance(this.titles.get(i));
    }

    @O20OptimizationData
    public void touchSign(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float signFloatFor(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float signFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Read on every call, so an empty list yields no pages.
        return this.titles.size();
    }
}
