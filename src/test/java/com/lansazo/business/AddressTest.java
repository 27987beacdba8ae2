/*
 * These Robolectric tests cover the address flow. They drive the address list (set default,
 * delete, open the form, return a choice to the sell tab), the add/edit form with its region
 * picker and map location, the order of form validation, and two AMap-based map pickers.
 * Activities are built through open(), which records each controller so that tearDown can destroy
 * it. loginAs keeps the access token, which stored() and store() use to read and create addresses
 * directly on the backend. Child activities are built from the intent the parent started;
 * Backend.returnResult or receiveResult then hands the result back against that same request,
 * which is why mapRequest is kept in a field.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fragmentView;
import static com.lansazo.business.Backend.immediateToastAfterClick;
import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.resetToastsAndClick;
import static com.lansazo.business.Backend.returnResult;
import static com.lansazo.business.Backend.row;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.toastAfterClick;
import static com.lansazo.business.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.activity.AddressAddActivity;
import com.lansazo.business.activity.AddressListActivity;
import com.lansazo.business.activity.AddressSelectActivity;
import com.lansazo.business.activity.AddressSelectActivity1;
import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.fragment.PoiListFragment;
import com.lansazo.business.fragment.SellBatteryFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Holds the controllers of every activity built by open(), in the order they were opened. Test
     * code relies on index 0 being the first activity a test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Stays null until loginAs runs, so stored() and store() need a login first.
     */
    private String token;
    /**
     * Set by openMapPicker. The tests reuse it so the picked place returns against the request the
     * form actually sent.
     */
    private Intent mapRequest;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        // Clears the toasts recorded so far, so a test's toast checks see only its own toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in that order, so every opened
        // activity ends its lifecycle.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is allowed; Robolectric then builds a default one.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void loginAs(String mobile) throws Exception {
        token = Backend.registerAndLogin(mobile, "pass1234", 1).getString("access_token");
    }

    private JSONArray stored() throws Exception {
        // A POST with no body returns every stored address under "result". The list test expects
        // the default address first.
        return Backend.call("POST", "business/v1/addresses", null, token).getJSONArray("result");
    }

    /**
     * Only contact, phone and address vary. Location, coordinates and region ids are fixed, and
     * the strings are joined into the JSON unescaped, so the arguments must not contain quotes or
     * backslashes.
     */
    private int store(String contact, String phone, String address) throws Exception {
        return Backend.call("POST", "business/v1/address", "{\"contact\":\"" + contact + "\",\"phone\":\"" + phone
                + "\",\"address\":\"" + address + "\",\"location_address\":\"天河城\",\"lat\":23.1322,\"lng\":113.3268,"
                + "\"province_id\":440000,\"city_id\":440100,\"district_id\":440106}", token).getJSONObject("result").getInt("id");
    }

    /**
     * Collects every text under the list's layout so tests can check with contains().
     */
    private static String shown(RecyclerView list) {
        return Backend.texts(layout(list));
    }

    /** Turns the picker's wheel as a finger would, so the next wheels follow. */
    private static void turn(View picker, int id, int index) {
        // setValue alone does not notify the listener. So the wheel's listener is read from its
        // shadow and called with the old and new index, and the dependent wheels update as after a
        // real turn. With no listener, only the value changes.
        NumberPicker wheel = picker.findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(index);
        NumberPicker.OnValueChangeListener listener = ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(wheel, old, index);
    }

    /** The address form, opened from the address list's add button. */
    private AddressAddActivity openForm() {
        // The list is opened only to press its add button. The form is then built from the intent
        // that press started.
        AddressListActivity list = open(AddressListActivity.class, null);
        list.findViewById(R.id.btnAddAddress).performClick();
        return open(AddressAddActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private AddressSelectActivity openMapPicker(AddressAddActivity add) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        add.findViewById(R.id.tvSelectMapLocation).performClick();
        mapRequest = shadowOf(add).getNextStartedActivity();
        assertEquals(AddressSelectActivity.class.getName(), mapRequest.getComponent().getClassName());
        return open(AddressSelectActivity.class, mapRequest);
    }

    private static RecyclerView poiList(AddressSelectActivity select, String title) {
        // Idling the main looper commits pending fragment transactions. Tabs are then found by
        // their "title" argument, and if no tab matches, the test fails with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PoiListFragment && title.equals(fragment.requireArguments().getString("title"))) {
                return fragment.requireView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("tab " + title + " not shown");
    }

    @Test
    public void addressListSetsTheDefaultDeletesOpensTheFormAndReturnsTheChoiceToTheSellTab() throws Exception {
        loginAs("13300000001");
        store("王一", "13300000011", "体育西路1号");
        int second = store("王二", "13300000012", "天河北路2号");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_tab_sell).performClick();
        View sell = fragmentView(main, SellBatteryFragment.class);
        // The sell tab shows the default address, which is the first one stored.
        Backend.waitUntil(() -> text(sell, R.id.tvUserInfo).contains("王一"));

        sell.findViewById(R.id.clAddressContainer).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        AddressListActivity list = open(AddressListActivity.class, request);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The row spells out the province, city and district named by the stored region ids,
        // followed by the detail.
        assertEquals("收货地址：广东省广州市天河区体育西路1号", text(row(rows, 0), R.id.addressItem_addressText));

        // Making the second row the default moves it to the top, and the backend reports it as
        // is_default with its id.
        row(rows, 1).findViewById(R.id.addressItem_defaultLayout).performClick();
        Backend.waitUntil(() -> "王二".equals(text(row(rows, 0), R.id.addressItem_nameText)));
        assertEquals("设置成功", Backend.latestToast());
        assertEquals(1, stored().getJSONObject(0).getInt("is_default"));
        assertEquals(second, stored().getJSONObject(0).getInt("id"));

        // After the reorder, row 1 holds the older address. Deleting it needs the confirm dialog's
        // positive button.
        row(rows, 1).findViewById(R.id.addressItem_deleteLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", Backend.latestToast());
        assertEquals(1, stored().length());

        list.findViewById(R.id.btnAddAddress).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        // The add intent carries type 1. The edit intent carries type 2 with the address id, the
        // region ids joined by "/", and the detail text.
        assertEquals(1, add.getIntExtra("type", 0));
        row(rows, 0).findViewById(R.id.addressItem_editLayout).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("type", 0));
        assertEquals(second, edit.getIntExtra("addressId", 0));
        assertEquals("440000/440100/440106", edit.getStringExtra("provinceCityId"));
        assertEquals("天河北路2号", edit.getStringExtra("addressDetail"));

        // Tapping a row picks that address, and returnResult delivers it to MainActivity's sell
        // tab.
        row(rows, 0).performClick();
        returnResult(main, request, list);
        assertEquals("王二  13300000012", text(sell, R.id.tvUserInfo));
        assertEquals("广东省广州市天河区天河北路2号", text(sell, R.id.tvAddress));
        // back on Main the tab refetches the prices (now the regional list) and the default address: the picked one stays
        int third = store("王三", "13300000013", "天河路3号");
        Backend.call("PUT", "business/v1/address/set-default", "{\"id\":" + third + "}", token);
        Backend.call("POST", "admin/merchant/region", "{\"mobile\":\"13300000001\",\"is_common_tag\":false}");
        // opened.get(0) is this test's MainActivity. Pausing and resuming it makes the tab fetch
        // again, and the test waits until the regional price list shows. The picked address stays
        // even though the backend's default is now the third one.
        opened.get(0).pause().resume();
        Backend.waitUntil(() -> sell.findViewById(R.id.recycleView2).getVisibility() == View.VISIBLE);
        assertEquals("王二  13300000012", text(sell, R.id.tvUserInfo));
    }

    @Test
    public void addressFormAddsAndEditsAnAddressAndTheListShowsIt() throws Exception {
        loginAs("13300000002");
        AddressListActivity list = open(AddressListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // With no addresses, the list shows its empty placeholder text.
        Backend.waitUntil(() -> shown(rows).contains("暂无地址~"));

        list.findViewById(R.id.btnAddAddress).performClick();
        AddressAddActivity add = open(AddressAddActivity.class, shadowOf(list).getNextStartedActivity());
        type(add, R.id.etContact, "赵六");
        type(add, R.id.etPhone, "13300000021");
        add.findViewById(R.id.tvCity).performClick();
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker).getRootView();
        turn(picker, R.id.options1, 3);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广东省/广州市/天河区", text(add, R.id.tvCity));

        AddressSelectActivity select = openMapPicker(add);
        RecyclerView places = poiList(select, "全部");
        Backend.waitUntil(() -> places.getAdapter().getItemCount() > 0);
        String place = text(row(places, 0), R.id.mapAddressSelectItem_titleText);
        row(places, 0).performClick();
        // The result intent is kept so its coordinates can be compared with what the backend
        // saved.
        Intent picked = shadowOf(select).getResultIntent();
        returnResult(add, mapRequest, select);
        assertEquals(place, text(add, R.id.tvSelectMapLocation));

        type(add, R.id.etAddress, "天河北路8号");
        // Toasts are reset before the click, so the wait sees only the save's own toast.
        resetToastsAndClick(add, R.id.btnSave);
        Backend.waitUntil(() -> "提交成功".equals(Backend.latestToast()));
        assertTrue(add.isFinishing());
        JSONObject saved = stored().getJSONObject(0);
        assertEquals("赵六", saved.getString("contact"));
        assertEquals(440106, saved.getInt("district_id"));
        assertEquals(place, saved.getString("location_address"));
        assertEquals(picked.getDoubleExtra("latitude", 0), saved.getDouble("lat"), 1e-9);
        assertEquals(picked.getDoubleExtra("longitude", 0), saved.getDouble("lng"), 1e-9);
        Backend.waitUntil(() -> shown(rows).contains("赵六"));
        assertEquals("收货地址：广东省广州市天河区天河北路8号", text(row(rows, 0), R.id.addressItem_addressText));

        row(rows, 0).findViewById(R.id.addressItem_editLayout).performClick();
        // The edit form is built from the edit intent and starts prefilled with the region and
        // location.
        AddressAddActivity edit = open(AddressAddActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("广东省/广州市/天河区", text(edit, R.id.tvCity));
        assertEquals(place, text(edit, R.id.tvSelectMapLocation));
        type(edit, R.id.etContact, "赵七");
        resetToastsAndClick(edit, R.id.btnSave);
        Backend.waitUntil(() -> "赵七".equals(text(row(rows, 0), R.id.addressItem_nameText)));
        assertEquals(1, stored().length());
        // The id is unchanged and the count is still one, so the save updated the address instead
        // of adding a new one.
        assertEquals(saved.getInt("id"), stored().getJSONObject(0).getInt("id"));
        assertEquals("天河北路8号", stored().getJSONObject(0).getString("address"));
    }

    @Test
    public void addressFormToastsEachEmptyFieldInOrderAndTheBackendsRefusal() throws Exception {
        loginAs("13300000003");
        AddressAddActivity add = openForm();
        String[] toasts = {"收货人姓名不能为空", "收货人手机号码不能为空", "省市区地址不能为空", "请选择定位地址", "详细地址不能为空"};
        // Each step fills one more field before saving. The toast is therefore always the first
        // empty field, in the order contact, phone, region, location, detail.
        for (int step = 0; step < toasts.length; step++) {
            if (step == 1) type(add, R.id.etContact, "钱八");
            if (step == 2) type(add, R.id.etPhone, "1330000");
            if (step == 3) {
                add.findViewById(R.id.tvCity).performClick();
                // Confirming without turning any wheel accepts their starting positions, which is
                // enough to pass the region check.
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            }
            if (step == 4) {
                openMapPicker(add);
                // The map result is delivered directly with receiveResult instead of picking a
                // place on the map.
                shadowOf(add).receiveResult(mapRequest, Activity.RESULT_OK, new Intent().putExtra("resultAddress", "天河城")
                        .putExtra("latitude", 23.1322).putExtra("longitude", 113.3268));
            }
            assertEquals(toasts[step], immediateToastAfterClick(add, R.id.btnSave));
        }
        type(add, R.id.etAddress, "长安街1号");
        // With every field filled, the seven-digit phone entered at step 2 is refused, and nothing
        // is stored.
        assertEquals("请输入正确的手机号", toastAfterClick(add, R.id.btnSave));
        assertEquals(0, stored().length());
    }

    @Test
    public void mapPickerLocatesListsTabsAndSearchesAndReturnsThePickedPlace() throws Exception {
        loginAs("13300000004");
        AddressAddActivity add = openForm();
        AddressSelectActivity select = openMapPicker(add);
        RecyclerView all = poiList(select, "全部");
        Backend.waitUntil(() -> all.getAdapter().getItemCount() > 0);
        // After the device is located, the camera centres on that position and the "全部" list holds
        // the places around it.
        LatLng centre = select.<com.amap.api.maps.MapView>findViewById(R.id.mapView).getMap().getCameraPosition().target;
        assertEquals(23.132191, centre.latitude, 1e-6);
        String nearby = shown(all);
        assertTrue(nearby, nearby.contains("中信广场") && nearby.contains("侨林苑") && !nearby.contains("天河城"));

        TabLayout tabs = select.findViewById(R.id.tabLayout);
        // Tab index 2 is the one titled 小区, and its list holds only places of that kind.
        tabs.getTabAt(2).select();
        RecyclerView estates = poiList(select, "小区");
        Backend.waitUntil(() -> estates.getAdapter().getItemCount() > 0);
        assertEquals("侨林苑", text(row(estates, 0), R.id.mapAddressSelectItem_titleText));
        assertTrue(shown(estates).contains("骏景花园") && !shown(estates).contains("中信广场"));

        // Tapping the search box shows the result container. Typing a query fills rvSearchResult,
        // and with this query the test expects two results.
        select.findViewById(R.id.etSearchLocation).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.llSearchResultContainer).getVisibility());
        type(select, R.id.etSearchLocation, "大厦");
        RecyclerView found = select.findViewById(R.id.rvSearchResult);
        Backend.waitUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("腾讯大厦", text(row(found, 1), R.id.mapAddressSelectItem_titleText));
        assertEquals("深南大道10000号", text(row(found, 1), R.id.mapAddressSelectItem_addressText));
        row(found, 1).performClick();
        // Picking a search result puts its coordinates in the result intent, and its title is then
        // shown in the form.
        assertEquals(22.5405, shadowOf(select).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
        returnResult(add, mapRequest, select);
        assertEquals("腾讯大厦", text(add, R.id.tvSelectMapLocation));
    }

    @Test
    public void mapPickerEmptiesTheTabWhenTheMovedMapFindsNoPlaces() throws Exception {
        loginAs("13300000005");
        AddressSelectActivity select = openMapPicker(openForm());
        RecyclerView all = poiList(select, "全部");
        Backend.waitUntil(() -> all.getAdapter().getItemCount() > 0);
        // Moving the camera starts a new search around the new centre, and with no places found
        // the tab's list is emptied.
        select.<com.amap.api.maps.MapView>findViewById(R.id.mapView).getMap()
                .moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.6094, 114.0293)));   // dragged to 深圳北站
        Backend.waitUntil(() -> all.getAdapter().getItemCount() == 0);
    }

    @Test
    public void mapPickerListsThePlacesAroundAPanMadeBeforeAnyLocation() throws Exception {
        // This test grants no permission and passes a null intent, so the picker has no location.
        // A manual pan alone must trigger the search.
        AddressSelectActivity select = open(AddressSelectActivity.class, null);   // no location permission: no location
        select.<com.amap.api.maps.MapView>findViewById(R.id.mapView).getMap()
                .moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.5405, 113.9345)));
        RecyclerView all = poiList(select, "全部");
        Backend.waitUntil(() -> all.getAdapter().getItemCount() > 0);
        assertTrue(shown(all), shown(all).contains("腾讯大厦"));
    }

    @Test
    public void javaMapPickerCentresOnTheDeviceAndSearchesAroundIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Cleared because the test reads the log entries under the tag "Dong" that this picker
        // writes.
        ShadowLog.clear();
        // The device position is static state in AMapLocationClient. It is saved here and restored
        // in finally so other tests keep the original values.
        double latitude = AMapLocationClient.deviceLatitude, longitude = AMapLocationClient.deviceLongitude;
        AMapLocationClient.deviceLatitude = 22.5405;
        AMapLocationClient.deviceLongitude = 113.9345;
        try {
            AddressSelectActivity1 select = open(AddressSelectActivity1.class, null);
            // The first of at least two "Dong" log entries carries the search results around the
            // device position.
            Backend.waitUntil(() -> ShadowLog.getLogsForTag("Dong").size() >= 2);
            LatLng centre = select.<com.amap.api.maps.MapView>findViewById(R.id.mapView).getMap().getCameraPosition().target;
            assertEquals(113.9345, centre.longitude, 1e-6);
            String found = ShadowLog.getLogsForTag("Dong").get(0).msg;
            assertTrue(found.contains("腾讯大厦") && !found.contains("中信广场"));
        } finally {
            AMapLocationClient.deviceLatitude = latitude;
            AMapLocationClient.deviceLongitude = longitude;
        }
    }
}
