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
     * Each entry maps "name", "image" and "mTypeId". mTypeId is the index into both the icon and
     * name arrays and selects the click action.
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
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_entry, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(_mActivity.getResources().getString(R.string.tab_service_entry));
            initMenuData();
            menuGridViewAdapter = new HomeGridViewAdapter(mContext, menuData);
            gridview.setAdapter(menuGridViewAdapter);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Subscribe
    public void onHomeRefreshFinish(RefreshBean bean) {
        // Rebuilds the entries from the current account type and flags.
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
        // Insertion order is the grid order. Postpaid gets DIY and an optional top-up; other
        // accounts also get transfer, purchase and loan when enabled, plus gifts.
        if (AppContext.get("acctType", "").equals("postpaid")) {
            addMenuData(iconImages[5], menuName[5], 5);
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                addMenuData(iconImages[0], menuName[0], 0);
            }
        } else {
            addMenuData(iconImages[5], menuName[5], 5);
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                addMenuData(iconImages[0], menuName[0], 0);
            }
            if (!StringUtil.isZero("ServiceEntry.BalanceTransfer")) {
                addMenuData(iconImages[2], menuName[2], 2);
            }
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                addMenuData(iconImages[1], menuName[1], 1);
            }

            if (!StringUtil.isZero("ServiceEntry.LoanBalance")) {
                addMenuData(iconImages[3], menuName[3], 3);
            }
            addMenuData(iconImages[7], menuName[7], 7);
        }
        // Added for every account type, always last.
        addMenuData(iconImages[4], menuName[4], 4);
        addMenuData(iconImages[6], menuName[6], 6);


        // Dispatch on mTypeId, not position, because the entries present vary. With every flag on
        // for prepaid the order is 5,0,2,1,3,7,4,6, so position 2 is type 2. With top-up off, type 2
        // moves to position 1.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int item = (int) menuData.get(position).get("mTypeId");
                switch (item) {
                    case 0:
                        // Types 0 and 6 open the same top-up menu and differ only in the "type"
                        // value passed.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        MenuHelper.goTopUpMenu(bundle);
                        break;
                    case 1:
                        MenuHelper.goPurchaseMenu();
                        break;
                    case 2:
                        MenuHelper.goBalanceTransferMenu();
                        break;
                    case 3:
                        MenuHelper.goLoanBalance();
                        break;
                    case 4:
                        start(VasFragment.newInstance());
                        break;
                    case 5:
                        ((MainActivity) MainActivity.currentFragment.getActivity()).showDiyPackageTargetDialog(false);
                        break;
                    case 6:
                        Bundle bundleOver = new Bundle();
                        bundleOver.putInt("type", 6);
                        MenuHelper.goTopUpMenu(bundleOver);
                        break;
                    case 7:
                        MenuHelper.goGiftHistory();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Appends one grid entry; the typeId must be a valid index into both arrays used by
     * initMenuData.
     */
    private void addMenuData(int imageId, String menuName, int typeId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", menuName);
        map.put("image", imageId);
        map.put("mTypeId", typeId);
        menuData.add(map);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; onCreateView rebinds them on its next call.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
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
