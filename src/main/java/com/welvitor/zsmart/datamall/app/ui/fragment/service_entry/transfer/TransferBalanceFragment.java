/*
 * Screen for moving part of the account balance to another subscriber. onCreateView inflates the
 * layout once, and initData fetches the transfer limits, the fixed amounts and the SMS timeout,
 * then builds radio buttons whose ids are the amounts themselves, plus an "other" button with id
 * 0. The user picks an amount and types a destination or picks one from contacts through
 * onActivityResult. Tapping transfer checks balance and limits, asks the server whether the
 * destination exists, and opens an SMS-code dialog whose TimeCount countdown starts once a code
 * has been sent. The dialog submits the transfer, which leads to the success screen or to
 * dealWithError. The fields selectDollar, friendNb, the limits and smsTimeout carry state between
 * these steps.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.MyRadioGroup;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账（提交前的页面）
 */
public class TransferBalanceFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Contacts data table, queried by raw contact id in getContactPhoneByRawContactId to read the picked
     * contact's phone row.
     */
    private static Uri uriData = Uri.parse("content://com.android.contacts/data");
    /**
     * The annotated fields below are filled from the layout on each ButterKnife.inject and nulled
     * by ButterKnife.reset in onDestroyView, so they can be used only while the view exists.
     */
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.account_balance)
    TextView acctBalance;
    @InjectView(R.id.friend_number)
    EditText friendNumberEdit;
    @InjectView(R.id.my_radio_group)
    MyRadioGroup radioGroup;
    @InjectView(R.id.transfer_other_edit)
    EditText otherTransfer;
    @InjectView(R.id.transfer_other_tips)
    TextView tips;
    /**
     * Wrapper around the friend number field; its background becomes the error border when the
     * number is empty or a server number check fails.
     */
    @InjectView(R.id.check_code_area)
    LinearLayout friendNbLinear;
    @InjectView(R.id.transfer)
    Button transferBtn;
    @InjectView(R.id.main_toobar_title)
    TextView title;

    /**
     * Inflated once and kept across view recreations; see onCreateView.
     */
    private View rootView;                 //根布局
    private Context mContext;
    /**
     * Login number, read in initView; shown in the SMS dialog title and sent as sdn with the code
     * request.
     */
    private String msisdn;
    private String friendNb;                //好友号码
    private String balance;                 //账户余额
    /**
     * Limits kept as strings; maxVal and minVal are parsed as floats for the range check, while
     * the _mm pair is display text used in the tip only when the language setting is my.
     */
    private String maxVal, minVal, maxVal_mm, minVal_mm;
    private String unitTpye;
    /**
     * Starts as an empty array, so if the server sends no fixed amounts the radio group still gets
     * the lone other button.
     */
    private String[] transferAmount = new String[0];        //允许转账额
    /**
     * Created anew for each SMS dialog in showGetSMSDialog and started only after a code request
     * succeeds.
     */
    private TimeCount time;                 //获取短信验证码时用到
    /**
     * Seconds; kept at 120 unless the server returns a numeric SMS_CHECK_CODE_TIMEOUT. Sent as the
     * ttl of the code request and also used as the countdown length.
     */
    private long smsTimeout = 120;

    private TextView dialogTitle;
    private EditText smsCode;
    private TextView sms_err;          //获取短信验证码的黄色提示框
    private TextView btnGet;
    private Button btnOK, btnCancel;
    /**
     * Equals the id of the checked radio button, which is the amount, or the typed other amount
     * read at submit; 0 means nothing usable is chosen and submit is refused.
     */
    private long selectDollar = 0;   //所点的那个金额的数值
    private AppContext mAppContext;

    //检查权限
    private PermissionsChecker mPermissionsChecker;
    // 申请的所有的权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS
    };
    /**
     * Request code for the permissions screen; the contact picker uses 2, so onActivityResult can
     * tell the two results apart.
     */
    private static final int REQUEST_CODE = 0;
    private boolean allowToReadContacts;

    /**
     * Takes no arguments; an empty bundle is still set as the fragment's arguments.
     */
    public static TransferBalanceFragment newInstance() {

        Bundle args = new Bundle();

        TransferBalanceFragment fragment = new TransferBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();

        // The tree is built and the server data requested only on the first call; later calls
        // reuse the same views and the radio buttons already built, so initData runs once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.select_transfer_balance, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(_mActivity.getResources().getString(R.string.transfer_balance));
            mPermissionsChecker = new PermissionsChecker(mContext);

            initData();
            initView();
        }

        // The cached root may still be attached to the previous container, and Android lets a view
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injects again because onDestroyView reset every bound field to null; on the first call
        // this repeats the inject above harmlessly.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields only; rootView stays cached for the next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * 初始化界面ui
     */
    public void initView() {
        // Only the first balance entry is used. An empty balance is stored as "0" and an empty
        // unit as an empty string, and balance keeps its raw form for the float comparison at
        // submit.
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);

        if (mAppContext.getAcctBalanceList() != null) {
            if (mAppContext.getAcctBalanceList().getBalanceList() != null) {
                //只显示第一个
                balance = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance()) ? "0" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance();
                unitTpye = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType()) ? "" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType();

                // Only the shown text is formatted with thousand grouping; the stored balance
                // string is left unchanged.
                acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
            }
        }

    }

    /**
     * 从服务器获取的初始化数据
     */
    public void initData() {
        Map<String, String> param = new HashMap<>();
        // One request fetches all four limits; whatever arrives sets minVal, maxVal,
        // transferAmount and smsTimeout.
        param.put("codeList", "BAL_TRANSFER_LIMIT_MIN,BAL_TRANSFER_LIMIT_MAX,BAL_TRANSFER_AMOUNT,SMS_CHECK_CODE_TIMEOUT");  //SMS_CHECK_CODE_TIMEOUT 发送验证码后的有效时间
        // Both callbacks hide the wait dialog first, even when the fragment has been detached
        // meanwhile.
        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance", param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (isAdded()) {
                    Logger.json(response);
                    if (response != null) {
                        // Each resultList entry carries a code and a value; an entry whose code is
                        // null keeps an empty name and matches none of the branches.
                        JsonArray jsonArr = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("resultList");
                        for (int i = 0; i < jsonArr.size(); i++) {
                            String name = "";
                            if (!jsonArr.get(i).getAsJsonObject().get("code").isJsonNull()) {
                                name = jsonArr.get(i).getAsJsonObject().get("code").getAsString();
                            }

                            // The min and max entries also supply valueLocal for the my-language
                            // tip. The fixed-amount value is split on an escaped pipe, because
                            // split takes a regex and a bare pipe would split between every
                            // character. For example, 100|500|1000 gives three amounts, which
                            // become three buttons plus other.
                            if ("BAL_TRANSFER_LIMIT_MIN".equals(name)) {
                                //余额转账金额下限
                                minVal = jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString();
                                minVal_mm = jsonArr.get(i).getAsJsonObject().get("valueLocal").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("valueLocal").getAsString();

                            } else if ("BAL_TRANSFER_LIMIT_MAX".equals(name)) {
                                //余额转账金额上限
                                maxVal = jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString();
                                maxVal_mm = jsonArr.get(i).getAsJsonObject().get("valueLocal").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("valueLocal").getAsString();

                            } else if ("BAL_TRANSFER_AMOUNT".equals(name)) {
                                //余额转账固定金额，可有多个，用|分隔
                                transferAmount = jsonArr.get(i).getAsJsonObject().get("value").getAsString().split("\\|");

                            } else if ("SMS_CHECK_CODE_TIMEOUT".equals(name)) {
                                String timeout = jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString();
                                // A non-numeric timeout is ignored and the previous value stays.
                                if (StringUtil.isNum(timeout)) {
                                    smsTimeout = Long.parseLong(timeout);
                                }
                            }
                        }
                        // Empty limits fall back to "0" so the later Float.valueOf calls get a
                        // number. With both at 0, every positive amount fails the range check.
                        minVal = StringUtil.isEmpty(minVal) ? "0" : minVal;
                        maxVal = StringUtil.isEmpty(maxVal) ? "0" : maxVal;
                        // The my language shows the local limit text as sent, while every other
                        // language formats the numeric limits with thousand grouping.
                        if (AppContext.get("language", "my").equals("my")) {
                            tips.setText(mContext.getString(R.string.please_enter_amount_between) + " "
                                    + getString(R.string.MONEY_PREFIX) + " "
                                    + minVal_mm + " "
                                    + mContext.getString(R.string.and) + " "
                                    + getString(R.string.MONEY_PREFIX) + " "
                                    + maxVal_mm + " \u107e\u1000\u102c\u1038");
                        } else {
                            tips.setText(mContext.getString(R.string.please_enter_amount_between) + " "
                                    + getString(R.string.MONEY_PREFIX) + NumberThousandFormat.number2Thousand(minVal) + " "
                                    + mContext.getString(R.string.and) + " "
                                    + getString(R.string.MONEY_PREFIX) + NumberThousandFormat.number2Thousand(maxVal));
                        }
                    }
                    // The buttons are built only after the amounts arrive, and only while
                    // attached. Without fixed amounts only "other" is offered.
                    generateTransferAmountRadioButton();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);

                // When the tokenfailed flag is set after error handling, the login flag is cleared
                // and the activity is replaced by the login screen.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 动态生成transfer的金额
     */
    private void generateTransferAmountRadioButton() {
        Logger.d("动态生成~");
        // Lays the amounts out two per horizontal row and appends other after the last amount;
        // stepping i by 2 up to and including len gives that extra slot. With len 3, row i=0 holds
        // amounts 0 and 1, and row i=2 holds amount 2 and other. With len 2, the amounts fill one
        // row and other sits alone on a second. With len 0 there is one row with only other,
        // nothing is checked, and selectDollar stays 0.
        int len = transferAmount.length;
        // 循环生成，radioGroup默认是纵向往下添加
        for (int i = 0; i <= len; i += 2) {
            //水平放一个layout
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            // 判断是否是最后一个，如果是，则是other
            if (i < len) {
                //放入第1个RadioButton
                RadioButton radioButton1 = new RadioButton(mContext);
                RadioGroup.LayoutParams radioLayoutParams1 = new RadioGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.height_125), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row after the first gets a top margin on each of its buttons; the first
                // row has none.
                if (i != 0) {//不是第一排的按钮，所以需要设置上方的距离
                    Logger.d("换行的Radio1~");
                    radioLayoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_24);
                } else {//默认选中第一个按钮
                    // Only the first amount is pre-checked. selectDollar is set here directly
                    // because the change listener is attached only after the loop.
                    radioButton1.setChecked(true);
                    selectDollar = Integer.parseInt(transferAmount[i]);
                    Logger.d("转账金额：" + selectDollar);
                }
                radioButton1.setLayoutParams(radioLayoutParams1);
                // The id is the amount, and onCheckedChanged reads it back as the value. parseInt
                // throws on a non-integer amount, and an amount of 0 would share the other
                // button's id.
                radioButton1.setId(Integer.parseInt(transferAmount[i]));
                radioButton1.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                radioButton1.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                radioButton1.setText(getString(R.string.MONEY_PREFIX) + " " + transferAmount[i]);
                linearLayout.addView(radioButton1);

                //放入第2个RadioButton
                int j = i + 1;
                RadioGroup.LayoutParams radioLayoutParams2 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RadioButton radioButton2 = new RadioButton(mContext);
                if (i != 0) {//不是第一排的按钮，所以需要设置上方的距离
                    //为了让按钮之间有间隔
                    Logger.d("换行的Radio2~");
                    radioLayoutParams2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.padding_24), 0, 0);
                }
                radioButton2.setLayoutParams(radioLayoutParams2);
                radioButton2.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                radioButton2.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                // With an odd count the last amount row has a free second slot, so other fills it
                // and the next pass ends the loop.
                if (j < len) {
                    radioButton2.setText(getString(R.string.MONEY_PREFIX) + " " + transferAmount[j]);
                    radioButton2.setId(Integer.parseInt(transferAmount[j]));
                } else {
                    radioButton2.setId(0);
                    radioButton2.setText(getString(R.string.other));
                }
                linearLayout.addView(radioButton2);

            } else {
                //放other的RadioButton
                RadioButton radioButton1 = new RadioButton(mContext);
                RadioGroup.LayoutParams radioLayoutParams1 = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {//不是第一排的按钮，所以需要设置上方的距离
                    Logger.d("最后的other Radio换行啦~");
                    radioLayoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_24);
                }
                radioButton1.setLayoutParams(radioLayoutParams1);
                radioButton1.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                radioButton1.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                // Id 0 marks the other choice in onCheckedChanged and in the submit checks.
                radioButton1.setId(0);
                radioButton1.setText(getString(R.string.other));
                linearLayout.addView(radioButton1);

            }
            radioGroup.addView(linearLayout);

        }
        // Attached after building, so pre-checking the first button does not pass through
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }

