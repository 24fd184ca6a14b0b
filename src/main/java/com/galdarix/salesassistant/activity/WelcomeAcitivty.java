/*
 * Shows the welcome image fading in over two seconds, then sends the user to one of three screens
 * based on boolean flags kept in the "app_info" shared preferences. Any username and password
 * extras on the launching intent are copied into the YBApplication singleton first. Terms
 * agreement is checked first, and the started-before flag is read and then set to true only after
 * agreement, so the guide screen appears on the first launch after the user has agreed.
 */
package com.galdarix.salesassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBApplication;
import com.yunbosoft.develop.utils.SharedPrefUtil;

/**
 * @ClassName: WelcomeAcitivty
 * @Description: 欢迎页面
 */
public class WelcomeAcitivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, so a launch without these extras
            // clears the singleton's stored credentials to null.
            YBApplication.getInstance().userName = intent.getStringExtra("username");
            YBApplication.getInstance().password = intent.getStringExtra("password");
        }
        ImageView flag = (ImageView) findViewById(R.id.img_welcome);
        // 实例化一个透明度动画对象
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f); // 透明度动画
        // The routing below runs only in onAnimationEnd, so this duration is also how long the
        // welcome screen stays up.
        anim.setDuration(2000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without agreement the user goes to the prompt screen whatever the first-run flag
                // holds.
                boolean isAgreeTerms = SharedPrefUtil.getSharedBooleanData(getApplicationContext(), "app_info", "isAgreeTerms");
                if (isAgreeTerms) {
                    boolean isStartedBefore = SharedPrefUtil.getSharedBooleanData(getApplicationContext(), "app_info", "isStartedBefore");
                    // The old value is read before true is written, so the previous launch's state
                    // decides this one; writing first would skip the guide on the very first run.
                    SharedPrefUtil.setSharedBooleanData(getApplicationContext(), "app_info", "isStartedBefore", true);
                    if (isStartedBefore) {// 直接进入登录界面
                        Intent intent = new Intent(WelcomeAcitivty.this, LoginActivity.class);
                        startActivity(intent);
                        // Every branch finishes this activity so Back from the next screen does
                        // not return to the welcome image.
                        WelcomeAcitivty.this.finish();
                    } else {// 第一次启动，进入引导页面
                        Intent intent = new Intent(WelcomeAcitivty.this, GuidePageActivity.class);
                        startActivity(intent);
                        WelcomeAcitivty.this.finish();
                    }
                } else {
                    Intent intent = new Intent(WelcomeAcitivty.this, FriendshipPromptAcitivity.class);
                    startActivity(intent);
                    WelcomeAcitivty.this.finish();
                }
            }
        });
        flag.setAnimation(anim);
        anim.start();
    }
}
