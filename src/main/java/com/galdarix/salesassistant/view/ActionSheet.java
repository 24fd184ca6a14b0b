/*
 * Bottom action sheet built entirely in code and shown as a fragment. Builder packs the titles and
 * the outside-touch flag into arguments, instantiates the sheet and adds it to the given
 * FragmentManager. onCreateView then builds a dimmed background and a button panel and lays them
 * over the activity's content frame. A click records isCancel and calls dismiss, which removes the
 * fragment; onDestroyView takes the overlay away and reports to the listener. mDismissed makes
 * show and dismiss act once per showing.
 */
package com.galdarix.salesassistant.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galdarix.salesassistant.R;

/**
 * 从屏幕底部弹出的选择框：每个标题一个按钮，下面一个取消按钮。
 * 点击标题回调 onOtherButtonClick(其序号) 并关闭；点击取消或（允许时）点击外部以 isCancel=true 关闭。
 * 关闭时回调 onDismiss。
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
	private static final String TAG = "actionSheet";

	/**
	 * Set directly by Builder.show and not kept in the arguments, so a sheet recreated by the
	 * system starts with no listener.
	 */
	private ActionSheetListener mListener;
	private ViewGroup mGroup;
	private View mView;
	private View mBg;
	private Button mCancel;
	/**
	 * Starts true so the first show proceeds; show sets it false and dismiss sets it true again.
	 */
	private boolean mDismissed = true;
	/**
	 * Stays true unless a title button is clicked, so every other removal reports as a cancel.
	 */
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	private void show(FragmentManager manager) {
		if (!mDismissed) {
			return;
		}
		mDismissed = false;
		// commit is scheduled rather than run at once, so onCreateView runs after show has
		// returned.
		manager.beginTransaction().add(this, TAG).commit();
	}

	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		float density = getResources().getDisplayMetrics().density;
		Bundle args = getArguments();

		FrameLayout root = new FrameLayout(getActivity());
		mBg = new View(getActivity());
		mBg.setBackgroundColor(Color.parseColor("#88000000"));
		mBg.setOnClickListener(this);
		root.addView(mBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (10 * density);
		panel.setPadding(padding, padding, padding, padding);

		String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				int background;
				// Backgrounds follow the position: three titles get top, middle and bottom, and a
				// lone title gets the single shape.
				if (titles.length == 1) {
					background = R.drawable.slt_as_ios7_other_bt_single;
				} else if (i == 0) {
					background = R.drawable.slt_as_ios7_other_bt_top;
				} else if (i == titles.length - 1) {
					background = R.drawable.slt_as_ios7_other_bt_bottom;
				} else {
					background = R.drawable.slt_as_ios7_other_bt_middle;
				}
				panel.addView(createButton(titles[i], i, background, Color.parseColor("#007AFF")));
			}
		}
		// Tag -1 marks the cancel button; onClick tells it apart by identity, not by tag.
		mCancel = createButton(args.getString(ARG_CANCEL_BUTTON_TITLE), -1,
				R.drawable.slt_as_ios7_cancel_bt, Color.parseColor("#FF3B30"));
		// The cast holds because createButton always sets LinearLayout.LayoutParams.
		LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) mCancel.getLayoutParams();
		cancelParams.topMargin = padding;
		panel.addView(mCancel);

		root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		// 从底部滑入
		TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		// The panel starts one of its own heights below its place and slides up over 200 ms.
		slideIn.setDuration(200);
		panel.startAnimation(slideIn);

		// Laid over the activity's content rather than into a container of its own.
		mView = root;
		mGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
		mGroup.addView(mView);
		// The default Fragment implementation returns null, so the fragment has no view of its
		// own; everything it shows lives in mGroup.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * index is the title's position, kept as the button's tag; -1 for the cancel button.
	 */
	private Button createButton(String title, int index, int background, int textColor) {
		Button button = new Button(getActivity());
		button.setTag(index);
		button.setText(title);
		button.setTextColor(textColor);
		button.setBackgroundResource(background);
		button.setOnClickListener(this);
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	@Override
	public void onDestroyView() {
		// Takes the overlay off the content frame, then reports isCancel as last set by onClick.
		mGroup.removeView(mView);
		if (mListener != null) {
			mListener.onDismiss(this, isCancel);
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (v == mBg) {
			// With outside touch disabled, a tap on the background is swallowed and the sheet
			// stays open.
			if (getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
				isCancel = true;
				dismiss();
			}
			return;
		}
		if (v == mCancel) {
			isCancel = true;
			dismiss();
			return;
		}
		// Any other view is a title button whose tag is its boxed index.
		isCancel = false;
		dismiss();
		// dismiss only schedules the removal, so this call normally reaches the listener before
		// onDismiss.
		if (mListener != null) {
			mListener.onOtherButtonClick(this, (Integer) v.getTag());
		}
	}

	/**
	 * Each call to show creates a new sheet from the values set so far.
	 */
	public static class Builder {

		private Context mContext;
		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(Context context, FragmentManager fragmentManager) {
			mContext = context;
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
			args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext,
					ActionSheet.class.getName(), args);
			actionSheet.mListener = mListener;
			actionSheet.show(mFragmentManager);
			return actionSheet;
		}
	}
}
