/*
 * Builds the subscriber number once on create, binds the views and wires the list handlers, then
 * loads the voice mail list from the server. Every server call goes through RequestApi with that
 * number and a StringCallback. A query answer replaces both voiceMails and the adapter, a download
 * answer updates the play state and starts a player, a read mark updates the item, and a delete
 * triggers a new query. The click handlers index voiceMails and use adapter by list position, so
 * they rely on a query having already filled both. All failures go through dealWithError, which
 * can end the screen.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMail;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMailList;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音信箱列表
 * Opened from the "listen" button of an ordered VMS row. A tap plays a voice mail: its download
 * url is opened with ACTION_VIEW and an unread one is marked read on the server. A second tap on
 * the playing row stops it. A long press asks to delete the voice mail.
 */
public class VoiceMailActivity2 extends LoginBaseActivity {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.voice_mail_list)
    ListView listView;
    @InjectView(R.id.voice_mail_empty)
    TextView emptyView;

    private VoiceMailAdapter adapter;
    private List<VoiceMail> voiceMails;
    private String msisdn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vas_voice_mail_activity);
        // Injection must come before initView, which uses the bound title and list.
        ButterKnife.inject(this);
        // The login number is read only here, so every request made by this screen uses the number
        // that was current when it was created.
        msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        initView();
        initData();
    }

    @Override
    public void initView() {
        title.setText(R.string.voice_mail_title);
        // The list shows emptyView while it has no adapter (before the first answer) or the
        // adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // 正在播放的再点一次即停止
                if (adapter.getLastPlayPosition() == pos && adapter.getLastPlayState(pos) == 1) {
                    adapter.modifyPlayState(pos, 0);
                } else {
                    downloadVms(pos);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Returning true consumes the press, so no item click follows it.
                showDeleteDialog(voiceMails.get(pos));
                return true;
            }
        });
    }

    @Override
    public void initData() {
        queryVmsList();
    }

    /**
     * A fresh adapter is made for each answer, so play and read marks start over with the list.
     */
    private void queryVmsList() {
        showWaitDialog();
        RequestApi.queryVmsList("Call.services.queryVmsList", msisdn, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // An empty answer keeps the previous list and adapter on screen.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
                VoiceMailList voiceMailList = new Gson().fromJson(response, VoiceMailList.class);
                voiceMails = voiceMailList.getVoicemailList();
                // The adapter gets the same list object that the handlers index, so their
                // positions match the rows.
                adapter = new VoiceMailAdapter(VoiceMailActivity2.this, voiceMails);
                listView.setAdapter(adapter);
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                dealWithError(e);
            }
        });
    }

    /**
     * 下载并播放：服务器返回 {"url": ...}
     */
    private void downloadVms(final int pos) {
        // The item is fixed at tap time, so the callback marks and plays that same object.
        final VoiceMail voiceMail = voiceMails.get(pos);
        adapter.showWaitDialog();
        RequestApi.downloadVms("Call.services.downloadVms", msisdn, voiceMail.getLogicIndex(), new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response) {
                adapter.hideWaitDialog();
                String url;
                try {
                    // When the answer has no "url" string, the method logs and stops: the play
                    // state stays as it was and no player opens.
                    url = new JSONObject(response).getString("url");
                } catch (JSONException e) {
                    Logger.e(e.getMessage());
                    return;
                }
                // Setting the state before the player starts makes the next tap on this row take
                // the stop branch.
                adapter.modifyPlayState(pos, 1);
                // A flag of 0 sends the read mark; an item already marked 1 sends no request.
                if (voiceMail.getHeaerFlag() == 0) {
                    modifyVmsState(voiceMail);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "audio/*");
                startActivity(intent);
            }

            @Override
            public void onError(Request request, Exception e) {
                adapter.hideWaitDialog();
                dealWithError(e);
            }
        });
    }

    /**
     * 标记为已读
     */
    private void modifyVmsState(final VoiceMail voiceMail) {
        Map<String, String> params = new HashMap<>();
        // The item's local flag is set only after the server confirms, so after a failure it stays
        // 0 and the next play sends the mark again.
        params.put("heaerFlag", "1");
        RequestApi.modifyVmsState("Call.services.modifyVmsState", msisdn, voiceMail.getLogicIndex(), params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                voiceMail.setHeaerFlag(1);
            }

            @Override
            public void onError(Request request, Exception e) {
                dealWithError(e);
            }
        });
    }

    private void showDeleteDialog(final VoiceMail voiceMail) {
        // With cancel turned off, only the two buttons close the dialog: the left one just closes
        // it, the right one closes it and deletes.
        final MptDailog dialog = new MptDailog(this);
        dialog.setCancelable(false);
        // The sender is the format argument of the tip string.
        dialog.setDialogText(String.format(getString(R.string.voice_mail_delete_tip), voiceMail.getSender()));
        dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).setRightBtnOnClickeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteVms(voiceMail);
            }
        }).show();
    }

    /**
     * 删除后重新查询列表
     */
    private void deleteVms(VoiceMail voiceMail) {
        adapter.showWaitDialog();
        RequestApi.deleteVms("Call.services.deleteVms", msisdn, voiceMail.getLogicIndex(), new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response) {
                adapter.hideWaitDialog();
                // Reloading builds a new adapter, so play states start over with the fresh list.
                queryVmsList();
            }

            @Override
            public void onError(Request request, Exception e) {
                adapter.hideWaitDialog();
                dealWithError(e);
            }
        });
    }

    private void dealWithError(Exception e) {
        // After the shared handling, a set "tokenfailed" flag clears "login" and replaces this
        // screen with LoginActivity; finish removes it so that back does not return to it.
        AppContext.dealWithError(e);
        if (AppContext.get("tokenfailed", false)) {
            AppContext.set("login", false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        // menu_left is the only id the injector routes here.
        switch (view.getId()) {
            case R.id.menu_left:
                finish();
                break;
            default:
                break;
        }
    }
}
