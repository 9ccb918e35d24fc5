/*
 * Shows the current user's own gift packages in a pull-to-refresh list, and acts as the
 * PackageView for the PackagePresenter it passes to DataLoader. getPackages hands back
 * PackageManager.getMine(). The first load in onCreate passes true as the fresh flag. Later loads
 * come from pull gestures, scrolling to the end, or the retry button after an error.
 * showEmptyState, showPackageList, refreshList and showRequestError switch which of the progress,
 * empty and error layouts is visible.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.DataLoader;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.MyPackageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的礼包界面
 */
public final class MyPackageActivity extends BaseActivity implements PackageView {

    private ListView listView;
    PullToRefreshListView packageList;
    PackagePresenter packagePresenter = new PackagePresenter(this, this, this);
    /**
     * Stays null until showPackageList runs. The scroll listener and refreshList dereference it,
     * so showPackageList must run before either of them.
     */
    private MyPackageAdapter packageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_package);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.my_package);
        initListView();
        // Runs after initListView so the refresh and scroll listeners are already in place.
        DataLoader.load(packagePresenter, ApiAction.success, true);
    }

    public void initListView() {
        packageList = (PullToRefreshListView) findViewById(R.id.package_list);
        packageList.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads from page 1; pulling up (Mode.BOTH) loads the next page.
                DataLoader.load(packagePresenter, ApiAction.success,
                        refreshView.getCurrentMode() != Mode.PULL_FROM_END);
            }
        });

        listView = (ListView) packageList.getRefreshableView();
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: with 20 rows, coming to rest with row 19 visible triggers the
                    // next-page load, passing false as the fresh flag.
                    if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                        // isRequesting keeps a second request from starting while one is in
                        // flight. hasMore stops paging once the last page is reached.
                        if (!packageAdapter.isRequesting() && packageAdapter.hasMore()) {
                            DataLoader.load(packagePresenter, ApiAction.success, false);
                            // Runs right after the load is started and before its result arrives,
                            // so the pull mode reflects hasMore as it stands at that moment.
                            refreshList(); // 刷新列表状态
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }

    public void showEmptyState() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.VISIBLE);
    }

    public void showPackageList() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        // Creates a new adapter on every call and replaces the old one. Unlike refreshList, this
        // method leaves the pull mode unchanged.
        packageAdapter = new MyPackageAdapter(this);
        listView.setAdapter(packageAdapter);
    }

    public void refreshList() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        packageAdapter.notifyDataSetChanged();

        // BOTH allows pulling up for the next page while more remain. Otherwise only
        // pull-down-to-reload is allowed.
        if (packageAdapter.hasMore()) {
            packageList.setMode(Mode.BOTH);
        } else {
            packageList.setMode(Mode.PULL_FROM_START);
        }
    }

    @Override
    public PackageManager getPackages() {
        return PackageManager.getMine();
    }

    @Override
    public void onRefreshDone() {
        // Ends the pull-to-refresh indicator started by a gesture.
        packageList.onRefreshComplete();
    }

    @Override
    public void showRequestError(final ErrorResult result) {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        findViewById(R.id.request_error_refresh).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries with the failed request's own fresh flag. A failed next-page load
                // therefore retries that page instead of reloading from the start.
                DataLoader.load(packagePresenter, ApiAction.success, result.isFreshState());
            }
        });

    }
}
