package com.welvitor.zsmart.datamall.app.ui.banner_holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.welvitor.zsmart.datamall.app.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Banner page showing an image from a URL. The page shows the placeholder colour until the
 * bitmap, fetched on a background thread, is set on the main thread; a failed fetch leaves the
 * placeholder.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background colour shows through while no bitmap is set, so it acts as the
        // placeholder.
        imageView.setBackgroundResource(R.color.widget_banner_placeholder);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final String data) {
        // Captured so the background work and the posted update use this page's view.
        final ImageView target = imageView;
        // The tag tells a late answer for an earlier URL from the one the page shows now.
        target.setTag(data);
        // Clears the last URL's bitmap, so a reused page shows only the placeholder until its own
        // image arrives.
        target.setImageDrawable(null);
        // One new thread per update, because Android does not allow network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(data).openStream();
                    try {
                        // decodeStream returns null for data it cannot decode, and setting a null
                        // bitmap leaves the placeholder showing.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // A bad URL or failed read ends here without posting, so the page keeps the
                    // placeholder.
                    e.printStackTrace();
                    return;
                }
                // Views may only be changed on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.equals(target.getTag())) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}
