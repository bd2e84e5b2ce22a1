/*
 * Lets the user add a new delivery address or edit an existing one. The mode depends on whether an
 * AddressInfoVo arrived in the launching intent. Launch goes through a location permission
 * request, and every outcome of that request still opens the screen. onCreate reads the intent,
 * wires the listeners and then fills the form, and each text change recomputes whether the submit
 * button is enabled. Province, city and district names live in fields shared by the form fill, the
 * region picker and both submit paths, which send the form through AppApi and close the screen on
 * success.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.permission.PermissionManager;
import cn.lanlelin.quicklibrary.permission.PermissionRequest;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.KeyboardUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import app.api2.AppApi;
import app.global.EventTracker;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AddressInfoVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

/**
 * 功能描述：编辑收货地址界面
 */
public class AddressModifyActivity extends BaseActivity implements TextWatcher {

    /**
     * Opens the screen in add mode, since no address is passed.
     */
    public static void start(Context context) {
        startWithLocationPermission(context, null);
    }

    /**
     * The context is cast to Activity, so it must be one or the cast throws. Both location
     * permissions are requested without the library's dialog. onSuccess, onFail and
     * onNeverAskAgain all call startActivityWithInfo, so the screen opens whatever the user
     * decides, and vo passes through unchanged.
     */
    public static void startWithLocationPermission(Context context, AddressInfoVo vo) {
        PermissionRequest request = PermissionRequest.with((Activity) context);
        request.permissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        request.setShowDialog(false);
        request.setTitle(context.getString(R.string.permission_set_location_title));
        request.setMessage(context.getString(R.string.permission_location_define));
        request.setCallback(new PermissionManager.PermissionCallback() {
            @Override
            public void onSuccess(Object requestId, int requestCode) {
                LogUtils.debug("permissionCheck doExecuteSuccess");
                startActivityWithInfo(context, vo);
            }

            @Override
            public void onFail(Object requestId, int requestCode) {
                LogUtils.debug("permissionCheck doExecuteFail");
                startActivityWithInfo(context, vo);
            }

            @Override
            public void onNeverAskAgain(Object requestId, int requestCode) {
                LogUtils.debug("permissionCheck doExecuteFailAsNeverAskAgain");
                startActivityWithInfo(context, vo);
            }
        });
        request.request();
    }

    /**
     * A null vo leaves the extra out, which makes isEditMode false in the new screen. The key must
     * match the one readIntent looks for.
     */
    public static void startActivityWithInfo(Context context, AddressInfoVo vo) {
        Intent intent = new Intent(context, AddressModifyActivity.class);
        if (vo != null) intent.putExtra("key_address_info", vo);
        context.startActivity(intent);
    }


    /**
     * Holds the view lookups made once in onCreate.
     */
    public FormViews views;
    /**
     * Non-null only in edit mode; submitUpdate changes this same object before sending it.
     */
    public AddressInfoVo addressInfo;
    /**
     * Region names sent by both submit paths. fillFields sets them from the address being edited,
     * and each picker selection replaces the levels it returns.
     */
    public String province, cityName, districtName;
    /**
     * Built on first use and cleared after each selection, so the next tap builds a fresh picker.
     */
    public JDCityPicker cityPicker;

    /**
     * Looks up every form view once from the inflated root, so each of these ids must exist in
     * activity_address_modify.
     */
    public static class FormViews {
        public View rootView;
        public TitleNavigationbar titleBar;
        public EditText nameInput, phoneInput, detailInput;
        public TextView areaView, defaultView, submitView;

        public FormViews(View rootView) {
            this.rootView = rootView;

            titleBar = rootView.findViewById(R.id.view_title);
            nameInput = rootView.findViewById(R.id.et_name);
            phoneInput = rootView.findViewById(R.id.et_phone);
            areaView = rootView.findViewById(R.id.tv_area);
            detailInput = rootView.findViewById(R.id.et_detail);
            defaultView = rootView.findViewById(R.id.tv_default);
            submitView = rootView.findViewById(R.id.tv_operation);
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates without a parent and hands the same root to setContentView, so FormViews and
        // the window share one view tree.
        views = new FormViews(getLayoutInflater().inflate(R.layout.activity_address_modify, null));
        setContentView(views.rootView);

        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        // readIntent must run before initViews, because the title and the first submit state both
        // depend on isEditMode.
        readIntent(getIntent());
        initViews();
        // Runs after the text watchers are attached, so the setText calls in fillFields trigger
        // refreshSubmitState. An edited address whose phone is not 11 characters therefore ends
        // with the button disabled.
        loadData();
    }

    /**
     * Returns at once in add mode, leaving the form blank and the region fields null.
     */
    public final void fillFields() {
        if (addressInfo == null) return;
        views.nameInput.setText(addressInfo.getName());
        views.phoneInput.setText(addressInfo.getPhone());
        views.areaView.setText(addressInfo.getAreaAddress());
        province = addressInfo.getProvince();
        cityName = addressInfo.getCityName();
        districtName = addressInfo.getDistrictName();
        views.detailInput.setText(addressInfo.getDetail());
        views.defaultView.setSelected(addressInfo.isDefault());
    }

