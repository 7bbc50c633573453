// Stand-in for the Baidu passport (SAPI) SDK's recommended-portraits result.
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class GetPopularPortraitsInfoResult extends SapiResult {

	public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<PopularPortraitsInfo>();

	public static class PopularPortraitsInfo {

		public String url;

		public String series;

		public int num;

		/** 1 when this is the account's current portrait. */
		public int myItem;
	}
}
