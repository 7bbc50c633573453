package com.baidu.baidu_golf;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppRunner;

@RunWith(AppRunner.class)
public class ScratchA10Test {
	@Test
	public void a() throws Exception {
		new CenterTest().mediaStore();
		new CenterTest().meTabShowsTheUserAndStartsEachEntry();
	}
	@Test
	public void c() throws Exception {
		new CenterTest().collectionsOpenVideosUsersAndLoginFromTheirLinks();
		new CenterTest().offersShareACouponToWeChatAndCoachApplicationClosesWhenDone();
	}
	@Test
	public void d() throws Exception {
		new CenterTest().userPageShowsCountsAndPagesEachTabAsItScrolls();
	}
	@Test
	public void b() throws Exception {
		new CenterTest().mediaStore();
		new CenterTest().draftsPlayAndDeleteTheChosenOnesAfterConfirm();
	}
}