//----------------------------------------6.0权限读取提示---------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //尝试6.0权限
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            // A denied permission shows a non-cancelable notice; any other result for REQUEST_CODE
            // is taken as granted and opens the contact picker at once.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.lack_permission_to_read_contacts));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    allowToReadContacts = false;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } else if (requestCode == REQUEST_CODE) {
            allowToReadContacts = true;
            toGetContactsNumber();
        }

        // Code 2 is the contact picker; a null intent means the user left it without choosing, and
        // the field stays cleared.
        if (requestCode == 2) {
            if (data != null) {
                //得到uri，在后面就是通过游标来进行查询了
                Uri uri = data.getData();
                Log.i("info", uri.toString());
                // The picked contact's cursor is handed on, and getContactPhoneByRawContactId
                // closes it.
                Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                getContactPhoneByRawContactId(cursor);       //这是另外的一个方法，优化游标的查询
            }

        }
    }

    /**
     * 得到选中的手机号码
     *
     * @param cursor
     */
    private String getContactPhoneByRawContactId(Cursor cursor) {
        // Walks every row of the picked-contact cursor and looks up a phone data row for each raw
        // contact id. It keeps the last number found, stripped of spaces and dashes, so 12 34-56
        // becomes 123456. With no match the result stays empty.
        String phoneNumber = "";
        while (cursor.moveToNext()) {
            //取得联系人的raw_contact_id
            String strID = cursor.getString(cursor.getColumnIndex("name_raw_contact_id"));
            //取得手机号码
            Cursor cursorPhone = mContext.getContentResolver().query(uriData, null, "raw_contact_id = " + strID + " and mimetype_id = 5", null, null);
            // Only the first matching data row of each raw contact is read.
            if (cursorPhone.moveToFirst()) {
                phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex("data1")).replace(" ", "").replace("-", "");
            }
            cursorPhone.close();
        }
        cursor.close();
        // Written to the field and to friendNb before the existence check. The check's outcome
        // only changes the border, and submit runs its own check.
        friendNumberEdit.setText(phoneNumber);
        friendNb = phoneNumber;
        //得到后查询是否存在此人
        qryFriendNumExist(StringUtil.dealWithPrefixOfMsisdn(friendNb));
        return phoneNumber;
    }

    private String getContactPhone(Cursor cursor) {
        String phoneNumber = "";
        if (cursor.moveToFirst()) {
            cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
    /* 判断联系人是否具有电话号码，如果有则返回非零值，否则返回0 */
            String has_phone_number = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            boolean isHavePhoneNumber = Boolean.parseBoolean(has_phone_number.equalsIgnoreCase("1") ? "true" : "false");
            if (isHavePhoneNumber) {
                Cursor phone = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phone.moveToNext()) {
                    phoneNumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        }
        return phoneNumber;
    }

//--------------------------------------好友号码是否存在-------------------------------------

    /**
     * 查询朋友号码是否存在
     *
     * @param friendNb
     */
    private void qryFriendNumExist(String friendNb) {
        // Asks the server whether the number belongs to a subscriber. Success only logs; failure
        // turns the number border red, passes the error to AppContext, and returns to login when
        // the token flag is set.
        showWaitDialog();
        HashMap<String, String> params = new HashMap<>();
        RequestApi.querySubscriberProfile("BalanceTransfer.checkMobileNum", friendNb, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (isAdded()) {
                    Logger.i("朋友的手机号 is OK");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
                AppContext.dealWithError(e);

                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 点击事件集中到这里
     *
     * @param view
     */
    @OnClick({R.id.select_friend_number, R.id.menu_left, R.id.transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transfer:                 //底部的转账按钮
                // Hides the keyboard from both input fields before any validation message appears.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(otherTransfer.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(friendNumberEdit.getWindowToken(), 0);
                // Empty input stops here with a toast and the error border; nothing is sent.
                friendNb = friendNumberEdit.getText().toString().trim();
                if (StringUtil.isEmpty(friendNb)) {
                    BaseApplication.showToast(mContext.getString(R.string.please_enter_destination_subscriber_MSISDN));
                    friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
                } else {
                    friendNb = StringUtil.getNumberString(friendNb);
                    // The checks run in order: non-positive balance, no amount, outside min to
                    // max, above balance, then the server number check. For example, with min 100,
                    // max 5000 and balance 3000, choosing 500 passes, 50 fails the range and 4000
                    // fails on balance.
                    balance = StringUtil.isEmpty(balance) ? "0" : balance;
                    float balanceF = Float.valueOf(balance);
                    if (balanceF <= 0) {
                        BaseApplication.showToast(mContext.getResources().getString(R.string.account_balance_is_insufficient));
                        return;
                    }
                    minVal = StringUtil.isEmpty(minVal) ? "0" : minVal;
                    maxVal = StringUtil.isEmpty(maxVal) ? "0" : maxVal;
                    float minValF = Float.valueOf(minVal);
                    float maxValF = Float.valueOf(maxVal);
                    // A typed "other" amount counts while the other field shows. Long.parseLong
                    // throws on input that is not an integer.
                    if (otherTransfer.getVisibility() == View.VISIBLE && !"".equals(otherTransfer.getText().toString())) {
                        // Overrides selectDollar with the typed value while the other field is
                        // shown; an empty field leaves it at 0 from onCheckedChanged.
                        selectDollar = Long.parseLong(otherTransfer.getText().toString().trim());
                    }

                    // 0 means other is selected but left blank, or no amount exists at all.
                    if (selectDollar == 0) {
                        BaseApplication.showToast(mContext.getString(R.string.please_enter_other_amount));
                        otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    } else if (minValF > selectDollar || selectDollar > maxValF) {
                        // The bounds are inclusive: an amount equal to min or max passes.
                        BaseApplication.showToast(mContext.getString(R.string.the_amount_you_enter_is_not_within_range));
                        otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    } else if (selectDollar > balanceF) {
                        BaseApplication.showToast(mContext.getResources().getString(R.string.account_balance_is_insufficient));
                        otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    } else {
                        // The number is sent for checking only if it is 12 characters long after
                        // prefix handling; any other length ends here with nothing further done.
                        if (!StringUtil.isEmpty(StringUtil.dealWithPrefixOfMsisdn(friendNb)) && StringUtil.dealWithPrefixOfMsisdn(friendNb).length() == 12) {
                            showWaitDialog();
                            HashMap<String, String> params = new HashMap<>();
                            RequestApi.querySubscriberProfile("BalanceTransfer.checkMobileNum", StringUtil.dealWithPrefixOfMsisdn(friendNb), params, new StringCallback() {
                                @Override
                                public void onResponse(String response) {
                                    hideWaitDialog();
                                    if (isAdded()) {
                                        Logger.d("最终转账金额：" + selectDollar);
                                        // The SMS dialog opens only after the server accepts the
                                        // destination; selectDollar and friendNb are fixed by now
                                        // for transferBalance.
                                        showGetSMSDialog();
                                        Logger.i("朋友的手机号 is OK");
                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    hideWaitDialog();
                                    if (!isAdded()) {
                                        return;
                                    }
                                    friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder_border));
                                    AppContext.dealWithError(e);

                                    if (AppContext.get("tokenfailed", false)) {
                                        AppContext.set("login", false);
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.select_friend_number:    //从通讯录选择好友号码
                // The field is cleared before picking. On Android 6.0 and later, a missing
                // contacts permission first goes through PermissionsActivity, and the picker then
                // opens from onActivityResult.
                friendNumberEdit.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 缺少权限时, 进入权限配置页面
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
                    } else {
                        toGetContactsNumber();
                    }
                } else {
                    toGetContactsNumber();
                }
                break;
        }
    }

    /**
     * 输入短信验证码
     */
    private void showGetSMSDialog() {

        // A fresh timer for each dialog, running smsTimeout seconds with one-second ticks; it is
        // started only in getSMSCodeApi on success.
        time = new TimeCount(smsTimeout * 1000, 1000);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder.create();
        // The transparent window lets the custom layout's own background show, with 55 dp inset on
        // the left and right through dpToPx.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //需要使用透明背景，才可以看到满意的效果
        //我们引入自己的布局文件
        View view = View.inflate(mContext, R.layout.dailog_set_smscode, null);
        dialog.setView(view, dpToPx(mContext, 55), 0, dpToPx(mContext, 55), 0);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        sms_err = (TextView) view.findViewById(R.id.sms_err);
        smsCode = (EditText) view.findViewById(R.id.sms_code);
        btnGet = (TextView) view.findViewById(R.id.button_get_code);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // Appends the user's own number to the title text from the layout, which is the number the
        // code request sends as sdn.
        dialogTitle.setText(dialogTitle.getText() + " " + msisdn);

        //点击发送短信获取验证码
        btnGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 点击此按钮，先把转账、“获取”和OK按钮禁用，待获取短信验证码的请求返回后再恢复
                 */
                transferBtn.setEnabled(false);
                btnGet.setEnabled(false);
                btnOK.setEnabled(false);
                btnGet.setBackgroundColor(getResources().getColor(R.color.home_fragment_window));

                // getSMSCodeApi re-enables the three buttons in both its callbacks, so they stay
                // disabled only while the request is pending.
                getSMSCodeApi();
            }

        });

        //点击OK后进行转账
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is passed so that the success path and dealWithError can decide
                // whether to close it.
                transferBalance(dialog);
            }
        });

        //点击取消，直接关闭短信验证码对话框
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onFinish is called directly so the get button resets at once; cancel then stops
                // any further ticks.
                time.onFinish();
                time.cancel();
                hideSoftInput();
                transferBtn.setEnabled(true);
                btnGet.setEnabled(true);
                btnOK.setEnabled(true);
                dialog.dismiss();
            }

        });

        //点空白处不能取消dialog
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 点击“获取”短信验证码，参数为prefix|sdn|operationType|ttl
     */
    private void getSMSCodeApi() {
        // Sends the prefix, the user's own number, the BAL_TRAN operation and smsTimeout as the
        // code's ttl.
        Map<String, String> params = new HashMap<>();
        params.put("prefix", Constants.PREFIX);
        params.put("sdn", msisdn);
        params.put("operationType", "BAL_TRAN");
        params.put("ttl", String.valueOf(smsTimeout));
        RequestApi.getSMSCheckCode("BalanceTransfer.smsGet", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    Logger.i("bingo!get sms code");
                    // The countdown starts only on success; from then on onTick keeps the get
                    // button disabled until onFinish.
                    time.start();
                    transferBtn.setEnabled(true);
                    btnGet.setEnabled(true);
                    btnOK.setEnabled(true);
                    BaseApplication.showToast(getString(R.string.get_sms_code_successful));
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                //获取短信验证码失败，不能开始计时啊
                time.cancel();
                // Cancelling the unstarted timer is harmless; the buttons are restored so the user
                // can request again.
                transferBtn.setEnabled(true);
                btnGet.setEnabled(true);
                btnOK.setEnabled(true);
                // Restores the normal colour that the get click replaced.
                btnGet.setBackgroundColor(getResources().getColor(R.color.get_sms_color_normal));
                AppContext.dealWithError(e);

            }
        });
    }

    /**
     * 跳转到手机通讯录获取好友号码
     */
    private void toGetContactsNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact comes back in onActivityResult under request code 2.
        startActivityForResult(intent, 2);
    }

    /**
     * 校验短信验证码是否正确，然后调取transferBalanceApi调度，进行转账的api请求
     */
    private void transferBalance(final AlertDialog dialog) {
        // The code must be exactly six characters. An empty field and a wrong length get different
        // toasts, and no request is sent.
        if (StringUtil.isEmpty(smsCode.getText().toString())) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
        } else if (smsCode.getText().toString().length() != 6) {
            BaseApplication.showToast(getString(R.string.get_code_reminder));
        } else {
            HashMap<String, String> transferPr = new HashMap<>();
            // The source gets Constants.PREFIX added to the login number, while the destination
            // goes through dealWithPrefixOfMsisdn just as in the submit check.
            String srcNb = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
            //balance转账账号
            transferPr.put("srcMSISDN", srcNb);
            //金额
            transferPr.put("amount", String.valueOf(selectDollar));
            //币种
            transferPr.put("acctResCode", "1");
            //被转账账号
            transferPr.put("destMSISDN", StringUtil.dealWithPrefixOfMsisdn(friendNb));
            //短信验证码
            transferPr.put("SMSCheckCode", smsCode.getText().toString());
            showWaitDialog();
            RequestApi.balanceTransfer("BalanceTransfer.OK", transferPr, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    if (isAdded()) {
                        // On success the timer and dialog close and a MyEventBusBean(true) is
                        // posted on the default bus. startWithPop then opens the success screen
                        // with the response and details, and removes this screen from the stack.
                        time.onFinish();
                        time.cancel();
                        dialog.dismiss();
                        hideWaitDialog();
                        EventBus.getDefault().post(new MyEventBusBean(true));

                        transferBtn.setEnabled(true);
                        //返回正确信息，进入转账成功执行的Fragment
                        Bundle bundle = new Bundle();
                        bundle.putString("transferSuccess", response);
                        bundle.putString("srcMSISDN", mAppContext.getProperty("user.loginnumber"));
                        bundle.putString("amount", String.valueOf(selectDollar));
                        bundle.putString("destMSISDN", StringUtil.dealWithPrefixOfMsisdn(friendNb));
                        startWithPop(TransferBalanceSuccessFragment.newInstance(bundle));
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    if (!isAdded()) {
                        return;
                    }
                    // Transfer is enabled again before dealWithError decides whether the SMS
                    // dialog stays open.
                    transferBtn.setEnabled(true);

                    //转账报错（短信验证码错误...）
                    dealWithError(e, dialog);
                }
            });
        }
    }

    /**
     * 转账出现错误的情况
     *
     * @param e
     */
    public void dealWithError(Exception e, AlertDialog dialog) {
        // Only connection failures, timeouts and messages that parse as JSON are acted on; any
        // other exception, and a null one, is only logged.
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());
            if (e instanceof ConnectException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
            } else {
                if (StringUtil.isJson(e.getLocalizedMessage())) {
                    JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                    String errCode = "";
                    String errDetail = "";
                    // A JSON null errorCode or errorDetail becomes an empty string, which matches
                    // no branch and leads to the failure screen.
                    if (!jsonObject.get("errorCode").isJsonNull()) {
                        errCode = jsonObject.get("errorCode").getAsString();
                    }
                    if (!jsonObject.get("errorDetail").isJsonNull()) {
                        errDetail = jsonObject.get("errorDetail").getAsString();
                    }
                    // The wrong-code error keeps the dialog open and shows the error line, so the
                    // user can type the code again.
                    if ("DM-S-AUTH-00010".equals(errCode)) {//兼容短信验证码错误的那个错误码
                        sms_err.setVisibility(View.VISIBLE);
                        sms_err.setText(R.string.transfer_smscode_err);
                    } else {
                        dialog.dismiss();
                        // A 401 with this exact detail clears the login flag and goes to login;
                        // every other error code closes the dialog and opens the shared failure
                        // screen with the detail and the origin transfer.
                        if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                            AppContext.set("login", false);
                            BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                            startActivity(new Intent(mContext, LoginActivity.class));
                            getActivity().finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("err_detail", errDetail);
                            bundle.putString("fromewhere", "transfer");
                            start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                        }

                    }
                }
            }
        }
    }

    /**
     * 选择金额的radioButtons
     * <p/>
     * setId()的值就是具体的金额值
     *
     * @param radioGroup
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Id 0 is other: the amount field appears and selectDollar drops to 0 until submit reads
        // the typed value. Any other id is the amount, so checking the 500 button sets 500 and
        // hides the field. Text typed before stays in the hidden field but is ignored, since
        // submit reads it only while the field is visible.
        if (checkedId == 0) {
            otherTransfer.setHint(R.string.please_enter_mount);
            otherTransfer.setVisibility(View.VISIBLE);
            //表示选择other按钮，则selectDollar为0，只有输入所填的金额之后才能赋值
            selectDollar = 0;
        } else {
            selectDollar = checkedId;
            Logger.d("转账金额：" + selectDollar);
            otherTransfer.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.transfer_other_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onOtherTransferEditTextChanged(CharSequence text) {
    }

    @OnTextChanged(value = R.id.friend_number, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onAccountTextChanged(CharSequence text) {
    }


    /**
     * Drives the get button while the code is valid. Each tick shows the whole seconds left and
     * keeps the button disabled, so 119500 ms left shows 119S; finishing restores the label,
     * enabled state and colour. It touches btnGet and _mActivity, so it runs only against the
     * current dialog's views.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGet.setText(_mActivity.getString(R.string.get));
            btnGet.setEnabled(true);
            btnGet.setBackgroundColor(_mActivity.getResources().getColor(R.color.get_sms_color_normal));

        }

        @Override
        public void onTick(long millisUntilFinished) {

            btnGet.setText(millisUntilFinished / 1000 + "S");
            btnGet.setEnabled(false);
        }

    }

    /**
     * Scales by the screen's horizontal dots per inch over DENSITY_DEFAULT (160) and rounds; for
     * example, 55 dp at an xdpi of 320 gives round(55 × 2) = 110 px.
     */
    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
