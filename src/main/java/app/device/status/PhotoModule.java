/*
 * Connects a Weex page to native photo picking, camera capture, cropping and file upload.
 * choosePhoto, getPhotos and takePhoto store the JS callback and the size and crop settings in
 * fields, then start another activity. The host activity must pass results to onActivityResult,
 * which picks a branch by request code and either returns file paths or builds a base64 JSON
 * string on an IO thread. Uploads are tracked per uploadId in two parallel maps, one of status
 * JSON and one of subscriptions. queryFileUploadStatus and cancelFileUploadTask read and trim
 * these maps, and buildUploadStatusJson turns one uploadId's entries into the reply.
 */
package app.device.status;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.branoro.smart.base.view.widget.clip.ClipImageActivity;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.upload.FileUploadMonitorListener;
import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.view.activity.PictureSelectActivity;
import com.branoro.smarthomesdk.base.SDKContext;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import app.init.SdkManager;
import app.device.weex.WeexCallbackHelper;
import app.network.upload.FileUploader;

import app.util.Base64Utils;
import app.common.util.ImageUtils;
import app.base.core.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class PhotoModule {
	/**
	 * Used to launch pickers, the camera and the crop screen, and to send media-scan broadcasts,
	 * so it must be the activity whose onActivityResult forwards to this module.
	 */
	public FragmentActivity activity;
	/**
	 * Holds only the most recent caller's callback, so a second picker request made before the
	 * first returns replaces where the first result is delivered.
	 */
	public JSCallback callback;
	/**
	 * Set just before the camera intent is sent and read again by the 1003 and 1008 result
	 * branches, which is why it is a field and not a local.
	 */
	public File cameraImageFile;

	public static final String FILE_PREFIX = "file://";
	public static final String UPLOAD_ID_KEY = "uploadId";
	public static final String STATUS_KEY = "status";
	public static final String URL_KEY = "url";
	public static final String LOCAL_URL_KEY = "local_url";
	public static final String UPLOAD_TIME_KEY = "upload_time";
	public static final String PERCENT_KEY = "percent";

	/**
	 * Resolved once when the class loads, so SDKContext must already hold a context by then.
	 */
	public static final String PICTURE_DIR = SDKContext.getInstance().getContext()
			.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();

	/**
	 * These starting values last only until choosePhoto or takePhoto parses its input; once
	 * parsed, a missing key gives 0 and 200 instead. Both limits are in units of 1024 bytes.
	 */
	public int sizeMin = 50;
	public int sizeMax = 1024;
	public int cropEnable;
	public int cropX;
	public int cropY;

	/**
	 * uploadId maps to (local path + upload time) maps to a status JSON. LinkedHashMap keeps files
	 * in insertion order, so status arrays list files in the order they were submitted.
	 */
	public Map<String, LinkedHashMap<String, JSONObject>> fileStatusMaps = new HashMap<>();
	/**
	 * Parallel to fileStatusMaps and keyed the same way, so a single file's upload can be disposed
	 * by the same key.
	 */
	public Map<String, LinkedHashMap<String, Disposable>> uploadDisposables = new HashMap<>();

	public PhotoModule(FragmentActivity activity) {
		this.activity = activity;
	}



	public void choosePhoto(String input, JSCallback jsCallback) {
		Logger.debug("choosePhoto called, input = " + input);
		this.callback = jsCallback;
		//解析参数
		try {
			// If the input is not valid JSON the exception is only printed, and every size and
			// crop field keeps its earlier value.
			JSONObject inputJSON = new JSONObject(input);
			sizeMin = inputJSON.optInt("sizeMin", 0);
			sizeMax = inputJSON.optInt("sizeMax", 200);
			cropEnable = inputJSON.optInt("cropEnable", 0);
			cropX = inputJSON.optInt("cropX", 3);
			cropY = inputJSON.optInt("cropY", 4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
		// When permission is denied nothing is launched, and the stored callback gets no reply.
		RxPermissionUtils.requestPermission(activity, perms[0],
				isGranted -> {
					if (isGranted) {
						PictureSelectActivity.start(activity);
					}
				});
	}

    public void getPhotos(String input, JSCallback jsCallback) {
        Logger.debug("getPhotos called, input = " + input);
        this.callback = jsCallback;
		try {
            JSONObject inputJSON = new JSONObject(input);
            // optString returns an empty string when the key is missing, so an absent or unknown
            // type matches no case and no reply is sent.
            String type = inputJSON.optString("type");
            int maxSelectedCount = inputJSON.optInt("maxSelectedCount");
            switch (type) {
                case "library": {
					String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
					RxPermissionUtils.requestPermission(activity, perms[0],
					isGranted -> {
						Intent intent = new Intent(activity, PictureSelectActivity.class);
						intent.putExtra("max_select_count", maxSelectedCount);
						activity.startActivityForResult(intent, 1002);
					});
                    break;
                }
                case "camera": {
					String[] perms = {Manifest.permission.CAMERA};
					RxPermissionUtils.requestPermission(activity, perms[0],
						isGranted -> {
							if (isGranted) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								Date date = new Date(System.currentTimeMillis());
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

								File picDirFile = new File(PICTURE_DIR);
								if (!picDirFile.exists()) {
									picDirFile.mkdirs();
								}

								StringBuffer picPathBuffer = new StringBuffer();
								// The name is IMG_ plus the yyyyMMdd_HHmmss timestamp plus .jpeg,
								// so two captures within the same second share one file name and
								// the later one overwrites the earlier.
								picPathBuffer.append("IMG_").append(dateFormat.format(date)).append(".jpeg");
								String picPath = picPathBuffer.toString();

								cameraImageFile = new File(picDirFile, picPath);

								Uri uri;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									uri = FileProvider.getUriForFile(activity,
											SdkManager.getInstance().getPackageName() + ".fileProvider",
											cameraImageFile);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								} else {
									uri = Uri.fromFile(cameraImageFile);
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
								// Request code 1003 sends back the photo's path as a file list
								// under the getPhotos name instead of as base64 data.
								activity.startActivityForResult(intent, 1003);
							}
						});
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // Reports parse and launch errors to the caller as a failure callback. Errors that
            // happen later, inside the permission lambdas, do not pass through this catch.
            jsCallback.invoke(WeexCallbackHelper.throwableCallback(null, "uploadFilesByNative", new APPInternalException(e.getMessage())));
        }
    }

    /**
     * Unlike choosePhoto, the input is parsed only after the camera permission is granted, so a
     * denial leaves the earlier size and crop settings and the earlier callback unchanged.
     */
    public void takePhoto(String input, JSCallback jsCallback) {
		String[] perms = {Manifest.permission.CAMERA};
		RxPermissionUtils.requestPermission(activity, perms[0],
				isGranted -> {
					if (isGranted) {
						callback = jsCallback;
						//解析参数
						try {
							JSONObject inputJSON = new JSONObject(input);
							sizeMin = inputJSON.optInt("sizeMin", 0);
							sizeMax = inputJSON.optInt("sizeMax", 200);
							cropEnable = inputJSON.optInt("cropEnable", 0);
							cropX = inputJSON.optInt("cropX", 3);
							cropY = inputJSON.optInt("cropY", 4);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Date date = new Date(System.currentTimeMillis());
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

						File picDirFile = new File(PICTURE_DIR);
						if (!picDirFile.exists()) {
							picDirFile.mkdirs();
						}

						StringBuffer picPathBuffer = new StringBuffer();
						picPathBuffer.append("IMG_").append(dateFormat.format(date)).append(".jpeg");
						String picPath = picPathBuffer.toString();
						cameraImageFile = new File(picDirFile, picPath);
						Uri uri;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							String appliationId;
							// The two constant strings never match, so the else branch always runs
							// and the FileProvider authority is always the second id plus
							// ".fileProvider".
							if ("debug".equals("release")) {
								appliationId = "com.example.homeapp.test";
							} else {
								appliationId = "com.example.homeapp";
							}
							uri = FileProvider.getUriForFile(activity,
									appliationId + ".fileProvider",
									cameraImageFile);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						} else {
							uri = Uri.fromFile(cameraImageFile);
						}
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						// Request code 1008 leads to cropping or base64 encoding of the captured
						// photo.
						activity.startActivityForResult(intent, 1008);
					}
					
				});
    }

	public void uploadFilesByNative(String input, JSCallback jsCallback, WXSDKInstance instance) {
        Logger.debug("uploadFilesByNative called, input = " + input);
		String url;
		String uploadId;
		String paramsStr;
		String fileType;
		String source;

		JSONObject paramJSON;

		try {
			//解析传过来的参数
			JSONObject inputJson = new JSONObject(input);

			//文件上传地址
			url = inputJson.optString(URL_KEY);
			// With no url given, uploads go to this relative path, which FileUploader is expected
			// to resolve.
			if (TextUtils.isEmpty(url)) {
				url = "/workorder/file/upload";
			}

			//上传任务id
			uploadId = inputJson.optString(UPLOAD_ID_KEY);

			// params must itself be a JSON object encoded as a string. If it is missing or
			// malformed, the JSONException ends the call with no callback.
			paramsStr = inputJson.optString("params");

			paramJSON = new JSONObject(paramsStr);
			fileType = paramJSON.optString("fileType");
			source = paramJSON.optString("source");


			//判断传过来的id是否为空，为空则生成一个新的uploadId
			if (TextUtils.isEmpty(uploadId)) {
				// A generated id is the current epoch milliseconds. It comes back in the status
				// reply, so the page can use it to query or cancel later.
				uploadId = String.valueOf(System.currentTimeMillis());
			}

			//上传文件地址
			String filePaths = inputJson.optString("filePaths");

			// Records a pending entry for every path before any upload starts, so even files that
			// fail the existence check below appear in the status reply.
			List<JSONObject> fileJsonList = createFileStatusList(uploadId, filePaths);

			for (JSONObject fileStatusJson : fileJsonList) {
				String picPath = fileStatusJson.optString(LOCAL_URL_KEY);
				String uploadTime = fileStatusJson.optString(UPLOAD_TIME_KEY);
				String finalUploadId = uploadId;

				// Must equal the key built in createFileStatusList from the same two strings, or
				// the lookup below would not find the entry.
				String updateFileKey = picPath + uploadTime ;
				File picFile = new File(picPath.replace(FILE_PREFIX, ""));
				// A missing file is marked "fail" in place and skipped; no upload is attempted for
				// it.
				if (!picFile.exists()) {
					//如果图片文件不存在则将设置状态为失败
					JSONObject statusJson = fileStatusMaps.get(finalUploadId).get(updateFileKey);
					statusJson.put(STATUS_KEY, "fail");
					fileStatusMaps.get(finalUploadId).put(updateFileKey, statusJson);
					continue;
				}
				//文件上传状态callback
				FileUploadMonitorListener.FileUploadStatusCallback callback = new UploadStatusCallback(this, updateFileKey, finalUploadId);
				//上传图片文件
				FileUploader.getInstance().uploadWithSource(url, picFile, fileType, source, new FileUploadMonitorListener(callback));
			}
			// This reply is built right after the uploads are started, so most entries are still
			// "pending". The page has to poll queryFileUploadStatus for later states.
			JSONObject picStatusJson = buildUploadStatusJson(uploadId);
			if (jsCallback != null) {
				jsCallback.invoke(WeexCallbackHelper.stringSuccessCallback(instance, "uploadFilesByNative", picStatusJson.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

    }

	/**
	 * {
	 *                    "uploadId": "" ,
	 *                    "fileStatus": [{
	 *                      "local_url": "local url path",
	 * 		                "url": "url path",
	 *                      "status": "",
	 *                      "upload_time": ""
	 *                    }, {...}],
	 * }
	 */
	public void queryFileUploadStatus(String input, JSCallback callback, WXSDKInstance instance) {
		Logger.debug("queryFileUploadStatus called, input = " + input);
		String uploadId = null;
		try {
			JSONObject inputJson = new JSONObject(input);
			// A missing key gives an empty string, which is then looked up as an uploadId.
			uploadId = inputJson.optString(UPLOAD_ID_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the entries as they stand in memory, each status JSON as last written.
		JSONObject picStatusJson = buildUploadStatusJson(uploadId);
		if (callback != null) {
			callback.invoke(WeexCallbackHelper.stringSuccessCallback(instance, "queryFileUploadStatus", picStatusJson.toString()));
		}
	}

	/**
	 * pram1: uploadId
	 * param2: local_url
	 * param3: upload_time
	 * 通过uploadId + local_url + upload_time取消一次上传任务
	 */
	public void cancelFileUploadTask(String input, JSCallback callback, WXSDKInstance instance) {
		Logger.debug("cancelFileUploadTask called, input = " + input);
		try {
			JSONObject inputJson = new JSONObject(input);
			String uploadId = inputJson.optString(UPLOAD_ID_KEY);
			String localUrl = inputJson.optString(LOCAL_URL_KEY);
			String uploadTime = inputJson.optString(UPLOAD_TIME_KEY);
			// Path and time must match, string for string, the local_url and upload_time values
			// from a status reply. The key is empty only when both are missing.
			String updateFileKey = localUrl + uploadTime ;
			// Without an uploadId nothing is cancelled and the callback is never invoked.
			if (TextUtils.isEmpty(uploadId)) {
				return;
			}

			if (TextUtils.isEmpty(updateFileKey)) {
				//取消所有相同的upload id上传
				for (Map.Entry<String, Disposable> entry : uploadDisposables.get(uploadId).entrySet()) {
					Disposable disposable = entry.getValue();
					if (disposable != null) {
						if (!disposable.isDisposed()) {
							disposable.dispose();
						}
					}
				}
				LinkedHashMap<String, JSONObject> uploadStatusMap = fileStatusMaps.get(uploadId);
				uploadDisposables.remove(uploadId);
			} else {
				//取消一个上传
				Disposable disposable = uploadDisposables.get(uploadId).get(updateFileKey);
				if (disposable != null) {
					if (!disposable.isDisposed()) {
						disposable.dispose();
					}
				}
				fileStatusMaps.get(uploadId).remove(updateFileKey);
				uploadDisposables.get(uploadId).remove(updateFileKey);
			}
			// The reply reflects the maps after the cancellation.
			JSONObject picStatusJson = buildUploadStatusJson(uploadId);
			if (callback != null) {
				callback.invoke(WeexCallbackHelper.stringSuccessCallback(instance, "cancelFileUploadTask", picStatusJson.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
		// A cancelled picker, camera or crop screen ends here, so the JS callback waiting for that
		// request never receives a reply.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case PictureSelectActivity.REQUEST_SINGLE_PICTURE: {//从单图选择页面返回
				List<String> picturePathList = data.getStringArrayListExtra("picPathList");
				if (picturePathList != null && picturePathList.size() > 0) {
					// With sizeMin 50, a 40,960-byte file gives 40,960 / 1024 = 40, which is below
					// the limit and rejected. A missing file leaves -1, and -1 / 1024 truncates to
					// 0, so it is rejected too.
					if (sizeMin > 0) {
						long clipPicSize = -1;
						String filePath = picturePathList.get(0);
						File clipPicFile = new File(filePath);
						if (clipPicFile.exists()) {
							clipPicSize = clipPicFile.length();
						}
						if (clipPicSize / 1024 < sizeMin) {
							ToastUtils.show("图片太小，请重新选择");
							return;
						}
					}
					// Cropping is handed off to request code 1011, which does the encoding once
					// the crop result comes back.
					if (cropEnable == 1) {
						ClipImageActivity.prepare()
								.aspectX(cropX)
								.aspectY(cropY)
								.inputPath(picturePathList.get(0))
								.startForResult(activity, 1011);
					} else {
						// File reading, compression and base64 encoding run on the IO scheduler.
						// The observer receives the finished JSON string.
						Observable.<String>create(emitter -> {
							JSONObject dataJson = new JSONObject();
							long origin = -1;
							String filePath = picturePathList.get(0);
							File clipPicFile = new File(filePath);
							if (clipPicFile.exists()) {
								origin = clipPicFile.length();
							}
							if (origin > 0) {
								// originalSize here is bytes / 1000, while the sizeMax comparison
								// below uses bytes / 1024.
								dataJson.put("originalSize", origin / 1000);
							}
							long picSize = origin / 1024;
							byte[] imgDatas;
							// For example, 300,000 bytes gives 292, which is over the default
							// sizeMax of 200, so the image is compressed toward sizeMax; at or
							// under the limit the raw bytes are used as they are.
							if (picSize <= sizeMax) {
								imgDatas = ImageUtils.getImageBytes(picturePathList.get(0));
							} else {
								imgDatas = ImageUtils.compressImage(picturePathList.get(0), sizeMax);
							}
							int size = imgDatas.length / 1000;
							dataJson.put("size", size);
							String imageStr = Base64Utils.encode(imgDatas);
							// Prefixed as a data URI so the page can use the string directly as an
							// image source.
							dataJson.put("base64", "data:image/jpeg;base64," + imageStr);
							emitter.onNext(dataJson.toString());
						}).subscribeOn(Schedulers.io())
								.subscribeWith(new ChoosePhotoObserver(this));
					}
				}
				break;
			}
			case 1002: {//从多图选择页面返回
				List<String> picturePathList = data.getStringArrayListExtra("picPathList");
				JSONObject dataJson = new JSONObject();
				JSONArray pathJSONArray = new JSONArray();
				for (String path : picturePathList) {
					pathJSONArray.put("file://" + path);
				}
				try {
					dataJson.put("filePaths", pathJSONArray);
					dataJson.put("mimeType", "image/jpeg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (callback != null) {
					callback.invoke(WeexCallbackHelper.stringSuccessCallback(null, "getPhotos", dataJson.toString()));
				}
				break;
			}
			case 1003: {//从照相Activity返回
				if (cameraImageFile != null && cameraImageFile.exists()) {
					//通知系统扫描刚保存的图片
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(cameraImageFile);
					mediaScanIntent.setData(uri);
					// The media-scan broadcast makes the new photo show up in gallery apps.
					activity.sendBroadcast(mediaScanIntent);
					JSONObject dataJson = new JSONObject();
					JSONArray pathJSONArray = new JSONArray();
					pathJSONArray.put(uri.toString());
					try {
						dataJson.put("filePaths", pathJSONArray);
						dataJson.put("mimeType", "image/jpeg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (callback != null) {
						callback.invoke(WeexCallbackHelper.stringSuccessCallback(null, "getPhotos", dataJson.toString()));
					}
				}
				break;
			}
			case 1008: {
				if (cameraImageFile != null && cameraImageFile.exists()) {
					//通知系统扫描刚保存的图片
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(cameraImageFile);
					mediaScanIntent.setData(uri);
					activity.sendBroadcast(mediaScanIntent);
					if (cropEnable == 1) {
						ClipImageActivity.prepare()
								.aspectX(cropX)
								.aspectY(cropY)
								.inputPath(cameraImageFile.getAbsolutePath())
								.startForResult(activity, 1011);
					} else {
						Observable.<String>create(emitter -> {
							JSONObject dataJson = new JSONObject();
							long origin = -1;
							// Same steps as the single-picture branch, but here both originalSize
							// and size are computed in units of 1024 bytes.
							String filePath = cameraImageFile.getPath();
							File clipPicFile = new File(filePath);
							if (clipPicFile.exists()) {
								origin = clipPicFile.length();
							}
							if (origin > 0) {
								dataJson.put("originalSize", origin / 1024);
							}
							long picSize = origin / 1024;
							byte[] imgDatas;
							if (picSize <= sizeMax) {
								imgDatas = ImageUtils.getImageBytes(cameraImageFile.getPath());
							} else {
								imgDatas = ImageUtils.compressImage(cameraImageFile.getPath(), sizeMax);
							}
							int size = imgDatas.length / 1024;
							dataJson.put("size", size);
							String imageStr = Base64Utils.encode(imgDatas);
							dataJson.put("base64", "data:image/jpeg;base64," + imageStr);
							emitter.onNext(dataJson.toString());
						}).subscribeOn(Schedulers.io())
								.subscribeWith(new ChoosePhotoObserverB(this));
					}
				}
				break;
			}
			case 1004: {
				//从相册编辑页面返回
				String savedImagePath = data.getStringExtra("IMAGE_SAVE_PATH");
				if (TextUtils.isEmpty(savedImagePath)) {
					return;
				}
				File selectedFile = new File(savedImagePath);
				if (selectedFile != null && selectedFile.exists()) {
					//通知系统扫描刚保存的图片
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(selectedFile);
					mediaScanIntent.setData(uri);
					activity.sendBroadcast(mediaScanIntent);
				}
				break;
			}
			case 1011: {
				Observable.<String>create(emitter -> {
					JSONObject dataJson = new JSONObject();
					long origin = -1;
					// The crop screen returns its output file under "outputPath"; this path is
					// read on the IO thread when the Observable runs.
					String outputPath = data.getStringExtra("outputPath");
					File clipPicFile = new File(outputPath);
					if (clipPicFile.exists()) {
						origin = clipPicFile.length();
					}
					if (origin > 0) {
						dataJson.put("originalSize", origin / 1024);
					}
					long picSize = origin / 1024;
					byte[] imgDatas;
					if (picSize <= sizeMax) {
						imgDatas = ImageUtils.getImageBytes(outputPath);
					} else {
						// Over-limit crop output uses compressImageBySize rather than
						// compressImage, which the other two branches use.
						imgDatas = ImageUtils.compressImageBySize(outputPath, sizeMax);
					}
					int size = imgDatas.length / 1000;
					dataJson.put("size", size);
					String imageStr = Base64Utils.encode(imgDatas);
					dataJson.put("base64", "data:image/jpeg;base64," + imageStr);
					emitter.onNext(dataJson.toString());
				}).subscribeOn(Schedulers.io())
						.subscribeWith(new ChoosePhotoObserverC(this));
				break;
			}
		}
	}

	/**
	 * Strips text from the last dot onward; for example, "a.b.jpg" becomes "a.b". Names with no
	 * dot, empty names and null are returned unchanged.
	 */
	private String removeExtension(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	private List<JSONObject> createFileStatusList(String uploadId, String filePaths) throws JSONException {
		List<JSONObject> fileJsonList = new ArrayList<>();
		try {
			JSONArray uploadPicPathArr = new JSONArray(filePaths);
			LinkedHashMap<String, JSONObject> fileStatusMap;
			// A repeated uploadId appends new entries to its existing map, so status replies build
			// up across calls with the same id.
			if (fileStatusMaps.containsKey(uploadId)) {
				fileStatusMap = fileStatusMaps.get(uploadId);
				LinkedHashMap<String, Disposable> uploadDisposableMap = uploadDisposables.get(uploadId);
				// A key that maps to null still gets a fresh map, which is stored at the end of
				// the method.
				if (fileStatusMap == null) {
					fileStatusMap = new LinkedHashMap<>();
				}
				if (uploadDisposableMap == null) {
					uploadDisposableMap = new LinkedHashMap<>();
					uploadDisposables.put(uploadId, uploadDisposableMap);
				}
				for (int i = 0; i < uploadPicPathArr.length(); i++) {
					// Each element must be a string path. Its key is the path plus the current
					// epoch milliseconds.
					String picPath = (String)uploadPicPathArr.get(i);
					JSONObject picStatus = new JSONObject();
					String status = "pending";
					String updateTime = String.valueOf(System.currentTimeMillis());
					picStatus.put(LOCAL_URL_KEY, picPath);
					picStatus.put(URL_KEY, "");
					picStatus.put(STATUS_KEY, status);
					picStatus.put(UPLOAD_TIME_KEY, updateTime);

					String updateFileKey = picPath + updateTime;

					// The same path added twice in the same millisecond gives the same key. The
					// later entry replaces the earlier in the map, while the returned list holds
					// both.
					fileStatusMap.put(updateFileKey, picStatus);
					fileJsonList.add(picStatus);
				}
			} else {
				fileStatusMap = new LinkedHashMap<>();
				for (int i = 0; i < uploadPicPathArr.length(); i++) {
					String picPath = (String)uploadPicPathArr.get(i);
					JSONObject picStatus = new JSONObject();
					String status = "pending";
					String updateTime = String.valueOf(System.currentTimeMillis());
					picStatus.put(LOCAL_URL_KEY, picPath);
					picStatus.put(URL_KEY, "");
					picStatus.put(STATUS_KEY, status);
					picStatus.put(UPLOAD_TIME_KEY, updateTime);

					String updateFileKey = picPath + updateTime;
					
					fileStatusMap.put(updateFileKey, picStatus);
					fileJsonList.add(picStatus);
				}
				// A new uploadId starts with an empty subscription map, which keeps both maps
				// keyed by the same ids.
				LinkedHashMap<String, Disposable> uploadDisposableMap = new LinkedHashMap<>();
				uploadDisposables.put(uploadId, uploadDisposableMap);
			}

			fileStatusMaps.put(uploadId, fileStatusMap);

		} catch (JSONException e) {
			e.printStackTrace();
			// Rethrown after logging so uploadFilesByNative stops before starting any uploads.
			throw e;
		}
		return fileJsonList;
	}

	private JSONObject buildUploadStatusJson(String uploadId) {
		JSONObject dataJson = new JSONObject();
		JSONArray picStatusArr = new JSONArray();
		try {
			// Adds the stored JSON objects themselves, so any status changes later written into
			// them show up in every later reply.
			for (Map.Entry<String, JSONObject> entry : fileStatusMaps.get(uploadId).entrySet()) {
				JSONObject picStatusJson = entry.getValue();
				picStatusArr.put(picStatusJson);
			}
			dataJson.put(UPLOAD_ID_KEY, uploadId);
			// Produces the {uploadId, fileStatus[]} shape shown in the queryFileUploadStatus doc
			// comment, in insertion order.
			dataJson.put("fileStatus", picStatusArr);
			Logger.debug("getFileUploadStatusJson called, fileUploadStatus = " + dataJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}

}
