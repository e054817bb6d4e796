/*
 * Robolectric tests of the page calls that reach the game SDK: init, login, logout, role data,
 * payment, the back-key exit dialog and the activity lifecycle. Each test instance launches its
 * own app and finds its web view. Page calls go through Start.call, and results are read from the
 * url sent last to the page, from the toasts and from the SDK's log lines. Account and paid state
 * are global, so restore puts them back after each test.
 */
package org.egret.launcher.rexuechuanshiyijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.belsanex.cn.ganga.bwj.stub.ActivityStub;
import com.game.sdk.HuosdkManager;

import java.util.List;

import org.egret.launcher.egretwebview.EgretWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Role fields shared by both setDataNative and setRoleDataNative payloads.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"zoneId\":\"s9\",\"zoneName\":\"Nine\"";
    /**
     * Left open after "action":" so each test appends an action name and the closing quote and
     * brace.
     */
    private static final String DATA = "{" + ROLE + ",\"balance\":\"10\",\"vip\":\"1\",\"partyName\":\"P\",\"roleCTime\":\"1\",\"roleLevelMTime\":\"2\",\"action\":\"";

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly launched app.
     */
    private final EgretWebView webView = Start.webView(Start.launch().get());

    @After
    public void restore() {
        // Puts back the logged-in account and the unpaid billing state that some tests change.
        System.setProperty("huosdk.account", "player1");
        HuosdkManager.setPaid(false);
    }

    private String page(String name, String value) throws Exception {
        return Start.call(webView, name, value);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Throws if nothing was logged under the tag, since the list is then empty.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void sdkIsInitializedWithoutTellingTheHiddenListener() {
        // The flag is cleared first so the assertion proves this launch set it.
        ActivityStub.sdkInitialized = false;
        Start.launch();
        assertTrue(ActivityStub.sdkInitialized);
        assertTrue(ShadowLog.getLogsForTag("EGRET666").isEmpty());
    }

    @Test
    public void loginAnswersThePageWithTheUser() throws Exception {
        String url = page("loginNative", "x");
        // The login JSON reaches the page with each of its quotes escaped as \".
        assertTrue(url, url.contains("invokeCallback('loginCallback','{\\\"app\\\":\\\"demo-app\\\",\\\"sdk\\\":\\\"huosdk\\\",\\\"uin\\\":\\\"player1\\\",\\\"sess\\\":\\\""));
        assertTrue(url.contains("\\\"CID\\\":\\\"android_yijie\\\"}')"));
        assertTrue(ActivityStub.loggedIn);
        // A second login sends a different url, so the session value differs between logins.
        assertNotEquals(url, page("loginNative", "x"));
    }

    @Test
    public void failedLoginAsksForRefreshAndLoginBeforeInitIsDropped() throws Exception {
        // An empty account makes login fail, and the page is asked to refresh.
        System.setProperty("huosdk.account", "");
        assertTrue(page("loginNative", "x").contains("invokeCallback('setRefreshCallback','refresh')"));

        // With the SDK not initialized, login sends nothing to the page and logs "init fail"
        // instead.
        ActivityStub.sdkInitialized = false;
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(url, page("loginNative", "x"));
        assertEquals("init fail", lastLog("sfwarning"));
    }

    @Test
    public void logoutAnswersThePage() throws Exception {
        page("loginNative", "x");
        assertTrue(page("logoutNative", "x").contains("invokeCallback('logoutCallback','logout success')"));
        assertFalse(ActivityStub.loggedIn);
    }

    @Test
    public void roleDataIsReportedWithTheActionsRoleType() throws Exception {
        String[] actions = {"enterServer", "createRole", "levelUp", "gameexit", "other"};
        // The role_type logged is the action's index plus one: enterServer 1, createRole 2,
        // levelUp 3, gameexit 4, other 5.
        for (int i = 0; i < actions.length; i++) {
            assertTrue(page("setDataNative", DATA + actions[i] + "\"}").contains("invokeCallback('setDataCallback','set data success')"));
            assertTrue(lastLog("HuosdkManager").startsWith("setRoleInfo role_type=" + (i + 1) + " role_id=r1"));
        }
        // An empty balance is still accepted, and levelUp still maps to role_type 3.
        assertTrue(page("setDataNative", DATA.replace("\"10\"", "\"\"") + "levelUp\"}").contains("invokeCallback('setDataCallback','set data success')"));
        assertTrue(lastLog("HuosdkManager").startsWith("setRoleInfo role_type=3 role_id=r1"));
        assertTrue(page("setRoleDataNative", "{" + ROLE + "}").contains("invokeCallback('setRoleDataCallback','set roledata success')"));
    }

    @Test
    public void badRoleDataShowsAParseErrorAndIsNotAnswered() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        // Three payloads that fail to parse: text that is not JSON, setData with only the role
        // fields, and setRoleData with only a role id.
        for (String[] call : new String[][] {{"setDataNative", "not json"}, {"setDataNative", "{" + ROLE + "}"},
                {"setRoleDataNative", "{\"roleId\":\"r1\"}"}}) {
            // Clears earlier toasts so the latest toast belongs to this call.
            ShadowToast.reset();
            assertEquals(url, page(call[0], call[1]));
            assertEquals("解析错误", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void paymentIsUnpaidUnlessBillingSaysPaid() throws Exception {
        // Reports the role first, so the payment log knows the zone s9.
        page("setDataNative", DATA + "enterServer\"}");
        // The fifth pipe-separated field is the price in cents: 600 is shown as 6.0 yuan.
        page("payCallNativeWihtAi", "v|o|p|c|600|Gems");
        assertEquals("showPay 6.0 yuan for Gems on server s9", lastLog("HuosdkManager"));
        assertEquals("支付失败：payfail err:-2 unpaid: 6.0 yuan", ShadowToast.getTextOfLatestToast());

        HuosdkManager.setPaid(true);
        page("payCallNativeWihtAi", "v|o|p|c|600|Gems");
        assertEquals("支付成功，请耐心等待。success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentOfABadPriceIsRefused() throws Exception {
        // A price that is not a whole number of cents, such as "6.00", is a parse error.
        page("payCallNativeWihtAi", "v|o|p|c|6.00|Gems");
        assertEquals("解析错误", ShadowToast.getTextOfLatestToast());
        // A price of 0 parses but the order is refused, because there is nothing to pay.
        page("payCallNativeWihtAi", "v|o|p|c|0|Gems");
        assertEquals("支付失败：order refused: no amount to pay", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToExitOnceTheGameHasStarted() {
        MainActivity activity = (MainActivity) webView.getContext();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Before the page has finished, back shows no exit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Start.finishPage(webView);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals("是否要退出游戏？", shadowOf(dialog).getMessage());
        // The negative button keeps the activity; the positive one finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleTogglesTheFloatViewOnceLoggedInAndRecyclesOnDestroy() throws Exception {
        ActivityController<MainActivity> controller = Start.launch();
        EgretWebView game = Start.webView(controller.get());
        // Before login, resuming does not show the float view; after login it does, and stop hides
        // it again.
        controller.pause().resume();
        assertFalse(HuosdkManager.getInstance().isFloatViewShowing());
        Start.call(game, "loginNative", "x");
        controller.pause().resume();
        assertTrue(HuosdkManager.getInstance().isFloatViewShowing());
        controller.pause().stop();
        assertFalse(HuosdkManager.getInstance().isFloatViewShowing());
        controller.destroy();
        // Destroying the activity recycles the SDK manager.
        assertEquals("recycled", lastLog("HuosdkManager"));
    }
}
