// Stand-in for the Baidu passport (SAPI) SDK's SapiWebView. Where the real view shows Baidu's web
// pages, this one shows a plain form of child views: a message (android.R.id.message), two fields
// (android.R.id.text1, android.R.id.text2), the action button (android.R.id.button1), a back button
// (android.R.id.button2), and on the login page "快速注册" (android.R.id.button3) and "忘记密码"
// (android.R.id.custom). No passwords are kept: any password signs in the typed account, and the
// password pages only ask that their fields be filled. The login-history page is a plain page. Submitting
// calls the callbacks the app set.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * No URL is ever loaded into the underlying WebView: every load method and reload only relabel,
 * show or hide, and clear the one form built in the constructor.
 */
@SuppressWarnings("deprecation")
public class SapiWebView extends WebView {

	public interface OnFinishCallback {
		void onFinish();
	}

	public interface OnBackCallback {
		void onBack();
	}

	public interface FastRegHandler {
		void handleFastReg();
	}

	public interface ChangePwdCallback {
		void onSuccess();
	}

	private static final int LOGIN = 0, REGIST = 1, FAST_REG = 2, MODIFY_PWD = 3, FORGET_PWD = 4, BIND_WIDGET = 5,
			OPERATION_RECORD = 6;

	private static final String[] ACTIONS = { "登录", "注册", "快速注册", "修改密码", "找回密码", "绑定", "完成" };

	private static final String[][] HINTS = { { "账号", "密码" }, { "账号", "密码" }, { "手机号", "密码" }, { "原密码", "新密码" },
			{ "账号", "新密码" }, { "", "" }, { "", "" } };

	private final SapiAccountManager manager = SapiAccountManager.getInstance();

	private final TextView message;

	private final EditText account, password;

	private final Button submit, back, fastReg, forgetPwd;

	private int page = -1;

	/** The page to return to by goBack(), or -1. */
	private int previous = -1;

	private String bduss;

	private BindWidgetAction bindWidgetAction;

	private OnFinishCallback onFinishCallback;

	private OnBackCallback onBackCallback;

	private FastRegHandler fastRegHandler;

	private ChangePwdCallback changePwdCallback;

	private AuthorizationListener authorizationListener;

	private ProgressBar progressBar;

	public SapiWebView(Context context) {
		this(context, null);
	}

