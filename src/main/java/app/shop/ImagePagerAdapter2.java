/*
 * Pager adapter that shows one ImageView per entry in urls, loads each through the shared
 * ImageLoader and reports taps by page position to the callback. Each page view is also its own
 * key object, which isViewFromObject compares by identity and destroyItem removes from the pager.
 */
package app.shop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class ImagePagerAdapter2 extends PagerAdapter implements View.OnClickListener {

    public ImagePagerAdapter2(Context context, InfomoduleDetailFragment fragment) {
        urls = new ArrayList<String>();
        this.context = context;
        // This assignment compiles only because InfomoduleDetailFragment implements
        // ImageClickCallback.
        this.listener = fragment;
    }
    
    /**
     * Filled by the owner; getCount reads its size directly.
     */
    ArrayList<String> urls;
    private Context context;
    /**
     * Holds only the most recently created page; each instantiateItem overwrites it.
     */
    private ImageView imageView;
    private ImageClickCallback listener;
    
    interface ImageClickCallback {
        public void onImageClick(int position);
    }

    @Override
    public final int getCount() {
        return urls.size();
    }

    @Override
    public final boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public final void destroyItem(View viewpager, int i, Object v) {
        ViewPager vp = (ViewPager)viewpager;
        vp.removeView((View) v);
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = urls.get(position);
        ImageLoader.getInstance().displayImage(url, imageView);
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(this);
        imageView.setTag(position);
        ((ViewPager)container).addView(imageView);
        return imageView;
    }

    @Override
    public final void onClick(View view) {
        // The tag set in instantiateItem is the page index, unboxed back to int.
        listener.onImageClick((Integer)view.getTag());
    }
}
