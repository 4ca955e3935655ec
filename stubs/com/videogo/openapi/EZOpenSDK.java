// Stand-in for the EZVIZ Open SDK (com.videogo, not served). The real SDK talks to the EZVIZ open platform;
// this one sends the same calls as form posts to the platform's REST paths under apiUrl (point it at a loopback
// stand-in in tests) and turns the {"code","msg","data"} answers into the SDK's beans, or BaseException when the
// code is not "200".
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

  /** Base URL of the open platform's API. */
  public static String apiUrl = "https://open.ys7.com";

  private static final EZOpenSDK INSTANCE = new EZOpenSDK();

  private volatile String accessToken;

  /**
   * The instance works with no setup here, while the EZVIZ SDK must first be initialised with
   * initLib and an app key.
   */
  public static EZOpenSDK getInstance() {
    return INSTANCE;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /** The account's devices, a page at a time. */
  public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
    Map<String, String> params = params("pageStart", String.valueOf(pageIndex));
    params.put("pageSize", String.valueOf(pageSize));
    Object data = call("/api/lapp/device/list", params);
    List<EZDeviceInfo> list = new ArrayList<>();
    if (data instanceof JSONArray) {
      JSONArray devices = (JSONArray) data;
      for (int i = 0; i < devices.length(); i++) {
        JSONObject device = devices.optJSONObject(i);
        list.add(toDeviceInfo(device, device.optString("deviceSerial")));
      }
    }
    return list;
  }

  /** Takes a picture with the camera; returns the picture's URL. */
  public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
    Map<String, String> params = params("deviceSerial", deviceSerial);
    params.put("channelNo", String.valueOf(cameraNo));
    JSONObject data = (JSONObject) call("/api/lapp/device/capture", params);
    return data.optString("picUrl");
  }

  /** A player of the camera's live stream. */
  public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
    return new EZPlayer(this, deviceSerial, cameraNo);
  }

  /** The live stream address of the camera (what the player opens). */
  String getLiveAddress(String deviceSerial, int cameraNo) throws BaseException {
    Map<String, String> params = params("deviceSerial", deviceSerial);
    params.put("channelNo", String.valueOf(cameraNo));
    JSONObject data = (JSONObject) call("/api/lapp/live/address/get", params);
    return data.optString("url");
  }

  public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
    JSONObject data = (JSONObject) call("/api/lapp/device/info", params("deviceSerial", deviceSerial));
    return toDeviceInfo(data, deviceSerial);
  }

  private EZDeviceInfo toDeviceInfo(JSONObject data, String deviceSerial) {
    EZDeviceInfo info = new EZDeviceInfo();
    info.setDeviceSerial(data.optString("deviceSerial", deviceSerial));
    info.setDeviceName(data.optString("deviceName"));
    info.setDeviceType(data.optString("model"));
    info.setDeviceVersion(data.optString("deviceVersion"));
    info.setStatus(data.optInt("status"));
    info.setDefence(data.optInt("defence"));
    info.setIsEncrypt(data.optInt("isEncrypt"));
    List<EZCameraInfo> cameras = new ArrayList<>();
    JSONArray channels = data.optJSONArray("cameraInfo");
    int count = channels == null ? Math.max(1, data.optInt("cameraNum", 1)) : channels.length();
    for (int i = 0; i < count; i++) {
      JSONObject channel = channels == null ? new JSONObject() : channels.optJSONObject(i);
      EZCameraInfo camera = new EZCameraInfo();
      camera.setDeviceSerial(info.getDeviceSerial());
      camera.setCameraNo(channel.optInt("channelNo", i + 1));
      camera.setCameraName(channel.optString("channelName", info.getDeviceName()));
      camera.setIsShared(channel.optInt("isShared"));
      cameras.add(camera);
    }
    info.setCameraInfoList(cameras);
    return info;
  }

  public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
    JSONObject data = (JSONObject) call("/api/lapp/device/version/info", params("deviceSerial", deviceSerial));
    EZDeviceVersion version = new EZDeviceVersion();
    version.setCurrentVersion(data.optString("currentVersion"));
    version.setNewestVersion(data.optString("latestVersion"));
    version.setIsNeedUpgrade(data.optInt("isNeedUpgrade"));
    version.setIsUpgrading(data.optInt("isUpgrading"));
    return version;
  }

  public boolean upgradeDevice(String deviceSerial) throws BaseException {
    call("/api/lapp/device/upgrade", params("deviceSerial", deviceSerial));
    return true;
  }

  public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
    JSONObject data = (JSONObject) call("/api/lapp/device/upgrade/status", params("deviceSerial", deviceSerial));
    EZDeviceUpgradeStatus status = new EZDeviceUpgradeStatus();
    status.setUpgradeStatus(data.optInt("status"));
    status.setUpgradeProgress(data.optInt("progress"));
    return status;
  }

  public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
    Object data = call("/api/lapp/device/format/status", params("deviceSerial", deviceSerial));
    List<EZStorageStatus> list = new ArrayList<>();
    JSONArray array = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
    for (int i = 0; i < array.length(); i++) {
      JSONObject item = array.optJSONObject(i);
      EZStorageStatus status = new EZStorageStatus();
      status.setIndex(item.optInt("index"));
      status.setName(item.optString("name"));
      status.setStatus(item.optInt("status"));
      status.setFormatRate(item.optInt("formattingRate"));
      list.add(status);
    }
    return list;
  }

  public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
    Map<String, String> params = params("deviceSerial", deviceSerial);
    params.put("diskIndex", String.valueOf(partitionIndex));
    call("/api/lapp/device/format/disk", params);
    return true;
  }

  public boolean setDeviceEncryptStatus(String deviceSerial, String validateCode, boolean encrypt) throws BaseException {
    Map<String, String> params = params("deviceSerial", deviceSerial);
    if (validateCode != null) {
      params.put("validateCode", validateCode);
    }
    call(encrypt ? "/api/lapp/device/encrypt/on" : "/api/lapp/device/encrypt/off", params);
    return true;
  }

  public boolean controlVideoFlip(String deviceSerial, int channelNo, EZConstants.EZPTZDisplayCommand command)
      throws BaseException {
    Map<String, String> params = params("deviceSerial", deviceSerial);
    params.put("channelNo", String.valueOf(channelNo));
    params.put("command", command == EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip ? "2" : "3");
    call("/api/lapp/device/ptz/mirror", params);
    return true;
  }

  private Map<String, String> params(String key, String value) {
    Map<String, String> params = new LinkedHashMap<>();
    params.put(key, value == null ? "" : value);
    return params;
  }

  /** Posts the call with the access token; returns the answer's "data" (object, array or null). */
  private Object call(String path, Map<String, String> params) throws BaseException {
    if (accessToken == null || accessToken.isEmpty()) {
      throw new BaseException("accessToken is empty", 10002);
    }
    StringBuilder form = new StringBuilder("accessToken=").append(encode(accessToken));
    for (Map.Entry<String, String> entry : params.entrySet()) {
      form.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
    }
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(apiUrl + path).openConnection();
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
      }
      InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
      JSONObject answer = new JSONObject(read(in));
      String code = answer.optString("code");
      if (!"200".equals(code)) {
        int errorCode;
        try {
          errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
          errorCode = -1;
        }
        throw new BaseException(answer.optString("msg", "request failed"), errorCode);
      }
      Object data = answer.opt("data");
      return data == JSONObject.NULL ? new JSONObject() : (data == null ? new JSONObject() : data);
    } catch (IOException | JSONException e) {
      throw new BaseException(String.valueOf(e.getMessage()), 120001);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (IOException e) {
      return value;
    }
  }

  private static String read(InputStream in) throws IOException {
    if (in == null) {
      return "{}";
    }
    try (InputStream input = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int len;
      while ((len = input.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
  }
}
