/*
 * Lists the user's saved shipping addresses, read from UserManager rather than fetched, and lets
 * the user add, edit, delete or toggle the default address. onCreate inflates the layout into an
 * AddressListViews holder, sets up the title bar, adapter and add button, then fills the list; an
 * AddressLoadedEvent refills it the same way. Delete and default changes go through AppApi and
 * update the adapter, and a deletion also saves the list back to UserManager. Adding is refused
 * once the adapter holds three addresses. startWithLocationPermission asks for location permission
 * and opens the page whatever the outcome.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.AppApi;
import app.global.EventTracker;
import app.global.UserManager;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.permission.PermissionRequest;
import cn.lanlelin.quicklibrary.permission.PermissionManager;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.event.AddressLoadedEvent;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.model.AccountRedInfoVo;
import cn.pribebex.dailyexpress.data.model.AddressInfoVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.adapter.AddressListAdapter;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.adapter.callback.OnItemClickListener;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.util.List;

/**
 * 收货地址列表页面：管理收货地址，按钮跳转至添加收货地址页面；点击地址进入修改地址页面
 */
public class AddressListActivity extends BaseEventActivity
{

    /**
     * Created in onCreate before initViews; every other method reads views through it, so it must
     * exist before they run.
     */
    public AddressListViews viewHolder;
    /**
     * Created lazily by getAdapter; go through getAdapter so the item click listener is attached
     * exactly once.
     */
    public AddressListAdapter adapter;

    /**
     * 收货地址列表页面：创建时初始化视图，更新数据
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, which is why InflateParams is suppressed; the holder looks
        // up its child views from this root straight away.
        viewHolder = new AddressListViews(getLayoutInflater().inflate(R.layout.activity_address_list, null));
        setContentView(viewHolder.rootView);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);

        // initViews attaches the adapter before reloadAddresses fills it.
        initViews();
        reloadAddresses();
    }

    /**
     * 新增地址按钮，其余点击交给父类处理
     */
    @Override
    public void onClick(View view)
    {
        // 新增地址按钮
        if (view.getId() == R.id.tv_operation)
        {
            // The add button; every other click falls through to the base class.
            addAddress();
        } else
        {
            super.onClick(view);
        }
    }

    /**
     * 收到 AddressLoadedEvent 事件后更新这个页面地址列表UI
     */
    @Override
    public void onMessageEvent(BaseEvent event)
    {
        // 适配器刷新列表
        if (event instanceof AddressLoadedEvent)
        {
            // Other event types are ignored.
            refreshAddressList();
        }
    }

    /**
     * 适配器：创建，监听点击事件
     */
    public AddressListAdapter getAdapter()
    {
        if (adapter == null)
        {
            adapter = new AddressListAdapter();
            adapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<AddressInfoVo>() {

                @SuppressLint("NonConstantResourceId")
                @Override
                public void onItemClick(View view, AddressInfoVo vo, int position)
                {
                    // The clicked child view decides the action: tv_default toggles the default
                    // flag, tv_delete asks for confirmation, and any other view id opens the edit
                    // page for that address.
                    switch (view.getId())
                    {
                        case R.id.tv_default://设置/取消默认
                            setDefaultAddress(vo);
                            break;
                        case R.id.tv_delete://删除地址
                            showDeleteDialog(vo);
                            break;
                        default://编辑收货地址
                            AddressModifyActivity.startWithLocationPermission(activity, vo);
                            break;
                    }
                }

            });
        }

