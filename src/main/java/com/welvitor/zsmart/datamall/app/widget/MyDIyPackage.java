/*
 * Compound view for building a custom voice, SMS and data bundle. Three MySeekBar rows each pick a
 * step from the lists in a DiyConfig. Each move is written into that config's progress array and
 * sent, as three prices, to a MyDIyPackageListener, which also receives the purchase or gift
 * submission. One DiyConfig per tab is kept in diyConfigs, and tabIndex marks the one the seek
 * bars currently edit. setTabNum must run before any call that takes a tab index, and the listener
 * must be set before initDiyConfig, because loading a config reports its progress at once.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.diy.DiyConfig;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDIyPackage extends LinearLayout {
    private LinearLayout layout;
    private MySeekBar voiceSeekBar;
    private MySeekBar smsSeekBar;
    private MySeekBar dataSeekBar;
    private Button purchaseBtn;
    private TextView diyMainBalanceTv;
    private TextView diyMainBalanceValueTv;
    private Button gifToOtherBtn;
    private MyDIyPackageListener listener;

    /**
     * One config per tab, indexed by tab position. It stays null until setTabNum runs, so
     * initDiyConfig, isEmpty, onSubmit and onDataChanged all need setTabNum first.
     */
    DiyConfig[] diyConfigs;

    /**
     * Replaces every stored config with a fresh DiyConfig, so calling it again discards earlier
     * selections. tabNum must cover every pos used later; initTestData3, for example, needs index
     * 2 to exist.
     */
    public void setTabNum(int tabNum) {
        diyConfigs = new DiyConfig[tabNum];
        for (int i = 0; i < tabNum; i++) {
            diyConfigs[i] = new DiyConfig();
        }
    }

    /**
     * The tab whose config the seek bars edit and onSubmit sends. Only initDiyConfig changes it.
     */
    private int tabIndex = 0;

    /**
     * Shows only one of the two buttons. An empty target, or one equal to the logged-in number
     * (Constants.PREFIX plus the stored login number), shows purchase; any other target shows
     * gift. setDefaultProgress reads the stored target later, so call this first.
     */
    public void setTargetMsisdn(String msisdn) {
        targetMsisdn = msisdn;
        String ownMsisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        if (StringUtil.isEmpty(msisdn) || ownMsisdn.equals(msisdn)) {
            //DIY for own package
            purchaseBtn.setVisibility(VISIBLE);
            gifToOtherBtn.setVisibility(GONE);
        } else {
            //DIY for other package
            purchaseBtn.setVisibility(GONE);
            gifToOtherBtn.setVisibility(VISIBLE);
        }
        // Purchase submits type 0 and gift submits type 1. Both send the config of the current
        // tab.
        purchaseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(0);
            }
        });
        gifToOtherBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(1);
            }
        });
    }

    private String targetMsisdn;

    public MyDIyPackage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MyDIyPackage(Context context) {
        this(context, null);
    }

    public MyDIyPackage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Initial view with {@link LayoutInflater}.
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflates with this view as the root, so the children attach directly to this
        // LinearLayout and the returned layout is this view itself.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.diy_package, this);

        voiceSeekBar = (MySeekBar) layout.findViewById(R.id.voiceSeekBar);
        diyMainBalanceTv = (TextView) layout.findViewById(R.id.diy_main_balance_tv);
        diyMainBalanceValueTv = (TextView) layout.findViewById(R.id.diy_main_balance_value_tv);
        smsSeekBar = (MySeekBar) layout.findViewById(R.id.smsSeekBar);
        dataSeekBar = (MySeekBar) layout.findViewById(R.id.dataSeekBar);
        purchaseBtn = (Button) layout.findViewById(R.id.ok);
        gifToOtherBtn = (Button) layout.findViewById(R.id.gift_to_other);

        // Takes the balance of type 0 only when the stored account type is prepaid. If several
        // entries match, the last one wins; an empty balance or a missing list leaves "0".
        AcctBalanceList acctBalanceList = AppContext.getInstance().getAcctBalanceList();
        String cash = "0";
        if (null != acctBalanceList) {
            for (AcctBalanceList.BalanceListBean balance : acctBalanceList.getBalanceList()) {
                //现金余额
                if (balance.getBalanceType() == 0 &&
                        AppContext.get("acctType", "").equals(Constants.PREPAID_ACCOUNT)) {
                    if (StringUtil.isEmpty(balance.getBalance())) {
                        cash = "0";
                    } else {
                        cash = balance.getBalance();
                    }
                }
            }
        }
        // The cash is passed through number2Thousand and the currency string is appended after a
        // space. It is always shown as non-negative, so it appears in green.
        setBalance(NumberThousandFormat.number2Thousand(cash) + " " + getResources().getString(R.string.MONEY_PREFIX), false);
    }

    /**
     * Acts on both buttons whatever their visibility. onDataChanged calls this when all three
     * prices are "0".
     */
    public void unablePurchaseBtn() {
        purchaseBtn.setEnabled(false);
        gifToOtherBtn.setEnabled(false);
    }

    public void enablePurchaseBtn() {
        purchaseBtn.setEnabled(true);
        gifToOtherBtn.setEnabled(true);
    }


    /**
     * Reloads the seek bars from the config already stored for pos, for example when switching
     * tabs.
     */
    public void initDiyConfig(int pos) {
        initDiyConfig(diyConfigs[pos], pos);
    }

    /**
     * A tab counts as empty when its config has no DIY offer id. pos must lie within the array
     * made by setTabNum.
     */
    public boolean isEmpty(int pos) {
        String diyOfferId = diyConfigs[pos].getDiyOfferId();
        if (StringUtil.isEmpty(diyOfferId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Init the seek bar for diy
     *
     * @param config
     */
    public void initDiyConfig(final DiyConfig config, final int pos) {
        // The config is stored before the listeners are attached because the setConfig calls below
        // fire them at once. Those listeners write into diyConfigs[pos] and onDataChanged reads
        // diyConfigs[tabIndex].
        diyConfigs[pos] = config;
        tabIndex = pos;
        final List<DiyConfig.ConfigDetail> smsConfigDeis = config.getSmsDetailList();
        final List<DiyConfig.ConfigDetail> dataConfigDeis = config.getDataDetailList();
        final List<DiyConfig.ConfigDetail> voiceConfigDeis = config.getVoiceDetailList();
        // Progress slots are fixed: 0 for voice, 1 for SMS, 2 for data. Every call replaces all
        // three listeners, so only the most recently loaded tab receives updates.
        voiceSeekBar.setOnProgressChangeListener(new MySeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                diyConfigs[pos].progress[0] = progress;
                onDataChanged();
            }
        });
        smsSeekBar.setOnProgressChangeListener(new MySeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                diyConfigs[pos].progress[1] = progress;
                onDataChanged();
            }
        });
        dataSeekBar.setOnProgressChangeListener(new MySeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                diyConfigs[pos].progress[2] = progress;
                onDataChanged();
            }
        });

        // Each setConfig restores the saved step from progress and reports it back through the
        // listener above. onDataChanged therefore runs at least three times here and needs the
        // outer listener already set. "Mbs" is the unit that turns on the GB display in MySeekBar.
        voiceSeekBar.setConfig(voiceConfigDeis, config.progress[0], "Min");
        smsSeekBar.setConfig(smsConfigDeis, config.progress[1], "Sms");
        dataSeekBar.setConfig(dataConfigDeis, config.progress[2], "Mbs");
    }

    /**
     * Moves each seek bar to the step whose volume equals the configured default for own or gifted
     * DIY, using the same target test as setTargetMsisdn. Nothing moves unless all three defaults
     * are non-empty. A list with no match keeps its step, and when several entries match, the last
     * index wins.
     */
    public void setDefaultProgress(DiyConfig config, int pos) {
        final List<DiyConfig.ConfigDetail> smsConfigDeis = config.getSmsDetailList();
        final List<DiyConfig.ConfigDetail> dataConfigDeis = config.getDataDetailList();
        final List<DiyConfig.ConfigDetail> voiceConfigDeis = config.getVoiceDetailList();
        String ownMsisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        String tabDefault = "";
        String voiceDefault = "";
        String smsDefault = "";
        String dataDefault = "";
        if (StringUtil.isEmpty(targetMsisdn) || ownMsisdn.equals(targetMsisdn)) {
            //DIY for own package
            tabDefault = AppContext.getInstance().getProperty("diy.my.tab");
            voiceDefault = AppContext.getInstance().getProperty("diy.my.voice");
            smsDefault = AppContext.getInstance().getProperty("diy.my.sms");
            dataDefault = AppContext.getInstance().getProperty("diy.my.data");
        } else {
            //DIY for other package
            tabDefault = AppContext.getInstance().getProperty("diy.other.tab");
            voiceDefault = AppContext.getInstance().getProperty("diy.other.voice");
            smsDefault = AppContext.getInstance().getProperty("diy.other.sms");
            dataDefault = AppContext.getInstance().getProperty("diy.other.data");
        }
        if (!StringUtil.isEmpty(voiceDefault) && !StringUtil.isEmpty(smsDefault) && !StringUtil.isEmpty(dataDefault)) {
            if (voiceConfigDeis != null && voiceConfigDeis.size() > 0) {
                for (int i = 0; i < voiceConfigDeis.size(); i++) {
                    if (voiceDefault.equals(voiceConfigDeis.get(i).getVolume())) {
                        // Moving the bar fires its listener when the step actually changes, so the
                        // config's progress and the reported prices update as if the user had
                        // dragged it.
                        voiceSeekBar.setProgress(i);
                    }
                }
            }
            if (smsConfigDeis != null && smsConfigDeis.size() > 0) {
                for (int i = 0; i < smsConfigDeis.size(); i++) {
                    if (smsDefault.equals(smsConfigDeis.get(i).getVolume())) {
                        smsSeekBar.setProgress(i);
                    }
                }
            }
            if (dataConfigDeis != null && dataConfigDeis.size() > 0) {
                for (int i = 0; i < dataConfigDeis.size(); i++) {
                    if (dataDefault.equals(dataConfigDeis.get(i).getVolume())) {
                        dataSeekBar.setProgress(i);
                    }
                }
            }
        }
    }

    /**
     * submitType is 0 for purchase and 1 for gift, as wired in setTargetMsisdn. The listener
     * receives the whole config of the current tab.
     */
    public void onSubmit(int submitType) {
        listener.onSubmit(diyConfigs[tabIndex], submitType);
    }

    /**
     * Does nothing if either text view is missing from the inflated layout. isNegative only
     * chooses red over green; it does not change the text.
     */
    public void setBalance(String balanceValue, boolean isNegative) {

        if (diyMainBalanceValueTv != null && diyMainBalanceTv != null) {
            if (isNegative) {
                diyMainBalanceValueTv.setTextColor(getResources().getColor(R.color.red));
            } else {
                diyMainBalanceValueTv.setTextColor(getResources().getColor(R.color.app_color_green));
            }
            diyMainBalanceValueTv.setText(balanceValue);
            diyMainBalanceTv.setText(getResources().getString(R.string.balance_list) + ":");
        }
    }

    /**
     * Reports the current tab's three prices, then disables both buttons only when all three are
     * exactly the string "0". A price such as "0.0" still leaves the buttons enabled.
     */
    public void onDataChanged() {
        DiyConfig diyConfig = diyConfigs[tabIndex];
        listener.onDataChanged(
                diyConfig.getVoicePrice(),
                diyConfig.getSmsPrice(),
                diyConfig.getDataPrice()
        );
        if ("0".equals(diyConfig.getVoicePrice()) && "0".equals(diyConfig.getSmsPrice()) && "0".equals(diyConfig.getDataPrice())) {
            unablePurchaseBtn();
        } else {
            enablePurchaseBtn();
        }
    }

    /**
     * DataChanged interface
     */
    public interface MyDIyPackageListener {
        /**
         * Receives the voice, SMS and data prices of the current tab, in that order, from
         * onDataChanged.
         */
        void onDataChanged(String voiceBalance, String smsBalance, String dataBalance);

        void onSubmit(DiyConfig diyConfig, int submitType);
    }

    public void setMyDiyPackageListener(MyDIyPackageListener listener) {
        this.listener = listener;
    }

    /**
     * Sample data for tab 0. It has five SMS steps with volumes 50 to 250 and prices a tenth of
     * the volume (step 1 is "50" at "5.0"), and five voice steps 5 to 25 priced 50 to 250. No data
     * list is set here.
     */
    public void initTestData1() {
        DiyConfig diyConfig = new DiyConfig();
        List<DiyConfig.ConfigDetail> smsConfigDeis = new ArrayList<DiyConfig.ConfigDetail>();
        DiyConfig.ConfigDetail[] configDetails = new DiyConfig.ConfigDetail[5];
        for (int i = 0; i < configDetails.length; i++) {
            configDetails[i] = new DiyConfig.ConfigDetail(
                    "" + (i + 1) * 50,
                    "" + (i + 1) * 50 * 0.1
            );
            smsConfigDeis.add(configDetails[i]);
        }
        diyConfig.setSmsDetailList(smsConfigDeis);
        List<DiyConfig.ConfigDetail> voiceConfigDeis = new ArrayList<DiyConfig.ConfigDetail>();
        configDetails = new DiyConfig.ConfigDetail[5];
        for (int i = 0; i < configDetails.length; i++) {
            configDetails[i] = new DiyConfig.ConfigDetail(
                    "" + (i + 1) * 5,
                    "" + (i + 1) * 50 * 1
            );
            voiceConfigDeis.add(configDetails[i]);
        }
        diyConfig.setVoiceDetailList(voiceConfigDeis);
        initDiyConfig(diyConfig, 0);
    }

    /**
     * Sample data for tab 1: SMS volumes 500 to 2500 priced at a tenth of the volume, and data
     * volumes 5 to 25 priced 50 to 250. Voice is not set.
     */
    public void initTestData2() {
        DiyConfig diyConfig = new DiyConfig();
        List<DiyConfig.ConfigDetail> smsConfigDeis = new ArrayList<DiyConfig.ConfigDetail>();
        DiyConfig.ConfigDetail[] configDetails = new DiyConfig.ConfigDetail[5];
        for (int i = 0; i < configDetails.length; i++) {
            configDetails[i] = new DiyConfig.ConfigDetail(
                    "" + (i + 1) * 500,
                    "" + (i + 1) * 500 * 0.1
            );
            smsConfigDeis.add(configDetails[i]);
        }
        diyConfig.setSmsDetailList(smsConfigDeis);
        List<DiyConfig.ConfigDetail> dataConfigDeis = new ArrayList<DiyConfig.ConfigDetail>();
        configDetails = new DiyConfig.ConfigDetail[5];
        for (int i = 0; i < configDetails.length; i++) {
            configDetails[i] = new DiyConfig.ConfigDetail(
                    "" + (i + 1) * 5,
                    "" + (i + 1) * 50 * 1
            );
            dataConfigDeis.add(configDetails[i]);
        }
        diyConfig.setDataDetailList(dataConfigDeis);
        initDiyConfig(diyConfig, 1);
    }

    /**
     * Sample data for tab 2 with only SMS steps, 5000 to 25000, each priced at a tenth of its
     * volume.
     */
    public void initTestData3() {
        DiyConfig diyConfig = new DiyConfig();
        List<DiyConfig.ConfigDetail> smsConfigDeis = new ArrayList<DiyConfig.ConfigDetail>();
        DiyConfig.ConfigDetail[] configDetails = new DiyConfig.ConfigDetail[5];
        for (int i = 0; i < configDetails.length; i++) {
            configDetails[i] = new DiyConfig.ConfigDetail(
                    "" + (i + 1) * 5000,
                    "" + (i + 1) * 5000 * 0.1
            );
            smsConfigDeis.add(configDetails[i]);
        }
        diyConfig.setSmsDetailList(smsConfigDeis);
        initDiyConfig(diyConfig, 2);
    }
}
