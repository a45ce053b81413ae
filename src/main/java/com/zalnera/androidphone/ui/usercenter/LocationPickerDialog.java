/*
 * Shows a bottom dialog with a province wheel and a city wheel filled from two XML files in
 * assets, and reports the chosen province and city names on confirm. Provinces are read into a
 * list in file order. Cities are grouped by their PID attribute into a map keyed by province ID,
 * and cities holds a copy of the selected province's list. Changing the province rebuilds cities
 * and resets the city wheel. onStop empties all data, and onStart reloads it when the same
 * instance is shown again.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.wheelview.OnWheelChangingListener;
import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.layout.wheelview.adapter.WheelTextAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 省市选择Dialog
 *
 */
public class LocationPickerDialog extends AbsPickerDialog {
	
	/** 省份id和name内部类 */
	private class ProvinceItem {
		/**
		 * Holds the element's ID attribute, which is the key into citiesByProvince.
		 */
		String id;
		String name;
	}
	
	/** 城市所属省份id和城市name内部类 */
	private class CityItem {
		/**
		 * Holds the PID attribute, the ID of the province the city belongs to, not an id of the
		 * city itself.
		 */
		String id;
		String name;
	}
	
	/** 所有省份数据 */
	private ArrayList<ProvinceItem> provinces = new ArrayList<ProvinceItem>();
	/** 所有市数据数据，<省份id, 市list> */
	private HashMap<String, ArrayList<CityItem>> citiesByProvince = new HashMap<String, ArrayList<CityItem>>();
	/** 当前选中省份对应的市数据 */
	private ArrayList<CityItem> cities = new ArrayList<CityItem>();
	
	/** 当前选中省内的index */
	private int provinceIndex;
	/** 当前选中市的index */
	private int cityIndex;
	
	/** 省份滚动的监听 */
	private boolean provinceScrolling;
	/** 城市滚动的监听 */
	private boolean cityScrolling;
	
	/** 省份wheelview */
	private WheelView provinceWheel;
	/** 市wheelview */
	private WheelView cityWheel;
	
	/** 省份的适配器 */
	private ProvinceAdapter provinceAdapter;
	/** 市的适配器 */
	private CityAdapter cityAdapter;
	
	/** 选择确定后的监听 */
	private OnLocationSelectedListener locationListener;
	
	public LocationPickerDialog(Context context) {
		super(context);
		
		// Expects both files to load, provinces to be non-empty and the first province's ID to
		// appear as a PID. When that holds, the city wheel starts on the first province's cities.
		loadProvinces();
		if (loadCities()) {
			cities.addAll(citiesByProvince.get(provinces.get(0).id));
		}
	}
	
	/**
	 * 加载assets下相应file的Document数据
	 *
	 * @param fileName
	 * @return
	 */
	private Document loadDocument(String fileName) {
		// Returns null, after printing the stack trace, when the asset can't be opened or parsed.
		// Both loaders treat null as failure.
		Document doc = null;
		SAXReader reader = new SAXReader();
		try {
			doc = reader.read(context.getResources().getAssets().open(fileName));
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}
	
	/**
	 * 选择相应index的省的时候更新城市数据
	 */
	private void updateCities() {
		// Does nothing when no city data is loaded, so moving the province wheel then leaves the
		// city wheel unchanged.
		if (cities.isEmpty() || citiesByProvince.isEmpty()) {
			return;
		}
		cities.clear();
		
		// Copies the new province's list, then installs a fresh adapter and moves the city wheel
		// to its first item.
		cities.addAll(citiesByProvince.get(provinces.get(provinceIndex).id));
		cityAdapter = new CityAdapter(context);
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCurrentItem(0, true);
	}
	
	/**
	 * 加载所有省份数据
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private boolean loadProvinces() {
		boolean success = false;
		
		// Each child element of the root becomes one province. Items go into a temporary list and
		// join provinces only after the loop finishes.
		ArrayList<ProvinceItem> tempProvinces = new ArrayList<ProvinceItem>();
		Document doc = loadDocument("Provinces.xml");
		if (doc != null) {
			Element root = doc.getRootElement();
			for (Iterator<?> it = root.elementIterator(); it.hasNext();) {
				Element element = (Element) it.next();
				ProvinceItem provinceItem = new ProvinceItem();
				provinceItem.id = element.attributeValue("ID");
				provinceItem.name = element.getText();
				tempProvinces.add(provinceItem);
			}
			provinces.addAll(tempProvinces);
			
			success = true;
		}
		
		return success;
	}
	
	/**
	 * 加载地市数据
	 *
	 * @return
	 */
	private boolean loadCities() {
		boolean success = false;

		Document doc = loadDocument("Cities.xml");
		if (doc != null) {
			Element root = doc.getRootElement();
			for (Iterator<?> it = root.elementIterator(); it.hasNext();) {
				Element element = (Element) it.next();
				CityItem cityItem = new CityItem();
				cityItem.id = element.attributeValue("PID");
				cityItem.name = element.getText();
				// Creates a province's list when its ID is first seen, so each list keeps the
				// cities in file order.
				if (citiesByProvince.containsKey(cityItem.id)) {
					citiesByProvince.get(cityItem.id).add(cityItem);
				} else {
					ArrayList<CityItem> cityItems = new ArrayList<CityItem>();
					cityItems.add(cityItem);
					citiesByProvince.put(cityItem.id, cityItems);
				}
			}

			// Success means only that the file parsed; it may still contain no cities.
			success = true;
		}
		
		return success;
	}

	@Override
	protected View createContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.location_picker_dialog,
				null);
		
