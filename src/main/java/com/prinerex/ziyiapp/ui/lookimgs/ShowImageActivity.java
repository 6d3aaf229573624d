/*
 * Full-screen image viewer that pages through a list of image URLs passed in the starting intent,
 * opening at a given index and showing a "current/total" label. initView reads the extras, fills a
 * private pager adapter and adds a page listener that keeps the label in step with the visible
 * page. Each page inflates a layout, overlays a centered spinner and lets Glide load the full-size
 * URL into a zoomable PhotoView, hiding the spinner when loading ends either way. The back icon
 * closes the activity.
 */
package com.prinerex.ziyiapp.ui.lookimgs;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.show_img_back_iv)
    ImageView ivBack;

    @Bind(R.id.show_img_page_tv)
    TextView tvPage;

    @Bind(R.id.load_viewPager)
    ViewPager viewPager;

    private ArrayList<String> imageList = new ArrayList<>();
    int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    public void initView() {
        Bundle b =getIntent().getExtras();
        // Expects the "list" extra to hold a serializable ArrayList of URL strings; "number" is
        // the zero-based page to open, defaulting to 0.
        imageList = (ArrayList<String>) b.getSerializable("list");
        currentPosition = b.getInt("number", 0);

        final ImagePagerAdapter adapter = new ImagePagerAdapter(this);
        adapter.setImages(imageList);
        viewPager.setAdapter(adapter);
        // The label starts at the first page; for a nonzero start index onPageSelected corrects it
        // when setCurrentItem runs below, e.g. number 2 with 5 images ends up showing "3/5".
        tvPage.setText(1 + "/" + imageList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                tvPage.setText((position + 1)  + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the listener is added, so jumping to the start page also updates the label.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    @OnClick(R.id.show_img_back_iv)
    public void onClick(View v) {
        // Base handling runs first; the back icon then closes this screen through the base class's
        // finish helper.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_img_back_iv:
                finish_Activity(this);
                break;
        }
    }

    /**
     * Pager adapter whose page keys are the views themselves: instantiateItem returns the inflated
     * layout and isViewFromObject matches it by equality.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> images = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        /**
         * A null list is ignored, leaving the previous (initially empty) list in place; a non-null
         * list is kept by reference, not copied here.
         */
        public void setImages(List<String> images) {
            if (images != null) {
                this.images = images;
            }
        }
        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No adapter state is saved or restored; pages are rebuilt from the list each time.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
                final ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(params);
                // The cast requires the item layout's root to be a FrameLayout, which is also what
                // lets the spinner's centered gravity take effect.
                FrameLayout layout = (FrameLayout) imageLayout;
                // Removes every "/thumbs" occurrence to load the full image instead of the
                // thumbnail, e.g. ".../thumbs/a.jpg" becomes ".../a.jpg".
                String url = images.get(position).replace("/thumbs","");
                layout.addView(progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Caches both source and resized results on disk, shows the failure icon on error
                // and first displays a copy at a tenth of full size while the full image loads.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_loadimg_fail).thumbnail(0.1f).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the loaded drawable, or the error
                        // icon in the failure case, on the view.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);

                // Must be added to the container here because the pager expects instantiateItem to
                // attach the page it returns.
                container.addView(imageLayout, 0);
            }

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, so it goes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
