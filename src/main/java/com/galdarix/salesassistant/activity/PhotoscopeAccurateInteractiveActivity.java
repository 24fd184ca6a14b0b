/*
 * Lets the user write an SMS for the customer whose hashed mobile is held in application state,
 * then post it. On start it fetches the template list. It picks the template whose title equals
 * the "category" extra, or else the common template titled 短信模版, and fills the editor with that
 * content plus the user's signature. Tapping the template row opens
 * PhotoscopeAISelectTemplateActivity, and its result replaces the title and content in
 * onActivityResult. The top-right button checks the input, builds a JSON body and posts it through
 * PhotoscopeAccurateInteractiveTask, which reports back through mShowToast and
 * mDismissLoadingDialog.
 */
package com.galdarix.salesassistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.entity.PhotoscopeSelectTemplateltEntity;
import com.galdarix.salesassistant.entity.UserEntity;
import com.galdarix.salesassistant.task.IPSAISelectTemplateTask;
import com.galdarix.salesassistant.task.PSAISelectTemplateTask;
import com.galdarix.salesassistant.task.PhotoscopeAccurateInteractiveTask;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 洞察系统：精准互动页面
 * 
 */
public class PhotoscopeAccurateInteractiveActivity extends YBActivity implements View.OnClickListener,IPSAISelectTemplateTask,PhotoscopeAccurateInteractiveTask.IPhotoscopeAccurateInteractive {

	private final static String TAG = "PhotoscopeAccurateInteractiveActivity";

	private LinearLayout ll_top_left;
	private LinearLayout ll_top_right;

	private RelativeLayout rl_ps_ai_template;
	private TextView tv_ps_ai_template;
	private EditText ed_ps_ai_template_content;
	
	/**
	 * Set only by setTemplate, which replaces a null result with an empty list; the whole list is
	 * handed to the picker screen.
	 */
	private List<PhotoscopeSelectTemplateltEntity> tempaltes;      //洞察接口取到的tempaltes对象

	/**
	 * True from the moment transmitData sends the template request until setTemplate runs. It
	 * blocks the picker and tells onRestart that the request cancelled in onStop must be sent
	 * again.
	 */
	private boolean isLoading;                                    //是否加载短信模板
	
	/**
	 * May be null when the extra is absent; String.equals(null) is false, so the common template
	 * is then used.
	 */
	private String category;                                      //用户分类

	private static final String COMMONTITLE = "短信模版";

	@Override
	protected int setLayoutID() {

		return R.layout.activity_photoscope_accurateinteractive;
	}

	@Override
	protected void init() {

		ll_top_left = (LinearLayout) getView(R.id.ll_top_left);
		ll_top_right = (LinearLayout) getView(R.id.ll_top_right);
		
		rl_ps_ai_template = (RelativeLayout) getView(R.id.rl_ps_ai_template);
		tv_ps_ai_template = (TextView) getView(R.id.tv_ps_ai_template);
		ed_ps_ai_template_content = (EditText) getView(R.id.ed_ps_ai_template_content);
		

		ll_top_left.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		rl_ps_ai_template.setOnClickListener(this);
		
		category = getIntent().getStringExtra("category");
		
		transmitData();

	}
	
