/*
 * Shows the services a user has not ordered in a pull-to-refresh list and opens a detail screen
 * for a tapped one. The constructors inflate service_vas_unordered into this layout, bind its
 * views and install a header with an arrow, a text and a spinner. initDate attaches a
 * VasUnOrderedAdapter, sets the item click and keeps the fragment. A pull past the release point
 * asks the fragment to query the list again, and finishRefresh stops the spinner.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

public class VasUnOrderedLayout extends LinearLayout {
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    /**
     * Set only by initDate and read by onRefresh; the item click uses the captured parameter
     * instead.
     */
    VasFragment vasFragment;

    /**
     * Read by the item click when a row is tapped, not when the listener is set.
     */
    private VasUnOrderedAdapter adapter;

    /**
     * Header views, filled in createHeaderView before the pull listener is set, so the listener
     * callbacks find them non-null.
     */
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;

    public VasUnOrderedLayout(Context context) {
        super(context);
        initView();
    }

    public VasUnOrderedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflation must come before ButterKnife.inject, since the injector requires listview and
        // swipe_refresh, and inject must come before initRefreshListener, which uses
        // mRefreshLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.service_vas_unordered, this);
        ButterKnife.inject(this);
        initRefreshListener();
    }

    /**
     * Must be called before the first pull, since onRefresh uses vasFragment. Replacing the adapter
     * here also replaces the one that the item click reads.
     */
    public void initDate(final VasFragment vasFragment, List<VasOffer> list ,boolean isVmsMcaAvailable){
        // A new adapter and a new click listener replace any set by an earlier call.
        adapter = new VasUnOrderedAdapter(vasFragment,list,isVmsMcaAvailable);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition returns the adapter's item for the tapped row, which must be a
                // VasOffer for this cast.
                VasOffer offer = (VasOffer) adapterView.getItemAtPosition(i);
                // The flag is read from the adapter at tap time rather than taken from
                // the isVmsMcaAvailable argument, so the detail screen gets the adapter's current value.
                vasFragment.start(VasDetailFragment.newInstance(offer, adapter.isVmsMcaAvailable()));
            }
        });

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
