/*
 * Bottom sheet that walks the user down a four-level region tree (province, city, county, area).
 * It fetches each level's children from the server by the parent's id and reports the chosen names
 * and ids through OnSelectAreaListener. mNowPos holds the level on screen and mPrePos the level
 * before the last change. Together they decide which request initData sends, which cache
 * setDataAddress fills and how far startAnimation slides the underline under the tab row. A tapped
 * row stores its bean, moves mNowPos one level down and calls initData, whose response animates
 * and fills the adapter. Tapping a tab reshows that level's cached list without a request.
 */
package com.lansazo.business.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.feiyu.library.witget.dialog.BaseBottomDialog;
import com.lansazo.business.R;
import com.lansazo.business.adapter.AreaAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.lansazo.business.common.MRecyclerItemClickListener;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.AreaListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地域
 */

public class AreaBottomDialog extends BaseBottomDialog implements View.OnClickListener, MRecyclerItemClickListener {
    private Context context;
    private View rootView;
    /**
     * Index of the level on screen: 0 province, 1 city, 2 county, 3 area, matching the tab order.
     */
    private int mNowPos = 0;
    /**
     * Level shown before the latest change. Every place that changes mNowPos copies the old value
     * here first, so reLoadData can skip a repeated tab tap and startAnimation can work out the
     * jump.
     */
    private int mPrePos = 0;

    private ImageView closeImg;
    private TextView provinceTx, cityTx, countyTx, areaTx;
    private RecyclerView mRecyclerView;
    private View bottomLine;
    private AreaAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Cached rows per level. setDataAddress replaces the matching field with each server response,
     * and the beans' select flags mark the row picked at that level.
     */
    private List<AreaListModel.Success.DataBean> provinceList = new ArrayList<>();
    private List<AreaListModel.Success.DataBean> cityList = new ArrayList<>();
    private List<AreaListModel.Success.DataBean> countyList = new ArrayList<>();
    private List<AreaListModel.Success.DataBean> areaList = new ArrayList<>();

    /**
     * Underline translationX bookkeeping. Both start at 0 and each startAnimation case shifts them
     * by the same amount, so between calls they hold the underline's current offset.
     */
    private float fromData = 0;
    private float toData = 0;
    private int gridItemWidth;  //一个格子的宽
    /**
     * Beans picked at each level. initCity reads provinceData's id, initCounty reads cityData's
     * and initArea reads countyData's, and the final callbacks read all of them, so each must be
     * set before the next level is requested.
     */
    private AreaListModel.Success.DataBean provinceData, cityData, countyData;
    /**
     * A value of 1 switches the province and city fetches to areaPayChildren and ends the
     * selection once a city is picked. Any other value uses areaChildren and descends to county
     * and area.
     */
    private int payChildMode = 0;

    public AreaBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Set this before initDialogLogic runs, because the first province request already branches on
     * it.
     */
    public void setPayChildMode(int payChildMode) {
        this.payChildMode = payChildMode;
    }

    @Override
    protected View onCreateView() {
        rootView = View.inflate(mCtx, R.layout.dialog_area, null);
        return rootView;
    }

    @Override
    public void initDialogLogic() {
        initView();
    }

    private void initView() {
        gridItemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;

        closeImg = rootView.findViewById(R.id.areaDialog_closeImg);
        provinceTx = rootView.findViewById(R.id.areaDialog_provinceTx);
        cityTx = rootView.findViewById(R.id.areaDialog_cityTx);
        countyTx = rootView.findViewById(R.id.areaDialog_countyTx);
        areaTx = rootView.findViewById(R.id.areaDialog_areaTx);
        mRecyclerView = rootView.findViewById(R.id.areaDialog_recyclerView);
        bottomLine = rootView.findViewById(R.id.areaDialog_line);

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mAdapter = new AreaAdapter(context);
        // Row taps from the adapter come back to onItemClick.
        mAdapter.setMClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        closeImg.setOnClickListener(this);
        provinceTx.setOnClickListener(this);
        cityTx.setOnClickListener(this);
        countyTx.setOnClickListener(this);
        areaTx.setOnClickListener(this);

        // Starts the level-0 fetch. mNowPos and mPrePos are both 0 here, so the startAnimation
        // call in its response matches no case and the underline stays put.
        initData();

        provinceTx.setSelected(true);
    }