    public final void loadData() {
        fillFields();
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(views.titleBar);
        views.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        views.titleBar.setTitleText(isEditMode() ? "编辑收货地址" : "添加收货地址");

        // Starts enabled when editing and disabled when adding; the watchers below then keep it in
        // step with the inputs.
        views.submitView.setEnabled(isEditMode());
        views.nameInput.addTextChangedListener(this);
        views.phoneInput.addTextChangedListener(this);
        views.areaView.addTextChangedListener(this);
        views.detailInput.addTextChangedListener(this);
        // The activity itself is the click listener, and onClick tells these three views apart by
        // id.
        views.areaView.setOnClickListener(this);
        views.defaultView.setOnClickListener(this);
        views.submitView.setOnClickListener(this);
    }

    public final boolean isEditMode() {
        return addressInfo != null;
    }

    public final void readIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("key_address_info"))
            addressInfo = (AddressInfoVo) intent.getSerializableExtra("key_address_info");
    }

    /**
     * Builds a fresh AddressInfoVo from the form. The default flag is sent as 1 when the default
     * view is selected and 0 otherwise. On success it shows a toast, marks the address as read for
     * the user, notifies address listeners and closes the screen.
     */
    public final void submitAdd() {
        AddressInfoVo vo = new AddressInfoVo();
        vo.setName(views.nameInput.getText().toString());
        vo.setPhone(views.phoneInput.getText().toString());
        vo.setProvince(province);
        vo.setCityName(cityName);
        vo.setDistrictName(districtName);
        vo.setDetail(views.detailInput.getText().toString());
        vo.setIsDefault(views.defaultView.isSelected() ? 1 : 0);

        AppApi.addAddress(activity, vo, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {
                ToastUtils.show("添加成功");
                UserManager.getInstance().markAddressRead();
                EventTracker.notifyAddressChanged();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Changes the passed-in address object in place and sends it. Province, city and district come
     * from the picker fields, which fillFields sets from the address and a new selection replaces.
     */
    public final void submitUpdate() {
        addressInfo.setName(views.nameInput.getText().toString());
        addressInfo.setPhone(views.phoneInput.getText().toString());
        addressInfo.setProvince(province);
        addressInfo.setCityName(cityName);
        addressInfo.setDistrictName(districtName);
        addressInfo.setDetail(views.detailInput.getText().toString());
        addressInfo.setIsDefault(views.defaultView.isSelected() ? 1 : 0);

        // Unlike submitAdd, a successful edit does not call markAddressRead.
        AppApi.editAddress(activity, addressInfo, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {
                ToastUtils.show("修改成功");
                EventTracker.notifyAddressChanged();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Builds the picker lazily in province-city-district mode and hides the keyboard before
     * showing it.
     */
    public final void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new JDCityPicker();
            cityPicker.init(activity);

            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
            cityPicker.setConfig(jdCityConfig);

            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    super.onSelected(province, city, district);

                    // Joins whichever levels are non-null, without separators. A selection with
                    // province A, city B and no district sets the area text to AB and leaves
                    // districtName at its previous value.
                    StringBuilder builder = new StringBuilder();
                    if (province != null) {
                        AddressModifyActivity.this.province = province.getName();
                        builder.append(AddressModifyActivity.this.province);
                    }
                    if (city != null) {
                        cityName = city.getName();
                        builder.append(cityName);
                    }
                    if (district != null) {
                        districtName = district.getName();
                        builder.append(districtName);
                    }
                    views.areaView.setText(builder);
                    builder.delete(0, builder.length());
                    // Dropping the picker here means the next tap on the area view creates and
                    // configures a new one.
                    cityPicker = null;
                }
            });
        }
        KeyboardUtils.hide(activity);
        cityPicker.showCityPicker();
    }

    /**
     * The button is enabled only when name, area and detail are non-empty and the phone has
     * exactly 11 characters; a 10-digit phone keeps it disabled.
     */
    public final void refreshSubmitState() {
        boolean nameValid = !TextUtils.isEmpty(views.nameInput.getText());
        boolean phoneValid = !TextUtils.isEmpty(views.phoneInput.getText()) && views.phoneInput.getText().length() == 11;
        boolean areaValid = !TextUtils.isEmpty(views.areaView.getText());
        boolean detailValid = !TextUtils.isEmpty(views.detailInput.getText());
        views.submitView.setEnabled(nameValid && phoneValid && areaValid && detailValid);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                try {
                    showCityPicker();
                } catch (Exception ignored) {
                }
                break;
            case R.id.tv_default:
                // Toggles the selection state, which both submit methods read as the default flag.
                views.defaultView.setSelected(!views.defaultView.isSelected());
                break;
            case R.id.tv_operation:
                // The same button submits in both modes; isEditMode decides between editing and
                // adding.
                if (isEditMode()) submitUpdate();
                else submitAdd();
                break;
            default:
                // Ids not handled here go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for all four watched views, so any edit rechecks the whole form.
        refreshSubmitState();
    }
}
