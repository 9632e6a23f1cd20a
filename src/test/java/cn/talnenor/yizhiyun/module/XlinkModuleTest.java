/*
 * Tests XlinkModule's script calls under Robolectric, with the SmartLink linker and XlinkAgent
 * from stubs answering in place of the SDKs. Each test makes a fresh module on a web view and
 * calls jsmethod_*_sync methods with JSON text. It checks two things: the returned result, by its
 * string form, and each JSON handed to success(). The call() contexts collect those JSONs, in
 * order, into callbacks. setUp empties the agent's devices and runs xlinkInit first, because
 * XlinkAgent is one static instance whose devices outlive any module.
 */
package cn.talnenor.yizhiyun.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import cn.talnenor.yizhiyun.YzyDelegate;

import com.hiflying.smartlink.SmartLinkedModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.xlink.wifi.sdk.bean.EventNotify;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class XlinkModuleTest {

    /**
     * An unclosed JSON prefix naming device AA01; callers append further fields and the closing
     * brace, or just "}" to name the device alone.
     */
    private static final String LAMP = "{\"device\":{\"macAddress\":\"AA01\"}";

    /**
     * Tests read this by position, so an assertion such as get(3) depends on how many callbacks
     * every earlier call in the test made.
     */
    private final List<JSONObject> callbacks = new ArrayList<>();
    private Application app;
    private UZWebView webView;
    private XlinkModule module;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        webView = new UZWebView(app);
        module = new XlinkModule(webView);
        // Devices go before xlinkInit so that devices registered in another test cannot turn up in
        // scans or removals here.
        module.jsmethod_removeAllDevice_sync(call("{}"));
        module.jsmethod_xlinkInit_sync(call("{}"));
    }

    /**
     * The context parses params at once, so bad JSON throws here; the override keeps each success
     * JSON in callbacks instead of printing it, whatever deleteCallback says.
     */
    private UZModuleContext call(String params) throws JSONException {
        return new UZModuleContext(params, webView) {
            @Override
            public void success(JSONObject json, boolean deleteCallback) {
                callbacks.add(json);
            }
        };
    }

    /**
     * Returns the listener names of the collected callbacks in arrival order and empties the list,
     * so the next check sees only later callbacks. A callback without listener shows as an empty
     * string, since optString gives "" for a missing key.
     */
    private List<String> heard() {
        List<String> names = new ArrayList<>();
        callbacks.forEach(json -> names.add(json.optString("listener")));
        callbacks.clear();
        return names;
    }

    /**
     * XlinkAgent keys devices by MAC address, so calling this twice with one MAC keeps only the
     * later device.
     */
    private void initDevice(String mac, String pid) throws JSONException {
        module.jsmethod_xlinkInitDevice_sync(call("{\"device\":{\"macAddress\":\"" + mac
                + "\",\"productId\":\"" + pid + "\",\"deviceName\":\"lamp\"}}"));
    }

    /**
     * With no stored context the call answers 0, since StandInSmartLinker throws on a null
     * Context. onApplicationCreate stores the application context in Global, and the same call
     * then answers 1.
     */
    @Test
    public void appStartKeepsTheContextThatSmartLinkNeeds() throws Exception {
        Global.getInstance().setContext(null);
        assertEquals("0", module.jsmethod_startSmartLink_sync(call("{\"ssid\":\"home\"}")).toString());
        new YzyDelegate().onApplicationCreate(app, new AppInfo());
        assertEquals("1", module.jsmethod_startSmartLink_sync(call("{\"ssid\":\"home\"}")).toString());
    }

    /**
     * The linker posts onTimeOut to the main looper with a 60000 ms delay, so callbacks stay empty
     * until runToEndOfTasks runs delayed tasks too.
     */
    @Test
    public void smartLinkReportsItsTimeOutOnTheMainLooper() throws Exception {
        new YzyDelegate().onApplicationCreate(app, new AppInfo());
        assertEquals("1", module.jsmethod_startSmartLink_sync(call("{\"ssid\":\" home \",\"version\":7}")).toString());
        assertTrue(callbacks.isEmpty());
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("onTimeOut", callbacks.get(0).getString("messageId"));
    }

    @Test
    public void wifiSsidLosesItsQuotesAndIsEmptyWithoutWifi() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        shadowOf(info).setSSID("home");
        // Android wraps an SSID in double quotes, so this shows the raw value the module receives.
        assertEquals("\"home\"", info.getSSID());
        assertEquals("home", module.jsmethod_getWifiSsid_sync(call("{}")).toString());
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(ShadowWifiInfo.newInstance());
        // A fresh WifiInfo reports <unknown ssid>, which has no quotes to strip and comes back
        // unchanged.
        assertEquals("<unknown ssid>", module.jsmethod_getWifiSsid_sync(call("{}")).toString());
        // With the Wi-Fi service removed the module finds no WifiManager and answers an empty
        // string rather than failing.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.removeSystemService(Context.WIFI_SERVICE);
        assertEquals("", module.jsmethod_getWifiSsid_sync(call("{}")).toString());
    }

    @Test
    public void listenersHearSdkEventsUntilRemoved() throws Exception {
        // Listener ids count from 1 on each new module; adding a listener hands nothing to success
        // by itself.
        assertEquals("1", module.jsmethod_addXlinkListener_sync(call("{}")).toString());
        assertEquals("2", module.jsmethod_addXlinkListener_sync(call("{}")).toString());
        module.jsmethod_start_sync(call("{}"));
        // Both listeners hear the one start, so onStart arrives twice.
        assertEquals(List.of("onStart", "onStart"), heard());
        module.jsmethod_removeXlinkListener_sync(call("{\"listenerId\":1}"));
        // An id that was never handed out still answers 1, as expected here, and leaves listener 2
        // in place to hear login alone.
        assertEquals("1", module.jsmethod_removeXlinkListener_sync(call("{\"listenerId\":7}")).toString());
        module.jsmethod_login_sync(call("{\"userId\":1,\"appKey\":\"key\"}"));
        assertEquals(List.of("onLogin"), heard());
    }

    @Test
    public void sessionAnswersWithTheSdkCodesAndState() throws Exception {
        // These four calls only set options, so start and login still answer 0. They answer 0
        // because xlinkInit gave the agent a Context; without one XlinkAgent answers -1.
        module.jsmethod_debug_sync(call("{\"debug\":true}"));
        module.jsmethod_setTcpType_sync(call("{\"type\":1}"));
        module.jsmethod_setSSL_sync(call("{\"KeystorepathTrust\":\"trust.bks\",\"password\":\"pw\"}"));
        module.jsmethod_setPreInnerServiceMode_sync(call("{\"pre\":true}"));
        assertEquals("0", module.jsmethod_start_sync(call("{}")).toString());
        assertEquals("0", module.jsmethod_login_sync(call("{\"userId\":1,\"appKey\":\"key\"}")).toString());
        assertEquals("true", module.jsmethod_isConnectedLocal_sync(call("{}")).toString());
        assertEquals("true", module.jsmethod_isConnectedOuterNet_sync(call("{}")).toString());
        // stop clears both of the agent's flags, so the local and outer-net checks that mirror
        // them both turn false.
        module.jsmethod_stop_sync(call("{}"));
        assertEquals("false", module.jsmethod_isConnectedLocal_sync(call("{}")).toString());
        assertEquals("false", module.jsmethod_isConnectedOuterNet_sync(call("{}")).toString());
    }

    @Test
    public void scanFindsEachDeviceOfTheProduct() throws Exception {
        initDevice("AA01", "p1");
        initDevice("AA02", "p2");
        initDevice("AA03", "p1");
        // XlinkAgent walks its devices in insertion order and reports each match with its own
        // callback, so AA02 (product p2) is skipped and AA01 precedes AA03.
        module.jsmethod_scanDeviceByProductId_sync(call("{\"pid\":\"p1\"}"));
        assertEquals(2, callbacks.size());
        assertEquals("AA01", callbacks.get(0).getJSONObject("device").getString("macAddress"));
        assertEquals("AA03", callbacks.get(1).getJSONObject("device").getString("macAddress"));
    }

    @Test
    public void keysGiveTheSubscribeKeyAndTheDeviceIsRenamed() throws Exception {
        initDevice("AA01", "p1");
        module.jsmethod_setDeviceAccessKey_sync(call(LAMP + ",\"accessKey\":1234}"));
        assertEquals(0, callbacks.get(0).getInt("code"));
        // The wrong access key gives the agent's key error, -3, in code, without a subKey worth
        // using.
        module.jsmethod_getDeviceSubscribeKey_sync(call(LAMP + ",\"accessKey\":99}"));
        assertNotEquals(0, callbacks.get(1).getInt("code"));
        module.jsmethod_getDeviceSubscribeKey_sync(call(LAMP + ",\"accessKey\":1234}"));
        assertEquals(0, callbacks.get(2).getInt("code"));
        // XlinkAgent derives this key from the MAC and access key, so it is only known after the
        // access key is set.
        int subKey = callbacks.get(2).getInt("subKey");
        module.jsmethod_subscribeDevice_sync(call(LAMP + ",\"subKey\":" + subKey + "}"));
        assertEquals("onSubscription", callbacks.get(3).getString("listener"));
        assertEquals(0, callbacks.get(3).getInt("code"));
        module.jsmethod_renameDevice_sync(call(LAMP + ",\"deviceName\":\"desk lamp\"}"));
        assertEquals("desk lamp", callbacks.get(4).getJSONObject("device").getString("deviceName"));
    }

    @Test
    public void connectDeviceIsKeyedOnlyWithBothKeys() throws Exception {
        // The listener is added first so that state changes and data-point updates reach callbacks
        // alongside each call's own reply.
        module.jsmethod_addXlinkListener_sync(call("{}"));
        initDevice("AA01", "p1");
        module.jsmethod_setDeviceAccessKey_sync(call(LAMP + ",\"accessKey\":1234}"));
        module.jsmethod_getDeviceSubscribeKey_sync(call(LAMP + ",\"accessKey\":1234}"));
        // Index 1 is the reply to getDeviceSubscribeKey, after the access-key reply at index 0.
        int subKey = callbacks.get(1).getInt("subKey");
        callbacks.clear();
        // The parameter is spelled subkey here, in lower case. With both keys given and the subkey
        // off by one, only the connect reply arrives, with a nonzero code and no state change.
        module.jsmethod_connectDevice_sync(call(LAMP + ",\"accessKey\":1234,\"subkey\":" + (subKey + 1) + "}"));
        assertNotEquals(0, callbacks.get(0).getInt("code"));
        assertEquals(List.of("onConnectDevice"), heard());
        module.jsmethod_connectDevice_sync(call(LAMP + ",\"accessKey\":1234,\"subkey\":" + subKey + "}"));
        assertEquals(0, callbacks.get(0).getInt("code"));
        assertEquals(List.of("onConnectDevice", "onDeviceStateChanged"), heard());
        // With accessKey missing the wrong subkey is not checked, and the device connects with
        // code 0, as the keyless path does.
        module.jsmethod_connectDevice_sync(call(LAMP + ",\"subkey\":" + (subKey + 1) + "}"));
        assertEquals(0, callbacks.get(0).getInt("code"));
        // sendProbe reports every data point the device holds to each listener, after the connect
        // and state-change callbacks of the previous call.
        module.jsmethod_sendProbe_sync(call(LAMP + "}"));
        assertEquals(List.of("onConnectDevice", "onDeviceStateChanged", "onDataPointUpdate"), heard());
    }

    @Test
    public void removeDeviceGoesByMacElseByDevice() throws Exception {
        initDevice("AA01", "p1");
        initDevice("AA02", "p1");
        // When both are given, mac wins: AA02 goes and AA01 stays, which the next two removals
        // show.
        assertEquals("0", module.jsmethod_removeDevice_sync(call("{\"mac\":\"AA02\",\"device\":{\"macAddress\":\"AA01\"}}")).toString());
        assertNotEquals("0", module.jsmethod_removeDevice_sync(call("{\"mac\":\"AA02\"}")).toString());
        assertEquals("0", module.jsmethod_removeDevice_sync(call(LAMP + "}")).toString());
        // A removed device is unknown to the agent, so later calls on it answer its invalid-device
        // code instead of 0.
        assertNotEquals("0", module.jsmethod_sendProbe_sync(call(LAMP + "}")).toString());
    }

    @Test
    public void controlReachesTheDeviceAndItReportsBack() throws Exception {
        module.jsmethod_addXlinkListener_sync(call("{}"));
        initDevice("AA01", "p1");
        // The key is spelled dataPionts, as the module reads it. The set reply and the listener's
        // update both arrive, and the update at index 1 carries the value.
        module.jsmethod_setDataPoint_sync(call(LAMP + ",\"dataPionts\":[{\"index\":1,\"type\":2,\"value\":\"on\"}]}"));
        assertEquals("on", callbacks.get(1).getJSONArray("datapoints").getJSONObject(0).getString("value"));
        assertEquals(List.of("onDataPoint2Update", "onDataPointUpdate"), heard());
        module.jsmethod_setDataPoint_sync(call(LAMP + "}"));
        // This call's update must sit at index 3, so the call before it is expected to give two
        // callbacks. The bare number 1 is passed over, which leaves the object as the first data
        // point.
        module.jsmethod_setDataPoint_sync(call(LAMP + ",\"dataPionts\":[1,{\"index\":1,\"type\":2,\"value\":\"off\"}]}"));
        assertEquals("off", callbacks.get(3).getJSONArray("datapoints").getJSONObject(0).getString("value"));
        callbacks.clear();
        // Hex goes in with either case of digits; the echoed data comes back upper case, since
        // XlinkUtils writes with the digits 0-9 and A-F.
        module.jsmethod_sendPipeData_sync(call(LAMP + ",\"data\":\"0a1B\"}"));
        // The time-out form behaves like the plain one: one send reply, then the echo.
        module.jsmethod_sendPipeData_sync(call(LAMP + ",\"data\":\"FF00\",\"timeOut\":5}"));
        assertEquals("0A1B", callbacks.get(1).getString("data"));
        assertEquals("FF00", callbacks.get(3).getString("data"));
        assertEquals(List.of("onSendPipeData", "onRecvPipeData", "onSendPipeData", "onRecvPipeData"), heard());
    }

    @Test
    public void listenersShapeWhatTheSdksReport() throws Exception {
        EventNotify notify = new EventNotify();
        // The two leading bytes 0 and 7 give a length of 7, the byte count of {"a":1}, which
        // follows them as the notice's JSON.
        notify.notifyData = "\0\7{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        new YzyXlinkNetListener(call("{}")).onEventNotify(notify);
        JSONObject event = callbacks.get(0).getJSONObject("eventNotify");
        assertEquals(7, event.getInt("notifyDataLength"));
        assertEquals("{\"a\":1}", event.getString("notifyDataJson"));
        new YzySmartLinkListener(call("{}")).onLinked(new SmartLinkedModule("m1", "10.0.0.5", "AA01"));
        // The key is spelled smartLinkedMoudle, as the listener writes it; its id, ip and mac come
        // straight from the linked module's getters.
        JSONObject linked = callbacks.get(1).getJSONObject("smartLinkedMoudle");
        assertEquals("m1", linked.getString("id"));
        assertEquals("10.0.0.5", linked.getString("ip"));
        assertEquals("AA01", linked.getString("mac"));
    }
}
