package com.welvitor.zsmart.datamall.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks the user for the runtime permissions it was started with and finishes with
 * PERMISSIONS_GRANTED when all were granted, else PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends AppCompatActivity {
    /**
     * Result codes delivered to the caller's onActivityResult under the requestCode it chose.
     */
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Used only between this screen and the system, not the requestCode the caller passes.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.welvitor.zsmart.datamall.app.permission.extra_permission";

    /**
     * Starts the request; the caller gets the result in onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The permissions travel as a String array extra, read back in onCreate.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started from a fragment, so that the fragment's own onActivityResult gets the result.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissions) {
        // getActivity() must be non-null, so the fragment must be attached when this is called.
        Intent intent = new Intent(fragment.getActivity(), PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the request made before is still pending and answers this instance.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An answer under any other code is treated as denied.
        if (requestCode == PERMISSION_REQUEST_CODE && allGranted(grantResults)) {
            setResult(PERMISSIONS_GRANTED);
        } else {
            setResult(PERMISSIONS_DENIED);
        }
        // Finishes once the answer arrives, whatever it is, so the caller gets one result.
        finish();
    }

    private boolean allGranted(int[] grantResults) {
        // An interrupted request answers with no results, which counts as denied.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
