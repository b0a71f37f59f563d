/*
 * Keeps a two-page ViewPager of history lists and a two-button RadioGroup in step. The constructor
 * builds a scan page and a make page, each a HistoryFragment given its key_type argument. It
 * attaches itself to the pager and the group, then checks the tab for the initial type. Checking a
 * radio button moves the pager; settling on a page checks the matching button and tells each
 * fragment whether it is the selected one.
 */
package app.history;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.analytics.EventLogger;
import app.ratedialog.CoroutineUtils;
import app.ui.callbacks.AppExtensionsKt;

import com.action.qrcode.history.HistoryFragment;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class HistoryPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    public final RadioGroup radioGroup;
    /**
     * Radio button ids by page index: index 0 is scan, index 1 is make.
     */
    public final int[] tabIds = {R.id.scan, R.id.make_qr};
    public final HistoryFragment[] fragments;
    public final ViewPager pager;
    public final int tabColor;

    public HistoryPagerAdapter(ViewPager pager2, RadioGroup radioGroup2, FragmentManager fm, int initType) {
        super(fm);
        this.pager = pager2;
        this.radioGroup = radioGroup2;
        HistoryFragment scanFragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", 0);
        scanFragment.setArguments(args);
        HistoryFragment makeFragment = new HistoryFragment();
        Bundle makeArgs = new Bundle();
        makeArgs.putInt("key_type", 1);
        makeFragment.setArguments(makeArgs);
        fragments = new HistoryFragment[]{scanFragment, makeFragment};
        // Text color of an unchecked tab: white with alpha 160 of 255.
        this.tabColor = CoroutineUtils.withAlpha(Color.WHITE, 160);
        pager2.setAdapter(this);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild a list.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(this);
        ((RadioButton) radioGroup2.findViewById(R.id.scan)).setTextColor(AppExtensionsKt.createDefaultCheckedColorStateList$default(this.tabColor, CoroutineUtils.getColor(R.color.colorMainTab), 0, 4));
        ((RadioButton) radioGroup2.findViewById(R.id.make_qr)).setTextColor(AppExtensionsKt.createDefaultCheckedColorStateList$default(this.tabColor, CoroutineUtils.getColor(R.color.colorMainTab), 0, 4));
        // The listener is set before the initial check, so the check below runs onCheckedChanged
        // and moves the pager to the initial page.
        radioGroup2.setOnCheckedChangeListener(this);
        ((RadioButton) radioGroup.findViewById(initType != 0 ? R.id.make_qr : R.id.scan)).setChecked(true);
        // When the pager already shows the initial page, for example initType 0 with the pager at
        // item 0, no page change may fire, so that fragment is marked selected directly.
        if (initType == pager.getCurrentItem()) {
            this.fragments[initType].setSelected(true);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the scan tab's maps to page 1; for example, checking make_qr selects
        // page 1.
        this.pager.setCurrentItem(this.tabIds[0] != checkedId ? 1 : 0);
        int titleRes = checkedId == R.id.scan ? R.string.scan : R.string.make;
        if (group != null) {
            // The click is logged under the tab's title, and only when a group is given.
            EventLogger.logClick(group, EventLogger.resolveString(titleRes), null, 2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) this.radioGroup.findViewById(this.tabIds[position])).setChecked(true);
        int index = 0;
        for (HistoryFragment fragment : this.fragments) {
            int nextIndex = index + 1;
            // Only the fragment at position ends up selected; every other one is told it is not.
            fragment.setSelected(index == position);
            index = nextIndex;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
