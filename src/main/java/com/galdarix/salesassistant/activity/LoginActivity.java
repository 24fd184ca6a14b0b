/*
 * Runs the sign-in screen. It reads a job number or account plus a password, pads short entries to
 * eight characters, and sends the attempt either to an external single sign-on client or to an
 * internal portal request. It then turns the response into a UserEntity with a role and opens
 * MainActivity. Task and client callbacks all land on this activity and share currentUser, the
 * remember flag and the saved account list. The internal path takes two round trips, and the
 * permission lookup reads the currentUser set by the first. Past account names are kept as a JSON
 * array in user_names, and remembered credentials as DES-encrypted hex in user_info.
 */
package com.galdarix.salesassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.adapter.LoginNameListAdapter;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.entity.UserEntity;
import com.galdarix.salesassistant.entity.UserGroupsEntity;
import com.galdarix.salesassistant.task.LoginGainUsersTask;
import com.galdarix.salesassistant.task.LoginTask;
import com.galdarix.salesassistant.utils.Base64Util;
import com.galdarix.salesassistant.utils.CommonValidation;
import com.galdarix.salesassistant.utils.DesEncryptUtil;
import com.galdarix.salesassistant.utils.IDSAPIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class LoginActivity extends YBActivity implements View.OnClickListener,LoginTask.ILoginTask,IDSAPIClient.IIDSAPIClient{
	private static final String TAG = "LoginActivity";
	private static final int LOGIN = 0;
	/**
	 * Key passed to DesEncryptUtil both for the remembered credentials and for the internal login
	 * parameters, so saved credentials only read back while it stays the same.
	 */
	private final String EDSKEY = "EDS_KEY_PLACEHOLDER";
	private EditText ed_login_name,ed_login_password;
	private TextView tv_login_forget,tv_login_submit;
	private LinearLayout ll_login_name_delete,ll_login_password_delete,ll_login_name_arrow;
	private LinearLayout ll_login_remember;
	private CheckBox cb_login_remember;
	private ImageView iv_login_remember;
	private UserEntity currentUser;
	private HashMap<String, String> passwordHashMap;
	private SharedPreferences userPreferences,userNamePreferences;
	/**
	 * Accounts that have logged in successfully, shown in the drop-down and written back by
	 * saveUserNames.
	 */
	private List<String> loginNameStrings;
	/**
	 * Filled by getUsersSucceed; isSpecialUser treats a null list as no special users.
	 */
	private List<String> specialUsers;
	/**
	 * When true, a successful internal or external login writes the current field contents to
	 * user_info through rememberUserInfo.
	 */
	private boolean isRememberPass = false;
		
	 
	@Override
	protected int setLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected void init() {
		//初始化顶部栏
		initTopBar("0", 0, "营销宝", "0", 0);
		
		//初始化界面控件
		ed_login_name = (EditText) getView(R.id.ed_login_name);		
		ed_login_password = (EditText) getView(R.id.ed_login_password);
		tv_login_forget = (TextView) getView(R.id.tv_login_forget);
		ll_login_name_delete = (LinearLayout) getView(R.id.ll_login_name_delete);
		ll_login_password_delete = (LinearLayout) getView(R.id.ll_login_password_delete);
		ll_login_name_arrow = (LinearLayout) getView(R.id.ll_login_name_arrow);
		tv_login_submit = (TextView) getView(R.id.tv_login_submit);
		ll_login_remember = (LinearLayout) getView(R.id.ll_login_remember);
		cb_login_remember = (CheckBox) getView(R.id.cb_login_remember);
		
		ll_login_name_delete.setOnClickListener(this);
		tv_login_forget.setOnClickListener(this);
		ll_login_password_delete.setOnClickListener(this);
		ll_login_name_arrow.setOnClickListener(this);
		tv_login_submit.setOnClickListener(this);
		ll_login_remember.setOnClickListener(this);
		
		//获取屏幕长宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;
		screen_h = dm.heightPixels;
		
		//lonin名下拉后执行的动画
		inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int[] location = new int[2];
		ed_login_name.getLocationOnScreen(location);
		// Offsets are in pixels, from 700 above down to the name field's on-screen top as read at
		// this point in init.
		animation = new TranslateAnimation(0, 0, -700, location[1]);
        animation.setDuration(500);
		
		//记住用户名到本地
		/* 记录用户登录成功后的user_name到本地 */
        userNamePreferences = getSharedPreferences("user_names", Context.MODE_PRIVATE);
      
        // An empty string means nothing was ever saved. Otherwise the stored JSON array is parsed,
        // and the list is replaced only when parsing returns non-null.
        String userNames = userNamePreferences.getString("userNames", "");
        if(userNames.length()==0){
        	loginNameStrings = new ArrayList<String>();
        }else{
        	List<String> userName = userNameJson2Object(userNames);
        	if(userName !=null){
        		loginNameStrings = userName;
        	}
        		
        }
              
		//初始化特殊权限用户容器
		specialUsers = new ArrayList<String>();
		
		//给控件添加监听
		ed_login_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The delete button shows only while the field is focused and non-empty. Losing
				// focus always hides it, and the text watcher below tracks emptiness while typing.
				if(hasFocus){
					if((ed_login_name.getText().toString()).length()>0){
						ll_login_name_delete.setVisibility(View.VISIBLE);
					}
				}else{
					ll_login_name_delete.setVisibility(View.GONE);
				}
			
			}
		});
		
		ed_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if((ed_login_password.getText().toString()).length()>0){
						ll_login_password_delete.setVisibility(View.VISIBLE);
					}
				}else{
					ll_login_password_delete.setVisibility(View.GONE);
				}
			
			}
		});
		
		ed_login_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Re-reads the whole field on each change, so clearing it with setText("") also
				// hides the button.
				if((ed_login_name.getText().toString()).length()>0){
					ll_login_name_delete.setVisibility(View.VISIBLE);
				}else{
					ll_login_name_delete.setVisibility(View.GONE);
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
		
		ed_login_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if((ed_login_password.getText().toString()).length()>0){
					ll_login_password_delete.setVisibility(View.VISIBLE);
				}else{
					ll_login_password_delete.setVisibility(View.GONE);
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

		//判断是否已经登陆
		String userName = YBApplication.getInstance().userName;	
		String password = YBApplication.getInstance().password;
		if(userName!=null&&password!=null){
			autoLogin(userName,password);
		}else{
			try {
				/* 保存用户登录所使用账号信息 */
				userPreferences = getSharedPreferences("user_info", MODE_PRIVATE);		
				String userName1 = userPreferences.getString("userName", "");
				String password1 = userPreferences.getString("password", "");
	
				userName1 = DesEncryptUtil.decrypt(userName1, EDSKEY);
				password1 = DesEncryptUtil.decrypt(password1, EDSKEY);
	
				// Both values must decrypt to non-empty text. The check box and flag are set
				// before autoLogin, so a successful login rewrites the stored pair.
				if("".equals(userName1)==false && "".equals(password1)==false){
					cb_login_remember.setChecked(true);
					isRememberPass = true;
					autoLogin(userName1,password1);
				}
			
			} catch (Exception e) {
				// A decryption or preference failure is only logged, and the screen stays open for
				// manual entry.
				Log.e(TAG, e.getCause()+"|"+e.getMessage());
			}
		}

	}
			
	@Override
	protected void onStop() {
		// Cancels pending Volley requests tagged "LoginTask" so responses to them are not
		// delivered after the activity stops.
		RequestQueue volleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if(volleyQueue !=null){
			volleyQueue.cancelAll("LoginTask");
		}
		super.onStop();
	}

	/**
	 * Fills both fields and then takes the same path as the submit button, so padding and
	 * validation apply exactly as for typed input.
	 */
	private void autoLogin(String userName,String password){
		ed_login_name.setText(userName);
		ed_login_password.setText(password);
		transmitData();
	}
	//获取用户名密码输入框内的内容保存到本地
	public void saveUserNames(List<String> userNames){
		// Serialises the whole list with fastjson. Calling clear() before put drops every other
		// key in user_names.
		String namesStr = JSONArray.toJSONString(userNames);
		SharedPreferences.Editor editor = userNamePreferences.edit();
		editor.clear();
		editor.putString("userNames", namesStr);
		editor.commit();
	}
	//获取login_name  string->list
	public List<String> userNameJson2Object(String userNames){
		// Stays null when the text is not a JSON array of strings, because the exception path
		// returns it unchanged.
		List<String> userNameList = null;
		try{
			userNameList = JSONArray.parseArray(userNames, String.class);
		}catch(Exception e){
			return userNameList;
		}
		return userNameList;
	}
	
	@Override
	protected void transmitData() {
		//点击按钮将输入的用户名密码传送到网络验证
    	String jobNum = ed_login_name.getText().toString();
		String password = ed_login_password.getText().toString();		
		// Padding runs before the empty checks. Example: "ZH12" becomes "0000ZH12" and goes
		// external because it contains "ZH"; "123456" becomes "00123456" and goes internal.
		jobNum = transformJobNum(jobNum);
	
		if(jobNum == null || jobNum.length() == 0 || jobNum.trim().length() == 0){
			showToast("您还没有输入工号");
		}else if(password == null || password.length() == 0){
			showToast("您还没有输入密码");
		}else{
			if(verifyJobNum(jobNum)){
				externalLogin(jobNum,password);
			}else{
				internalLogin(jobNum,password);
			}
		}
	}
	private boolean verifyJobNum(String jobNum){
		// Case-sensitive substring matches anywhere in the padded value, so any "W" selects
		// external. Entries that CommonValidation accepts as an email or mobile number also go
		// external.
		return jobNum.contains("ZH") || jobNum.contains("SZ") || jobNum.contains("W") || jobNum.contains("KT") || CommonValidation.isEmail(jobNum) || CommonValidation.isMobileNO(jobNum);
	}
	
	private void internalLogin(String jobNum,String password){
	// 准备参数
		String sAccessUrl = "http://portal.example/here/services/access.do";
		
		String sAppName = "PORTAL_APP_NAME_PLACEHOLDER";
		String sSecretKey = "PORTAL_APP_SECRET_PLACEHOLDER";
		String sServiceName = "webserviceCheckportal";
		String sMethodName = "appIdmSystemService/readIdmSystemInfo.do";
		String mUsername = jobNum;
		String mPassword = password;
		
			try {
				// Each credential is Base64-encoded as UTF-8, and that Base64 string's UTF-8 bytes
				// are DES-encrypted with EDSKEY and hex-encoded. Hex output keeps the
				// single-quoted params string below well formed.
				mUsername = DesEncryptUtil.encryptToHex(Base64Util.encode(mUsername, "UTF-8").getBytes("UTF-8"), EDSKEY);
				mPassword = DesEncryptUtil.encryptToHex(Base64Util.encode(mPassword, "UTF-8").getBytes("UTF-8"), EDSKEY);
				
				String sJsonParams = "{username:'"+mUsername+"',password:'"+mPassword+"'}";
				// 封装请求参数
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("appName", sAppName);
				params.put("appSecret", sSecretKey);
				params.put("serviceName", sServiceName);
				params.put("methodName", sMethodName);
				params.put("params", sJsonParams);
				params.put("isWebserviceType", "true");
				params.put("accessMode", "APP");
				// A fresh createSecretKey value is made for each request.
				params.put("secretKey", createSecretKey());
				
				LoginTask task = new LoginTask(this);
				showLoadingDialog();
				// The response arrives through the LoginTask.ILoginTask callbacks on this
				// activity, with loginSucceed as the path that continues the flow.
				task.login(params, sAccessUrl);

				} catch (Exception e) {
					e.printStackTrace();
			}
	}
	
	private void externalLogin(String mUserName ,String mPassword){
		// Set before the request, so it is already true whatever the outcome;
		// getLoginGainUsersSucceed sets it back to false for internal users.
		YBApplication.getInstance().isExternalUser = true;
		Log.e("LoginActivity", YBApplication.getInstance().isExternalUser+"");
		String userName = null;
		// Email and mobile entries are wrapped as loginType/loginKey pairs, while a padded job
		// number is sent as it is.
		if(CommonValidation.isEmail(mUserName)){
			userName = "loginType=email;loginKey="+mUserName;
		}else if(CommonValidation.isMobileNO(mUserName)){
			userName = "loginType=mobile;loginKey="+mUserName;
		}else{
			userName = mUserName;
		}
		String password = mPassword;
		String clientIP = "192.168.10.108";
		UUID uuid = UUID.randomUUID();
		String coSessionId = uuid.toString();
		StringBuffer bf = new StringBuffer();
		// Form-style body. Uri.encode keeps '&' or '=' in the name or password from splitting
		// fields, and each attempt gets a new random UUID as coSessionId.
		bf.append("userName=").append(Uri.encode(userName)).append("&");
		bf.append("password=").append(Uri.encode(password)).append("&");
		bf.append("needAssignedGroups=").append(true).append("&");
		bf.append("clientIP=").append(clientIP).append("&");
		bf.append("coSessionId=").append(coSessionId).append("&");
		bf.append("version=v5.0");
		String data = bf.toString();
		IDSAPIClient client = new IDSAPIClient("http://203.0.113.10:8081/ids/service?idsServiceType=httpssoservice&serviceName=loginByUP", "IDS_APP_ID_PLACEHOLDER", "MD5", "json", this);
		Log.d("EXTERNALLOGIN", "http://203.0.113.10:8081/ids/service?idsServiceType=httpssoservice&serviceName=loginByUP");
		try {
			// The LOGIN flag comes back in mParseComplete, which passes the text to
			// loginSuccessByExternal. Any exception thrown here is reported as a timeout toast.
			client.processorForAndroid("IDS_APP_KEY_PLACEHOLDER", data, LOGIN);
		} catch (Exception e1) {
			Log.e("网络连接超时，请稍后尝试", e1.getMessage()+"");
			showToast("网络连接超时，请稍后尝试");
		}
		
	}
	
	private String transformJobNum(String jobNum){
		// Blank input maps to "", which transmitData reports as a missing job number.
		if(jobNum==null||jobNum.trim().length()==0){
			return "";
		}
		// Left-pads with zeros to eight characters, for example "4521" becomes "00004521". Longer
		// values such as emails or phone numbers pass through unchanged.
		if(jobNum.length()<8){
			int remain = 8-jobNum.length();
			for(int i=0;i<remain;i++){
				jobNum= "0"+jobNum;
			}
		}
		return jobNum;
	}
	//产生指定位数的随机数
    public static String createRandomNum(int numlength)
    { 
        StringBuilder sb = new StringBuilder(); 
        for (int i = 0; i < numlength; i++) {
            // Each character is the rounded value of a number in 0 to 9, so the result has exactly
            // numlength digits and may start with zeros.
            sb.append((int)Math.round(Math.random() * 9));
        }
        return sb.toString();
    }
    
	/**
	 * Sends the random digits and timestamp, then "_", then a value computed from them. Example:
	 * random "0427" and time 1000 give "04271000_183315", since 427*427 + 3*1000 - 2014 = 183315.
	 * 9999 squared still fits in an int before the long arithmetic.
	 */
	public static String createSecretKey(){
		//随机产生4位数
		String randomNum = createRandomNum(4);
		//获取13位时间戳
		long currentTime = System.currentTimeMillis();
		//原始字串
		String sourceValue = randomNum+currentTime;
		//加密字串
		String secretValue = String.valueOf( Integer.valueOf(randomNum)*Integer.valueOf(randomNum)+3*currentTime-2014 );
		String sourceAndSecret = sourceValue+"_"+secretValue;
		return sourceAndSecret;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_login_name_delete:
			ed_login_name.setText("");
			break;
		case R.id.ll_login_name_arrow:
			showPop();
			break;
		case R.id.ll_login_password_delete:
			ed_login_password.setText("");
			break;
		case R.id.ll_login_remember:
			boolean isCheck= cb_login_remember.isChecked();
			if(isCheck){
				isRememberPass = false;
				cb_login_remember.setChecked(false);
				// Unticking wipes the stored credentials at once. Ticking only sets the flag, and
				// saving waits for the next successful login.
				getSharedPreferences("user_info", MODE_PRIVATE).edit().clear().commit();
			}else{
				isRememberPass = true;
				cb_login_remember.setChecked(true);
			}
			break;
		case R.id.tv_login_forget:
			Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_login_submit:
			transmitData();
			break;
		}		
	}
	
	/*存储用户名和密码*/
	private void rememberUserInfo(){
		try {
			userPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
			// Stores hex DES of the raw UTF-8 field text, with no Base64 step unlike
			// internalLogin, so init's decrypt returns the typed text. It reads the fields rather
			// than the submitted values, so the name is saved unpadded and re-padded on the next
			// login.
			userPreferences.edit().clear().commit();
			String userName = ed_login_name.getText().toString();
			String password = ed_login_password.getText().toString();
			userName = DesEncryptUtil.encryptToHex(userName.getBytes("UTF-8"), EDSKEY);
			password = DesEncryptUtil.encryptToHex(password.getBytes("UTF-8"), EDSKEY);
			userPreferences.edit().putString("userName", userName).commit();
			userPreferences.edit().putString("password", password).commit();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	
	//普通登录时获取特殊用户列表
	private void getSpecialUsers(String mUserId){
		// Second request of the internal flow, keyed by job number. Its answer comes back through
		// this activity's callbacks, which dereference currentUser, so loginSucceed must set it
		// first.
		LoginGainUsersTask task = new LoginGainUsersTask(this);
		// 封装请求参数
		HashMap<String, String> params = new HashMap<String, String>();
		String sAppName = "SALES_APP_NAME_PLACEHOLDER";
		String sSecretKey = "SALES_APP_SECRET_PLACEHOLDER";
		String sServiceName = "pcenteridentificationOfEmployee";
		String sMethodName = "IdentificationByEmployeeById";
		String sJsonParams = "{userId:'"+mUserId+"'}";

		params.put("appName", sAppName);
		params.put("appSecret", sSecretKey);
		params.put("serviceName", sServiceName);
		params.put("methodName", sMethodName);
		params.put("resultFormat", "false");
		params.put("accessMode", "APP");
		params.put("secretKey", createSecretKey());
		params.put("params", sJsonParams);
		
		
		task.loginGainUsers(params, "http://portal.example/here/services/access.do");
	}
	
	private TranslateAnimation animation;
	
	@Override
	public void getUsersSucceed(List<String> Users) {
		specialUsers = Users;
		// Grants access only if the padded job number is in the returned list. The user is marked
		// special and stored on YBApplication before MainActivity starts.
		String jobNum = transformJobNum(currentUser.getJobNumber());
		if(isSpecialUser(jobNum)){
			
			currentUser.setSpecialUser(true);
			YBApplication.getInstance().setUser(currentUser);
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);		
			finish();
		}else{
			showToast("该用户没有权限查看信息");
		}
	}
	
	
	/**
	 * Static, so the values are shared across instances; set in init and used as the popup width.
	 */
	private static int screen_w = 0, screen_h = 0;
	public PopupWindow mPopupWindow = null;
	private View view = null;
	private ListView nameListView = null;
	private LoginNameListAdapter loginNameListAdapter = null;
	private LayoutInflater inflater = null;
	/** 初始化弹出框 **/
	public void initPopuWindow(View view, int type) {
		int[] location = new int[2];
		ed_login_name.getLocationOnScreen(location);
		
		// Needs the adapter already set on nameListView, as showPop does. The height is the sum of
		// all measured rows, with no cap.
		int height = getTotalListHeight(nameListView);
		mPopupWindow = new PopupWindow(view, screen_w, height);
		mPopupWindow.setBackgroundDrawable(null);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);

		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				boolean mflag = true;
				int x = (int) event.getX();
				int y = (int) event.getY();
				// A touch-down outside the popup's bounds, or an ACTION_OUTSIDE event, dismisses
				// it. Every other event goes to the view's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& (x < 0 || x >= mPopupWindow.getWidth() || y < 0 || y >= mPopupWindow
								.getHeight())) {
					mPopupWindow.dismiss();
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					return mflag;
				}
				return view.onTouchEvent(event);
			}
		});

		view.setFocusableInTouchMode(true);
	}
	
	private int getTotalListHeight(ListView listView){
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight =0;
		// Each row is inflated fresh and measured with UNSPECIFIED specs to get its natural
		// height; an empty adapter gives 0.
		for(int i =0 ; i < mAdapter.getCount();i++){
			View mView =mAdapter.getView(i, null, listView);
			mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
			mView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));

		}
		return totalHeight;
	}
	
	private void showPop(){
		// The view, list, adapter and PopupWindow are rebuilt on every open. The adapter wraps
		// loginNameStrings directly, so the list reflects names added since the last open.
		view =LayoutInflater.from(this).inflate(R.layout.layout_login_name_list,null);
		nameListView = (ListView)view.findViewById(R.id.categoryListView); 		
		loginNameListAdapter = new LoginNameListAdapter(this, loginNameStrings);
		nameListView.setAdapter(loginNameListAdapter);
		initPopuWindow(view, 1);
		view.setAnimation(animation);
		view.startAnimation(animation);
		mPopupWindow.showAsDropDown(ed_login_name,0,1);
		
		nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopupWindow.dismiss();
				// Copies the chosen name into the field, and the text watcher then shows the
				// delete button.
				ed_login_name.setText(loginNameStrings.get(position));
				
			}
		});

	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, hides the keyboard when the touch lands outside the focused EditText,
		// then dispatches normally. Other actions go to the window first and fall back to
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Strict comparisons make the edges count as outside. A field at left 40 and width 600
			// hides the keyboard for x=40 or x=640.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}


	//处理兄弟类task返回的回调
	@Override
	public void mShowToast(String string) {
		showToast(string);	
	}


	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	@Override
	public void loginSucceed(UserEntity user) {
		this.currentUser = user;
		// A null user does nothing more. Otherwise the name is added only if no exact match
		// exists, and the permission lookup runs last.
		if(currentUser != null) {
			boolean isUserExist = false;
			for(String name : loginNameStrings){
				if(currentUser.getJobNumber().equals(name)){
					isUserExist = true;
				}
			}
			if(!isUserExist){
				loginNameStrings.add(currentUser.getJobNumber());
				saveUserNames(loginNameStrings);
			}
			
			if(isRememberPass){
				rememberUserInfo();
			}

			getSpecialUsers(currentUser.getJobNumber());
		}
	}
	
	
	private void loginSuccessByExternal(String result){
		Log.e(TAG, result+"");
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Only code 200 proceeds. data.directGroups becomes group flags: only "10" gives role
			// 1, only "11" gives role 2, and both mark the user special with role 0. Neither
			// leaves the role as the constructor set it.
			int code = jsonObject.getInt("code");
			switch (code) {
			case 200:
				String data = jsonObject.getString("data");
				JSONObject jsonData = new JSONObject(data);
				String directGroups = jsonData.getString("directGroups");
				List<UserGroupsEntity> userGroups = com.alibaba.fastjson.JSONObject.parseArray(directGroups, UserGroupsEntity.class);
				UserEntity user = new UserEntity("", "", "", "", "", "", 0);
				boolean isXiaoweizong = false;
				boolean isZhixiaoyuan = false;
				for (UserGroupsEntity userGroup : userGroups) {
					if("10".equals(userGroup.getGroupId())){
						isXiaoweizong = true;
					}
					if("11".equals(userGroup.getGroupId())){
						isZhixiaoyuan = true;
					}
				}
				if(isXiaoweizong && !isZhixiaoyuan){
					user.setUserRole(1);
				}
				if(!isXiaoweizong && isZhixiaoyuan){
					user.setUserRole(2);
				}
				if(isXiaoweizong && isZhixiaoyuan){
					user.setSpecialUser(true);
					user.setUserRole(0);
				}
				String userStr = jsonData.getString("user");
				JSONObject jsonUser = new JSONObject(userStr);
				// Job number and user name are both taken from the userName field of the response.
				String jobNum = jsonUser.getString("userName");
				String userName = jsonUser.getString("userName");
				String mobile = jsonUser.getString("mobile");
				user.setJobNumber(jobNum);
				user.setPhoneNo(mobile);
				user.setUserName(userName);
				currentUser = user;
				YBApplication.getInstance().isExternalUser = true;
				YBApplication.getInstance().setUser(currentUser);
				
				// External users go straight to MainActivity once stored, with no permission
				// lookup.
				if(isRememberPass){
					rememberUserInfo();
				}
				boolean isUserExist = false;
				for(String name : loginNameStrings){
					if(currentUser.getJobNumber().equals(name)){
						isUserExist = true;
					}
				}
				if(!isUserExist){
					loginNameStrings.add(currentUser.getJobNumber());
					saveUserNames(loginNameStrings);
				}
				
				//登陆成功之后调转到MainActivity
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(intent);		
				finish();
				break;
			default:
				showToast("登录失败");
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage()+"");
			showToast("登录失败");
			e.printStackTrace();
		}
	}
	
	
	private boolean isSpecialUser(String jobNumber){
		// Exact string match against the padded job number.
		return specialUsers != null?specialUsers.contains(jobNumber):false;
	}

	//处理普通用户登录根据其id获取权限范围的返回response
	@Override
	public void getLoginGainUsersSucceed(String json) {
		YBApplication.getInstance().isExternalUser = false;
		if(json!=null){
			String multiRadio = json;
				// Plain substring checks whose order decides the role. "0,1" gives role 0 and
				// special; "0" gives role 1; "1" gives role 2. "-1" also contains "1" but fails
				// the third test, so it takes the fourth branch with the role unchanged. "0,-1"
				// matches the first branch. A null response does nothing, with no toast.
				if(multiRadio.contains("0")&&multiRadio.contains("1")){
				
					currentUser.setSpecialUser(true);
					currentUser.setUserRole(0);
					YBApplication.getInstance().setUser(currentUser);
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);					
					finish();
				}else if(multiRadio.contains("0")&&!multiRadio.contains("1")){
					currentUser.setUserRole(1);
					YBApplication.getInstance().setUser(currentUser);
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);					
					finish();
				}else if(multiRadio.contains("1")&&!multiRadio.contains("0")&&!multiRadio.contains("-1")){
					currentUser.setUserRole(2);
					YBApplication.getInstance().setUser(currentUser);
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);					
					finish();
				}else if(multiRadio.contains("-1")){
					YBApplication.getInstance().setUser(currentUser);
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intent);					
					finish();
				}else{
					showToast("该用户没有权限查看信息");
				}
				
				}
		
		
	}

	@Override
	public void mShowLoadingDialog() {
		showLoadingDialog();
	}

	@Override
	public void mParseComplete(String msg, int flag) {
		// Only the LOGIN flag is handled, and any other flag is ignored.
		switch (flag) {
		case LOGIN:
			loginSuccessByExternal(msg);
			break;

		default:
			break;
		}
	}
	
	
	
}
