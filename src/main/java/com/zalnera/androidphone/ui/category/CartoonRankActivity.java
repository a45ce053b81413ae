/*
 * Shows a tabbed pager of cartoon ranking lists. On create it starts a TagLoadTask, which fetches
 * a module list from DataService off the main thread and keeps the CMSDimension found in the first
 * item of the first module. Back on the main thread, each of its tags becomes one
 * CartoonRankFragment page whose arguments carry the tag under extra_key_tag. If no usable tag
 * list arrives, the empty view is shown and tapping it starts a new load.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CartoonRankActivity extends BaseFragmentActivity {

	private View loadingView;
	private View emptyView;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private CMSDimension dimension;
	private TabPagerAdapter adapter;

	/**
	 * Must run after setContentView; the adapter is created empty here and filled only once tags
	 * arrive.
	 */
	private void initViews() {
		loadingView = findViewById(R.id.ll_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTags();
			}
		});
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setTextColor(getResources().getColorStateList(
				R.color.category_pager_tab_text_color));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TabPagerAdapter(getSupportFragmentManager());
	}

	private void loadTags() {
		// A fresh task per call, since an AsyncTask instance can be executed only once.
		TagLoadTask task = new TagLoadTask();
		task.execute();
	}

	private void onTagsLoaded() {
		LogUtils.info("baotiantang cartoon rank list load tag data success");
		loadingView.setVisibility(View.INVISIBLE);
		// One page is added per tag, in list order, so the tab order matches tagList.
		for(CMSDimension.Tag tag : dimension.tagList) {
			CartoonRankFragment fragment = new CartoonRankFragment();
			Bundle args = new Bundle();
			args.putSerializable("extra_key_tag", tag);
			fragment.setArguments(args);
			adapter.addPage(fragment, tag.title);
		}
		// The adapter is attached only after all pages are added, then the tab strip is bound to
		// the pager.
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
	}
	
	private void onTagsLoadFailed() {
		LogUtils.error("baotiantang cartoon rank list load tag data fail");
		loadingView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		// The network toast appears only when the device is offline; other failures just show the
		// empty view.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_rank);
		initViews();
		loadTags();
	}

	class TagLoadTask extends AsyncTask<Void, Void, CMSDimension> {
		@Override
		protected void onPreExecute() {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		@Override
		protected CMSDimension doInBackground(Void... params) {
			return loadDimension(params);
		}

		@Override
		protected void onPostExecute(CMSDimension result) {
			applyDimension(result);
		}

		protected CMSDimension loadDimension(Void... params) {
			CMSDimension result = null;
			AppModulesObject appModule = DataService
					.get(CartoonRankActivity.this)
					.getModuleLists(
							"pptv://page/cate/charts?id=cartoon_charts", false,
							false);
			// Each level is checked before use: the response, its module list, the first module's
			// list and that list's first element, which must be a CMSDimension to be stored in the
			// dimension field.
			if (null != appModule 
					&& null != appModule.moduleLists
					&& !appModule.moduleLists.isEmpty()) {
				ArrayList<Module> modules = appModule.moduleLists;
				if (null != modules.get(0)
						&& null != modules.get(0).list
						&& !modules.get(0).list.isEmpty()
						&& null != modules.get(0).list.get(0)
						&& modules.get(0).list.get(0) instanceof CMSDimension) {
					dimension = (CMSDimension) modules
							.get(0).list.get(0);
				}
				// result mirrors the dimension field, so if the first element is not a
				// CMSDimension the value from any earlier load is returned.
				result = dimension;
			}
			return result;
		}

		protected void applyDimension(CMSDimension result) {
			// Success is judged from the dimension field rather than the passed result, and
			// requires a non-empty tag list.
			if (null != dimension
					&& null != dimension.tagList
					&& !dimension.tagList.isEmpty()) {
				onTagsLoaded();
			} else {
				onTagsLoadFailed();
			}
		}
	}

	private class TabPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * fragments and titles are kept in step by addPage, so index i of each describes the same
		 * page.
		 */
		private final List<Fragment> fragments = new ArrayList<Fragment>();
		private final List<String> titles = new ArrayList<String>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addPage(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

	}

}