	public SapiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		manager.attach(context);
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(pad, pad, pad, pad);
		message = new TextView(context);
		message.setId(android.R.id.message);
		account = new EditText(context);
		account.setId(android.R.id.text1);
		password = new EditText(context);
		password.setId(android.R.id.text2);
		submit = button(context, android.R.id.button1, "");
		back = button(context, android.R.id.button2, "返回");
		fastReg = button(context, android.R.id.button3, "快速注册");
		forgetPwd = button(context, android.R.id.custom, "忘记密码");
		for (View v : new View[] { message, account, password, submit, fastReg, forgetPwd, back }) {
			form.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		addView(form, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
	}

	private Button button(Context context, int id, String text) {
		Button b = new Button(context);
		b.setId(id);
		b.setText(text);
		b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked(v.getId());
			}
		});
		return b;
	}

	public void setOnFinishCallback(OnFinishCallback callback) {
		onFinishCallback = callback;
	}

	public void setOnBackCallback(OnBackCallback callback) {
		onBackCallback = callback;
	}

	public void setFastRegHandler(FastRegHandler handler) {
		fastRegHandler = handler;
	}

	public void setChangePwdCallback(ChangePwdCallback callback) {
		changePwdCallback = callback;
	}

	public void setAuthorizationListener(AuthorizationListener listener) {
		authorizationListener = listener;
	}

	/** Shown while a page loads; the form pages load at once, so it is hidden when one is shown. */
	public void setProgressBar(ProgressBar bar) {
		progressBar = bar;
		addView(bar);
	}

	/** Shown when a page load times out; the form pages are local and never time out, so it stays hidden. */
	public void setTimeoutView(View view) {
		addHidden(view);
	}

	/** Shown when there is no network; the form pages need none, so it stays hidden. */
	public void setNoNetworkView(View view) {
		addHidden(view);
	}

	private void addHidden(View view) {
		view.setVisibility(GONE);
		addView(view, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
	}

	/** Shows the current page afresh (empty fields). */
	@Override
	public void reload() {
		// WebView.reload fetches the current URL again; here it only redraws the current form
		// page, which clears typed text, and it does nothing before any page has been loaded.
		if (page >= 0) {
			show(page);
		}
	}

	public void loadLogin() {
		load(LOGIN);
	}

	public void loadRegist() {
		load(REGIST);
	}

	public void loadFastReg() {
		load(FAST_REG);
	}

	public void loadForgetPwd() {
		load(FORGET_PWD);
	}

	public void loadModifyPwd(String bduss) {
		this.bduss = bduss;
		load(MODIFY_PWD);
	}

	public void loadBindWidget(BindWidgetAction action, String bduss) {
		this.bduss = bduss;
		bindWidgetAction = action;
		load(BIND_WIDGET);
	}

	public void loadOperationRecord(String bduss) {
		this.bduss = bduss;
		load(OPERATION_RECORD);
	}

	/** Activity results reach the page: a sign-in made meanwhile by another screen fills the account field. */
	public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
		SapiAccount session = manager.getSession();
		if (page == LOGIN && session != null) {
			account.setText(session.username);
		}
	}

	/**
	 * A WebView answers from its whole back history; here only one previous page is kept, set when
	 * the login page opens password recovery, so a second goBack finds nothing.
	 */
	@Override
	public boolean canGoBack() {
		return previous >= 0;
	}

	@Override
	public void goBack() {
		if (previous >= 0) {
			int to = previous;
			previous = -1;
			show(to);
		}
	}

	private void load(int newPage) {
		previous = -1;
		show(newPage);
	}

	private void show(int newPage) {
		page = newPage;
		String action = ACTIONS[page];
		String hint = HINTS[page][0];
		boolean unbind = false;
		if (page == BIND_WIDGET) {
			String what = bindWidgetAction.name();
			unbind = what.startsWith("UNBIND");
			hint = what.endsWith("EMAIL") ? "邮箱" : "手机号";
			action = (unbind ? "解绑" : what.startsWith("REBIND") ? "换绑" : "绑定") + hint;
		}
		message.setText("");
		account.setText("");
		password.setText("");
		account.setHint(hint);
		password.setHint(HINTS[page][1]);
		account.setInputType(page == MODIFY_PWD ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				: InputType.TYPE_CLASS_TEXT);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		account.setVisibility(page == OPERATION_RECORD || unbind ? GONE : VISIBLE);
		password.setVisibility(page >= BIND_WIDGET ? GONE : VISIBLE);
		submit.setText(action);
		fastReg.setVisibility(page == LOGIN && fastRegHandler != null ? VISIBLE : GONE);
		forgetPwd.setVisibility(page == LOGIN ? VISIBLE : GONE);
		if (progressBar != null) {
			progressBar.setProgress(100);
			progressBar.setVisibility(GONE);
		}
	}

	private void clicked(int id) {
		if (id == android.R.id.button2) {
			if (onBackCallback != null) {
				onBackCallback.onBack();
			} else if (canGoBack()) {
				goBack();
			} else {
				finish();
			}
		} else if (id == android.R.id.button3) {
			fastRegHandler.handleFastReg();
		} else if (id == android.R.id.custom) {
			if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
				show(FORGET_PWD);
				previous = LOGIN;
			}
		} else {
			submit(account.getText().toString().trim(), password.getText().toString());
		}
	}

	private void submit(String first, String second) {
		String ask = "请输入" + HINTS[page][0] + "和" + HINTS[page][1];
		boolean filled = first.length() > 0 && second.length() > 0;
		switch (page) {
		case LOGIN:
		case REGIST:
		case FAST_REG:
			if (!filled) {
				failed(SapiAccountService.CODE_PARAM, ask);
			} else {
				signedIn(first);
			}
			break;
		case MODIFY_PWD:
			if (!filled) {
				message.setText(ask);
			} else {
				message.setText("密码已修改");
				if (changePwdCallback != null) {
					changePwdCallback.onSuccess();
				}
			}
			break;
		case FORGET_PWD:
			if (!filled) {
				message.setText(ask);
			} else if (canGoBack()) {
				goBack();
				account.setText(first);
				message.setText("密码已重置，请登录");
			} else {
				message.setText("密码已重置");
				finish();
			}
			break;
		case BIND_WIDGET: {
			String name = manager.sessionAccountOf(bduss);
			String what = bindWidgetAction.name();
			boolean unbind = what.startsWith("UNBIND");
			if (name == null) {
				message.setText("登录已失效，请重新登录");
			} else if (!unbind && first.length() == 0) {
				message.setText("请输入" + account.getHint());
			} else {
				manager.put(name, what.endsWith("EMAIL") ? "email" : "mobile", unbind ? "" : first);
				message.setText(submit.getText() + "成功");
				finish();
			}
			break;
		}
		default:
			finish();
		}
	}

	private void signedIn(String name) {
		manager.signIn(name);
		message.setText("");
		manager.shareReceived();
		if (authorizationListener != null) {
			authorizationListener.onSuccess();
		}
	}

	private void failed(int code, String msg) {
		message.setText(msg);
		if (authorizationListener != null) {
			authorizationListener.onFailed(code, msg);
		}
	}

	private void finish() {
		if (onFinishCallback != null) {
			onFinishCallback.onFinish();
		}
	}

	// Without a web engine the view places itself, and key events go to the focused field.

	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = left != getLeft() || top != getTop() || right != getRight() || bottom != getBottom();
		super.setFrame(left, top, right, bottom);
		setRight(right);
		setBottom(bottom);
		setLeft(left);
		setTop(top);
		return changed;
	}

	/**
	 * A WebView hands keys to its web content; here each key goes only to the focused child, so
	 * with no focused field, or with the view itself focused, every key, Back included, reports
	 * unhandled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		View focused = findFocus();
		return focused != null && focused != this && focused.dispatchKeyEvent(event);
	}
}
