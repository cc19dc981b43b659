/*
 * Builds the home grid in code, with no layout file. It makes a fixed list of HomeItem tiles and
 * puts them in a three-column RecyclerView that is returned as the fragment's whole view, and
 * HomeAdapter turns each tile into a row.
 */
package com.cyvanix.mothercare.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.mothercare.R;
import com.cyvanix.mothercare.adapters.HomeAdapter;
import com.cyvanix.mothercare.item.HomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page of the main screen: a grid with a tile for each screen that HomeAdapter routes to.
 */
public class HomeFragment extends Fragment {

    /**
     * The title is not stored or passed on, so every call gives an identical fragment with no
     * arguments.
     */
    public static HomeFragment newInstance(String title) {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // List order is grid order, filled left to right three per row. The 13 tiles make four
        // full rows plus a fifth row holding only "Events". Every tile shares ic_tile and differs
        // by its colour string.
        List<HomeItem> items = new ArrayList<>();
        items.add(new HomeItem("Homework", R.drawable.ic_tile, "#1565C0"));
        items.add(new HomeItem("Attendance", R.drawable.ic_tile, "#2E7D32"));
        items.add(new HomeItem("Schedule", R.drawable.ic_tile, "#6A1B9A"));
        items.add(new HomeItem("Daily Test", R.drawable.ic_tile, "#C62828"));
        items.add(new HomeItem("Leave Request", R.drawable.ic_tile, "#EF6C00"));
        items.add(new HomeItem("Material", R.drawable.ic_tile, "#00838F"));
        items.add(new HomeItem("Daily Session", R.drawable.ic_tile, "#4E342E"));
        items.add(new HomeItem("Remarks", R.drawable.ic_tile, "#AD1457"));
        items.add(new HomeItem("Query", R.drawable.ic_tile, "#283593"));
        items.add(new HomeItem("Notice", R.drawable.ic_tile, "#558B2F"));
        items.add(new HomeItem("Food Menu", R.drawable.ic_tile, "#D84315"));
        items.add(new HomeItem("Bus Route", R.drawable.ic_tile, "#37474F"));
        items.add(new HomeItem("Events", R.drawable.ic_tile, "#00695C"));

        // Created fresh on every onCreateView; the container is not used, since the fragment
        // manager attaches the returned view.
        RecyclerView mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // The inflater's context is used for the grid, the layout manager and the adapter alike.
        mRecyclerView.setAdapter(new HomeAdapter(items, inflater.getContext()));
        return mRecyclerView;
    }
}
