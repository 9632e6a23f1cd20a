/*
 * Turns each network and device callback from the xlink SDK into a JSON object and pushes it to
 * one APICloud module context. Every object carries "listener", set to the callback's name, and
 * "platform", always "android", plus that callback's own arguments. The device is serialised with
 * XlinkAgent.deviceToJson, and raw bytes are rendered through XlinkUtils. A JSONException while
 * building an object is only printed, so that event never reaches the script side.
 */
package cn.talnenor.yizhiyun.module;

import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.bean.DataPoint;
import io.xlink.wifi.sdk.bean.EventNotify;
import io.xlink.wifi.sdk.listener.XlinkNetListener;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YzyXlinkNetListener implements XlinkNetListener {
	/**
	 * Set once in the constructor; every callback reports through this same context.
	 */
	private UZModuleContext moduleContext;

	public YzyXlinkNetListener(UZModuleContext moduleContext) {
		this.moduleContext = moduleContext;
	}

	@Override
	public void onStart(int code) {
		Log.i("yizhiyun", "onStart->code=" + code);
		JSONObject ret = new JSONObject();
		try {
			ret.put("listener", "onStart");
			ret.put("platform", "android");
			ret.put("code", code);
			// The second argument is false on every call, and the same context then gets the next
			// event, so the script side sees a stream of results through one callback.
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLogin(int code) {
		Log.i("yizhiyun", "onLogin->code=" + code);
		JSONObject ret = new JSONObject();
		try {
			ret.put("listener", "onLogin");
			ret.put("platform", "android");
			ret.put("code", code);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDisconnect(int code) {
		Log.i("yizhiyun", "onDisconnect->code=" + code);
		JSONObject ret = new JSONObject();
		try {
			ret.put("listener", "onDisconnect");
			ret.put("platform", "android");
			ret.put("code", code);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLocalDisconnect(int code) {
		Log.i("yizhiyun", "onLocalDisconnect->code=" + code);
		JSONObject ret = new JSONObject();
		try {
			ret.put("listener", "onLocalDisconnect");
			ret.put("platform", "android");
			ret.put("code", code);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecvPipeData(short messageId, XDevice device, byte[] data) {
		// Logging a byte[] prints the array's identity, not its contents; only the JSON payload
		// carries the bytes.
		Log.i("yizhiyun", "onRecvPipeData->messageId=" + messageId + ":device" + device + ":data" + data);
		JSONObject ret = new JSONObject();
		// Built before the try block, so a failure here is not caught by the JSONException handler
		// below.
		JSONObject dev = XlinkAgent.deviceToJson(device);
		try {
			ret.put("listener", "onRecvPipeData");
			ret.put("platform", "android");
			ret.put("messageId", messageId);
			ret.put("device", dev);
			// The bytes go out as the string from XlinkUtils.getHexBinString, not as a JSON array
			// of numbers.
			ret.put("data", XlinkUtils.getHexBinString(data));
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecvPipeSyncData(short messageId, XDevice device, byte[] data) {
		// Same payload shape as onRecvPipeData; only the "listener" value tells the two apart.
		Log.i("yizhiyun", "onRecvPipeSyncData->messageId=" + messageId + ":device" + device + ":data" + data);
		JSONObject ret = new JSONObject();
		JSONObject dev = XlinkAgent.deviceToJson(device);
		try {
			ret.put("listener", "onRecvPipeSyncData");
			ret.put("platform", "android");
			ret.put("messageId", messageId);
			ret.put("device", dev);
			ret.put("data", XlinkUtils.getHexBinString(data));
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDataPointUpdate(XDevice device, List<DataPoint> datapoints, int channel) {
		Log.i("yizhiyun", "onDataPointUpdate->device=" + device + ":datapoints" + datapoints + ":channel" + channel);
		JSONObject ret = new JSONObject();
		JSONObject dev = XlinkAgent.deviceToJson(device);
		try {
			ret.put("listener", "onDataPointUpdate");
			ret.put("platform", "android");
			ret.put("device", dev);
			JSONArray dps = new JSONArray();
			// Each DataPoint becomes one object in list order. A null list throws
			// NullPointerException, which the JSONException handler does not catch.
			for (DataPoint dp : datapoints) {
				JSONObject o = new JSONObject();
				o.put("index", dp.getIndex());
				o.put("value", dp.getValue());
				o.put("type", dp.getType());
				o.put("min", dp.getMin());
				o.put("max", dp.getMax());
				o.put("name", dp.getName());
				o.put("description", dp.getDescription());
				o.put("symbol", dp.getSymbol());
				dps.put(o);
			}
			ret.put("datapoints", dps);
			ret.put("channel", channel);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeviceStateChanged(XDevice device, int state) {
		Log.i("yizhiyun", "onDeviceStateChanged->device=" + device + ":state" + state);
		JSONObject ret = new JSONObject();
		JSONObject dev = XlinkAgent.deviceToJson(device);
		try {
			ret.put("listener", "onDeviceStateChanged");
			ret.put("platform", "android");
			ret.put("device", dev);
			ret.put("state", state);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEventNotify(EventNotify eventNotify) {
		Log.i("yizhiyun", "onEventNotify->eventNotify=" + eventNotify);
		JSONObject ret = new JSONObject();
		try {
			ret.put("listener", "onEventNotify");
			ret.put("platform", "android");
			JSONObject obj = new JSONObject();
			// The key is spelled as the field is, so script code must read "notyfyFlags" with this
			// spelling.
			obj.put("notyfyFlags", eventNotify.notyfyFlags);
			obj.put("formId", eventNotify.formId);
			obj.put("messageId", eventNotify.messageId);
			obj.put("messageType", eventNotify.messageType);
			// Fewer than two bytes, or a null array, throws outside the JSONException handler.
			byte[] data = eventNotify.notifyData;
			// the first two bytes are the length, the rest is the JSON payload
			try {
				// The two length bytes are a number, high byte first.
				obj.put("notifyDataLength", ((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
				// The stored length is reported but not used to cut the text: everything from byte
				// 2 to the end is decoded. For bytes 0x01, 0x02, then 300 payload bytes,
				// notifyDataLength is 258 and all 300 bytes are decoded.
				obj.put("notifyDataJson", new String(Arrays.copyOfRange(data, 2, data.length), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Decodes the same bytes with the platform's default charset instead.
				obj.put("notifyDataJson", new String(Arrays.copyOfRange(data, 2, data.length)));
			}
			ret.put("eventNotify", obj);
			// Sent only after the notify data is decoded.
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
