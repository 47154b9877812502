/*
 * Labelled seek bar whose steps are the indexes of a list of ConfigDetail entries. setConfig loads
 * the list, and the right label shows the volume at the current step followed by a unit. Every
 * change, whether from a drag or from code, goes to a single OnProgressChangeListener. Register
 * that listener before calling setConfig so it hears the initial step.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.diy.DiyConfig;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MySeekBar extends LinearLayout {
    private LinearLayout seekBarLayout;
    private SeekBar seekBar;
    private TextView leftData;
    private TextView rightData;
    private String disPlayUnit;

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Initial view with {@link LayoutInflater}.
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        seekBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.my_seekbar, this);
        seekBar = (SeekBar) seekBarLayout.findViewById(R.id.seekBar);
        leftData = (TextView) seekBarLayout.findViewById(R.id.key);
        rightData = (TextView) seekBarLayout.findViewById(R.id.value);

        //read attribute value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        // Styleable values are read by position: 0 is the left label, 1 the right label, 2 the max
        // (default 1) and 3 the starting progress (default 0). setConfig later replaces the max
        // and progress.
        String leftData = typedArray.getString(0);
        String rightData = typedArray.getString(1);
        int max = typedArray.getInteger(2, 1);
        int progress = typedArray.getInteger(3, 0);
        typedArray.recycle();

        seekBar.setMax(max);
        seekBar.setProgress(progress);
        this.leftData.setText(leftData);
        this.rightData.setText(rightData);
    }

    public void setProgress(int pos) {
        seekBar.setProgress(pos);
    }

    /**
     * Volume list behind the steps; step i shows entry i. An empty list leaves the bar with the
     * single step 0.
     */
    private List<DiyConfig.ConfigDetail> config = new ArrayList<DiyConfig.ConfigDetail>();

    /**
     * A list of five entries sets the max to 4, so steps 0 to 4 map one-to-one onto the entries.
     * pos is not range-checked here: SeekBar clamps it, while showVolume falls back to "0" plus
     * the unit.
     */
    public void setConfig(List<DiyConfig.ConfigDetail> config, int pos, String unit) {
        disPlayUnit = unit;
        if (config != null && config.size() > 0) {
            this.config = config;
            seekBar.setMax(config.size() - 1);
            seekBar.setProgress(pos);
        } else {
            //当配置项没有值时，给初始化为0
            this.config = new ArrayList<DiyConfig.ConfigDetail>();
            pos = 0;
            seekBar.setMax(0);
            seekBar.setProgress(0);
        }
        showVolume(pos);
        // Reported directly as well because SeekBar only notifies when its value changes. This way
        // the listener hears pos even when the bar was already at that step.
        if (seekListener != null) {
            seekListener.onProgressChanged(pos);
        }
    }

    /**
     * Positions outside the list keep the "0" plus unit text. For "Mbs", integer volumes above
     * 1000 are divided by 1024 and shown in Gbs; 2048 becomes 2.0 before formatting. A volume that
     * is not an integer stays in Mbs because the parse error is ignored.
     */
    private void showVolume(int pos) {
        String volumeStr = "0" + disPlayUnit;
        if (config != null) {
            if (config.size() <= pos || pos < 0) {
                //异常情况无法处理
            } else {
                //显示正常
                String valueString = config.get(pos).getVolume();
                volumeStr = valueString + disPlayUnit;
                //data value
                if (disPlayUnit.equals("Mbs")) {
                    try {
                        int volumeMb = Integer.parseInt(valueString);
                        if (volumeMb > 1000) {
                            float volumeGb = (float) volumeMb / 1024;
                            valueString = StringUtil.moneyFormate(volumeGb);
                            volumeStr = valueString + "Gbs";
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        rightData.setText(volumeStr);
    }

    private OnProgressChangeListener seekListener;

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        seekListener = listener;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showVolume(progress);
                listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Progress change callback
     */
    @Deprecated
    interface OnProgressChangeListener {
        void onProgressChanged(int pos);
    }
}
