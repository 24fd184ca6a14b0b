/*
 * Static version-information screen: the layout holds all the content and init only sets the title
 * bar, so transmitData has nothing to load.
 */
package com.galdarix.salesassistant.activity;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;

/**
 * 版本介绍界面
 */
public class VersionInfoActivity extends YBActivity {

	@Override
	protected int setLayoutID() {
		return R.layout.activity_version_info;
	}

	@Override
	protected void init() {
		//标题栏
		initTopBar("1", 0, "版本介绍", "0", 0);		
	}

	@Override
	protected void transmitData() {
		
	}
	
}
