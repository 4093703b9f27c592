package com.torlanix.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s000813.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.shop.ImagePagerAdapter;
import app.shop.StringUtils;
import app.shop.SwipeGatedViewPager;
import app.shop.UiUtils;

/**
 * Full-screen pictures of a sale page: swipe between them, zoom, tap to close.
 * Hands the page last shown back to the caller as "resultExtraPageIndex".
 */
public class LargePicturePagerActivity extends SherlockFragmentActivity implements View.OnClickListener {

	private SwipeGatedViewPager viewPager;
	private TextView pageText;
	private ImagePagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_salepage_large_picture_viewpager);
		getSupportActionBar().hide();

		Intent intent = getIntent();
		ArrayList<String> imageUrls = intent.getStringArrayListExtra("com.torlanix.product.extra.imageUrls");
		int imageIndex = intent.getIntExtra("com.torlanix.product.extra.imageIndex", 0);
		PictureDescription description = (PictureDescription) intent.getSerializableExtra("com.torlanix.product.extra.pictureDescription");

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.notify_list_progressbar);
		progressBar.setVisibility(View.GONE);

		pageText = (TextView) findViewById(R.id.PageText);
		viewPager = (SwipeGatedViewPager) findViewById(R.id.product_salepage_large_picture_pager);
		adapter = new ImagePagerAdapter(this, imageUrls, this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageText.setText(position + 1 + "/" + adapter.getCount());
			}
		});
		viewPager.setCurrentItem(imageIndex);
		pageText.setText(viewPager.getCurrentItem() + 1 + "/" + adapter.getCount());

		View descriptionLayout = findViewById(R.id.large_picture_description_layout);
		if (description != null) {
			TextView title = (TextView) findViewById(R.id.large_picture_title);
			title.setText(description.title);
			TextView suggestPrice = (TextView) findViewById(R.id.large_picture_suggest_price);
			suggestPrice.setText(TorlaNixApp.getAppResources().getString(R.string.product_salepage_suggest_price)
					+ StringUtils.formatNumber(description.suggestPrice));
			UiUtils.setStrikeThrough(suggestPrice);
			TextView price = (TextView) findViewById(R.id.large_picture_price);
			price.setText(StringUtils.dollarSign + StringUtils.formatNumber(description.price));
			descriptionLayout.setVisibility(View.VISIBLE);
		} else {
			descriptionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("resultExtraPageIndex", viewPager.getCurrentItem());
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	public static class PictureDescription implements Serializable {
		private static final long serialVersionUID = 1L;

		public String title;
		public int suggestPrice;
		public int price;

		public PictureDescription() {
		}
	}
}
