/*
 * Tracks a toolbar offset from RecyclerView scroll deltas, keeps it between 0 and mToolbarHeight,
 * and reports it to the subclass through onMoved on every scroll event.
 */
package com.cyvanix.mothercare.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {


    private int mToolbarOffset = 0;

    private int mToolbarHeight = 100;

    public HidingScrollListener(Context context) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Clamping runs before reporting, so onMoved sees the offset left by the previous event,
        // pulled back into range. For example, at 90 a dy of 30 makes it 120, and the next event
        // reports 100.
        clipToolbarOffSet();
        onMoved(mToolbarOffset);


        // The offset only grows while below the limit on downward scrolls and only shrinks while
        // above 0 on upward scrolls, so movement past either end is ignored.
        if ((mToolbarOffset < mToolbarHeight && dy > 0) || (mToolbarOffset > 0 && dy < 0)) {
            mToolbarOffset += dy;
        }

        super.onScrolled(recyclerView, dx, dy);
    }

    public void clipToolbarOffSet() {

        if (mToolbarOffset > mToolbarHeight) {
            mToolbarOffset = mToolbarHeight;
        } else if (mToolbarOffset < 0) {
            mToolbarOffset = 0;
        }


    }

    public abstract void onMoved(int mToolbarOffset);
}
