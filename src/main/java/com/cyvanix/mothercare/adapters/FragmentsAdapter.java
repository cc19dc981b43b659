/*
 * Holds the main screen's pages and their tab titles in two lists that addFragment fills together,
 * so the same position indexes both lists.
 */
package com.cyvanix.mothercare.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pages, each with the title its tab shows.
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private final List<Fragment> lstFragments = new ArrayList<>();
    private final List<String> lstTitles = new ArrayList<>();

    public FragmentsAdapter(FragmentManager manager) {
        // With this behaviour, only the page on screen is resumed; the other pages stay at the
        // started state at most.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        lstFragments.add(fragment);
        // Appending the title together with its fragment keeps getItem and getPageTitle aligned
        // for every position.
        lstTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return lstFragments.get(position);
    }

    @Override
    public int getCount() {
        return lstFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lstTitles.get(position);
    }
}
