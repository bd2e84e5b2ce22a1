/*
 * Runs a mall search page. It starts with hot words, resource sites, the user balance and an
 * express ad at position tp008. Submitting the input or tapping a hot word calls doSearch.
 * doSearch either opens the spike list for a spike keyword, or calls searchMall and replaces the
 * hot-word area with results or an empty state that loads ad position tp007. The clear button puts
 * back the starting layout. Adapters are created lazily together with their click listeners.
 * adHelper is shared by ad loads and the pause, resume and destroy callbacks, and imageDialog is
 * shared by the join clicks and onActivityResult.
 */
package cn.lanlelin.mall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import core.base.ad.ExpressAdHelper;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.utils.AlbumSaver;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.TimeUtils;
import cn.lanlelin.quicklibrary.utils.BitmapUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.core.mall.api.MallBattleApi;
import app.mall.exchange.MallExchangeHelper;
import app.core.mall.manager.MallConfigManager;
import spike.manager.SpikeManager;
import app.dialog.JoinMallDialog;
import app.global.UserManager;
import com.zhang.library.adapter.callback.OnItemClickListener;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import cn.lanlelin.mall.adapter.MallHotWordAdapter;
import cn.lanlelin.mall.adapter.MallListAdapter;
import cn.lanlelin.mall.model.MallHotWordVo;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.activity.SpikeListActivity;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.adapter.ResourceSiteAdapter;

import java.util.List;

/**
 * SearchActivity
 */
