/*
 * A form for creating or editing a delivery address; an empty "addressID" extra means create,
 * otherwise the existing address is fetched and used to prefill every field. Region ids come from
 * an area bottom dialog, and the building name and coordinates come back from the map-select
 * screen through onActivityResult, or from the prefill. Commit checks the inputs in a fixed order,
 * builds a parameter map from the fields, then calls store or update depending on addressID. On
 * success it posts the "mRefreshAddressList" event on EventBus and closes the screen.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseActivity;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.AddressInfoModel;
import com.lansazo.business.model.BaseSuccessModel;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.IntentHelper;
import com.lansazo.business.view.AreaBottomDialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 收货地址新增/编辑界面
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    private ImageView backImg;// 返回图片按钮
    private Button commitButton;// 提交按钮
    private TextView titleText;// 标题文本
    private EditText nameEdit;// 姓名编辑框
    private EditText phoneEdit;// 电话编辑框
    private LinearLayout cityLayout;// 城市选择线性布局
    private TextView cityTx;// 城市文本
    private LinearLayout mapSelectLayout;// 地图选择线性布局
    private TextView mapSelectTx;// 地图选择文本
    private EditText addressEdit;// 地址编辑框

    /**
     * Address being edited; empty means the form creates a new address.
     */
    private String addressID;
    private AddressInfoModel.Success.DataBean dataBean;// 数据模型
    /**
     * One flag guards both the prefill load and the commit, so a commit is ignored while the
     * prefill request is still running.
     */
    private boolean isLoading;// 是否正在加载中
    private AreaBottomDialog areaBottomDialog;// 区域底部弹出框
    /**
     * Region ids are set either by the area dialog or by the prefill; only provinceId is checked
     * before commit.
     */
    private String provinceId;// 省份id
    private String cityId;// 城市id
    private String countyId;
    private String townId;
    /**
     * Coordinates are kept as strings because they go straight into the request map.
     */
    private String latitude;// 纬度
    private String longitude;// 经度
    /**
     * Building or location name picked on the map; commit requires it to be non-empty.
     */
    private String result_value;// 地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add_old);

        addressID = getIntent().getStringExtra("addressID");

        initView();

        // Both modes build the same form; only edit mode also loads the existing data.
        if (InputFormatUtils.isEmpty(addressID)) {
            titleText.setText("新增地址");
        } else {
            titleText.setText("修改地址");
            initInfoData();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        backImg = findViewById(R.id.addressAddUI_backImg);
        commitButton = findViewById(R.id.addressAddUI_commitButton);
        titleText = findViewById(R.id.addressAddUI_titleText);
        nameEdit = findViewById(R.id.addressAddUI_nameEdit);
        phoneEdit = findViewById(R.id.addressAddUI_phoneEdit);
        cityLayout = findViewById(R.id.addressAddUI_cityLayout);
        cityTx = findViewById(R.id.addressAddUI_cityTx);
        mapSelectLayout = findViewById(R.id.addressAddUI_mapSelectLayout);
        mapSelectTx = findViewById(R.id.addressAddUI_mapSelectTx);
        addressEdit = findViewById(R.id.addressAddUI_addressEdit);

        backImg.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        mapSelectLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressAddUI_backImg:
                finishMine();
                break;
            case R.id.addressAddUI_commitButton:
                // Checks run in order (name, phone, detail address, province, map location) and
                // stop at the first failure; text fields show an inline error, while the
                // picker-based values show a toast.
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();

                if (InputFormatUtils.isEmpty(name)) {
                    nameEdit.setError("请填写收货人姓名！");
                    return;
                }

                if (InputFormatUtils.isEmpty(phone)) {
                    phoneEdit.setError("请填写收货人手机号码！");
                    return;
                }

                if (InputFormatUtils.isEmpty(address)) {
                    addressEdit.setError("请填写门店详细地址！");
                    return;
                }

                // Only the province id is validated; city, county and town ids are sent as they
                // are.
                if (InputFormatUtils.isEmpty(provinceId)) {
                    showToast("请选择省市区！");
                    return;
                }

                if (InputFormatUtils.isEmpty(result_value)) {
                    showToast("请选择定位地址！");
                    return;
                }



                initCommitData();
                break;
            case R.id.addressAddUI_cityLayout:
                // A new dialog is built on every tap; its listener writes the names to the label
                // and the ids to the fields.
                areaBottomDialog = new AreaBottomDialog(this);
                areaBottomDialog
                        .setOnSelectAreaListener(new AreaBottomDialog.OnSelectAreaListener() {

                            @Override
                            public void onSelectAreaName(String provinceName,
                                                         String cityName, String countyName, String townName) {
                                // Nulls become "" so the label never shows "null": province "A",
                                // city "B", county null gives "AB".
                                countyName = countyName == null ? "" : countyName;
                                townName = townName == null ? "" : townName;
                                cityTx.setText(provinceName + cityName + countyName + townName);
                            }

                            @Override
                            public void onSelectAreaId(String provinceId,
                                                       String cityId, String countyId, String townId) {
                                AddressAddActivity.this.provinceId = provinceId;
                                AddressAddActivity.this.cityId = cityId;
                                // Missing county or town ids are stored as "0", so the request
                                // always carries a value for them.
                                AddressAddActivity.this.countyId = countyId == null ? "0" : countyId;
                                AddressAddActivity.this.townId = townId == null ? "0" : townId;
                            }
                        });
                areaBottomDialog.show();
                break;
            case R.id.addressAddUI_mapSelectLayout:
                IntentHelper.gotoAddressSelectAct(this, 0);
                break;

            default:
                break;
        }
    }

    /**
     * 信息加载
     */
    private void initInfoData() {
        if (!isLoading) {
            isLoading = true;
            RxRequestApi.getInstance().addressShow(addressID).subscribe(new ProgressSubscriber<AddressInfoModel>(context) {
                @Override
                public void onNext(AddressInfoModel addressInfoModel) {
                    // Server values are copied into the fields that commit reads, so saving
                    // without changes resubmits the loaded region, building and coordinates.
                    dataBean = addressInfoModel.getSuccess().getData();

                    latitude = dataBean.getLatitude();
                    longitude = dataBean.getLongitude();
                    result_value = dataBean.getBuilding();

                    provinceId = dataBean.getProvince_id();
                    cityId = dataBean.getCity_id();
                    countyId = dataBean.getCounty_id();
                    townId = dataBean.getTown_id();

                    String contact = dataBean.getContact();
                    nameEdit.setText(contact);
                    // Puts the cursor after the existing name so the user can go on typing.
                    if (!InputFormatUtils.isEmpty(contact)) {
                        nameEdit.setSelection(contact.length());
                    }
                    phoneEdit.setText(dataBean.getTel());

                    String province = dataBean.getProvince();
                    String city = dataBean.getCity();
                    String county = dataBean.getCounty();
                    String town = dataBean.getTown();

                    // Empty parts are skipped so the label joins only the region names that are
                    // present.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!InputFormatUtils.isEmpty(province)) {
                        stringBuffer.append(province);
                    }

                    if (!InputFormatUtils.isEmpty(city)) {
                        stringBuffer.append(city);
                    }

                    if (!InputFormatUtils.isEmpty(county)) {
                        stringBuffer.append(county);
                    }

                    if (!InputFormatUtils.isEmpty(town)) {
                        stringBuffer.append(town);
                    }

                    cityTx.setText(stringBuffer.toString());
                    mapSelectTx.setText(dataBean.getBuilding());
                    addressEdit.setText(dataBean.getAddress());

                    // The flag is cleared only on success or in onError; no other path resets it.
                    isLoading = false;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isLoading = false;
                    ErrorUils.httpError(e, context, null);
                }
            });
        }
    }

    /**
     * 提交数据
     */
    private void initCommitData() {
        if (!isLoading) {
            isLoading = true;
            // Request body keys; a value stays null if it was never set by the dialog, the map
            // result or the prefill.
            Map<String, String> map = new HashMap<>();
            String name = nameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            String address = addressEdit.getText().toString().trim();

            Log.e("TEST50", "town_id:" + townId);

            map.put("contact", name);
            map.put("tel", phone);
            map.put("province_id", provinceId);
            map.put("city_id", cityId);
            map.put("county_id", countyId);
            map.put("town_id", townId);
            map.put("building", result_value);
            map.put("address", address);
            map.put("longitude", longitude);
            map.put("latitude", latitude);

            // addressID picks the endpoint: empty means store, otherwise update of that id.
            if (InputFormatUtils.isEmpty(addressID)) {
                RxRequestApi.getInstance().addressStore(map).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                    @Override
                    public void onNext(BaseSuccessModel baseSuccessModel) {
                        showToast(baseSuccessModel.getSuccess().getMessage());
                        // Empty payload with the "mRefreshAddressList" tag; subscribers registered
                        // for that tag get notified to reload.
                        EventBus.getDefault().post("", "mRefreshAddressList");
                        isLoading = false;
                        // The flag is cleared before finishing, and the screen closes only after a
                        // successful response.
                        finishMine();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The flag is cleared on failure so the user can retry the commit.
                        isLoading = false;
                        ErrorUils.httpError(e, context, null);
                    }
                });
            } else {
                RxRequestApi.getInstance().addressUpdate(addressID, map).subscribe(new ProgressSubscriber<BaseSuccessModel>(context) {
                    @Override
                    public void onNext(BaseSuccessModel baseSuccessModel) {
                        showToast(baseSuccessModel.getSuccess().getMessage());
                        EventBus.getDefault().post("", "mRefreshAddressList");
                        isLoading = false;
                        finishMine();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                        ErrorUils.httpError(e, context, null);
                    }
                });
            }
        }
    }

    /**
     * 获得结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //address
        if (resultCode == RESULT_OK && requestCode == 1000) {
            result_value = data.getStringExtra("resultAddress");
            // A missing coordinate extra defaults to 0 and is stored as "0.0".
            latitude = String.valueOf(data.getDoubleExtra("latitude", 0));
            longitude = String.valueOf(data.getDoubleExtra("longitude", 0));

            mapSelectTx.setText(result_value);
        }
    }
}