		// 取消
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LocationPickerDialog.this.cancel();
					}
				});
		// 确定
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (locationListener != null) {
							// Passes the names at the current indexes, so cityIndex must point
							// inside cities.
							locationListener.onLocationSelected(
									provinces.get(provinceIndex).name,
									cities.get(cityIndex).name);
						}
						LocationPickerDialog.this.dismiss();
					}
				});
		// 省份滚轮
		provinceWheel = (WheelView) contentView.findViewById(R.id.wv_province);
		provinceWheel.setVisibleItems(5);
		provinceAdapter = new ProvinceAdapter(context);
		provinceWheel.setAdapter(provinceAdapter);
		provinceWheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				provinceScrolling = true;
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				provinceScrolling = false;
				// Reads the final province once the drag ends, recolors the rows, then rebuilds
				// the city list for that province.
				provinceIndex = provinceWheel.getCurrentItem();
				provinceAdapter.notifyDataChanged();
				updateCities();
			}
		});
		
		provinceWheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView wheel, int oldValue, int newValue) {
				// Outside a drag, each reported province change rebuilds the cities at once.
				if (!provinceScrolling) {
					provinceIndex = newValue;
					provinceAdapter.notifyDataChanged();
					updateCities();
				}
			}
		});
		// 城市滚轮
		cityWheel = (WheelView) contentView.findViewById(R.id.wv_city);
		cityWheel.setVisibleItems(5);
		cityAdapter = new CityAdapter(context);
		cityWheel.setAdapter(cityAdapter);
		
		cityWheel.setOnScrollListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				cityScrolling = true;
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				cityScrolling = false;
				// The city selection affects nothing else, only the highlight and the confirm
				// result.
				cityIndex = cityWheel.getCurrentItem();
				cityAdapter.notifyDataChanged();
			}
		});
		
		cityWheel.setOnWheelChangingListener(new OnWheelChangingListener() {
			@Override
			public void onChanging(WheelView wheel, int oldValue, int newValue) {
				if (!cityScrolling) {
					cityIndex = newValue;
					cityAdapter.notifyDataChanged();
				}
			}
		});
		
		return contentView;
	}
	
	/**
	 * 设置确定后的监听
	 *
	 * @param listener
	 */
	public void setLocationListener(OnLocationSelectedListener listener) {
		this.locationListener = listener;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Data cleared by onStop is loaded again when the same instance is shown again.
		if (provinces.isEmpty()) {
			loadProvinces();
			if (loadCities()) {
				cities.addAll(citiesByProvince.get(provinces.get(provinceIndex).id));
			}
			provinceAdapter.notifyDataChanged();
			cityAdapter.notifyDataChanged();
		}
		// Moves the province wheel to index 8 on every show, so the list needs at least nine
		// provinces.
		provinceWheel.setCurrentItem(8);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// All data is cleared when the dialog stops. onStart loads it again if the same instance
		// is shown again.
		provinces.clear();
		// Empties each city list in the map before dropping the map itself.
		Iterator<String> it = citiesByProvince.keySet().iterator();
		while(it.hasNext()) {
			citiesByProvince.get(it.next()).clear();
		}
		citiesByProvince.clear();
		cities.clear();
	}

	/**
	 * 城市选择完毕后监听
	 *
	 */
	public interface OnLocationSelectedListener {
		void onLocationSelected(String province, String city);
	}
	
	private class ProvinceAdapter extends WheelTextAdapter {
		
		protected ProvinceAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View convertView = super.getItem(index, cachedView, parent);
			TextView proveinceText = (TextView) convertView.findViewById(R.id.tv_item);
			// The selected province row is drawn white and the others gray.
			if (provinceIndex == index) {
				proveinceText.setTextColor(0xFFFFFFFF);;
			} else {
				proveinceText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}
		
		@Override
		public int getItemsCount() {
			// Empty between onStop and the reload in onStart.
			return provinces.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			return provinces.get(index).name;
		}
	}
	
	private class CityAdapter extends WheelTextAdapter {
		
		protected CityAdapter(Context context) {
			super(context, R.layout.picker_item);
			
			setItemTextResource(R.id.tv_item);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View convertView = super.getItem(index, cachedView, parent);
			TextView cityText = (TextView) convertView.findViewById(R.id.tv_item);
			// Same highlight rule, keyed on cityIndex.
			if (cityIndex == index) {
				cityText.setTextColor(0xFFFFFFFF);;
			} else {
				cityText.setTextColor(Color.parseColor("#7A7A7A"));
			}
			return convertView;
		}
		
		@Override
		public int getItemsCount() {
			// Follows cities, which updateCities replaces when the province changes.
			return cities.size();
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			return cities.get(index).name;
		}
	}
}
