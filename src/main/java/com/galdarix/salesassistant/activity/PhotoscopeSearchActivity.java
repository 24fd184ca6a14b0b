/*
 * Collects a name and/or a mobile number and passes them to PhotoscopeSearchResultActivity as the
 * extras "userName" and "phone". Each field has a clear button that is visible only while the
 * field has focus and holds text. The focus listener hides the button on blur and shows it on
 * focus when text exists, and the text watcher toggles it as the text becomes empty or not.
 * Clicking the button sets the text to "", which fires the watcher and hides it. The top-right
 * button opens UserInfoActivity.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.utils.CommonValidation;

/**
 * 洞察系统：搜索用户
 * 
 *
 */
public class PhotoscopeSearchActivity extends YBActivity implements View.OnClickListener {
	
	private final static String TAG = "PhotoscopeSearchActivity";
	
	private LinearLayout ll_top_left;
	private ImageView iv_main_img;
	private LinearLayout ll_top_right;
	
	private EditText ed_ps_search_username;
	private EditText ed_ps_search_phone;
	private LinearLayout ll_ps_username_delete;
	private LinearLayout ll_ps_phone_delete;
	
	private TextView tv_ps_search_commit;
	
	@Override
	protected int setLayoutID() {
		
		return R.layout.activity_photoscope_search;
	}

	@Override
	protected void init() {
		
		ll_top_left = (LinearLayout) getView(R.id.ll_top_left);
		iv_main_img = (ImageView) getView(R.id.iv_main_img);
		ll_top_right = (LinearLayout) getView(R.id.ll_top_right);
		
		ed_ps_search_username = (EditText) getView(R.id.ed_ps_search_username);
		ed_ps_search_phone = (EditText) getView(R.id.ed_ps_search_phone);
		ll_ps_username_delete = (LinearLayout) getView(R.id.ll_ps_username_delete);
		ll_ps_phone_delete = (LinearLayout) getView(R.id.ll_ps_phone_delete);
		
		tv_ps_search_commit = (TextView) getView(R.id.tv_ps_search_commit);
		
		//为姓名输入框加上焦点监听事件和输入修改监听事件，处理其中的删除按钮
		ed_ps_search_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				// On focus only shows the button if text already exists; text typed later is
				// handled by the watcher.
				if (hasFocus) {    //有焦点
					if (ed_ps_search_username.getText().toString().length() > 0) {
						ll_ps_username_delete.setVisibility(View.VISIBLE);
					}
				}else {                 //无焦点
					ll_ps_username_delete.setVisibility(View.GONE);
				}
				
			}
		});
		
		ed_ps_search_username.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (ed_ps_search_username.getText().toString().length() > 0) {
					ll_ps_username_delete.setVisibility(View.VISIBLE);
				}else {
					ll_ps_username_delete.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		//为手机号输入框加上焦点监听事件和输入修改监听事件，处理其中的删除按钮
		ed_ps_search_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (ed_ps_search_phone.getText().toString().length() > 0) {
						ll_ps_phone_delete.setVisibility(View.VISIBLE);
					}
				}else {
					ll_ps_phone_delete.setVisibility(View.GONE);
				}
			}
		});
		
		// Mirrors the name field's watcher for the phone field and its own clear button.
		ed_ps_search_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ed_ps_search_phone.getText().toString().length() > 0) {
					ll_ps_phone_delete.setVisibility(View.VISIBLE);
				}else {
					ll_ps_phone_delete.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		ll_ps_username_delete.setOnClickListener(this);
		ll_ps_phone_delete.setOnClickListener(this);
		ll_top_left.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		tv_ps_search_commit.setOnClickListener(this);
		
		transmitData();
		
	}

	/**
	 * Empty; init still calls it.
	 */
	@Override
	protected void transmitData() {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_left:
			finish();
			break;
			
		case R.id.ll_top_right:         //跳转到用户信息页面
			
			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivity(intent);
			
			break;
			
		case R.id.ll_ps_username_delete:
			ed_ps_search_username.setText("");
			break;
			
		case R.id.ll_ps_phone_delete:
			ed_ps_search_phone.setText("");
			break;
			
		case R.id.tv_ps_search_commit:    //查询按钮
			photoscopeSearch();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Requires at least one non-empty field and checks the phone with CommonValidation.isMobileNO
	 * only when it is filled; the name is never checked. Lengths are not trimmed, so a name of
	 * only spaces passes the first check.
	 */
	private void photoscopeSearch() {
		
		String userName = ed_ps_search_username.getText().toString();	
		String phone = ed_ps_search_phone.getText().toString();	
		
		if ((userName == null || userName.length() == 0) && 
				(phone == null || phone.length() == 0)) {
			showToast("姓名和手机号不能同时为空");
		} else if(phone != null && phone.length() > 0 && !CommonValidation.isMobileNO(phone)) {    //检验手机号的格式
			showToast("您输入的手机号格式不正确");
		}else{

			Intent intent = new Intent(this, PhotoscopeSearchResultActivity.class);
			// Values are sent as typed; a blank field is sent as "", for example userName "" when
			// only the phone is filled.
			intent.putExtra("userName", userName);
			intent.putExtra("phone", phone);
			
			startActivity(intent);
		}
		
	}
	

}
