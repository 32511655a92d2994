/*
 * Replacement for RxPermissions (com.tbruyelle.rxpermissions2, not served): checks runtime
 * permissions and requests them through a headless fragment that receives the system's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= isGranted(permission);
            }
            if (allGranted) {
                Permission[] granted = new Permission[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    granted[i] = new Permission(permissions[i], true, false);
                }
                return Observable.fromArray(granted);
            }
            RequestFragment fragment = requestFragment();
            // Each request puts a new subject on the shared fragment, so an earlier request still
            // waiting gets no answer. The library keeps one subject per permission name.
            fragment.subject = PublishSubject.create();
            // Asks for every permission again, granted ones too; the library asks only for those
            // not yet granted.
            fragment.requestPermissions(permissions, REQUEST_CODE);
            return fragment.subject;
        });
    }

    @SuppressWarnings("deprecation")
    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment: the system delivers the request's answer to it. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        PublishSubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
        }
    }
}
