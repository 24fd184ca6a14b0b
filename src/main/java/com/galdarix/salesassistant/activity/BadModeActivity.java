/*
 * Collects a feedback report (a category picked from an action sheet, a required problem
 * description and optional remarks) and submits it for the logged-in user. The top-right button
 * runs transmitData, which validates the input, builds a JSON payload, wraps it with service
 * parameters and a time-based secretKey from createSecretKey, shows a loading dialog and passes
 * everything to BadModeTask. The task reports back through the IBodModeTask methods: toasts,
 * dialog dismissal, and sendSuggest, which clears the fields and closes the screen. onStop cancels
 * requests queued under the "BadModeTask" tag.
 */
package com.galdarix.salesassistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galdarix.salesassistant.R;
import com.galdarix.salesassistant.base.YBApplication;
import com.galdarix.salesassistant.base.YBFragmentActivity;
import com.galdarix.salesassistant.entity.UserEntity;
import com.galdarix.salesassistant.task.BadModeTask;
import com.galdarix.salesassistant.task.IBodModeTask;
import com.galdarix.salesassistant.view.ActionSheet;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 不良反馈界面
 */
public class BadModeActivity extends YBFragmentActivity implements
		View.OnClickListener, ActionSheet.ActionSheetListener, IBodModeTask {
	private static final String TAG = "BadModeActivity";
	private LinearLayout ll_top_left;
	private TextView tv_top_right;
	private LinearLayout ll_top_right;
	private RelativeLayout rl_bm_category;
	private TextView tv_bm_category;
	private EditText ed_bm_question;
	private EditText ed_bm_suggest;
	/**
	 * The action sheet lists these titles in this order, so the index it reports maps straight
	 * back into this array. Entry 0 is the default category.
	 */
	private String[] categorys = { "界面问题", "功能问题", "其他问题" };

	@Override
	protected int setLayoutID() {
		return R.layout.activity_bad_mood;
	}

	@Override
	protected void init() {
		ll_top_left = (LinearLayout) getView(R.id.ll_top_left);
		tv_top_right = (TextView) getView(R.id.tv_top_right);
		ll_top_right = (LinearLayout) getView(R.id.ll_top_right);
		rl_bm_category = (RelativeLayout) getView(R.id.rl_bm_category);
		tv_bm_category = (TextView) getView(R.id.tv_bm_category);
		ed_bm_question = (EditText) getView(R.id.ed_bm_question);
		ed_bm_suggest = (EditText) getView(R.id.ed_bm_suggest);

		// All three clicks go to onClick: the left button finishes, the right button submits, and
		// the category row opens the sheet.
		ll_top_left.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		rl_bm_category.setOnClickListener(this);

		// Pre-filling the category means the empty-category check in transmitData only fires if
		// the text is cleared some other way.
		tv_bm_category.setText(categorys[0]);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RequestQueue mVolleyQueue = YBApplication.getInstance()
				.getmVolleyQueue();
		if (mVolleyQueue != null) {
			// Cancelled Volley requests deliver no response, so no callback reaches this screen
			// after it stops.
			mVolleyQueue.cancelAll("BadModeTask");
		}
	}

	@Override
	protected void transmitData() {
		try {
			String category = tv_bm_category.getText().toString();
			String question = ed_bm_question.getText().toString();
			String suggest = ed_bm_suggest.getText().toString();
			// Checks run in order (category, question, login) and stop at the first toast. Remarks
			// may be empty.
			if (category == null || category.length() == 0) {
				showToast("您还没有选择类型");
			} else if (question == null || question.length() == 0) {
				showToast("您还没有输入问题描述");
			} else {
				UserEntity user = YBApplication.getInstance().getUserEntity();
				if (user == null) {
					showToast("您还没有登录，请先登录");
				} else {
					String username = user.getJobNumber();
					StringBuilder buider = new StringBuilder();
					// The question and remarks go through JSONObject.quote, which adds the quotes
					// and escapes them. The type and username are placed between literal quotes
					// exactly as they are.
					buider.append("{\"type\":\"").append(category)
							.append("\",\"question\":").append(JSONObject.quote(question))
							.append(",\"remarks\":").append(JSONObject.quote(suggest))
							.append(",\"username\":\"").append(username)
							.append("\"}");
					String paramStr = buider.toString();

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("appName", "YOUR_APP_NAME");
					params.put("appSecret", "YOUR_APP_SECRET");
					params.put("serviceName", "pcenterHaierServiceProvider");
					params.put("methodName", "saveSaleTreasure");
					params.put("accessMode", "APP");
					// A new key is made for every submit, because it embeds the current time.
					String secretKey = createSecretKey();
					params.put("secretKey", secretKey);
					// The payload is URL-encoded as UTF-8. If the encoding throws, the catch below
					// only prints the trace, and no dialog or request follows.
					params.put("params",
							URLEncoder.encode(paramStr, "UTF-8"));
					BadModeTask task = new BadModeTask(this);
					// The dialog is shown before sending and closed when the task calls
					// mDismissLoadingDialog.
					showLoadingDialog();
					task.sendSuggest(params, "http://service.example/services/access.do");

				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recomputes the key from the text before "_" and compares it with the text after it. Example:
	 * "01231000_16115" gives random 123 and time 1000, so 123*123 + 3*1000 - 2014 = 16115, which
	 * matches. Empty input, a split that is not exactly two parts, or any parse failure returns
	 * false.
	 */
	public static boolean isCorrectSecretKey(String sourceAndsecretKey) {
		boolean flag = false;
		if (TextUtils.isEmpty(sourceAndsecretKey)) {
		} else {
			try {
				String[] secretArr = sourceAndsecretKey.split("_");
				if (secretArr.length == 2) {
					// A first part shorter than 4 characters throws here, and the catch turns that
					// into false.
					String randomNum = secretArr[0].substring(0, 4);
					String currentTime = secretArr[0].substring(4);
					String secretKey = secretArr[1];
					String generateSecretKey = String.valueOf(Integer
							.valueOf(randomNum)
							* Integer.valueOf(randomNum)
							+ Long.valueOf(currentTime) * 3L - 2014L);
					if (generateSecretKey.equals(secretKey)) {
						flag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public String createRandomNum(int numlength) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numlength; i++) {
			// Each pass appends one digit from 0 to 9. The result may start with zeros, which
			// Integer.valueOf drops later ("0123" becomes 123).
			sb.append((int) Math.round(Math.random() * 9));
		}
		return sb.toString();
	}

	public String createSecretKey() {
		String randomNum = createRandomNum(4);
		long currentTime = System.currentTimeMillis();
		String sourceValue = randomNum + currentTime;
		// The square is at most 9999*9999 = 99,980,001, which fits in an int. The sum is widened
		// to long by 3L. The result has the form "<4 digits><millis>_<value>", the same shape
		// isCorrectSecretKey parses.
		String secretValue = String.valueOf(Integer.valueOf(randomNum)
				* Integer.valueOf(randomNum) + 3L * currentTime - 2014L);
		String sourceAndSecret = sourceValue + "_" + secretValue;
		return sourceAndSecret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_left:
			finish();
			break;
		case R.id.ll_top_right:
			transmitData();
			break;
		case R.id.rl_bm_category:
			showActionSheet(categorys);
			break;

		default:
			break;
		}
	}

	public void showActionSheet(String[] categorys) {
		// The theme is set before the builder runs, so the sheet is created with this style.
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(categorys)
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		String category = categorys[index];
		tv_bm_category.setText(category);
	}

	@Override
	public void mShowToast(String string) {
		showToast(string);
	}

	@Override
	public void mDismissLoadingDialog() {
		dismissLoadingDialog();
	}

	@Override
	public void sendSuggest() {
		ed_bm_question.setText("");
		ed_bm_suggest.setText("");
		finish();
	}
}
