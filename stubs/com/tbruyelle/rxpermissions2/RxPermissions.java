// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by Maven Central: asks for runtime
// permissions through a headless fragment of the activity and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per asked permission, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        // The system request is made as soon as requestEach is called, not on subscribe as in
        // RxPermissions, and answers for already granted permissions come first, not in the order
        // asked.
        List<String> missing = new ArrayList<>();
        List<Observable<Permission>> answers = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(p)) {
                answers.add(Observable.just(new Permission(p, true, false)));
            } else {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            answers.add(fragment().request(missing.toArray(new String[0])));
        }
        if (logging) {
            Log.d(TAG, "requesting " + missing);
        }
        return Observable.concat(answers);
    }

    /** True when every asked permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    public static class RequestFragment extends Fragment {
        private PublishSubject<Permission> subject;

        Observable<Permission> request(String[] permissions) {
            // A second request replaces this subject, so an earlier request that has not been
            // answered never completes, while RxPermissions keeps one subject for each permission.
            subject = PublishSubject.create();
            Observable<Permission> result = subject.take(permissions.length);
            requestPermissions(permissions, 42);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != 42 || subject == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                subject.onNext(new Permission(permissions[i], granted, rationale));
            }
            subject.onComplete();
        }
    }
}
