/*
 * Builds the screen for composing a custom voice, SMS and data package for a subscriber number,
 * with one tab per billing cycle. First the cycle list is fetched. When it arrives, tabs are
 * built, the MyDIyPackage widget is wired, tab 0 is selected, and both tab 0's offer config and
 * the discount ratios are fetched. Selecting a tab updates currentCycleIndex and fetches that
 * cycle's config if the widget has none yet. Widget callbacks price the selection with the current
 * ratios and show totals, discount and a balance warning. Submitting packs the offer with its
 * attributes into a bundle for the next screen. mDiyCfList, diyDiscount and currentCycleIndex are
 * shared by all of these steps.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.DiyCfBean;
import com.welvitor.zsmart.datamall.app.bean.diy.DiyConfig;
import com.welvitor.zsmart.datamall.app.bean.diy.DiyDiscount;
import com.welvitor.zsmart.datamall.app.bean.diy.DiySubmit;
import com.welvitor.zsmart.datamall.app.bean.diy.SelectOfferBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.MyDIyPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DiyPackageFragment extends BaseFragment {

    /**
     * Divisor applied to computed totals before display and before comparing with the balance,
     * e.g. a total of 2500000 is shown and compared as 2.5.
     */
    private static int ACCURATE = 1000000;
    /**
     * Index into mDiyCfList used for the submitted cycle key and period; updated on every tab
     * selection.
     */
    private int currentCycleIndex = 0;//当前显示的tab的索引，默认0
    private List<String> tabs;
    /**
     * Only ever set here, so with MOVABLE_COUNT also 4 the comparison in initTabLayout picks
     * MODE_FIXED.
     */
    private int tabCount = 4;
    /**
     * Kept across view recreation so the layout is inflated and the cycle list fetched only once
     * per fragment instance.
     */
    private View rootView;
    public static final int MOVABLE_COUNT = 4;
    private TabLayout tl;
    /**
     * Starts as a default instance and is replaced when the discount ratio response arrives, so
     * totals priced before then use the default ratios.
     */
    private DiyDiscount diyDiscount = new DiyDiscount();
    private boolean discountSign = false;
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.diy_package)
    MyDIyPackage myDIyPackage;
    @InjectView(R.id.totalPrice)//总价
            TextView totalPrice;
    @InjectView(R.id.discountPrice)//折扣价
            TextView discountPrice;
    @InjectView(R.id.percentOfDiscount)//折扣率
            TextView percentOfDiscount;
    private String targetMsisdn;
    /**
     * Filled once from the cycle response; tab positions and currentCycleIndex index into this
     * list.
     */
    private List<DiyCfBean> mDiyCfList = new ArrayList<>();

    /**
     * The bundle may carry "msisdn", the number the package is bought for.
     */
    public static DiyPackageFragment newInstance(Bundle bundle) {
        DiyPackageFragment fragment = new DiyPackageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no argument or an empty number, the logged-in user's number with Constants.PREFIX
        // is used instead.
        if(getArguments() != null)
            targetMsisdn = getArguments().getString("msisdn");

        if(StringUtil.isEmpty(targetMsisdn)){
            targetMsisdn = Constants.PREFIX+AppContext.getInstance().getProperty("user.loginnumber");
        }

        // The cycle fetch runs only on first inflation, so returning to this fragment does not
        // append duplicate cycles or tabs.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_diy_package, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getString(R.string.diy_package));
            qryDiyCf();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binds the fields again because onDestroyView resets them to null while rootView itself
        // is kept.
        ButterKnife.inject(this, rootView);

        return rootView;
    }


    /**
     * Runs only after the cycle list is loaded, since tab 0 and qryDiyOffer(0) both index into
     * mDiyCfList. The widget listener is set before tab 0 is selected because selection calls the
     * widget's onDataChanged.
     */
    private void initDataAndView() {
        tl = (TabLayout) rootView.findViewById(R.id.tl);
        initDatas();
        initTabLayout();
        initMyDIyPackage(targetMsisdn);
        // Adding the first tab selects it before the listener exists, so the selection logic is
        // run here by hand.
        selfOnTabSelected(tl.getTabAt(0));
        initConfigData();
    }

    private void initMyDIyPackage(String targetMsisdn) {
        // The widget gets one slot per cycle, matching the tab count built in initDatas.
        myDIyPackage.setTabNum(mDiyCfList.size());
        myDIyPackage.setTargetMsisdn(targetMsisdn);
        myDIyPackage.setMyDiyPackageListener(new MyDIyPackage.MyDIyPackageListener() {
            @Override
            public void onSubmit(DiyConfig diyConfig, int type) {
                try {
                    // Each price string from the config is multiplied by its discount ratio. A
                    // parse failure or any other exception is caught below, and nothing is
                    // submitted or shown.
                    double voicePrice = Double.parseDouble(diyConfig.getVoicePrice()) * diyDiscount.getVoiceDiscRatio();
                    double smsPrice = Double.parseDouble(diyConfig.getSmsPrice()) * diyDiscount.getSmsDiscRatio();
                    double dataPrice = Double.parseDouble(diyConfig.getDataPrice()) * diyDiscount.getDataDiscRatio();
                    double totalMoney = voicePrice + smsPrice + dataPrice;
                    // A zero total means nothing was chosen, so the user gets a toast and no
                    // navigation happens.
                    if (totalMoney > 0) {
                        List<DiySubmit.Offer> offerList = new ArrayList<>();
                        DiySubmit.Offer offer = new DiySubmit.Offer();
                        offer.setOfferId(diyConfig.getDiyOfferId());
                        offer.setOfferCode(diyConfig.getCvbsOfferCode());
                        offer.setAction("A");
                        List<DiySubmit.Attr> attrList = new ArrayList<>();
                        DiySubmit.Attr voiceAttr = new DiySubmit.Attr(diyConfig.getVoiceAttrCode(), diyConfig.getVoiceVolume());
                        DiySubmit.Attr smsAttr = new DiySubmit.Attr(diyConfig.getSmsAttrCode(), diyConfig.getSmsVolume());
                        DiySubmit.Attr dataeAttr = new DiySubmit.Attr(diyConfig.getDataAttrCode(), diyConfig.getDataVolume());

                        attrList.add(voiceAttr);
                        attrList.add(smsAttr);
                        attrList.add(dataeAttr);

                        // Charges are sent as plain integers, e.g. 1234567.6 becomes "1234568"
                        // with no grouping separators.
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);   // 不分组
                        nf.setMaximumFractionDigits(0);  //整数

                        String totalStr = nf.format(totalMoney);
                        String voiceStr = nf.format(voicePrice);
                        String smsStr = nf.format(smsPrice);
                        String dataStr = nf.format(dataPrice);
                        // The attribute list holds the three volume attributes first, then the
                        // total, the per-service charges and the validity period.
                        DiySubmit.Attr amount = new DiySubmit.Attr("DIY_CHARGE_AMOUNT", totalStr);
                        DiySubmit.Attr voiceCharge = new DiySubmit.Attr("DIY_VOICE_CHARGE", voiceStr);
                        DiySubmit.Attr smsCharge = new DiySubmit.Attr("DIY_SMS_CHARGE", smsStr);
                        DiySubmit.Attr dataCharge = new DiySubmit.Attr("DIY_DATA_CHARGE", dataStr);
                        // Uses the cycle of the tab shown, sending an empty string when that cycle
                        // has no day count.
                        DiySubmit.Attr periodAttr = new DiySubmit.Attr("ECONETLEO_PERIOD_OF_VALIDITY", StringUtil.isEmpty(mDiyCfList.get(currentCycleIndex).getCycleDays()) ? "" : mDiyCfList.get(currentCycleIndex).getCycleDays());
                        attrList.add(amount);
                        attrList.add(voiceCharge);
                        attrList.add(smsCharge);
                        attrList.add(dataCharge);
                        attrList.add(periodAttr);
                        offer.setAttrList(attrList);
                        offerList.add(offer);

                        SelectOfferBean selectOfferBean = new SelectOfferBean();
                        selectOfferBean.setOfferList(offerList);

                        // The next screen receives the offer bean, the cycle key of the current
                        // tab and the target number.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", selectOfferBean);
                        bundle.putString("cycle", mDiyCfList.get(currentCycleIndex).getCycleKey());
                        bundle.putString("msisdn", targetMsisdn);
                        MenuHelper.goBundleVas(bundle);
                    }else{
                        AppContext.showToast("SMS, data, voice must be selected");
                    }

                } catch (Exception e) {
                    //do nothing
                }


            }

            @Override
            public void onDataChanged(String voicePrice, String smsPrice, String dataPrice) {
                try {
                    // The arguments must parse as integers. Example: voice 1000000 at ratio 0.8,
                    // SMS 500000 at ratio 1 and data 0 give an original 1500000 and a total
                    // 1300000, shown as 1.3 with 1.5 struck through. The discount is
                    // 200000/1500000, about 13.33 before moneyFormate.
                    double originMoney = (Integer.parseInt(voicePrice) + Integer.parseInt(smsPrice) + Integer.parseInt(dataPrice));
                    double totalMoney = Integer.parseInt(voicePrice) * diyDiscount.getVoiceDiscRatio() + Integer.parseInt(smsPrice) * diyDiscount.getSmsDiscRatio() + Integer.parseInt(dataPrice) * diyDiscount.getDataDiscRatio();

                    // Stays "0" unless a balance list exists, an entry has type 0 and the account
                    // type is "prepaid". Otherwise any positive total exceeds it and sets the
                    // warning flag.
                    String balance = "0";
                    AcctBalanceList acctBalanceList = AppContext.getInstance().getAcctBalanceList();

                    //余额
                    if (acctBalanceList != null) {
                        for (AcctBalanceList.BalanceListBean balanceListBean : acctBalanceList.getBalanceList()) {
                            if (balanceListBean.getBalanceType() == 0) {
                                if (AppContext.get("acctType", "").equals("prepaid")) {
                                    balance = (StringUtil.isEmpty(balanceListBean.getBalance()) ? "0" : balanceListBean.getBalance());
                                    break;
                                }
                            }
                        }
                    }

                    double mainBalance = Double.parseDouble(balance);

                    // The flag passed to setBalance is true only when the scaled total is larger
                    // than the main balance.
                    if(totalMoney / ACCURATE > mainBalance) {
                        myDIyPackage.setBalance(NumberThousandFormat.number2Thousand(balance) + " " + getResources().getString(R.string.MONEY_PREFIX), true);
                    }else {
                        myDIyPackage.setBalance(NumberThousandFormat.number2Thousand(balance) + " " + getResources().getString(R.string.MONEY_PREFIX), false);
                    }

                    totalPrice.setText(StringUtil.moneyFormate(totalMoney / ACCURATE));
                    discountPrice.setText("Price: RTGS$" + StringUtil.moneyFormate(originMoney / ACCURATE));
                    discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Guards against dividing by zero when nothing is selected; the discount then
                    // shows as 0%.
                    double discountFraction = originMoney == 0 ? 0 : (originMoney - totalMoney) / originMoney;
                    double percentRatio = discountFraction * 100;
                    percentOfDiscount.setText(StringUtil.moneyFormate(percentRatio) + "%");
                } catch (Exception e) {
                    //do nothing
                }
            }
        });
    }

    /**
     * Sets the tab mode and attaches selection handling; the tabs themselves are added earlier by
     * initDatas.
     */
    private void initTabLayout() {
        tl.setTabMode(tabCount > MOVABLE_COUNT ?
                TabLayout.MODE_SCROLLABLE :
                TabLayout.MODE_FIXED);

        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selfOnTabSelected(tab);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: hides the divider and returns the label to normal
                // weight.
                FrameLayout fl = (FrameLayout) tab.getCustomView();
                TextView tv = (TextView) fl.findViewById(R.id.tv);
                View line = fl.findViewById(R.id.divider);
                line.setVisibility(View.GONE);
                tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Shared by the tab listener and the initial call in initDataAndView. It styles the tab,
     * redraws the widget for that cycle, and fetches config only when none is loaded for it.
     */
    private void selfOnTabSelected(TabLayout.Tab tab) {
        FrameLayout fl = (FrameLayout) tab.getCustomView();
        TextView tv = (TextView) fl.findViewById(R.id.tv);
        View line = fl.findViewById(R.id.divider);
        line.setVisibility(View.VISIBLE);
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        int tabIndex = tab.getPosition();

        // Shows whatever config the widget already holds for this cycle and recomputes totals
        // before any fetch returns.
        myDIyPackage.initDiyConfig(tab.getPosition());
        myDIyPackage.onDataChanged();

        // Only tabs with no loaded config trigger a network fetch. currentCycleIndex follows every
        // selection, so the purchase always uses the cycle of the tab shown.
        currentCycleIndex = tabIndex;
        if (myDIyPackage.isEmpty(tabIndex)) {
            //拉取不同的cycle下的配置
            qryDiyOffer(tabIndex);
        }
    }

    /**
     * Builds one tab per cycle, labelled with its cycle name, each with a custom view holding the
     * label and a divider.
     */
    private void initDatas() {
        tabs = new ArrayList<>();
        if (mDiyCfList.size() > 0) {
            for (DiyCfBean diyCfBean : mDiyCfList) {
                tabs.add(diyCfBean.getCycleName());
            }
        }

        for (int i = 0; i < mDiyCfList.size(); i++) {
            tl.addTab(tl.newTab());
            TabLayout.Tab tab = tl.getTabAt(i);
            if (tab != null) {
                FrameLayout fl = (FrameLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.tabview_main, tl, false);
                TextView tv = (TextView) fl.findViewById(R.id.tv);
                tv.setText(tabs.get(i));
                tab.setCustomView(fl);
                // The first tab gets selected styling directly, because the selection listener is
                // attached only afterwards.
                if (i == 0) {
                    View line = fl.findViewById(R.id.divider);
                    line.setVisibility(View.VISIBLE);
                    tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; rootView stays cached for the next onCreateView.
        ButterKnife.reset(this);
    }


    @OnClick(R.id.menu_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Always loads cycle 0's config and the discount ratios for the target number; each request
     * shows its own wait dialog.
     */
    private void initConfigData() {
        //拉取默认的第一个配置
        qryDiyOffer(0);
        qryDiscountRatio(targetMsisdn);
    }

    /**
     * Sends postpaid "N" only for a "prepaid" account type, otherwise "Y" (including when unset),
     * along with the cycle key at cycleIndex.
     */
    private void qryDiyOffer(final int cycleIndex) {
        String acct = AppContext.get("acctType", "");
        String postpaid = "Y";
        if ("prepaid".equals(acct)) {
            postpaid = "N";
        }

        Map<String, String> params = new HashMap<>();
        params.put("postpaid", postpaid);
        params.put("cycle", mDiyCfList.get(cycleIndex).getCycleKey());

        showWaitDialog();
        RequestApi.qryDiyOffer("PurchaseDiy.qryDiyOffer", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Stops if the fragment is no longer attached, before any view or dialog is
                // touched.
                if (!isAdded()) return;
                hideWaitDialog();
                Logger.json(response);

                // Gson may yield null for an empty body, and the widget is updated only for a
                // parsed config.
                DiyConfig diyConfig = new Gson().fromJson(response, DiyConfig.class);

                if (diyConfig != null) {
                    // Stores the config under the requested cycle rather than the current tab, so
                    // a late response still fills the right slot.
                    myDIyPackage.initDiyConfig(diyConfig, cycleIndex);
                    myDIyPackage.setDefaultProgress(diyConfig, cycleIndex);
                    myDIyPackage.onDataChanged();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }

                // When the token is flagged as failed, the login flag is cleared and the user is
                // sent to login, finishing this activity.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The subscriber id is added only when the target is the logged-in user's own number.
     */
    private void qryDiscountRatio(String targetMsisdn) {
        String postpaid = "Y";
        String acct = AppContext.get("acctType", "");
        if ("prepaid".equals(acct)) {
            postpaid = "N";
        }

        Map<String, String> params = new HashMap<>();
        params.put("postpaid", postpaid);
        params.put("msisdn", targetMsisdn);
        if(targetMsisdn.equals(Constants.PREFIX+AppContext.getInstance().getProperty("user.loginnumber"))) {
            params.put("subsId", AppContext.getInstance().getProperty("user.subsid"));
        }
        showWaitDialog();
        RequestApi.qryDiscountRatio("PurchaseOffer_qryDiscountRatio", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                hideWaitDialog();
                Logger.json(response);
                // Replaces the ratios used by both widget callbacks; onDataChanged then reprices
                // the current selection with them.
                diyDiscount = new Gson().fromJson(response, DiyDiscount.class);
                discountSign = true;

                myDIyPackage.onDataChanged();

            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }

                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * 查询定制产品所有周期
     */
    private void qryDiyCf() {
        // The purchase button stays disabled until the cycle list response arrives. It is
        // re-enabled on a non-empty response or on error, but not on an empty body.
        myDIyPackage.unablePurchaseBtn();
        showWaitDialog();
        RequestApi.getDiyCf("PurchaseOffer_buyDiy", new StringCallback() {

            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                hideWaitDialog();
                if (!StringUtil.isEmpty(response)) {
                    // The body must be a JSON array; each element is deserialized into a cycle
                    // bean and appended in order, and that order sets the tab order.
                    JsonArray jsonArr = new JsonParser().parse(response).getAsJsonArray();
                    for (int i = 0; i < jsonArr.size(); i++) {
                        DiyCfBean diyCfBean = new Gson().fromJson(jsonArr.get(i).getAsJsonObject().toString(), DiyCfBean.class);
                        mDiyCfList.add(diyCfBean);
                    }
                    myDIyPackage.enablePurchaseBtn();
                    // The tabs, widget and follow-up requests are built only after the whole list
                    // is parsed.
                    initDataAndView();
                }


            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                myDIyPackage.enablePurchaseBtn();
                // Error reporting happens before the token check, so both can run for the same
                // failure.
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * Only delegates; nothing is refreshed on resume, so totals change only through tab, widget
     * and response callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
