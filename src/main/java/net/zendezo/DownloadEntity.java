/*
 * A download task record stored with Realm. The id, local path, server URL, total and current size
 * and state are persisted, while the @Ignore callback and ApiService exist only in memory. Public
 * getters and setters go through the overridden one-letter methods below, each reading or writing
 * exactly one field. State is stored as a string, and every constructor starts the task in NONE.
 */
package net.zendezo;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.rxretrofit.retrofit.ApiService;

import h.a.na;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class DownloadEntity extends RealmObject implements na {
  /**
   * Primary key, so each stored task needs a distinct id.
   */
  @io.realm.annotations.PrimaryKey
  public long taskId; //任务id

  public String localUrl; //本地路径

  public String serverUrl;  //服务器地址

  public long totalSize; //文件总大小

  public long currentSize; //当前所在文件大小

  public String state; //状态

  //不存数据库
  @Ignore
  public DownloadCallback callback;

  /**
   * Not persisted, so it must be set again on each entity that needs it.
   */
  @Ignore
  public ApiService apiService;


  /**
   * Realm needs a public no-argument constructor to instantiate stored records.
   */
  public DownloadEntity() {
    setState(DownloadState.NONE);
  }

  public DownloadEntity(String serverUrl) {
    setState(DownloadState.NONE);
    setServerUrl(serverUrl);
  }

  public DownloadEntity(String serverUrl, DownloadCallback callback) {
    setState(DownloadState.NONE);
    setServerUrl(serverUrl);
    setCallback(callback);
  }


  public long getTaskId() {
    return f();
  }

  public void setTaskId(long taskId) {
    b(taskId);
  }

  /**
   * A null path or URL reads as an empty string, so callers never get null from these getters.
   */
  public String getLocalUrl() {
    return e() == null ? "" : e();
  }

  public void setLocalUrl(String localUrl) {
    b(localUrl);
  }

  public String getServerUrl() {
    return h() == null ? "" : h();
  }

  public void setServerUrl(String serverUrl) {
    a(serverUrl);
  }

  public long getTotalSize() {
    return i();
  }

  public void setTotalSize(long totalSize) {
    c(totalSize);
  }

  public long getCurrentSize() {
    return d();
  }

  public void setCurrentSize(long currentSize) {
    a(currentSize);
  }

  /**
   * Stored via toString and parsed back with valueOf. This round-trips only while toString returns
   * the constant name, and valueOf throws for a null or unknown string.
   */
  public void setState(DownloadState state) {
    j(state.toString());
  }

  public DownloadState getState() {
    return DownloadState.valueOf(g());
  }

  public ApiService getApiService() {
    return apiService;
  }

  public void setApiService(ApiService apiService) {
    this.apiService = apiService;
  }

  public DownloadCallback getCallback() {
    return callback;
  }

  public void setCallback(DownloadCallback callback) {
    this.callback = callback;
  }

  //----------------------RealmModel-----------------------

  @Override
  public void a(long currentSize) {//当前所在文件大小
    this.currentSize = currentSize;
  }

  @Override
  public void a(String serverUrl) {//下载链接
    this.serverUrl = serverUrl;
  }

  @Override
  public void b(long taskId) {//任务id
    this.taskId = taskId;
  }

  @Override
  public void b(String localUrl) {//保存地址
    this.localUrl = localUrl;
  }

  @Override
  public void c(long totalSize) {//文件总大小
    this.totalSize = totalSize;
  }

  @Override
  public long d() {
    return currentSize;
  }

  @Override
  public String e() {
    return this.localUrl;
  }

  @Override
  public long f() {
    return this.taskId;
  }

  @Override
  public String g() {
    return this.state;
  }

  @Override
  public String h() {
    return this.serverUrl;
  }

  @Override
  public long i() {
    return this.totalSize;
  }


  @Override
  public void j(String state) {
    this.state = state;
  }

}
