// Stand-in for the Baidu passport (SAPI) SDK's configuration; this stand-in uses its context (for the
// on-device account store) and its debug flag (log lines).
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiConfiguration {

	public final Context context;

	public final String tpl;

	public final String appId;

	public final String signKey;

	public final boolean debug;

	public final Domain environment;

	public final LoginShareStrategy loginShareStrategy;

	public final SmsLoginConfig smsLoginConfig;

	SapiConfiguration(Builder b) {
		context = b.context;
		tpl = b.tpl;
		appId = b.appId;
		signKey = b.signKey;
		debug = b.debug;
		environment = b.environment;
		loginShareStrategy = b.loginShareStrategy;
		smsLoginConfig = b.smsLoginConfig;
	}

	public static class SmsLoginConfig {

		/** The four SMS sign-in options, as given; the plain form of this stand-in has no SMS sign-in. */
		public final Switch[] switches;

		public SmsLoginConfig(Switch first, Switch second, Switch third, Switch fourth) {
			switches = new Switch[] { first, second, third, fourth };
		}
	}

	public static class Builder {

		final Context context;

		String tpl, appId, signKey;

		boolean debug;

		Domain environment = Domain.DOMAIN_ONLINE;

		LoginShareStrategy loginShareStrategy = LoginShareStrategy.CHOICE;

		SmsLoginConfig smsLoginConfig;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder initialShareStrategy(LoginShareStrategy strategy) {
			loginShareStrategy = strategy;
			return this;
		}

		public Builder setProductLineInfo(String tpl, String appId, String signKey) {
			this.tpl = tpl;
			this.appId = appId;
			this.signKey = signKey;
			return this;
		}

		public Builder debug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setRuntimeEnvironment(Domain domain) {
			environment = domain;
			return this;
		}

		public Builder smsLoginConfig(SmsLoginConfig config) {
			smsLoginConfig = config;
			return this;
		}

		public SapiConfiguration build() {
			return new SapiConfiguration(this);
		}
	}
}
