/*
 * Entry screen with two buttons: the login view opens LoginActivity and the register view opens
 * RegisterActivity, both through goNext. Click listeners are wired to the views in init, after
 * loadXml has set the layout they come from.
 */
package com.baidu.baidu_golf.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.baidu.baidu_golf.passport.RegisterActivity;

public class LoginGeneralActivity extends BaseActivity {

	private View login, register;
	
	@Override
	public void setData() {
		
	}

	@Override
	public void init() {
		login = findViewById(R.id.id_login);
		login.setOnClickListener(loginClickListener);
		register =  findViewById(R.id.id_regist);
		register.setOnClickListener(registerClickListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_login_general);		
	}

	/**
	 * Both buttons use their own listener fields, so this hook has nothing to handle.
	 */
	@Override
	public void onClick(int vId) {
		
	}
	
	OnClickListener loginClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			goNext(LoginActivity.class);
		}
	};
	
	OnClickListener registerClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			goNext(RegisterActivity.class);
		}
	};

}
