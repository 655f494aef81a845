/*
 * A home-page image carousel built on a ViewPager it creates itself. bindData replaces the photo
 * list and adapter, and with more than one photo a Handler runnable advances one page every three
 * seconds, wrapping from the last page to the first. Pages are ImageViews created per position and
 * loaded by Glide with center crop. Auto-advance stops when the view detaches from its window and
 * restarts only on the next bindData.
 */
package com.allenex.app.jxsptatistics.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allenex.app.jxsptatistics.bean.MainBannerListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：可左右滑动，每 3 秒自动翻到下一张
 */
public class MainBannerView extends FrameLayout {

    private static final long DELAY = 3000;

    private ViewPager viewPager;
    private List<MainBannerListBean.PhotoBean> photos = new ArrayList<>();
    /**
     * The Handler binds to the looper of the thread that constructs the view, so page changes run
     * on that thread.
     */
    private Handler handler = new Handler();
    private Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps around: with 3 photos, page 2 goes to page 0; the runnable then
            // reposts itself for the next step.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % photos.size());
            handler.postDelayed(this, DELAY);
        }
    };

    public MainBannerView(Context context) {
        this(context, null);
    }

    public MainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindData(List<MainBannerListBean.PhotoBean> photos) {
        this.photos = photos;
        viewPager.setAdapter(new BannerAdapter());
        // Any pending step is removed first, so repeated bindData calls never run two timers at
        // once.
        handler.removeCallbacks(nextRunnable);
        // With one photo or none nothing is scheduled, so the modulo in nextRunnable never divides
        // by zero.
        if (photos.size() > 1) {
            handler.postDelayed(nextRunnable, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting timer; reattaching the view does not restart it.
        handler.removeCallbacks(nextRunnable);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(photos.get(position).getPath()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
