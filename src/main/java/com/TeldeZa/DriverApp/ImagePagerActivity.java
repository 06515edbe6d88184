/*
 * Full-screen image viewer: a pager adapter builds one ImageView per URL when the pager asks for
 * it and loads the image through the image loader, and the title follows the current page as
 * "n/total". Pages are removed from the container when the pager destroys them.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.view.CheckPhotoViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 看大图：extras "image_urls"（图片地址）和 "image_index"（先显示第几张），标题显示 页码/总数。
 */
public class ImagePagerActivity extends BaseActivity {

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        initBarBack();
        urls = getIntent().getStringArrayListExtra("image_urls");
        // Defaults to 0, the first image, when the extra is absent.
        int index = getIntent().getIntExtra("image_index", 0);

        CheckPhotoViewPager pager = (CheckPhotoViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1.
                setTitle((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(index);
        // Set here as well because the listener is attached before this call and the first page
        // may not trigger it; index 2 with 5 URLs gives "3/5".
        setTitle((pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
