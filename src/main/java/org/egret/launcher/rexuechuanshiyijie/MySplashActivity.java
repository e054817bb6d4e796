/*
 * Splash screen on a white background. When it stops, it opens MainActivity and finishes itself,
 * so back cannot return to it.
 */
package org.egret.launcher.rexuechuanshiyijie;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish(); // 用 finish 关闭这个 SplashActivity。
	}

}
