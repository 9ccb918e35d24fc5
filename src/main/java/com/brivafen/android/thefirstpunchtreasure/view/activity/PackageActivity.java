/*
 * Lists gift packages from PackageManager.getInstance() in a pull-to-refresh list, with an
 * optional keyword search. Loading goes through PackageLoader, with a PackagePresenter for which
 * this activity is the PackageView. The keyword field is shared state passed by every load:
 * initial, pull, scroll-to-end and retry. Paging and retries therefore stay within the current
 * search, and a null keyword means no filter. The search button sets the keyword from the text
 * box, and the right title button clears it and reloads. Tapping a row opens PackageInfoActivity
 * with that package's id.
 */
package com.brivafen.android.thefirstpunchtreasure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivafen.android.thefirstpunchtreasure.R;
import com.brivafen.android.thefirstpunchtreasure.util.ApiAction;
import com.brivafen.android.thefirstpunchtreasure.model.GiftPackage;
import com.brivafen.android.thefirstpunchtreasure.model.PackageManager;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.ErrorResult;
import com.brivafen.android.thefirstpunchtreasure.logic.loader.PackageLoader;
import com.brivafen.android.thefirstpunchtreasure.view.adapter.PackageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 游戏礼包界面
 */
public final class PackageActivity extends BaseActivity implements OnItemClickListener, PackageView {

    private ListView listView;
    private PackageAdapter packageAdapter;
    PackagePresenter packagePresenter = new PackagePresenter(this, this, this);
    PullToRefreshListView packageListView;
    /**
     * Null for the unfiltered list. It is set only from non-empty search text.
     */
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package);
        super.onCreate(savedInstanceState);
        findViewById(R.id.button_right).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the keyword, the search box and the search title, hides the search
                // layout, and then reloads the unfiltered list.
                keyword = null;
                ((EditText) findViewById(R.id.search_text)).setText("");
                ((TextView)findViewById(R.id.text_title)).setText(R.string.rebates_package);
                findViewById(R.id.search_layout).setVisibility(View.GONE);
                // Passes true as the fresh flag, the same as the initial load.
                PackageLoader.load(packagePresenter, ApiAction.success, keyword, true);
            }
        });
        initListView();
        findViewById(R.id.button_search).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = ((EditText) findViewById(R.id.search_text)).getText().toString();
                // toString() on the editable text does not return null, so the length check is the
                // one that decides. An empty box does nothing and keeps the current keyword and
                // list.
                if (text != null && text.length() > 0) {
                    keyword = text;
                    ((TextView)findViewById(R.id.text_title)).setText(getResources().getString(R.string.search) + ":" + keyword);
                    findViewById(R.id.search_layout).setVisibility(View.GONE);
                    PackageLoader.load(packagePresenter, ApiAction.success, keyword, true);
                }
            }
        });
        // Runs after initListView so the listeners exist before any result arrives.
        PackageLoader.load(packagePresenter, ApiAction.success, null, true);
    }

    public void initListView() {
        packageListView = (PullToRefreshListView) findViewById(R.id.package_list);
        packageListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads from page 1; pulling up (Mode.BOTH) loads the next page.
                PackageLoader.load(packagePresenter, ApiAction.success, keyword,
                        refreshView.getCurrentMode() != Mode.PULL_FROM_END);
            }
        });
        // Registered on the pull-to-refresh view, so click positions count its header row;
        // onItemClick subtracts one for that reason.
        packageListView.setOnItemClickListener(this);

        listView = (ListView) packageListView.getRefreshableView();
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                        // isRequesting keeps requests from stacking, and hasMore stops paging at
                        // the last page. The load carries the current keyword.
                        if (!packageAdapter.isRequesting() && packageAdapter.hasMore()) {
                            PackageLoader.load(packagePresenter, ApiAction.success, keyword, false);
                            // Runs right after the load is started, so the mode reflects hasMore
                            // before the new page arrives.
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
        // Replaces the adapter with a new one on each call. Unlike MyPackageActivity, the pull
        // mode is set here as well as in refreshList.
        packageAdapter = new PackageAdapter(this);
        listView.setAdapter(packageAdapter);

        // BOTH enables pull-up for the next page only while more pages remain. Otherwise only
        // pull-down is possible.
        if (packageAdapter.hasMore()) {
            packageListView.setMode(Mode.BOTH);
        } else {
            packageListView.setMode(Mode.PULL_FROM_START);
        }
    }

    public void refreshList() {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.GONE);
        packageAdapter.notifyDataSetChanged();

        if (packageAdapter.hasMore()) {
            packageListView.setMode(Mode.BOTH);
        } else {
            packageListView.setMode(Mode.PULL_FROM_START);
        }
    }

    @Override
    public PackageManager getPackages() {
        // This shared instance is the same list onItemClick reads, so row indexes line up with it.
        return PackageManager.getInstance();
    }

    @Override
    public void onRefreshDone() {
        // Ends the pull-to-refresh indicator started by a gesture.
        packageListView.onRefreshComplete();
    }

    @Override
    public void showRequestError(final ErrorResult result) {
        findViewById(R.id.activity_progress_round_layout).setVisibility(View.GONE);
        findViewById(R.id.activity_not_data).setVisibility(View.GONE);
        findViewById(R.id.request_error).setVisibility(View.VISIBLE);
        findViewById(R.id.request_error_refresh).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries with the current keyword and the failed request's fresh flag, so a
                // failed next-page load retries that page of the same search.
                PackageLoader.load(packagePresenter, ApiAction.success, keyword, result.isFreshState());
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be in the same order as the adapter's rows for the index to pick the tapped
        // package.
        List<GiftPackage> packages = PackageManager.getInstance().getPackages();

        // the pull-to-refresh header takes position 0
        GiftPackage gift = packages.get(position - 1);
        // Example: tapping the third package gives position 3, which reads packages.get(2).
        Intent intent = new Intent();
        intent.setClass(this, PackageInfoActivity.class);
        // The key must match the one PackageInfoActivity reads with getLongExtra.
        intent.putExtra("giftId", gift.getId());

        startActivity(intent);
    }
}
