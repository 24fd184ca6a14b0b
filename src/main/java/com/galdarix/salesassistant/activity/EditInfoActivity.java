/*
 * Activity with layout id 0 whose init and transmitData hooks both do nothing.
 */
package com.galdarix.salesassistant.activity;

import com.galdarix.salesassistant.base.YBActivity;

/**
 * 编辑信息界面
 */
public class EditInfoActivity extends YBActivity {

	@Override
	protected int setLayoutID() {
		return 0;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void transmitData() {

	}

}
