/*
 * Shows the user's ordered services in a pull-to-refresh list. The constructors inflate
 * service_vas_ordered into this layout, bind its views and install a header with an arrow, a text
 * and a spinner. initDate then attaches a VasOrderedAdapter and the fragment. A pull past the
 * release point asks the fragment to query the list again, and finishRefresh stops the spinner.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.List;

public class VasOrderedLayout extends LinearLayout {
    @InjectView(R.id.listview)
    ListView listView;

    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    /**
     * Set only by initDate and read by onRefresh.
     */
    VasFragment vasFragment;

    /**
     * Replaced by a new adapter on each initDate call.
     */
    VasOrderedAdapter adapter;

    /**
     * Header views, filled in createHeaderView before the pull listener is set, so the listener
     * callbacks find them non-null.
     */
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;

    public VasOrderedLayout(Context context) {
        super(context);
        initView();
    }
    
    public VasOrderedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {
        // Inflation must come before ButterKnife.inject, since the injector requires listview and
        // swipe_refresh, and inject must come before initRefreshListener, which uses
        // mRefreshLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.service_vas_ordered, this);
        ButterKnife.inject(this);
        initRefreshListener();
    }

    /**
     * Must be called before the first pull; otherwise vasFragment is null when onRefresh calls
     * queryVasList.
     */
    public void initDate(VasFragment vasFragment, List<VasOffer> list,boolean isAvilable){
        // A new adapter replaces any earlier one, together with its contact number and progress
        // dialog.
        adapter = new VasOrderedAdapter(vasFragment,list,isAvilable);
        listView.setAdapter(adapter);

        this.vasFragment = vasFragment;
    }

    private void initRefreshListener(){
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Loading state: arrow hidden, spinner shown, then the fragment reloads the list.
                textView.setText(AppContext.getInstance().getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                vasFragment.queryVasList();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Past the release point (enable true) the arrow turns 180 degrees and the text
                // asks to release; below it the arrow points back down and the text asks to pull.
                int tip=enable? R.string.refresh_release:R.string.refresh_pull;
                textView.setText(AppContext.getInstance().getString(tip));
                imageView.setVisibility(View.VISIBLE);

                imageView.setRotation(enable?180:0);
            }
        });
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        textView = (TextView) header.findViewById(R.id.text_view);
        imageView = (ImageView) header.findViewById(R.id.image_view);
        // The header starts idle: down arrow shown, spinner hidden.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return header;
    }

    public void finishRefresh(){
        // Does nothing when no refresh is running; after it, the arrow stays hidden until the next
        // onPullEnable shows it.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }

}