        return adapter;
    }

    /**
     * 从用户信息读取地址列表刷新
     * 地址不足3条且不为空时，新增按钮为选中状态
     */
    public final void refreshAddressList()
    {
        List<AddressInfoVo> addressList = UserManager.getInstance().getAddressList();

        getAdapter().getDataHolder().setDataList(addressList);

        boolean isEmpty = ListUtils.isEmpty(addressList);

        UiUtils.setVisibleOrGone(viewHolder.emptyView, isEmpty);
        UiUtils.setVisibleOrGone(viewHolder.recyclerView, !isEmpty);

        // Example: 2 addresses give userAdd true and 3 give false. An empty or null list also
        // gives false, though addAddress still allows adding then.
        boolean userAdd = !isEmpty && ListUtils.size(addressList) < 3;
        viewHolder.operationButton.setSelected(userAdd);

		// Only a non-empty list marks the addresses as read in UserManager.
		if (addressList != null && !addressList.isEmpty())
		{
            UserManager.getInstance().markAddressRead();
		}
    }

    /**
     * 重新加载收货地址列表
     */
    public final void reloadAddresses()
    {
        // Reads only the local UserManager list; no request is made.
        refreshAddressList();
    }

    /**
     * 初始化视图
     */
    public final void initViews()
    {
		/* 调整高度 */
		DisplayUtils.fitStatusBar(viewHolder.titleBar);
        viewHolder.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick()
            {
                onBackPressed();
            }
        });

		/* 列表适配器 */
        viewHolder.recyclerView.setAdapter(getAdapter());

        // Starts selected; refreshAddressList runs right after and recomputes it from the list
        // size.
        viewHolder.operationButton.setSelected(true);
        viewHolder.operationButton.setOnClickListener(this);
    }

    /**
     * 新增收货地址：当地址列表数量低于3条才能新增
     */
    public final void addAddress()
    {
		//已经到达收货地址的上限
        if (getAdapter().getDataHolder().size() >= 3)
        {
            // The limit is checked against the adapter's row count. At 3 or more rows only this
            // toast is shown and the add page is not opened.
            ToastUtils.show("收货地址已达上限");
            return;
        }

        AddressModifyActivity.start(activity);
    }

    /**
     * 删除收货地址提示框：回调方法发送删除收货地址请求。
     * 修改适配器数据
     * 更新用户信息数据模型
     * 更新UI视图
     */
    public final void showDeleteDialog(final AddressInfoVo address)
    {
        TipDialog dialog = new TipDialog(activity);
        dialog.setContent("地址删除后无法恢复，是否确认删除？");
        dialog.setConfirmText(AppContext.getString(R.string.text_cancel));
        dialog.setCancelText(AppContext.getString(R.string.text_confirm));
        dialog.setDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onClose()
            {
                // The delete request is sent from the dialog's onClose callback, using the id of
                // the captured address.
                AppApi.deleteAddress(activity, address.getId(), new ResponseCallback() {

                    // A failed request changes nothing locally.
                    @Override
                    public void onErrorResponse(ResponseBean response)
                    {
                    }

                    @Override
                    public void onSuccessResponse(Object isSuccess)
                    {
                        // A null result leaves the row in place.
                        if (isSuccess == null)
                        {
                            return;
                        }
                        // The row is removed from the adapter and redrawn before the value from
                        // b() is saved to UserManager.
                        getAdapter().getDataHolder().remove(address);
                        getAdapter().notifyDataSetChanged();
                        /* 同步保存地址数据 */
                        List<AddressInfoVo> addressList = getAdapter().getDataHolder().b();
                        UserManager.getInstance().saveAddressList(addressList);
                        /* ui同步显示或隐藏 */
						boolean exist = UserManager.getInstance().hasAddressList();
                        UiUtils.setVisibleOrGone(viewHolder.emptyView, !exist);

                        UiUtils.setVisibleOrGone(viewHolder.recyclerView, exist);

                        /* 地址清空后更新信息 */
                        if (addressList != null && addressList.size() == 0)
                        {
                            // Runs only when the saved list is non-null and empty: the red marker
                            // is marked shown and a newly constructed AccountRedInfoVo is passed
                            // to EventTracker.
                            UserManager.getInstance().markAddressRedShown();

                            AccountRedInfoVo redVo = new AccountRedInfoVo();
                            EventTracker.trackRedInfo(redVo);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * 设置/取消默认地址
     */
    public final void setDefaultAddress(AddressInfoVo address)//点击默认按钮
    {
        // Optimistic update: the flag flips before the request, and only the error path flips it
        // back and redraws. A success with a null result keeps the flip but shows no toast.
        address.toggleDefault();//立即切换默认状态
        AppApi.editAddress(activity, address, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean response)
            {
                address.toggleDefault();//请求失败，恢复默认状态
                getAdapter().notifyDataSetChanged();
                ToastUtils.show("修改失败");
            }

            @Override
            public void onSuccessResponse(Object isSuccess)
            {
                if (isSuccess == null)
                {
                    return;
                }

                ToastUtils.show("修改成功");
                // This callback does not redraw the adapter itself.
                EventTracker.notifyAddressChanged();
            }
        });
    }

    /**
     * Holds the views of activity_address_list, looked up once from the inflated root.
     */
    public static class AddressListViews
    {//地址列表相关视图集合

        public View rootView;
        public TitleNavigationbar titleBar;
        public RecyclerView recyclerView;
        public TextView emptyView;
        public TextView operationButton;

        public AddressListViews(View rootView)
        {
            this.rootView = rootView;

            this.titleBar = rootView.findViewById(R.id.view_title);//标题 栏

            this.recyclerView = rootView.findViewById(R.id.rv_content);// 地址列表
            this.emptyView = rootView.findViewById(R.id.tv_empty);//暂无地址文字
            this.operationButton = rootView.findViewById(R.id.tv_operation);//新增地址按钮
        }

    }

    /**
     * 请求定位权限：无论结果如何，都跳转到AddressListActivity
     */
    public static void startWithLocationPermission(final Context context)
    {

        // The context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        PermissionRequest permissionHelper = PermissionRequest.with((Activity) context);
        permissionHelper.permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // No explanation dialog is requested, though a title and message are still supplied.
        permissionHelper.setShowDialog(false);
        permissionHelper.setTitle(context.getString(R.string.permission_set_location_title));
        permissionHelper.setMessage(context.getString(R.string.permission_location_define));
        // All three outcomes open AddressListActivity, so a denied permission still reaches the
        // list; only the log line differs.
        permissionHelper.setCallback(new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess(Object host, int requestCode)
            {
                LogUtils.debug("permissionCheck doExecuteSuccess");
                context.startActivity(new Intent(context, AddressListActivity.class));
            }

            @Override
            public void onNeverAskAgain(Object host, int requestCode)
            {
                LogUtils.debug("permissionCheck doExecuteFailAsNeverAskAgain");
                context.startActivity(new Intent(context, AddressListActivity.class));
            }

            @Override
            public void onFail(Object host, int requestCode)
            {
                LogUtils.debug("permissionCheck doExecuteFail");
                context.startActivity(new Intent(context, AddressListActivity.class));
            }
        });
        // The page is opened only from the callback, not here.
        permissionHelper.request();
    }

}
