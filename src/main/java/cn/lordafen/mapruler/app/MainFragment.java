/*
 * Holds the app's four main pages in a pager and keeps a row of tab views in step with the shown
 * page. The adapter creates each page by position. Tapping a tab only moves the pager. The
 * page-change listener then recolors the tabs, so the pager's selection drives the tab marking.
 * The tab bar's children are matched to pages by their order.
 */
package cn.lordafen.mapruler.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.fragment.discovery.AppDiscoveryFragment;
import cn.lordafen.mapruler.fragment.location.CurrentLocationFragment;
import cn.lordafen.mapruler.fragment.ruler.RulerHomeFragment;
import cn.lordafen.mapruler.fragment.settings.MoreFragment;
import cn.valleria.kkcore.view.NoScrollViewPager;
import map.MapStyle;

/**
 * The four tabs (ruler, location, discovery, more) in a pager that does not swipe, switched by the
 * tab bar. The pager tells each page through setUserVisibleHint when it is the one shown.
 */
public class MainFragment extends Hilt_MainFragment {
    MapStyle mapStyle;

    private NoScrollViewPager pager;
    private ViewGroup tabBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        pager = view.findViewById(R.id.main_pager);
        tabBar = view.findViewById(R.id.main_tab_bar);
        // Positions 0 to 3 match the tab bar's children in order. Pages come from the child
        // fragment manager, so they belong to this fragment and not to the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new RulerHomeFragment();
                    case 1:
                        return new CurrentLocationFragment();
                    case 2:
                        return new AppDiscoveryFragment();
                    default:
                        // Every position past 2 gets the more page, and getCount keeps positions
                        // within 0 to 3.
                        return new MoreFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // All four pages keep their views: the ruler's map is set up once per page.
        pager.setOffscreenPageLimit(3);
        // Tab marking happens here, for swipes and for tab taps alike.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            // The jump has no scroll animation (false). The tab is not marked here; the
            // page-change listener marks it once the pager switches.
            tabBar.getChildAt(i).setOnClickListener(v -> pager.setCurrentItem(index, false));
        }
        // The pager does not report its first page as selected, so tab 0 is marked by hand.
        markTab(0);
        return view;
    }

    /**
     * Every child of the tab bar is cast to TextView, so a child of any other type throws
     * ClassCastException. The selected tab gets the primary color and all the others the normal
     * tab color.
     */
    private void markTab(int selected) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.colorPrimary : R.color.shell_tab_text));
        }
    }
}
