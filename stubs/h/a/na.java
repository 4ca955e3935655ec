// Stands in for the accessor interface Realm's annotation processor generates for net.zendezo.DownloadEntity
// (shrunk to h.a.na; no library holds it). Only the accessors DownloadEntity implements, under their shrunk names.
package h.a;

public interface na {
  void a(long currentSize);

  void a(String serverUrl);

  void b(long taskId);

  void b(String localUrl);

  void c(long totalSize);

  long d();

  String e();

  long f();

  String g();

  String h();

  long i();

  void j(String state);
}
