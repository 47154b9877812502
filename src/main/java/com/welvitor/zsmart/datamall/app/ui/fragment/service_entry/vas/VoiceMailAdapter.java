/*
 * Feeds a ListView of voice-mail rows from a list of VoiceMail beans and tracks, by row position,
 * which message is playing and which ones have been heard. getView recycles row views through
 * ViewHolder and draws the play or pause icon, the unread marker and the urgent marker from those
 * two maps and the bean's flags. Callers report playback through modifyPlayState, which redraws
 * the list, and read it back with getLastPlayPosition and getLastPlayState. The adapter also owns
 * one ProgressDialog, created on first use and then shown and hidden on request.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoiceMailAdapter extends BaseAdapter {
    private Context context;
    private List<VoiceMail> dataList;
    /**
     * Created by the first showWaitDialog call and reused after that.
     */
    private ProgressDialog dialog;
    /**
     * 录音播放状态，一个key对应一个状态 key=position; value=0 停止 value=1 正在播放
     */
    private HashMap<Integer, Integer> playState = new HashMap<Integer, Integer>();
    /** 已经听过的语音信箱，position=key；存在即表示已经听过，不显示未读图标 */
    private HashMap<Integer, Integer> readedVoice = new HashMap<Integer, Integer>();

    public VoiceMailAdapter(Context context, List<VoiceMail> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vas_voicemail_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder); // Set the holder into the view so it
                                        // can retrieved later
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only state 1 shows the pause icon; a missing key or any other value shows play, so a
        // recycled row that showed pause for another position is repainted.
        if (playState.containsKey(pos)
                && (playState.get(pos) == 1)) {
            // 正在播放中
            holder.play.setImageResource(R.drawable.voice_mail_suspend);
        } else {
            holder.play.setImageResource(R.drawable.voice_mail_play);
        }
        // The unread marker shows only when the bean's header flag is 0 and this position has
        // never been passed to modifyPlayState; the urgent marker shows for any non-zero urgent
        // flag.
        VoiceMail voiceMail = dataList.get(pos);

        // 是否显示未读信息, 默认的都是未读的，已经听过的就不显示了
        if ((voiceMail.getHeaerFlag() == 0) && (readedVoice.containsKey(pos) == false)) {
            // 0表示默认未读
            holder.unRead.setVisibility(View.VISIBLE);
        } else {
            holder.unRead.setVisibility(View.INVISIBLE);
        }

        // 是否显示紧急标识
        if (voiceMail.getUrgentFlag() == 0) {
            holder.urgent.setVisibility(View.INVISIBLE);
        } else {
            holder.urgent.setVisibility(View.VISIBLE);
        }

        holder.number.setText(voiceMail.getSender()); // 号码
        holder.time.setText(voiceMail.getSendTime()); // 时间
        return convertView;
    }

    /**
     * Caches one row's views so getView skips the lookups on recycled rows; the constructor fills
     * the fields through ButterKnife, which applies the matching view injector.
     */
    class ViewHolder {
        /** 新消息 */
        @InjectView(R.id.voice_mail_unread)
        ImageView unRead;
        /** 紧急 */
        @InjectView(R.id.voice_mail_urgent)
        ImageView urgent;
        /** 音频播按钮 */
        @InjectView(R.id.voice_play)
        ImageView play;
        /** 号码 */
        @InjectView(R.id.number)
        TextView number;
        /** 时间 */
        @InjectView(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 设置播放状态
     *
     * @param pos
     * @param state
     */
    public void modifyPlayState(int pos, int state) {
        // 本类中，只允许单条语音播放，因此要新建后才执行put，整理Map
        playState = new HashMap<Integer, Integer>();
        // Because the map is replaced first, it never holds more than one entry, e.g.
        // modifyPlayState(3, 1) then modifyPlayState(5, 1) leaves only 5 → 1.
        playState.put(pos, state);

        // Any call, even with state 0, marks the row as heard; only the key's presence is read,
        // never the stored 0.
        if (!readedVoice.containsKey(pos)) {
            readedVoice.put(pos, 0); // 改为已读状态
        }

        // Redraws the visible rows so the icon and unread marker pick up the new map contents.
        notifyDataSetChanged();
    }

    /** 获取list中最后播放的position,-1表示无播放 */
    public int getLastPlayPosition() {
        // With at most one entry the loop yields that entry's key; an empty map leaves -1.
        int currentPlayPosition = -1;
        if (this.playState.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator = playState.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                currentPlayPosition = entry.getKey();
            }
        }
        return currentPlayPosition;
    }

    /** 获取该Position的播放状态 */
    public int getLastPlayState(int pos) {
        // Positions not in the map report 0, the same as stopped.
        int state = 0;
        if (playState.containsKey(pos)) {
            state = playState.get(pos);
        }
        return state;
    }


    /** 关闭等待窗口 */
    public void hideWaitDialog() {
        // Does nothing if showWaitDialog was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * 获取数据时显示的等待窗口
     */
    public void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.show();
    }


}
