/*
 * Shows the terms prompt: refusing just closes it, while agreeing stores the isAgreeTerms and
 * isAgree2GetLocation flags in the "app_info" preferences and then forwards the user. If
 * isStartedBefore is already set, the user goes straight to LoginActivity; otherwise the user goes
 * to GuidePageActivity. This screen finishes in both cases, so it is not left on the back stack.
 */
package com.galdarix.salesassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.yunbosoft.develop.utils.SharedPrefUtil;

public class FriendshipPromptAcitivity extends Activity implements View.OnClickListener{

	private TextView tv_fp_refuse;
	private TextView tv_fp_agress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendship_prompt);
		
		tv_fp_refuse = (TextView) findViewById(R.id.tv_fp_refuse);
        tv_fp_agress = (TextView) findViewById(R.id.tv_fp_agress);
        
        tv_fp_refuse.setOnClickListener(this);
        tv_fp_agress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_fp_refuse:
			finish();
			break;
		case R.id.tv_fp_agress:
			SharedPrefUtil.setSharedBooleanData(getApplicationContext(), "app_info", "isAgreeTerms", true);
			SharedPrefUtil.setSharedBooleanData(getApplicationContext(), "app_info", "isAgree2GetLocation", true);
			// GuidePageActivity sets isStartedBefore when its button is tapped, so the guide is
			// shown only until the user has gone through it once.
			boolean isStartedBefore = SharedPrefUtil.getSharedBooleanData(getApplicationContext(), "app_info", "isStartedBefore");
			if(isStartedBefore){
				Intent intent = new Intent(FriendshipPromptAcitivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(FriendshipPromptAcitivity.this, GuidePageActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}
}
