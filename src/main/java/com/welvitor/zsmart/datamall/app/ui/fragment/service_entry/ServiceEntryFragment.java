/*
 * Shows a grid of service menu entries whose set depends on the account type and on per-entry
 * switches, and opens the matching screen when one is tapped. onCreateView builds the view, the
 * menu list and the adapter once and reuses them, while registering with EventBus on every call;
 * onDestroyView unregisters. A RefreshBean event with isFinish set rebuilds menuData and notifies
 * the adapter. Each entry is a map of name, image and mTypeId, and taps dispatch on mTypeId.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.HomeGridViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasFragment;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceEntryFragment extends BaseFragment {


    @InjectView(R.id.gridview)
    GridView gridview;
    @InjectView(R.id.main_toobar_title)
    TextView title;
    private Context mContext;
    private View rootView;
    private HomeGridViewAdapter menuGridViewAdapter;
    /**
     * Never reassigned: initMenuData clears and refills this same list, which is the one handed to
     * the adapter.
     */
    private List<HashMap<String, Object>> menuData = new ArrayList<HashMap<String, Object>>();
    private String acctType;

    public static ServiceEntryFragment newInstance() {
        Bundle args = new Bundle();
        ServiceEntryFragment fragment = new ServiceEntryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Registered on every view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // Inflation, binding, building the menu and creating the adapter happen only while no view
        // is cached; later calls reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_entry, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(_mActivity.getResources().getString(R.string.tab_service_entry));
            initMenuData();
            menuGridViewAdapter = new HomeGridViewAdapter(mContext, menuData);
            gridview.setAdapter(menuGridViewAdapter);
        }
        // Detaches the cached view from its previous container, because a view with a parent
        // cannot be added to a new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Subscribe
    public void onHomeRefreshFinish(RefreshBean bean) {
        // Rebuilds the menu only for a finished refresh, so the grid follows a changed account
        // type or changed switches; an event without isFinish changes nothing.
        if (bean.isFinish) {
            initMenuData();
            menuGridViewAdapter.notifyDataSetChanged();
        }
    }

    private void initMenuData() {
        menuData.clear();
        // The order must match R.array.service_entry_menu_name: index i in both arrays is menu
        // type i, from 0 to 7.
        int[] iconImages = {
                R.drawable.ic_service_topup,
                R.drawable.ic_service_packagepurchase,
                R.drawable.ic_service_balancetransfer,
                R.drawable.ic_service_loanbalance,
                R.drawable.call_services,
                R.drawable.ic_service_diy,
                R.drawable.ic_service_pin,
                R.drawable.ic_service_gifts};
        String[] menuName = getResources().getStringArray(R.array.service_entry_menu_name);
        // An acctType of "postpaid" gets the DIY entry and, when switched on, top-up. Any other
        // value, including the empty default, gets the longer prepaid set. Both then end with call
        // services and over-scratched.
        if (AppContext.get("acctType", "").equals("postpaid")) {
            addMenuData(iconImages[Constants.DiyPackage], menuName[Constants.DiyPackage], Constants.DiyPackage);
            // Each optional entry is skipped when StringUtil.isZero returns true for its key. For
            // example, postpaid with top-up on yields DiyPackage, ServiceTopUp, ServiceCall,
            // OverScratched.
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                addMenuData(iconImages[Constants.ServiceTopUp], menuName[Constants.ServiceTopUp], Constants.ServiceTopUp);
            }
        } else {
            addMenuData(iconImages[Constants.DiyPackage], menuName[Constants.DiyPackage], Constants.DiyPackage);
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                addMenuData(iconImages[Constants.ServiceTopUp], menuName[Constants.ServiceTopUp], Constants.ServiceTopUp);
            }
            if (!StringUtil.isZero("ServiceEntry.BalanceTransfer")) {
                addMenuData(iconImages[Constants.ServiceTransfer], menuName[Constants.ServiceTransfer], Constants.ServiceTransfer);
            }
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                addMenuData(iconImages[Constants.ServicePurchase], menuName[Constants.ServicePurchase], Constants.ServicePurchase);
            }

            if (!StringUtil.isZero("ServiceEntry.LoanBalance")) {
                addMenuData(iconImages[Constants.ServiceLoan], menuName[Constants.ServiceLoan], Constants.ServiceLoan);
            }
            addMenuData(iconImages[Constants.Gifts], menuName[Constants.Gifts], Constants.Gifts);
        }
        addMenuData(iconImages[Constants.ServiceCall], menuName[Constants.ServiceCall], Constants.ServiceCall);
        // The click listener below is set again on every rebuild and replaces the previous one,
        // always reading the current menuData.
        addMenuData(iconImages[Constants.OverScratched], menuName[Constants.OverScratched], Constants.OverScratched);


        // Dispatch on mTypeId, not position, because the entries present vary. With every flag on
        // for prepaid the order is 5,0,2,1,3,7,4,6, so position 2 is type 2. With top-up off, type 2
        // moves to position 1.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // mTypeId was stored as a boxed int by addMenuData; the cast unboxes it for the
                // switch.
                int item = (int) menuData.get(position).get("mTypeId");
                switch (item) {
                    case Constants.ServiceTopUp:
                        // Top-up and over-scratched open the same top-up menu, told apart by the
                        // "type" value in the bundle.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", Constants.ServiceTopUp);
                        MenuHelper.goTopUpMenu(bundle);
                        break;
                    case Constants.ServicePurchase:
                        MenuHelper.goPurchaseMenu();
                        break;
                    case Constants.ServiceTransfer:
                        MenuHelper.goBalanceTransferMenu();
                        break;
                    case Constants.ServiceLoan:
                        MenuHelper.goLoanBalance();
                        break;
                    case Constants.ServiceCall:
                        start(VasFragment.newInstance());
                        break;
                    // Passes false, whereas the gift-history screen's right menu button passes
                    // true to the same dialog.
                    case Constants.DiyPackage:
                        ((MainActivity) MainActivity.currentFragment.getActivity()).showDiyPackageTargetDialog(false);
                        break;
                    case Constants.OverScratched:
                        Bundle bundleOver = new Bundle();
                        bundleOver.putInt("type", Constants.OverScratched);
                        MenuHelper.goTopUpMenu(bundleOver);
                        break;
                    case Constants.Gifts:
                        MenuHelper.goGiftHistory();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The keys name, image and mTypeId are the map keys this class and the grid adapter share; the
     * click listener reads mTypeId.
     */
    private void addMenuData(int imageId, String menuName, int typeId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", menuName);
        map.put("image", imageId);
        map.put("mTypeId", typeId);
        menuData.add(map);
    }


    /**
     * reset nulls title and gridview, and unregistering pairs with the register call made in every
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the drawer held in MainActivity's static drawerlayout, using its static
            // navigation view.
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            default:
                break;
        }
    }
}
