package com.baidu.baidu_golf;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppRunner;

@RunWith(AppRunner.class)
public class ScratchA10Test {
	@Test
	public void a() throws Exception {
		new OrderTest().evaluateSendsStarsAndTextOnceAndAnswersErrors();
	}
	@Test
	public void b() throws Exception {
		new CenterTest().mediaStore();
		new CenterTest().draftsPlayAndDeleteTheChosenOnesAfterConfirm();
	}
}