    /**
     * reload data
     */
    private void reLoadData(List<AreaListModel.Success.DataBean> list) {
        // Returns on a tap of the tab already shown: onClick has just copied the old level into
        // mPrePos, so equal values mean nothing changed and no animation or reload is needed.
        if (mNowPos == mPrePos) {
            return;
        }
        startAnimation();
        // No request is made here; the tab shows whatever that level's cache holds at the moment.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Each tab case records the old level, sets the tab's level, reloads that level's cache
        // and moves the selected state to the tapped tab. The close icon only dismisses the
        // dialog.
        switch (view.getId()) {
            case R.id.areaDialog_areaTx:
                mPrePos = mNowPos;
                mNowPos = 3;
                reLoadData(areaList);
                provinceTx.setSelected(false);
                cityTx.setSelected(false);
                countyTx.setSelected(false);
                areaTx.setSelected(true);
                break;
            case R.id.areaDialog_cityTx:
                mPrePos = mNowPos;
                mNowPos = 1;
                reLoadData(cityList);
                provinceTx.setSelected(false);
                cityTx.setSelected(true);
                countyTx.setSelected(false);
                areaTx.setSelected(false);
                break;
            case R.id.areaDialog_closeImg:
                dismiss();
                break;
            case R.id.areaDialog_countyTx:
                mPrePos = mNowPos;
                mNowPos = 2;
                reLoadData(countyList);
                provinceTx.setSelected(false);
                cityTx.setSelected(false);
                countyTx.setSelected(true);
                areaTx.setSelected(false);
                break;
            case R.id.areaDialog_provinceTx:
                mPrePos = mNowPos;
                mNowPos = 0;
                reLoadData(provinceList);
                provinceTx.setSelected(true);
                cityTx.setSelected(false);
                countyTx.setSelected(false);
                areaTx.setSelected(false);
                break;
        }
    }

