/*
 * Phone-number counterpart of the nickname screen: the number arrives in the "phone" extra and is
 * edited with the same focus- and text-driven clear button. It is returned under "content" with
 * Constant.RESPONSE_CODE_SEARCH_PHONE_EDIT. Confirm accepts two kinds of input: a blank or
 * all-space entry, which is returned unchanged, and a value that CommonValidation.isMobileNO
 * accepts. Anything else shows a toast and keeps the screen open with the typed text intact.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.Constant;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.utils.CommonValidation;

/**
 * 会员查询，手机号码输入Activity
 */
public class PhotoscopeSearchPhoneEditActivity extends YBActivity implements View.OnClickListener{
	
	//控件
	private LinearLayout ll_top_left;
	private LinearLayout ll_top_right;
	private EditText ed_ps_edit;
	private LinearLayout ll_ps_edit_delete;

	@Override
	protected int setLayoutID() {
		return R.layout.activity_photoscope_search_phone_edit;
	}
	
	@Override
	protected void init() {
		//标题栏
		tv_top_middle = (TextView)getView(R.id.tv_top_middle);
		ll_top_left = (LinearLayout)getView(R.id.ll_top_left);
		ll_top_right = (LinearLayout)getView(R.id.ll_top_right);
		
		ed_ps_edit = (EditText)getView(R.id.ed_ps_edit);
		ll_ps_edit_delete = (LinearLayout)getView(R.id.ll_ps_edit_delete);
		
		//获取传递过来的手机号码
		Intent intent = getIntent();
		String phonetemp = intent.getStringExtra("phone");
		
		ed_ps_edit.setText(phonetemp);
		
		//EditText获得焦点 EditText失去焦点
		ed_ps_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {//获得焦点
					// The clear button shows on focus only for non-empty text, and always hides
					// when focus leaves.
					if (ed_ps_edit.getText().toString().length()>0) {
						ll_ps_edit_delete.setVisibility(View.VISIBLE);
					}
				}else {//失去焦点
					ll_ps_edit_delete.setVisibility(View.GONE);
				}
			}
		});
		
		//搜索输入框文字输入监听
		ed_ps_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (ed_ps_edit.getText().toString().length()>0) {
					ll_ps_edit_delete.setVisibility(View.VISIBLE);
				}else {
					ll_ps_edit_delete.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {	}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		ll_ps_edit_delete.setOnClickListener(this);
		
		ll_top_left.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		transmitData();
	}

	@Override
	protected void transmitData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ps_edit_delete:
			ed_ps_edit.setText("");
			break;
		case R.id.ll_top_left://返回
			finish();
			break;
		case R.id.ll_top_right://返回手机号码
			String content = ed_ps_edit.getText().toString();
			
			//手机号非空验证
			if (content!=null&&content.trim().length()==0) {
				//为空则退出
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(Constant.RESPONSE_CODE_SEARCH_PHONE_EDIT, intent);
				finish();
				break;
			}
			
			//手机号校验
			if (content!=null&&!CommonValidation.isMobileNO(content)) {
				showToast("您输入的手机号格式不正确");
				break;
			}else {
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(Constant.RESPONSE_CODE_SEARCH_PHONE_EDIT, intent);
				finish();
			}
			
			break;

		default:
			break;
		}
	}
	
}
