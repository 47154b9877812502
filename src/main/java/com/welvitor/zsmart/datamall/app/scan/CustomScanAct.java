package com.welvitor.zsmart.datamall.app.scan;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.welvitor.zsmart.datamall.app.R;

/**
 * 扫描充值卡号的界面
 * The capture screen given to IntentIntegrator.setCaptureActivity: a DecoratedBarcodeView in its
 * own layout, driven by a CaptureManager that returns the result to the caller. When the camera
 * can't be opened or its permission is refused, ScanFailDialog is shown and OK closes the screen,
 * which the caller sees as a cancelled scan.
 */
public class CustomScanAct extends Activity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);

        // The override shows ScanFailDialog on a camera failure instead of the library's own
        // message and exit.
        capture = new CaptureManager(this, barcodeScannerView) {
            @Override
            protected void displayFrameworkBugMessageAndExit() {
                showScanFailDialog();
            }
        };
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding at once; the CaptureManager returns the result to the caller.
        capture.decode();
    }

    private void showScanFailDialog() {
        // The failure can arrive while the screen is already finishing, and a dialog cannot be
        // shown on a finishing screen.
        if (isFinishing()) {
            return;
        }
        final ScanFailDialog dialog = new ScanFailDialog(this);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes without a result, which the caller sees as a cancelled scan.
                finish();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed on so that the CaptureManager can act on the camera permission answer.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; keys it does not handle go to the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