    private void startAnimation() {
        // Slides the underline by the signed level difference times gridItemWidth over 400 ms. For
        // example, going from level 3 back to level 1 gives -2, so with 270 px slots the line
        // animates from 810 to 270. A difference of 0 matches no case and leaves the line where it
        // is.
        switch (mNowPos - mPrePos) {
            case 1:
                // toData is advanced before the animator is built, so it becomes the end point.
                // fromData is advanced afterwards, so the next call starts from here.
                toData += gridItemWidth;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData += gridItemWidth;
                break;
            case 2:
                toData += gridItemWidth * 2;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData += gridItemWidth * 2;
                break;
            case 3:
                toData += gridItemWidth * 3;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData += gridItemWidth * 3;
                break;
            case -1:
                toData -= gridItemWidth;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData -= gridItemWidth;
                break;
            case -2:
                toData -= gridItemWidth * 2;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData -= gridItemWidth * 2;
                break;
            case -3:
                toData -= gridItemWidth * 3;
                ObjectAnimator.ofFloat(bottomLine, "translationX", fromData, toData)
                        .setDuration(400)
                        .start();
                fromData -= gridItemWidth * 3;
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, View... view) {
        // Only clicks the adapter reports with type 1 are handled; other types are ignored.
        if (type == 1) {
            switch (mNowPos) {
                case 0:
                    // The bean is read from the adapter's list, while its select flag is set
                    // through provinceList at the same index. Both hold the level-0 rows in the
                    // same order whenever this level is showing.
                    provinceData = mAdapter.getDatas().get(position);
                    for (AreaListModel.Success.DataBean bean : provinceList) {
                        bean.setSelect(false);
                    }
                    provinceList.get(position).setSelect(true);
                    // Empties the city cache so the city tab holds no rows from the previous
                    // province while the new fetch is pending. setDataAddress later replaces the
                    // field with the response.
                    cityList.clear();
                    // The level indexes are updated before initData because the fetch picks its
                    // request by mNowPos and its response animates by mNowPos - mPrePos.
                    mPrePos = mNowPos;
                    mNowPos = 1;
                    initData();
                    provinceTx.setSelected(false);
                    cityTx.setSelected(true);
                    countyTx.setSelected(false);
                    areaTx.setSelected(false);

                    // Resets the deeper tabs. The next tab shows the prompt text, and the ones
                    // after it become INVISIBLE, which hides them while keeping their space in the
                    // layout.
                    cityTx.setText("请选择");
                    cityTx.setVisibility(View.VISIBLE);
                    countyTx.setVisibility(View.INVISIBLE);
                    areaTx.setVisibility(View.INVISIBLE);
                    provinceTx.setText(provinceData.getName());
                    break;
                case 1:
                    cityData = mAdapter.getDatas().get(position);
                    // In payChildMode 1, a city pick completes the selection: the dialog closes
                    // and both callbacks get empty strings for county and area. With no listener
                    // set, the tap does nothing here.
                    if (payChildMode == 1) {
                        //获取完成
                        if (onSelectAreaListener != null) {
                            dismiss();
                            onSelectAreaListener.onSelectAreaName(provinceData.getName(), cityData.getName(), "", "");
                            onSelectAreaListener.onSelectAreaId(provinceData.getId(), cityData.getId(), "", "");
                        }
                    } else {
                        //是否还有树下
                        for (AreaListModel.Success.DataBean bean : cityList) {
                            bean.setSelect(false);
                        }
                        cityList.get(position).setSelect(true);
                        countyList.clear();
                        mPrePos = mNowPos;
                        mNowPos = 2;
                        initData();
                        provinceTx.setSelected(false);
                        cityTx.setSelected(false);
                        countyTx.setSelected(true);
                        areaTx.setSelected(false);

                        countyTx.setText("请选择");
                        countyTx.setVisibility(View.VISIBLE);
                        areaTx.setVisibility(View.INVISIBLE);
                        cityTx.setText(cityData.getName());
                    }
                    break;
                case 2:
                    countyData = mAdapter.getDatas().get(position);
                    for (AreaListModel.Success.DataBean bean : countyList) {
                        bean.setSelect(false);
                    }
                    countyList.get(position).setSelect(true);
                    // The area cache is cleared and areaTx is shown with the prompt. There is no
                    // deeper tab left to hide at this level.
                    areaList.clear();
                    mPrePos = mNowPos;
                    mNowPos = 3;
                    initData();
                    provinceTx.setSelected(false);
                    cityTx.setSelected(false);
                    countyTx.setSelected(false);
                    areaTx.setSelected(true);

                    areaTx.setText("请选择");
                    areaTx.setVisibility(View.VISIBLE);
                    countyTx.setText(countyData.getName());
                    break;
                case 3:
                    // At level 3, a pick ends the selection whenever a listener is set, reporting
                    // all four names and ids from the stored beans.
                    AreaListModel.Success.DataBean areaData = mAdapter.getDatas().get(position);
                    if (onSelectAreaListener != null) {
                        dismiss();
                        onSelectAreaListener.onSelectAreaName(provinceData.getName(), cityData.getName(), countyData.getName(), areaData.getName());
                        onSelectAreaListener.onSelectAreaId(provinceData.getId(), cityData.getId(), countyData.getId(), areaData.getId());
                    }
                    break;
            }
        }
    }

    /**
     * Receives the chosen path twice, first as names and then as ids, in province, city, county,
     * area order. Levels that were not reached come through as empty strings or null, depending on
     * where the selection ended.
     */
    public interface OnSelectAreaListener {
        void onSelectAreaName(String province, String city, String county, String area);

        void onSelectAreaId(String province, String city, String county, String area);
    }

    /**
     * set listener
     */
    private OnSelectAreaListener onSelectAreaListener;

    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    /**
     * init data
     */
    private void initData() {
        // Sends the fetch for the level in mNowPos; any value outside 0 to 3 requests nothing.
        switch (mNowPos) {
            case 0:
                initProvince();
                break;
            case 1:
                initCity();
                break;
            case 2:
                initCounty();
                break;
            case 3:
                initArea();
                break;
        }
    }

    /**
     * 初始化地域数据
     */
    private void initProvince() {
        // Level 0 passes "0" as the parent key and uses areaPayChildren when payChildMode is 1.
        if (payChildMode == 1) {
            RxRequestApi.getInstance().areaPayChildren("0").subscribe(new ProgressSubscriber<AreaListModel>(context) {
                @Override
                public void onNext(AreaListModel ad) {
                    // On success, the no-network state is cleared, the underline moves to the new
                    // level and the rows become that level's cache. On error, the subscriber's own
                    // onError runs first, then ErrorUils gets the error with the adapter.
                    mAdapter.setNoNet(false);
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, mAdapter);
                }
            });
        } else {
            RxRequestApi.getInstance().areaChildren("0").subscribe(new ProgressSubscriber<AreaListModel>(context) {
                @Override
                public void onNext(AreaListModel ad) {
                    mAdapter.setNoNet(false);
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, mAdapter);
                }
            });
        }
    }

    /**
     * 初始化地域数据
     */
    private void initCity() {
        if (payChildMode == 1) {
            // Relies on provinceData, which onItemClick sets before switching to level 1.
            RxRequestApi.getInstance().areaPayChildren(String.valueOf(provinceData.getId())).subscribe(new ProgressSubscriber<AreaListModel>(context) {
                @Override
                public void onNext(AreaListModel ad) {
                    mAdapter.setNoNet(false);
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, mAdapter);
                }
            });
        } else {
            RxRequestApi.getInstance().areaChildren(String.valueOf(provinceData.getId())).subscribe(new ProgressSubscriber<AreaListModel>(context) {
                @Override
                public void onNext(AreaListModel ad) {
                    mAdapter.setNoNet(false);
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ErrorUils.httpError(e, context, mAdapter);
                }
            });
        }
    }

    /**
     * 初始化地域数据
     */
    private void initCounty() {
        // The county and area fetches ignore payChildMode, because they are reached only when it
        // is not 1.
        RxRequestApi.getInstance().areaChildren(String.valueOf(cityData.getId())).subscribe(new ProgressSubscriber<AreaListModel>(context) {
            @Override
            public void onNext(AreaListModel ad) {
                mAdapter.setNoNet(false);
                // An empty child list means the city has no counties. The selection then finishes
                // here with null for county and area, without moving the underline.
                if (ad.getSuccess().getData().size() != 0) {
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                    return;
                }
                //获取完成
                if (onSelectAreaListener != null) {
                    dismiss();
                    onSelectAreaListener.onSelectAreaName(provinceData.getName(), cityData.getName(), null, null);
                    onSelectAreaListener.onSelectAreaId(provinceData.getId(), cityData.getId(), null, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorUils.httpError(e, context, mAdapter);
            }
        });
    }

    /**
     * 初始化地域数据
     */
    private void initArea() {
        RxRequestApi.getInstance().areaChildren(String.valueOf(countyData.getId())).subscribe(new ProgressSubscriber<AreaListModel>(context) {
            @Override
            public void onNext(AreaListModel ad) {
                mAdapter.setNoNet(false);
                // The same early finish one level down: an empty list makes the county the last
                // level and reports null for area.
                if (ad.getSuccess().getData().size() != 0) {
                    startAnimation();
                    setDataAddress(ad.getSuccess().getData());
                    return;
                }
                //获取完成
                if (onSelectAreaListener != null) {
                    dismiss();
                    onSelectAreaListener.onSelectAreaName(provinceData.getName(), cityData.getName(), countyData.getName(), null);
                    onSelectAreaListener.onSelectAreaId(provinceData.getId(), cityData.getId(), countyData.getId(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorUils.httpError(e, context, mAdapter);
            }
        });
    }

    /**
     * @param newData 从新加载地域数据
     */
    private void setDataAddress(List<AreaListModel.Success.DataBean> newData) {
        // Stores the response as the cache for the level in mNowPos and fills the adapter's list
        // with the same beans. The cache field takes the response list object itself, so later
        // select flags and clears act on it.
        switch (mNowPos) {
            case 0:
                provinceList = newData;
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(newData);
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                cityList = newData;
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(newData);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                countyList = newData;
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(newData);
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                areaList = newData;
                mAdapter.getDatas().clear();
                mAdapter.getDatas().addAll(newData);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