public class SearchActivity extends BaseEventActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public SearchBinding binding;
    /**
     * Created by the first loadExpressAd call and reused after that. The lifecycle methods forward
     * pause, resume and destroy only once it exists.
     */
    public ExpressAdHelper adHelper;
    /**
     * The search callback uses this field directly, so it relies on getListAdapter having run in
     * initListeners first.
     */
    public MallListAdapter listAdapter;
    public MallHotWordAdapter hotWordAdapter;
    public ResourceSiteAdapter siteAdapter;
    /**
     * The latest JoinMallDialog opened from a join click; onActivityResult passes saved image
     * names to it while it is set.
     */
    public JoinMallDialog imageDialog;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text also fires the text watcher, which makes the clear button
                // invisible again.
                binding.input.setText("");
                binding.hotWordLayout.setVisibility(View.VISIBLE);
                binding.bannerAdLayout.setVisibility(View.VISIBLE);
                // Reloads the starting ad position because a previous empty search may have loaded
                // tp007 into the same container.
                loadExpressAd("tp008");
                binding.emptyLayout.setVisibility(View.GONE);
                binding.resultList.setVisibility(View.GONE);
                binding.joinSearchStub.setVisibility(View.GONE);
                break;

            case R.id.iv_mall_join_search:
            case R.id.iv_resource_site:
            case R.id.iv_shop_join_hot_key:
                // Any open dialog is dismissed before the field is replaced, so the page keeps at
                // most one of them showing.
                if (imageDialog != null && imageDialog.isShowing()) {
                    imageDialog.dismiss();
                }
                imageDialog = new JoinMallDialog(this.activity);
                imageDialog.show();
                break;

            default:
                super.onClick(view);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_search, null);
        this.binding = new SearchBinding(rootView);
        this.setContentView(rootView);
        UiUtils.setTransparentStatusBar(this.activity);
        UiUtils.setStatusBarDarkMode(true, this.activity);
        // Listeners and adapters are attached before the first data loads fill those adapters.
        this.initListeners();
        this.loadInitialData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent carries no Uri, so nothing is decoded.
        if (data == null) {
            return;
        }
        Bitmap bitmapFinal = null;

        // Only request code 1003 is handled; a Uri that does not decode to a bitmap stops here.
        if (requestCode == 1003) {
            bitmapFinal = BitmapUtils.decodeUri(this.activity, data.getData());
            if (bitmapFinal == null) {
                return;
            }
            // The current time, formatted, is used both as the saved file name and as the path
            // string given to the dialog.
            String filename = TimeUtils.formatTimestamp(System.currentTimeMillis());
            AlbumSaver.saveBitmap(bitmapFinal, filename);
            if (imageDialog != null) {
                imageDialog.addImagePath(filename);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad helper is torn down before super.onDestroy, and only if an ad was ever loaded.
        if (this.adHelper != null) {
            this.adHelper.destroy();
        }
        if (imageDialog != null) {
            if (imageDialog.isShowing()) {
                imageDialog.dismiss();
            }
            // Clearing the field stops later onActivityResult calls from reaching a dialog from
            // this destroyed page.
            imageDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof UserUIEvent) {
            // Balance text is refreshed on any UserUIEvent, whatever its payload.
            refreshBalance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded only once loadExpressAd has created the helper.
        if (this.adHelper != null) {
            this.adHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adHelper != null) {
            this.adHelper.resume();
        }
    }

    public final MallHotWordAdapter getHotWordAdapter() {
        if (this.hotWordAdapter == null) {
            this.hotWordAdapter = new MallHotWordAdapter();
            this.hotWordAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<MallHotWordVo>() {
                @Override
                public void onItemClick(View view, MallHotWordVo data, int position) {
                    // Showing the hot word in the input also matters for doSearch, which checks
                    // the input text for spike keywords; a hot word matching one opens the spike
                    // list.
                    binding.input.setText(data.getHotWord());
                    // Dropping focus fires the focus listener, which shows the back button again.
                    binding.input.clearFocus();

                    // Hot-word searches go by the word's id as tagId with no typed word.
                    doSearch(null, data.getId());
                }
            });
        }
        return this.hotWordAdapter;
    }

    public final MallListAdapter getListAdapter() {
        if (this.listAdapter == null) {
            this.listAdapter = new MallListAdapter();
            this.listAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<MallInfoVo>() {
                @Override
                public void onItemClick(View view, MallInfoVo data, int position) {
                    // The tapped view id chooses the action: the operation icon starts an
                    // exchange, the collect text toggles the favorite, and any other view reports
                    // the click and opens the detail page.
                    if (view.getId() == R.id.iv_operation) {
                        MallExchangeHelper.onExchangeClick(activity, data);
                    } else if (view.getId() == R.id.tv_collect) {
                        MallExchangeHelper.fetchMallInfo(activity, data, new ResponseCallback() {
                            @Override
                            public void onSuccessResponse(@Nullable Object obj) {
                                // The favorite flag flips only after fetchMallInfo succeeds; the
                                // response object is not read, and an error leaves the row
                                // unchanged.
                                data.toggleFavoriteState();
                                listAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onErrorResponse(ResponseBean bean) {
                            }
                        });
                    } else {
                        MallExchangeHelper.reportGoodsClick(activity, data);
                        MallDetailActivity.start(activity, data);
                    }
                }
            });
        }
        return this.listAdapter;
    }

    public ResourceSiteAdapter getSiteAdapter() {
        if (this.siteAdapter == null) {
            this.siteAdapter = new ResourceSiteAdapter();
            this.siteAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<ResourceSiteListVo>() {
                @Override
                public void onItemClick(View view, ResourceSiteListVo data, int position) {
                    // Each site item handles its own click.
                    data.onClick(activity);
                }
            });
        }
        return this.siteAdapter;
    }

    public final void initListeners() {
        DisplayUtils.fitStatusBar(this.binding.topLayout);
        this.binding.hotWordList.setAdapter(getHotWordAdapter());
        this.binding.resultList.setAdapter(getListAdapter());
        this.binding.backButton.setOnClickListener(this);
        this.binding.clearButton.setOnClickListener(this);
        this.binding.resourceSiteButton.setOnClickListener(this);
        this.binding.joinSearchStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                // Once the join stub is inflated, its view sends clicks to this activity's
                // onClick.
                inflated.setOnClickListener(SearchActivity.this);
            }
        });

        this.binding.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The back button is hidden while the input has focus and shown again when focus
                // leaves.
                UiUtils.setVisibleOrGone(binding.backButton, !hasFocus);
            }
        });
        this.binding.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs a search with the typed text and no tag, and returning
                // true consumes the action.
                doSearch(binding.input.getText().toString(), null);
                return true;
            }
        });
        this.binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s);
                // Invisible rather than gone, so the input's layout does not shift as the clear
                // button toggles.
                UiUtils.setVisibleOrInvisible(binding.clearButton, !isEmpty);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The site list is looked up on the activity rather than through SearchBinding.
        RecyclerView rvSite = findViewById(R.id.rv_resource_site);
        rvSite.setAdapter(getSiteAdapter());

        // 商品入驻
        findViewById(R.id.iv_shop_join_hot_key).setOnClickListener(this);
        // Shows the balance once at start; later updates come through UserUIEvent.
        refreshBalance();
    }

    public final void loadInitialData() {
        this.loadExpressAd("tp008");
        this.loadHotWords();
        this.loadResourceSites();
    }

    public final void loadHotWords() {
        // Hot words come from MallConfigManager rather than a network request.
        List<MallHotWordVo> hotWords = MallConfigManager.getInstance().getHotWordList();
        getHotWordAdapter().getDataHolder().setDataList(hotWords);
    }

    public final void doSearch(String word, String tagId) {
        // The spike check reads the input field, not the word argument, and a match sends no
        // search request and leaves the layout unchanged.
        if(!TextUtils.isEmpty(binding.input.getText()) && SpikeManager.getInstance().isSpikeKeyword(binding.input.getText().toString())){
            SpikeListActivity.start(activity);
            return;
        }
        MallBattleApi.searchMall(this.activity, word, tagId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(@Nullable Object obj) {
                if (obj == null) {
                    return;
                }

                // Assumes the response data and its page model are non-null when obj is present.
                AppResponseDto<PageResponseModel<MallInfoVo>> responseDto = (AppResponseDto<PageResponseModel<MallInfoVo>>) obj;
                List<MallInfoVo> list = responseDto.data.getList();
                listAdapter.getDataHolder().setDataList(list);
                binding.hotWordLayout.setVisibility(View.GONE);

                // An empty result shows the empty layout and banner, hides the results and join
                // stub, and loads tp007; a non-empty result does the opposite and loads no ad.
                boolean isEmpty = ListUtils.isEmpty(list);
                UiUtils.setVisibleOrGone(binding.emptyLayout, isEmpty);
                UiUtils.setVisibleOrGone(binding.resultList, !isEmpty);
                UiUtils.setVisibleOrGone(binding.joinSearchStub, !isEmpty);
                UiUtils.setVisibleOrGone(binding.bannerAdLayout, isEmpty);
                if (isEmpty) {
                    loadExpressAd("tp007");
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public final void loadResourceSites() {
        // Sites are read from UserManager with argument 1 and replace the adapter's data.
        List<ResourceSiteListVo> list = UserManager.getInstance().getResourceSites(1);
        this.getSiteAdapter().getDataHolder().setDataList(list);
    }

    /**
     * Every call loads the given ad position into expressContainer with the same helper instance.
     */
    public final void loadExpressAd(String positionId) {
        if (this.adHelper == null) {
            // The helper is created once and kept, so each later load and the lifecycle calls use
            // the same instance.
            this.adHelper = new ExpressAdHelper();
        }
        this.adHelper.load(this.activity, this.binding.expressContainer, positionId);
    }

    public final void refreshBalance() {
        double balance = UserManager.getInstance().getMagicNum();
        // The double is printed via String.valueOf, so a balance of 12 shows as "12.0" and 12.5 as
        // "12.5".
        binding.balanceText.setText(String.valueOf(balance));
    }

    /**
     * Looks up the views the activity uses once, at construction, from the inflated root.
     */
    public static class SearchBinding {
        public View root;
        public ConstraintLayout topLayout;
        public EditText input;
        public ImageView backButton;
        public ImageView clearButton;
        public ConstraintLayout bannerAdLayout;
        public FrameLayout expressContainer;
        public RecyclerView hotWordList;
        public LinearLayout hotWordLayout;
        public RecyclerView resultList;
        public LinearLayout emptyLayout;
        public ImageView resourceSiteButton;
        public ViewStub joinSearchStub;
        public TextView balanceText;

        public SearchBinding(View root) {
            this.root = root;
            this.backButton = root.findViewById(R.id.iv_back);
            this.input = root.findViewById(R.id.et_input);
            this.clearButton = root.findViewById(R.id.iv_clear);
            this.topLayout = root.findViewById(R.id.layout_top);
            this.expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout adContainer = root.findViewById(R.id.banner_feed_ad_contain);
            this.bannerAdLayout = root.findViewById(R.id.layout_banner_ad);
            this.hotWordList = root.findViewById(R.id.rv_hot_word);
            this.hotWordLayout = root.findViewById(R.id.layout_hot_word);
            this.resultList = root.findViewById(R.id.rv_content);
            TextView emptyTipText = root.findViewById(R.id.tv_result_empty);
            this.emptyLayout = root.findViewById(R.id.layout_result_empty);
            this.resourceSiteButton = root.findViewById(R.id.iv_resource_site);
            this.joinSearchStub = root.findViewById(R.id.vs_mall_join_search);
            this.balanceText = root.findViewById(R.id.tv_user_balance);
        }
    }
}