	@Override
	public void onStop(){
		super.onStop();
		
		// Cancels pending requests by tag so no callback reaches a stopped screen; only requests
		// tagged with exactly these strings are affected.
		RequestQueue mVolleyQueue = YBApplication.getInstance().getmVolleyQueue();
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll("PhotoscopeAccurateInteractiveTask");
			mVolleyQueue.cancelAll("PSAISelectTemplateTask");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isLoading) {           //离开时取消的短信模板请求重新加载
			transmitData();
		}
	}
	
	@Override
	protected void transmitData() {                       

		//获取短信模板

		showLoadingDialog();
		// Set before the request goes out, so a tap on the template row during the fetch only
		// shows the wait toast.
		isLoading = true;
		PSAISelectTemplateTask pt = new PSAISelectTemplateTask(this);
		
		String url = "http://www.vendor.example/portal/yxb/news/marketingSMS.json";
		// The parsed list arrives in setTemplate.
		pt.transmitTemplate(null, url);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_top_left:
			finish();
			break;

		case R.id.ll_top_right:
			
			// The send target comes from application state, not from anything typed on this
			// screen.
			String phone = YBApplication.getInstance().getHashedmobile();
			String content = ed_ps_ai_template_content.getText().toString();
			
			// Checked in order: empty text gets one message and whitespace-only text another, so "
			// " reaches the third branch.
			if (phone == null || phone.length() == 0) {
				showToast("没有获取到发送目标");
				return;
			}else if (content == null || content.length() == 0) {
				showToast("您还没有编辑短信内容");
				return;
			}else if (content.trim().length() == 0) {
				showToast("短信内容不能为空");
				return;
			}
			
			// JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and
			// control characters, so typed text cannot break the JSON; for example, a"b becomes
			// "a\"b".
			String msg = "{\"authKey\":\"YOUR_AUTH_KEY\",\"hashedmobile\":"+JSONObject.quote(phone)+",\"content\":"+JSONObject.quote(content)+"}";
			// Closed again when the task calls mDismissLoadingDialog.
			showLoadingDialog();
			
			PhotoscopeAccurateInteractiveTask at = new PhotoscopeAccurateInteractiveTask(this);			
			
			String url = "http://203.0.113.10:19001/EAI/service/SCRM/UnitePostFromSCRMToVendor/UnitePostFromSCRMToVendor?INT_CODE=EAI_INT_1987";
			at.transmitMessage(msg, url);
			
			break;

		case R.id.rl_ps_ai_template:
			
			if (isLoading) {
				showToast("正在为您加载短信模板，请稍等...");
			}else {
				Intent intent = new Intent(this, PhotoscopeAISelectTemplateActivity.class);
				
				// isLoading is false here, so setTemplate has already run and the list is
				// non-null, though it may be empty.
				intent.putExtra("tempaltes", (Serializable) tempaltes);
				
				startActivityForResult(intent, Constant.REQUEST_CODE_SELECT_TEMPLATE);
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case Constant.REQUEST_CODE_SELECT_TEMPLATE:          //洞察系统：精准互动页面选择短信模板的返回结果
			if (data != null) {
				Bundle ex = data.getExtras();
				if (ex != null) {
					// The key "tempalte" must match the one the picker puts into its result
					// intent.
					PhotoscopeSelectTemplateltEntity tempalte = (PhotoscopeSelectTemplateltEntity) ex.getSerializable("tempalte");
					if (tempalte != null) {
						tv_ps_ai_template.setText(tempalte.getTitle());
						addExtraInfo(tempalte.getContent());
					}else {
						Log.e(TAG, "选择短信模板失败");
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 在短信内容后换行并附加用户名、工号和姓名
	 */
	private void addExtraInfo(String mContent){
		UserEntity user = YBApplication.getInstance().getUserEntity();

		String content;
		// Null user fields become empty strings, so the signature never shows the word null.
		String mUserName = user.getUserName() == null ? "" : user.getUserName();
		String mLoginName = user.getJobNumber() == null ? "" : user.getJobNumber();
		String mName = user.getName() == null ? "" : user.getName();

		// For example, content "Hi" with user "zs", job number "001" and name "Li" gives
		// "Hi<br/>&nbsp;&nbsp;zs&nbsp;001&nbsp;Li". Html.fromHtml renders this as Hi, a line
		// break, two non-breaking spaces and the three values. The template text itself is also
		// parsed as HTML.
		content = mContent+"<br/>&nbsp;&nbsp;"+mUserName+"&nbsp;"+mLoginName+"&nbsp;"+mName;

		ed_ps_ai_template_content.setText(Html.fromHtml(content));

	}

	@Override
	public void setTemplate(
			List<PhotoscopeSelectTemplateltEntity> tempaltes) {         //获取短信模板结果

		try {
			// Cleared first, so the picker unlocks even if the code below throws.
			isLoading = false;
			
			if (tempaltes == null || tempaltes.size() == 0) {
				showToast("暂无相关数据");
				tempaltes = new ArrayList<PhotoscopeSelectTemplateltEntity>();
			}

			this.tempaltes = tempaltes;

			boolean hascategory = false;
			String commonContent = "";

			// Every template is scanned, and each title match overwrites the editor, so the last
			// template matching category wins.
			for (PhotoscopeSelectTemplateltEntity tempalte : tempaltes) {
				//取出通用模板
				if (tempalte.getTitle().equals(COMMONTITLE)) {
					commonContent = tempalte.getContent();
				}
				
				if (tempalte.getTitle().equals(category)) {            //如果获取的模版中有与当前用户分类相同的，则默认使用该模板
					hascategory = true;
					tv_ps_ai_template.setText(tempalte.getTitle());
					addExtraInfo(tempalte.getContent());
				}
			}

			// If no template is titled COMMONTITLE, commonContent stays "", and the editor gets
			// only the signature.
			if (!hascategory) {               //如果无对应分类的模版则默认使用通用模板
				tv_ps_ai_template.setText("短信模版");
				addExtraInfo(commonContent);
			}

		}catch (Exception e) {
			// Any exception, such as a template with a null title, is only logged, and the editor
			// keeps whatever was set before it.
			Log.e(TAG, e.getCause()+"|"+e.getMessage());
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On touch-down only, hides the keyboard when the touch falls outside the focused
		// EditText, then dispatches the event as usual.
		if (ev.getAction() == ev.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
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
		// Other actions go to the window's views first and reach the activity's onTouchEvent only
		// when no view consumes them.
		return onTouchEvent(ev);
	}

	/**
	 * True only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. For example, with left 20, top 100, width 300 and height 50, the box is x 20–320
	 * and y 100–150. A touch at (200, 160) returns true, and one exactly at x=20 also counts as
	 * outside because the comparisons are strict.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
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

	/**
	 * Callbacks from PhotoscopeAccurateInteractiveTask.
	 */
	@Override
	public void mShowToast(String string) {
		showToast(string);
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

}
