/*
 * Shows nearby residential communities as count-badged markers on a Baidu map, with a name search
 * and a few map controls. The shared location client reports fixes to handleLocation, which stores
 * the coordinates here and in YBApplication and then calls transmitData to start a HeatMapTask
 * request. The task reports back through the IHeatMapTask methods: dialog and toast changes are
 * posted to the handler, and addHeatMapOverlay redraws the markers from the list held by the
 * application. LiOverlayManager turns each entity into a marker whose icon is made by inflating a
 * badge layout (getView) and rendering it to a bitmap (getViewBitmap). init must run before onStop
 * or the marker and map calls, because it assigns mBaiduMap and mLocationClient.
 */
package com.galdarix.salesassistant.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.activity.CommunityDetailsActivity;
import com.galdarix.salesassistant.activity.HeatMapActivity;
import com.galdarix.salesassistant.activity.UserInfoActivity;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragment;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;
import com.galdarix.salesassistant.task.HeatMapTask;
import com.galdarix.salesassistant.task.IHeatMapTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 热力图界面
 *
 */
public class HeatMapFragment extends YBFragment implements IHeatMapTask, OnClickListener, 
															YBApplication.HandleReceiveLocation, OnEditorActionListener {

	public static final String TAG = "HeatMapFragment" ;
	//小区加载类型
	private final String TOTALCOVERAGETYPE = "totalCoverage";
	/**
	 * onClick and updateMap compare the application's sort type with TOTALCOVERAGETYPE; any other
	 * value, null included, selects the prospect-user-count list.
	 */
	private final String PROSPECTUSERCOUNT = "prospectUserCount";

	/**
	 * Assigned in onAttach by casting the host, so attaching this fragment to any activity other
	 * than HeatMapActivity throws ClassCastException.
	 */
	private HeatMapActivity mActivity;

	/**
	 * Filled by the task setters below; the drawing paths (updateMap, addHeatMapOverlay, onClick)
	 * read the lists held by YBApplication instead of these fields.
	 */
	private List<HeatMapCommunityEntity> totalCoverageList;
	private List<HeatMapCommunityEntity> prospectUserCountList;

	/**
	 * Root view from setLayoutID; init finds every child through it, so setLayoutID must run
	 * first.
	 */
	private View viewContainer;

	/**热力图**/
	private MapView bmapView;

	/**切换按钮**/
	private LinearLayout ll_top_left;
	/**个人头像按钮**/
	private LinearLayout ll_top_right;
	/**主标题按钮**/
	private ImageView iv_main_img;
	/**搜索框线性布局**/
	private LinearLayout ll_search;
	/**搜索框**/
	private EditText ed_heatmap_search;
	/**搜索框内删除按钮**/
	private LinearLayout ll_heatmap_search_delete;
	/**搜索按钮布局**/
	private TextView tv_heatmap_search;
	/**定位按钮**/
	private ImageView iv_heatmap_location;
	/**刷新按钮**/
	private ImageView iv_heatmap_refresh;
	/**图例按钮**/
	private ImageView iv_heatmap_legend;
	//是否正在加载热力图
	private boolean isLoadingData = false;
	/**
	 * 是否正在显示图例
	 */
	private boolean showLegend = false;

	private BaiduMap mBaiduMap = null;
	/**
	 * Taken from the application rather than created here, so start and stop affect the client
	 * that other screens share.
	 */
	public LocationClient mLocationClient = null;
	//定位模式
	private LocationMode tempMode = LocationMode.Hight_Accuracy;
	//坐标系
	private String tempcoor = "bd09ll";
	//经纬度信息
	private double latitude;
	/**
	 * Both start at 0.0, and transmitData treats either being 0 as "no position yet";
	 * handleLocation, getLocation and setPosition overwrite them.
	 */
	private double longitude;
	private RequestQueue mVolleyQueue;


	private BitmapDescriptor mIconMaker;

	@Override
	protected View setLayoutID(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout_ attributes are not resolved
		// against container.
		this.viewContainer = inflater.inflate(R.layout.fragment_heatmap_content, null);
		return viewContainer;
	}

	@Override
	protected void init() {
		ll_top_left = (LinearLayout) viewContainer.findViewById(R.id.ll_top_left);
		ll_top_right = (LinearLayout) viewContainer.findViewById(R.id.ll_top_right);
		iv_main_img = (ImageView) viewContainer.findViewById(R.id.iv_main_img);
		ll_search = (LinearLayout) viewContainer.findViewById(R.id.ll_search);
		ed_heatmap_search = (EditText) viewContainer.findViewById(R.id.ed_heatmap_search);
		ll_heatmap_search_delete = (LinearLayout) viewContainer.findViewById(R.id.ll_heatmap_search_delete);
		tv_heatmap_search = (TextView) viewContainer.findViewById(R.id.tv_heatmap_search);
		bmapView = (MapView) viewContainer.findViewById(R.id.heatmap_bmapView);
		iv_heatmap_location = (ImageView) viewContainer.findViewById(R.id.iv_heatmap_location);
		iv_heatmap_refresh = (ImageView) viewContainer.findViewById(R.id.iv_heatmap_refresh);
		iv_heatmap_legend = (ImageView) viewContainer.findViewById(R.id.iv_heatmap_legend);

		ll_search.setOnClickListener(this);
		// A later setOnClickListener on this same view replaces this registration, so tapping it
		// runs the anonymous clear-text listener and never reaches onClick.
		ll_heatmap_search_delete.setOnClickListener(this);
		ed_heatmap_search.setOnEditorActionListener(this);
		ll_top_right.setOnClickListener(this);
		/**定位**/
		iv_heatmap_location.setOnClickListener(this);
		/**刷新**/
		iv_heatmap_refresh.setOnClickListener(this);
		/**热力图图例**/
		iv_heatmap_legend.setOnClickListener(this);
		/**切换**/
		ll_top_left.setOnClickListener(this);

		// On gaining focus the delete and search controls appear only if text is present; on
		// losing focus both are hidden whatever the text.
		ed_heatmap_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//获取焦点
					if (ed_heatmap_search.getText().toString().length() > 0) {
						ll_heatmap_search_delete.setVisibility(View.VISIBLE);
						tv_heatmap_search.setVisibility(View.VISIBLE);
						tv_heatmap_search.setText("搜索");
					}
				}else {
					//失去焦点
					ll_heatmap_search_delete.setVisibility(View.GONE);
					tv_heatmap_search.setVisibility(View.GONE);
				}
			}
		});
		// Every edit re-evaluates visibility: a non-empty field shows both controls and relabels
		// the button, and an empty field hides them.
		ed_heatmap_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ed_heatmap_search.getText().toString().length() > 0) {
					ll_heatmap_search_delete.setVisibility(View.VISIBLE);
					tv_heatmap_search.setVisibility(View.VISIBLE);
					tv_heatmap_search.setText("搜索");
				}else {
					ll_heatmap_search_delete.setVisibility(View.GONE);
					tv_heatmap_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The search runs only when the label equals "搜索"; both listeners above set that label
		// each time they make the button visible.
		tv_heatmap_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView)v;
				if (tv.getText().equals("搜索")) {
					mActivity.hideSoftInput();
					//搜索操作
					//获取输入框中的值
					String keyword = ed_heatmap_search.getText().toString();
					//1,判断是否输入了关键字
					if (keyword == null || keyword.length() == 0) {
						// keyword comes from toString and so is never null: "" gives the first
						// toast, "   " passes the length check and gives the second, and "abc"
						// starts the search.
						showToast("您还没有输入门店名称");
					}else if (keyword.trim().length() == 0) {
						showToast("门店名称不能为空");
					}else {
						//2,关键字不为空，开始搜索
						//初始化任务
						HeatMapTask task = new HeatMapTask(HeatMapFragment.this);

						// The dialog is closed by the handler's TOOLTIP_END or TOOLTIP_FAILED
						// case, which is reached through mDismissLoadingDialog or
						// mDismissLoadingFailedDialog.
						showLoadingDialog();

						//调用搜索接口
						task.searchCommunityByKeyword(keyword);
					}
				}
			}
		});
		//删除输入框中的文字
		ll_heatmap_search_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher, which hides the delete and search
				// controls.
				ed_heatmap_search.setText("");
			}
		});

		//获取volley请求队列
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		// A queue is created only when the application has none and is stored back so other
		// screens share it; the re-read below returns that same instance.
		if (mVolleyQueue == null) {
			Context context = getActivity();
			//创建Volley请求队列
			mVolleyQueue = Volley.newRequestQueue(context);
			YBApplication.getInstance().setmVolleyQueue(mVolleyQueue);
		}
		mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();

		// The order matters: mBaiduMap must be set before initBaiduMap and initMarkerClickEvent
		// use it, and InitLocation must apply the options before mLocationClient.start().
		mBaiduMap = bmapView.getMap();
		//对BaiduMap进行设置
		initBaiduMap();

		//获取定位服务
		//定位初始化
		mLocationClient = ((YBApplication)getActivity().getApplication()).mLocationClient;
		//接口回调
		YBApplication.handleReceiveLocation = this;
		//初始化定位SDK
		InitLocation();
		//开始定位
		mLocationClient.start();

		//添加Marker点击事件
		initMarkerClickEvent();
	}

	//fragment建立时对activity进行引用
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as a HeatMapActivity reference so the search button can call hideSoftInput on it.
		mActivity = (HeatMapActivity) activity;
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public HeatMapFragment(){

	}

	@Override
	public void onStop() {
		//停止定位
		mLocationClient.stop();
		// Location updates stop when the fragment is hidden; onResume does not restart them, so
		// only init or the refresh button calls start again.
		super.onStop();
		//取消网络请求
		if (mVolleyQueue != null) {
			// Cancels only the Volley requests carrying the tag "HeatMapTask".
			mVolleyQueue.cancelAll("HeatMapTask");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (bmapView != null) {
			// Nulling the view makes the later onResume and onPause null checks skip it.
			bmapView.onDestroy();
			bmapView = null;
		}
		//清空Handler队列
				if (handler != null) {
					// Drops any pending toast or dialog messages so they don't run against a
					// destroyed fragment.
					handler.removeCallbacksAndMessages(null);
				}
		if (YBApplication.handleReceiveLocation == this) {
			// The static callback is cleared only if it still points here, so another fragment
			// that has since registered itself keeps receiving fixes.
			YBApplication.handleReceiveLocation = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		if (bmapView != null) {
			bmapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		if (bmapView != null) {
			bmapView.onPause();
		}
	}

	/**
	 * 对地图进行设置
	 */
	private void initBaiduMap() {
		//移除比例尺和缩放按钮
		bmapView.showZoomControls(false);
		// The zoom buttons and scale bar are hidden here; the compass is turned off below.
		bmapView.showScaleControl(false);
		//获取UiSetting对象
		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);//取消指南针图标
	}
	@Override
	protected void transmitData() {
		// Both values are 0.0 until the first fix, so no request is sent; a real coordinate of
		// exactly 0 on either axis would also skip the request.
		if (latitude != 0 && longitude != 0) {
			//正在加载数据
			showLoadingDialog();
			HeatMapTask task = new HeatMapTask(this);
			String url = "http://203.0.113.10:19001/EAI/service/SCRM/QuerySubdistrictListFromSCRM/QuerySubdistrictListFromSCRM?INT_CODE=EAI_INT_1899";
			// The request body comes from getParamsByTotalCoverageList, so it uses the current
			// coordinates and orders by totalCoverage.
			task.transmitHeatMap(getParamsByTotalCoverageList(), url, 1);
		}
	}


	/**
	 * 初始化定位相关参数
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);//设置定位模式
		option.setCoorType(tempcoor);//设置返回的定位结果坐标系
		int span=1000;
		// A span of 1000 ms asks the SDK for repeated fixes at that interval while the client
		// runs, instead of a single fix.
		option.setScanSpan(span);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * 显示Marker点
	 * @param infos
	 */
	// 将从服务器上获取到的楼盘信息转换为Marker图标添加到地图上
	public void addInfosOverlay(final List<HeatMapCommunityEntity> infos) {
		try {
			//清理地图上的图层
			mBaiduMap.clear();
			// With no list the map only recenters, and only if a position is known; otherwise the
			// map is left empty where it is.
			if (infos == null) {
				//直接将地图定位到当前位置
				if (latitude != 0 && longitude != 0) {
					//将地图移动到当前位置
					LatLng latLng = new LatLng(latitude, longitude);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
					mBaiduMap.setMapStatus(u);
				}
			}else {
				// The manager builds one marker per parsable entity; zoomToSpan then fits the
				// camera around all of them.
				LiOverlayManager overlay = new LiOverlayManager(mBaiduMap);
				//设置数据
				overlay.setData(infos);
				//把 Overlay 添加至 BaiduMap 中
				overlay.addToMap();
				//定位地图大小，使所有点都在地图内显示
				overlay.zoomToSpan();
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so a failure after clear() leaves the map empty.
			Log.e(TAG, e.getCause() + "|" + e.getMessage());
		}
	}

	//加载View
	public View getView(int num){
		// A fresh badge view is inflated for each marker, because getViewBitmap captures that
		// view's own drawing cache.
		View view = getActivity().getLayoutInflater().inflate(R.layout.layout_baidu_marker, null);
		//选择背景图片
		RelativeLayout rl_heatmap = (RelativeLayout)view.findViewById(R.id.rl_heatmap);
		//文字
		TextView tv_heatmap_num = (TextView)view.findViewById(R.id.tv_heatmap_num);
		//根据不同人数展示不同的背景图片
		// Each band picks its own marker background. Negative counts fall through to the last
		// branch.
		if (num >= 0 && num < 1000) {
			//0-999
			rl_heatmap.setBackgroundResource(R.drawable.icon_heatmap_markera);
			//按原数字展示
			tv_heatmap_num.setText(num + "");
		}else if (num >= 1000 && num < 10000) {
			//1000-9999
			rl_heatmap.setBackgroundResource(R.drawable.icon_heatmap_markerb);
			//取第一位整数，展示 x k
			String numberText = num + "";
			// Keeps only the leading digit and truncates: 4567 shows "4k", and 1999 shows "1k".
			numberText = numberText.substring(0, 1);
			tv_heatmap_num.setText(numberText + "k");
		}else if (num >= 10000 && num < 100000) {
			//10000-99999
			rl_heatmap.setBackgroundResource(R.drawable.icon_heatmap_markerc);
			//取第一位整数，展示 x w
			String numberText = num + "";
			// Leading digit in units of ten thousand ("w"): 45678 shows "4w".
			numberText = numberText.substring(0, 1);
			tv_heatmap_num.setText(numberText + "w");
		}else {
			//大于等于100000
			rl_heatmap.setBackgroundResource(R.drawable.icon_heatmap_markerd);
			//取前两位整数，展示 xx w
			String numberText = num + "";
			// Keeps only the first two characters: 123456 shows "12w", 1234567 also shows "12w",
			// and -5 shows "-5w".
			numberText = numberText.substring(0, 2);
			tv_heatmap_num.setText(numberText + "w");
		}
		return view;
	}

	//View转换Bitmap
	public Bitmap getViewBitmap(View view) {
		// Measuring with UNSPECIFIED lets the badge take its wrap_content size, and layout gives
		// it those bounds; without both the view has zero size and nothing to draw into the cache.
		view.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(),
				view.getMeasuredHeight());
		view.buildDrawingCache();
		// The bitmap is the view's drawing cache, so it depends on that view not being reused for
		// another badge.
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 添加Marker点击事件
	 */
	private void initMarkerClickEvent() {
		// 对Marker的点击
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				Bundle extraInfo = marker.getExtraInfo();
				// Markers without extra info are left to the map's default handling by returning
				// false.
				if (extraInfo == null) {
					return false;
				}
				//获取点击Marker点实体类
				HeatMapCommunityEntity mInfo=(HeatMapCommunityEntity)marker.getExtraInfo().get("info");
				//跳转小区详情界面
				Intent intent = new Intent(getActivity(), CommunityDetailsActivity.class);
				intent.putExtra("subdistrictId", mInfo.getSubdistrictId());
				intent.putExtra("subdistrictName", mInfo.getSubdistrictName());
				getActivity().startActivity(intent);
				// Returning true consumes the tap so the map does no default marker handling.
				return true;
			}
		});

	}
	
	@Override
	public void handleLocation(BDLocation location) {
		// Reached through YBApplication.handleReceiveLocation, which init points at this fragment;
		// each fix is mirrored to the application and then triggers a data request.
		latitude  = location.getLatitude();
		longitude  = location.getLongitude();
		YBApplication.getInstance().setLatitude(latitude);
		YBApplication.getInstance().setLongitude(longitude);
		transmitData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_left:
			if (isLoadingData) {
				showToast("正在努力的加载数据，请稍等...");
			}else {
				// The side panel gets the application's list for the current sort type, so it
				// shows whatever the last task stored there.
				String sortType = YBApplication.getInstance().getSortType();
				if (TOTALCOVERAGETYPE.equals(sortType)) {
					((HeatMapActivity)getActivity()).showLeft(YBApplication.getInstance().getTotalCoverageList(), TOTALCOVERAGETYPE);
				}else{
					((HeatMapActivity)getActivity()).showLeft(YBApplication.getInstance().getProspectUserCountList(), PROSPECTUSERCOUNT);
				}
			}
			break;
		case R.id.ll_top_right:
			Intent intent = new Intent(getActivity(),UserInfoActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.iv_heatmap_location:
			//获取地图中心点的经纬度信息,为定位
			getLocation();
			break;
		case R.id.iv_heatmap_refresh:
			//刷新当前位置覆盖物
			//开始定位
			mLocationClient.start();
			break;
		case R.id.iv_heatmap_legend:
			//切换图例显示
			if (!showLegend) {
				//当前未显示图例
				showLegend = true;
				// showLegend only selects which of the two legend images is the background.
				iv_heatmap_legend.setBackgroundResource(R.drawable.icon_heatmap_legend_details);
			}else {
				//正在显示图例
				showLegend = false;
				iv_heatmap_legend.setBackgroundResource(R.drawable.icon_heatmap_legend);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取地图中心点的经纬度信息
	 */
	private void getLocation() {
		// Uses the map's visible center, not the device position: a 1080×1920 view gives pixel
		// (540, 960), which the projection turns into a coordinate.
		int width = bmapView.getWidth();
		int height = bmapView.getHeight();
		//取地图视图的中心点
		Point p = new Point(width / 2, height / 2);
		LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(p);
		latitude = latLng.latitude;
		longitude = latLng.longitude;

		YBApplication.getInstance().setLatitude(latitude);
		YBApplication.getInstance().setLongitude(longitude);

		Log.e(TAG, "latitude:" + latLng.latitude);
		Log.e(TAG, "longitude:" + latLng.longitude);
		//重新获取数据
		transmitData();
	}

	//键盘绑定搜索事件
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled; returning false also lets the editor run
		// its default action handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			//点击搜索按钮
			//隐藏软键盘，隐藏了再点又显示
			changeInputMethod();
			// v is the search EditText, so this reads the same text the search button uses.
			String keyword = v.getText().toString();

			//1,判断是否输入了关键字
			if (keyword == null || keyword.length() == 0) {
				showToast("您还没有输入门店名称");
			}else if (keyword.trim().length() == 0) {
				showToast("门店名称不能为空");
			}else {
				//2,关键字不为空，开始搜索
				//初始化任务
				HeatMapTask task = new HeatMapTask(this);

				showLoadingDialog();

				//调用搜索接口
				task.searchCommunityByKeyword(keyword);
			}
		}
		return false;
	}
	/**
	 * 切换输入法状态
	 */
	private void changeInputMethod(){
		//软键盘控制类
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		//切换
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * A non-static inner class, so it can call the fragment's getView and getViewBitmap when
	 * building icons.
	 */
	public class LiOverlayManager extends OverlayManager{
		//楼盘实体类集合
		private List<HeatMapCommunityEntity> infos = new ArrayList<HeatMapCommunityEntity>();

		public LiOverlayManager(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Returns false and does nothing here; marker taps are handled by the listener set in
			// initMarkerClickEvent.
			return false;
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			List<OverlayOptions> overlayOptions = null;
			//将实体类集合转换成百度Marker集合
			if (infos == null) {
				// setData(null) makes this return null instead of an empty list.
				return null;
			}

			overlayOptions = new ArrayList<OverlayOptions>();

			// The try is inside the loop. An entry with an unparsable latitude or longitude gets
			// no marker, and the loop goes on with the next.
			//遍历List
			for (HeatMapCommunityEntity info : infos) {
				try {
					Bundle bundle = new Bundle();
					bundle.putSerializable("info",info);
					//设置经纬度
					LatLng latLng = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
					//根据潜在用户数设置不同图标
					int num = info.getProspectUserCount();
					//获取Bitmap图片
					Bitmap markerBitmap = getViewBitmap(getView(num));
					// Each marker gets a new bitmap descriptor built from that entity's badge
					// bitmap.
					overlayOptions.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(markerBitmap)).extraInfo(bundle).position(latLng));
				} catch (Exception e) {
					Log.e(TAG, e.getMessage() + "");
					Log.e(TAG, e.getCause() + "");
				}
			}

			return overlayOptions;

		}

		public void setData(List<HeatMapCommunityEntity> infos){
			// Keeps the caller's list reference rather than a copy.
			this.infos = infos;
		}


	}
	/**
	 * 以下为任务接口
	 */
	@Override
	public void mShowLoadingDialog() {
		// The task callbacks post messages here instead of touching views, and the handler runs
		// the matching case on its looper.
		handler.sendEmptyMessage(Constant.TOOLTIP_START);
	}
	@Override
	public void mDismissLoadingDialog() {
		handler.sendEmptyMessage(Constant.TOOLTIP_END);
	}
	@Override
	public void mDismissLoadingFailedDialog() {
		handler.sendEmptyMessage(Constant.TOOLTIP_FAILED);
	}
	@Override
	public void mShowToast(String msg) {
		// The toast text travels in the message bundle under "message", which SHOWTOAST reads back.
		Message message = new Message();
		// The toast text goes in the message data under "message", the key the SHOWTOAST case
		// reads back.
		Bundle data = new Bundle();
		data.putString("message", msg);
		message.setData(data);
		message.what = Constant.SHOWTOAST;
		handler.sendMessage(message);
	}

	/**
	 * Task callbacks post here instead of touching the UI directly; SHOWTOAST shows the text stored
	 * under "message". The no-argument Handler binds to the looper of the thread that builds the
	 * fragment.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.TOOLTIP_START:
				showLoadingDialog();
				break;
			case Constant.TOOLTIP_END:
				dismissLoadingDialog();
				break;
			case Constant.TOOLTIP_FAILED:
				// A failure shows the timeout toast and then closes the dialog that
				// showLoadingDialog opened.
				showToast("网络连接超时，请稍后尝试");
				dismissLoadingDialog();
				break;
			case Constant.SHOWTOAST:
				Bundle data = msg.getData();
				// getString returns null if the key is missing; the value is passed to showToast
				// unchanged.
				String message = data.getString("message");
				showToast(message);
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void setTotalCoverageList(List<HeatMapCommunityEntity> newlist) {
		// Stored only on the fragment; the drawing code reads the application's copy instead.
		this.totalCoverageList = newlist;
	}
	@Override
	public String getParamsByProspectUserCount() {
		// JSON built by concatenation, with the coordinates quoted as strings: longitude 116.4
		// becomes "longitude":"116.4", while range stays the number 5.
		String params = "{\"authKey\":\"YOUR_AUTH_KEY\",\"longitude\":\""+longitude+"\",\"latitude\":\""+latitude+"\",\"range\":5,\"orderby\":\"prospectUserCount\"}";
		return params;
	}
	@Override
	public String getParamsByTotalCoverageList() {
		String params = "{\"authKey\":\"YOUR_AUTH_KEY\",\"longitude\":\""+longitude+"\",\"latitude\":\""+latitude+"\",\"range\":5,\"orderby\":\"totalCoverage\"}";
		return params;
	}
	@Override
	public void setProspectUserCountList(List<HeatMapCommunityEntity> newlist) {
		this.prospectUserCountList = newlist;
	}
	@Override
	public void addHeatMapOverlay(List<HeatMapCommunityEntity> newlist) {
		// The newlist argument is ignored; the overlay is drawn from the application's
		// totalCoverage list whatever was passed.
		List<HeatMapCommunityEntity> mlist = YBApplication.getInstance().getTotalCoverageList();
		this.addInfosOverlay(mlist);
	}
	@Override
	public void setPosition(String latitude, String longitude) {
		// parseDouble throws on null or non-numeric text, and nothing here catches it.
		this.latitude = Double.parseDouble(latitude);
		this.longitude = Double.parseDouble(longitude);
	}

	/**
	 * 以下为public方法
	 */

	public void updateMap(String sortType){
		// A null or unknown sortType falls to the else branch and draws the prospect-user-count
		// list.
		if (TOTALCOVERAGETYPE.equals(sortType)) {
			List<HeatMapCommunityEntity> newlist = YBApplication.getInstance().getTotalCoverageList();
			this.addInfosOverlay(newlist);
		}else {
			List<HeatMapCommunityEntity> newlist = YBApplication.getInstance().getProspectUserCountList();
			this.addInfosOverlay(newlist);
		}
	}


}
