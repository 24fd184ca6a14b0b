/*
 * Holds process-wide state in the Application object, with a static self-reference set in onCreate
 * and returned by getApp and getInstance. On creation it starts push and the image loader when
 * their boolean resources allow it, initializes the Baidu map SDK, wires a location client to
 * MyLocationListener and builds one Volley queue. Screens share the session data kept here: user,
 * customer id, coordinates, heat-map lists, sort type and neighbor list. YBFragmentActivity adds
 * each activity to activityList in onCreate and removes it in onDestroy, so exit and
 * removeActivitys can finish whatever is still open.
 */
package com.galdarix.salesassistant.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.db.SQLHelper;
import com.galdarix.salesassistant.entity.HeatMapCommunityEntity;
import com.galdarix.salesassistant.entity.NeighborPrefDatatEntity;
import com.galdarix.salesassistant.entity.UserEntity;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用的application基类
 */
public class YBApplication extends Application {

	/**
	 * Null until onCreate runs; both static getters return this same field.
	 */
	private static YBApplication mInstance = null;

	/**
	 * Created on first getSQLHelper call and closed in onTerminate only if it exists.
	 */
	private SQLHelper sqlHelper;

	/**
	 * Filled by YBFragmentActivity.onCreate and emptied by its onDestroy through addActivity and
	 * removeActivity.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * imageLoader and optionsO are assigned only in initImageloader, so they stay null when the
	 * init_imageloader resource is false.
	 */
	public static ImageLoader imageLoader;
	public static DisplayImageOptions optionsO;
	public static DisplayImageOptions displayOptions;
	public static DisplayImageOptions displayOptionl;

	private int customerid;
	private String hashedmobile;

	private UserEntity user;

	public List<HeatMapCommunityEntity> wholeCoverageList;
	public List<HeatMapCommunityEntity> wholeProspectUserCountList;
	private List<HeatMapCommunityEntity> totalCoverageList;
	private List<HeatMapCommunityEntity> prospectUserCountList;

	/**
	 * Starts as "totalCoverage" until setSortType replaces it.
	 */
	private String sortType = "totalCoverage";

	private List<NeighborPrefDatatEntity> neighborList;
	private String temp;

	private double latitude;

	private double longitude;

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public GeofenceClient mGeofenceClient;

	/**
	 * One static receiver for every location fix; it must be assigned before the client delivers a
	 * result, and assigning it again replaces the previous receiver.
	 */
	public static HandleReceiveLocation handleReceiveLocation;

	private RequestQueue mVolleyQueue;

	// 标记是否是第三方账号
	public Boolean isExternalUser = false;

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;

		// Push and image loading are switched by boolean resources, so a build can turn either off
		// without code changes.
		if (this.getResources().getBoolean(R.bool.init_push)) {
			initPush();
		}

		if (this.getResources().getBoolean(R.bool.init_imageloader)) {
			initImageloader();
		}

		SDKInitializer.initialize(this);

		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// The client is registered but not started here; MyLocationListener stops it after each
		// delivered fix, so every start yields a single result.
		mLocationClient.registerLocationListener(mMyLocationListener);

