/*
 * Runs the first-launch guide: five pages, each pairing an image with a text drawable, are built
 * up front and shown in a ViewPager. The image is scaled to the screen width with a fixed aspect
 * ratio. Four dot indicators track pages 0–3; the fifth page hides the dots and reveals a button.
 * Tapping that button records isStartedBefore in the "app_info" preferences and opens
 * LoginActivity, which FriendshipPromptAcitivity relies on to skip the guide on later launches.
 */
package com.galdarix.salesassistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBActivity;
import com.galdarix.salesassistant.base.YBApplication;
import com.yunbosoft.develop.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuidePageActivity extends YBActivity implements View.OnClickListener {

    private ViewPager mPager;
    private List<View> viewList;

    private LinearLayout ll_guide_dots;
    private ImageView iv_guide_dots1;
    private ImageView iv_guide_dots2;
    private ImageView iv_guide_dots3;
    private ImageView iv_guide_dots4;
    private TextView tv_guide_btn;//最后一页显示的按钮

    @Override
    protected int setLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
            mPager = (ViewPager) findViewById(R.id.guide_viewpager);
            ll_guide_dots = (LinearLayout) findViewById(R.id.ll_guide_dots);
            iv_guide_dots1 = (ImageView) findViewById(R.id.iv_guide_dots1);
            iv_guide_dots2 = (ImageView) findViewById(R.id.iv_guide_dots2);
            iv_guide_dots3 = (ImageView) findViewById(R.id.iv_guide_dots3);
            iv_guide_dots4 = (ImageView) findViewById(R.id.iv_guide_dots4);
            tv_guide_btn = (TextView) findViewById(R.id.tv_guide_btn);

            initPager();
            mPager.setAdapter(new ViewPagerAdapter(viewList));
            // onPageSelected is not fired for the first page shown, so the starting dot and button
            // state is whatever the layout sets. Each branch sets every dot explicitly, so adding
            // a page means adding a branch here.
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        ll_guide_dots.setVisibility(View.VISIBLE);
                        tv_guide_btn.setVisibility(View.GONE);
                        iv_guide_dots1.setBackgroundResource(R.drawable.icon_dot_active);
                        iv_guide_dots2.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots3.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots4.setBackgroundResource(R.drawable.icon_dot);
                    } else if (position == 1) {
                        ll_guide_dots.setVisibility(View.VISIBLE);
                        tv_guide_btn.setVisibility(View.GONE);
                        iv_guide_dots1.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots2.setBackgroundResource(R.drawable.icon_dot_active);
                        iv_guide_dots3.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots4.setBackgroundResource(R.drawable.icon_dot);
                    } else if (position == 2) {
                        ll_guide_dots.setVisibility(View.VISIBLE);
                        tv_guide_btn.setVisibility(View.GONE);
                        iv_guide_dots1.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots2.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots3.setBackgroundResource(R.drawable.icon_dot_active);
                        iv_guide_dots4.setBackgroundResource(R.drawable.icon_dot);
                    } else if (position == 3) {
                        ll_guide_dots.setVisibility(View.VISIBLE);
                        tv_guide_btn.setVisibility(View.GONE);
                        iv_guide_dots1.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots2.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots3.setBackgroundResource(R.drawable.icon_dot);
                        iv_guide_dots4.setBackgroundResource(R.drawable.icon_dot_active);
                    } else if (position == 4) {
                        ll_guide_dots.setVisibility(View.GONE);
                        tv_guide_btn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            tv_guide_btn.setOnClickListener(this);

    }

    @Override
    protected void transmitData() {

    }

    private void initPager() {
        viewList = new ArrayList<View>();
        // images and texts are read pairwise by index, so both arrays must stay the same length; a
        // shorter texts array would throw in the loop below.
        int[] images = {R.drawable.icon_guide_img1,
                R.drawable.icon_guide_img2,
                R.drawable.icon_guide_img3,
                R.drawable.icon_guide_img4,
                R.drawable.icon_guide_img5};
        int[] texts = {R.drawable.icon_guide_text1,
                R.drawable.icon_guide_text2,
                R.drawable.icon_guide_text3,
                R.drawable.icon_guide_text4,
                R.drawable.icon_guide_text5};
        for (int i = 0; i < images.length; i++) {
            viewList.add(initView(images[i], texts[i]));
        }
    }

    private View initView(int res, int text) {
        // Inflated with no parent; the adapter attaches each page view itself when the pager asks
        // for it.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_img);
        ImageView textview = (ImageView) view.findViewById(R.id.iv_guide_text);
        Bitmap bitmap = readBitMap(GuidePageActivity.this, res);
        int screenWidth = YBApplication.getInstance().getScreenWidth(GuidePageActivity.this);
        YBApplication.getInstance().getScreenHeight(GuidePageActivity.this);

        // Converts 20 dp to pixels with rounding: at density 3.0 this is 20 × 3 + 0.5 = 60.5,
        // truncated to 60 px.
        final float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * scale + 0.5f);

        int width = screenWidth - 2 * padding;
        // Height keeps a 555:491 width-to-height ratio: on a 1080 px screen at density 3, width =
        // 1080 − 120 = 960 and height = 960 × 491 / 555 = 849 (integer division).
        int heght = width * 491 / 555;

        // 定义Relativelayout布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, heght);
        // 设置图片显示位置
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin is twice the side padding, 40 dp before conversion.
        layoutParams.setMargins(0, 2 * padding, 0, 0);

        imageView.setLayoutParams(layoutParams);

        imageView.setImageBitmap(bitmap);
        textview.setImageResource(text);
        return view;
    }

    /**
     * Serves the prebuilt views instead of creating new ones: instantiateItem attaches the stored
     * view and returns it as the key, which is why isViewFromObject is a plain identity check and
     * destroyItem only detaches it.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> data;

        public ViewPagerAdapter(List<View> data) {
            super();
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = data.get(position);
            container.addView(view);
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(data.get(position));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_btn:

                // The flag is fixed to true, so a tap always records the first start and moves on
                // to login.
                boolean isAgreeTerms = true;
                if (isAgreeTerms) {
                    SharedPrefUtil.setSharedBooleanData(getApplicationContext(), "app_info", "isStartedBefore", true);
                    Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
