/*
 * Shows an event's pictures full screen, one page per picture, starting at the picture the
 * launching intent names. The anonymous adapter builds each page when the pager asks for it: it
 * makes an ImageView and has Picasso load Config.mediaHost plus the record's Path into it. It
 * removes that view again when the pager lets the page go. The page count is read straight from
 * the list, so the "list" extra must be present.
 */
package com.cyvanix.mothercare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.mothercare.activities.BaseActivity;
import com.cyvanix.mothercare.activities.Config;
import com.cyvanix.mothercare.item.EventDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages through an event's pictures full screen. The "list" extra holds the pictures and
 * "position" the one to open at.
 */
public class FullscreenActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // The cast is unchecked: whatever was serialized under "list" is taken to be a list of
        // EventDetail records.
        final List<EventDetail> lstImages = (List<EventDetail>) getIntent().getSerializableExtra("list");
        ViewPager mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lstImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page's key, so comparing
                // identity is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(FullscreenActivity.this);
                // The same host that EventDetailAdapter loads the thumbnails from.
                Picasso.with(FullscreenActivity.this)
                        .load(Config.mediaHost + lstImages.get(position).Path)
                        .into(imageView);
                // The pager does not attach the page itself; the view has to be added to the
                // container here.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Without this removal, every page the pager drops would stay inside the
                // container.
                container.removeView((View) object);
            }
        });
        // When the "position" extra is missing, the pager opens at index 0, the first picture.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