		// One request queue for the whole process, handed out by getmVolleyQueue.
		mVolleyQueue = Volley.newRequestQueue(getApplicationContext());

	}

	// 返回应用的上下文
	public static YBApplication getApp() {
		return mInstance;
	}

	public SQLHelper getSQLHelper() {
		// Lazy creation with the Application instance; later calls return the same helper.
		if (null == sqlHelper) {
			sqlHelper = new SQLHelper(mInstance);
		}
		return sqlHelper;
	}

	@Override
	public void onTerminate() {
		if (null != sqlHelper) {
			sqlHelper.close();
		}
		super.onTerminate();
	}

	//添加Activity
	public void addActivity(Activity ac) {
		// Destroyed activities leave through removeActivity; exit and removeActivitys finish the rest.
		activityList.add(ac);
	}

	//移除已销毁的Activity
	public void removeActivity(Activity ac) {
		activityList.remove(ac);
	}

	//遍历所有Activity并finish
	public void exit() {
		// Finishes every registered activity, then System.exit(0) ends the process.
		for (Activity ac : activityList) {
			ac.finish();
		}
		System.exit(0);
	}

	//遍历所有Activity并finish，但是不退出程序
	public void removeActivitys() {
		// Same loop as exit but the process stays alive.
		for (Activity ac : activityList) {
			ac.finish();
		}
	}

	// 初始化极光推送
	public void initPush() {
		JPushInterface.init(this);
		JPushInterface.setDebugMode(false);
	}

	// 初始化图片加载器
	public void initImageloader() {
		imageLoader = ImageLoader.getInstance();

		StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"HaierSoft/Cache");

		// Images show as circles through RoundedBitmapDisplayer(360), fall back to icon_pc_img on
		// empty or failed URIs, are cached on disc and decoded as RGB_565 at 2 bytes per pixel
		// instead of 4.
		optionsO = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_pc_img) // 设置图片Uri为空时显示的图片
				.showImageOnFail(R.drawable.icon_pc_img)// 设置图片加载失败时显示的图片
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片的缩放方式
				.displayer(new RoundedBitmapDisplayer(360))// 是否设置为圆角，弧度为多少
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152 bytes keeping one size per image.
		// Disc cache is capped at 50 MB and 100 files, with cached images at most 480x800 and
		// written as PNG with quality 75.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.PNG, 75, null)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100).writeDebugLogs()
				.build();

		// Must run before imageLoader displays any image.
		imageLoader.init(config);
	}

	// 得到当前界面的宽度
	public int getScreenWidth(Context context) {
		int screenWidth = 0;
		// A null context yields 0 instead of throwing.
		if (context == null) {
			return screenWidth;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			// The freshly built DisplayMetrics is discarded in favour of the resources' own
			// metrics; widthPixels is in pixels, not dp.
			dm = context.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	// 得到当前界面的高度
	public int getScreenHeight(Context context) {
		int screenHeight = 0;
		// Same null rule as getScreenWidth, returning heightPixels instead.
		if (context == null) {
			return screenHeight;
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			screenHeight = dm.heightPixels;
		}
		return screenHeight;
	}

	public static YBApplication getInstance() {
		return mInstance;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<HeatMapCommunityEntity> getTotalCoverageList() {
		return totalCoverageList;
	}

	public void setTotalCoverageList(List<HeatMapCommunityEntity> totalCoverageList) {
		this.totalCoverageList = totalCoverageList;
	}

	public List<HeatMapCommunityEntity> getProspectUserCountList() {
		return prospectUserCountList;
	}

	public void setProspectUserCountList(List<HeatMapCommunityEntity> prospectUserCountList) {
		this.prospectUserCountList = prospectUserCountList;
	}

	public UserEntity getUserEntity() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//通过接口将百度返回的location传递给监听它的方法
			handleReceiveLocation.handleLocation(location);
			// Stops after forwarding, so the next fix needs another start call.
			mLocationClient.stop();
		}
	}

	//自定义接口，通过接口将本类中获得的百度位置传递给需要百度位置的类
	public interface HandleReceiveLocation {
		/**
		 * Implemented by any class that wants the fix and stored in handleReceiveLocation.
		 */
		void handleLocation(BDLocation location);
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public RequestQueue getmVolleyQueue() {
		return mVolleyQueue;
	}

	public void setmVolleyQueue(RequestQueue mVolleyQueue) {
		this.mVolleyQueue = mVolleyQueue;
	}

	public String getHashedmobile() {
		return hashedmobile;
	}

	public void setHashedmobile(String hashedmobile) {
		this.hashedmobile = hashedmobile;
	}

	public int getCustomerid() {
		return customerid;
	}

	public void setCustomerid(int customerid) {
		this.customerid = customerid;
	}

	public List<NeighborPrefDatatEntity> getNeighborList() {
		return neighborList;
	}

	public void setNeighborList(List<NeighborPrefDatatEntity> neighborList) {
		this.neighborList = neighborList;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String userName;
	public String password;

}
