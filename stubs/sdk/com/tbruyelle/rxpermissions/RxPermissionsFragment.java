// Stand-in for the headless fragment of com.tbruyelle.rxpermissions (RxJava 1; not served by any
// registry): it asks the system for permissions and hands the user's answer to the waiting
// subscriber.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import rx.Subscriber;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<Subscriber<? super Boolean>> mPending = new SparseArray<>();
    private int mNextRequestCode = 42;

    void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
        int requestCode = mNextRequestCode++;
        mPending.put(requestCode, subscriber);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Subscriber<? super Boolean> subscriber = mPending.get(requestCode);
        if (subscriber == null) {
            return;
        }
        mPending.remove(requestCode);
        // An empty answer means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subscriber.onNext(granted);
        subscriber.onCompleted();
    }
}
