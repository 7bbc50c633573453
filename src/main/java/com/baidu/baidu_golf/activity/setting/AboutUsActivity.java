/*
 * Fills the about screen: init finds four text views, and setData writes the app version from
 * PublicUtils into two of them with different prefixes and fixed account handles into the other
 * two.
 */
package com.baidu.baidu_golf.activity.setting;

import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.PublicUtils;

public class AboutUsActivity extends BaseActivity {

	private TextView version,about_version,wechat_num,sina_num;
	
	
	@Override
	public void init() {
		this.version=(TextView) this.findViewById(R.id.about_txversion);
		this.about_version=(TextView) this.findViewById(R.id.about_version);
		wechat_num=(TextView) this.findViewById(R.id.wechat_public_no);
		sina_num=(TextView) this.findViewById(R.id.sina_weibo_no);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void onClick(int id) {

	}

	@Override
	public void setData() {
		// This local name shadows the field, so the field is reached as this.version.
		String version=PublicUtils.getVersion(mContext);
		this.version.setText("百度高尔夫V "+version);
		about_version.setText("V "+version);
		wechat_num.setText("@百度高尔夫");
		sina_num.setText("@百度高尔夫");
	}

}
