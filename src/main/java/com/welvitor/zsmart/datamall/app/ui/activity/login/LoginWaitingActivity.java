/*
 * Shows a short progress splash, then opens LoginActivity. A worker thread sleeps one second per
 * step and posts NEXT or STOP messages to mHandler. The handler runs on the main thread and either
 * updates the bar and percent text or starts the login screen and finishes. The shared iCount
 * carries the step value from the worker to the handler. onDestroy interrupts the worker and drops
 * queued messages, so nothing updates the views after the activity is gone.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.welvitor.zsmart.datamall.app.R;

import io.fabric.sdk.android.Fabric;

/**
 * @功能描述:等待页面
 */
public class LoginWaitingActivity extends Activity {
    @InjectView(R.id.progressBar)
    ProgressBar rectangleProgressBar;
    @InjectView(R.id.percent)
    TextView textPercent;
    /**
     * Message codes passed from the worker thread to mHandler.
     */
    protected static final int STOP = 0x10000;
    protected static final int NEXT = 0x10001;
    
    private int iCount = 0;
    private Thread mThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.login_waiting_progressbar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes a pending sleep throw, and the catch turns that into a loop exit.
        mThread.interrupt();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int steps = 4;
                for (int i = 0; i < steps; i++) {
                    try {
                        iCount = i * 25;
                        Thread.sleep(1000);
                        // The loop ends on its second step. Step 0 sets iCount to 0 and posts
                        // NEXT; step 1 sets it to 25 and posts STOP. About two seconds therefore
                        // pass before LoginActivity opens.
                        if (i == 1) {
                            Message msg = new Message();
                            msg.what = STOP;
                            mHandler.sendMessage(msg);
                            break;
                        } else {
                            Message msg = new Message();
                            msg.what = NEXT;
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        mThread.start();
    }
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP:
                    // Starts the login screen and finishes this one, so going back does not return
                    // to the splash.
                    Intent intent = new Intent(LoginWaitingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    LoginWaitingActivity.this.finish();
                    mThread.interrupt();
                    break;
                case NEXT:
                    if (!Thread.currentThread().isInterrupted()) {
                        // Shows the step after iCount, so iCount 0 displays 25 on the bar and
                        // "25%" as text.
                        rectangleProgressBar.setProgress(iCount + 25);

                        if (iCount + 25 == 100) {
                            textPercent.setTextColor(getResources().getColor(R.color.white));
                        }

                        textPercent.setText(iCount + 25 + "%");
                    }
                    break;
            }
        };
    };
}
