/*
 * Hosts the four-tab main screen. position (0 to 3) picks the tab, and setTabBackground shows the
 * matching fragment through replaceFragment, disabling the picked tab's views and enabling the
 * rest. On creation it also logs into IM, starts MessageService, stores the IM config reply in
 * shared preferences, and requests the launch image list. Those images are downloaded on a
 * background thread and recorded in ImageDBUtlis, and mHandler then runs an app update check.
 * mHandler also re-creates Weex fragments whose cached bundle is missing; onResume passes it to
 * WeexPageHelper. The back key goes to the current Weex page or to an exit dialog.
 */
package com.lansazo.business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.feiyu.library.util.KLoger;
import com.feiyu.library.util.KSharedPUtil;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseFragmentActivity;
import com.lansazo.business.base.old.BaseWeexFragment;
import com.lansazo.business.manager.AppManager;
import com.lansazo.business.db.ImageDBUtlis;
import com.lansazo.business.fragment.HomeFragment;
import com.lansazo.business.fragment.RecycleBatteryFragment;
import com.lansazo.business.fragment.ShopMallFragment;
import com.lansazo.business.fragment.UserFragment;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.http.util.ErrorUils;
import com.lansazo.business.http.util.ProgressSubscriber;
import com.lansazo.business.model.ImageListModel;
import com.lansazo.business.utils.ImHelper;
import com.lansazo.business.utils.InputFormatUtils;
import com.lansazo.business.utils.MessageService;
import com.lansazo.business.utils.MessageUtil;
import com.lansazo.business.utils.UpdateManager;
import com.lansazo.business.utils.WeexPageHelper;
import com.lansazo.business.view.ConfirmDialog;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Each tab has a layout, a text and an image. setTabBackground disables the picked tab's three
     * views and enables the other nine.
     */
    private LinearLayout ic_tabButton01, ic_tabButton02, ic_tabButton03; //tab
    private RelativeLayout ic_tabButton04; //tab
    private TextView ic_tabText01, ic_tabText02, ic_tabText03, ic_tabText04;
    private ImageView ic_tabImg01, ic_tabImg02, ic_tabImg03, ic_tabImg04;
    private ImageView messagePoint;

    private HomeFragment homeFragment;
    private ShopMallFragment shopMallFragment;
    private UserFragment userFragment;
    private RecycleBatteryFragment recycleBatteryFragment;

    private Context context = this;

    /**
     * The fragment now shown. replaceFragment hides it when another fragment is chosen, and
     * dispatchKeyEvent checks whether it is a Weex page.
     */
    public Fragment currentFragment;

    /**
     * Ranges over 0 to 3, matching the four layouts in onClick and the cases of setTabBackground.
     * It is written to the saved-state bundle and read back on restore.
     */
    private int position = 0; //当前选中TAB ID

    private String freshDir;//存放缓存图片的文件夹
    private ImageDBUtlis imageDBUtlis;
    /**
     * downLoadImg consumes this list from the front, removing each entry after handling it, so it
     * is empty once the downloads end.
     */
    private ArrayList<ImageListModel.Success.DataBean> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);
        // Registration lets refreshMessage receive "updateMessageSum" events. onDestroy
        // unregisters before the superclass runs.
        EventBus.getDefault().register(this);
        ic_tabButton01 = findViewById(R.id.mainUI_bottomLayout_layout01);
        ic_tabButton02 = findViewById(R.id.mainUI_bottomLayout_layout02);
        ic_tabButton03 = findViewById(R.id.mainUI_bottomLayout_layout03);
        ic_tabButton04 = findViewById(R.id.mainUI_bottomLayout_layout04);
        ic_tabText01 = findViewById(R.id.mainUI_bottomLayout_text01);
        ic_tabText02 = findViewById(R.id.mainUI_bottomLayout_text02);
        ic_tabText03 = findViewById(R.id.mainUI_bottomLayout_text03);
        ic_tabText04 = findViewById(R.id.mainUI_bottomLayout_text04);
        ic_tabImg01 = findViewById(R.id.mainUI_bottomLayout_img01);
        ic_tabImg02 = findViewById(R.id.mainUI_bottomLayout_img02);
        ic_tabImg03 = findViewById(R.id.mainUI_bottomLayout_img03);
        ic_tabImg04 = findViewById(R.id.mainUI_bottomLayout_img04);

        messagePoint = findViewById(R.id.mainUI_messagePoint);

        homeFragment = new HomeFragment();  // main's native Home: not a Weex page
        recycleBatteryFragment = RecycleBatteryFragment.newInstance("", "");
        shopMallFragment = ShopMallFragment.newInstance("", "");
        userFragment = UserFragment.newInstance("", "");


        ic_tabButton01.setOnClickListener(this);
        ic_tabButton02.setOnClickListener(this);
        ic_tabButton03.setOnClickListener(this);
        ic_tabButton04.setOnClickListener(this);

        ImHelper.login();
        // With position 0, this first call adds and shows homeFragment. The two Weex fragments are
        // then added hidden by the next transaction. userFragment is only added when its tab is
        // first picked.
        setTabBackground();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.mainUI_middleLayout, recycleBatteryFragment)
                .add(R.id.mainUI_middleLayout, shopMallFragment)
                .hide(shopMallFragment)
                .hide(recycleBatteryFragment)
                .commit();

        startService(new Intent(MainActivity.this, MessageService.class));

        //获取IM配置参数
        RxRequestApi.getInstance().imConfig().subscribe(new ProgressSubscriber<ResponseBody>(this,false) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = responseBody.string();
                    KSharedPUtil.write(MainActivity.this,"messageConfig","data",data);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        MessageUtil.refreshMessageSum();

        // Ends with a slash, so download and downLoadImg can append a file name directly.
        freshDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koodFile/Image/";
        imageDBUtlis = new ImageDBUtlis(context.getApplicationContext());
        // Must run after imageDBUtlis is created, because every outcome of the image request uses
        // it.
        initDate();
    }

    /**
     * Message 1 re-creates each Weex fragment that has an SDK instance but no bundle cache file.
     * That file is named by the MD5 of the bundle URL. Message 2 ends the image download phase.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        BaseWeexFragment[] weexFragments = {
                                recycleBatteryFragment, shopMallFragment
                        };
                        for (int i = 0; i < weexFragments.length; i++) {
                            if(weexFragments[i].mWXSDKInstance!=null){
                                File bundleFile = WeexPageHelper.getBundleCacheFile(WeexPageHelper.md5Url(weexFragments[i].mWXSDKInstance.getBundleUrl()));
                                if(!bundleFile.exists()){
                                    weexFragments[i].refreshWeexInstance();
                                }
                            }
                        }
                        break;
                    case 2: //下载图片完成检查更新
                        // The download thread is done with the database by now, so it is closed
                        // before the update check.
                        imageDBUtlis.close();
                        new UpdateManager().checkAppUpdate(context, false);
                        break;
                }

        }
    };


    /**
     * The update check is deferred until this request resolves. A non-empty list reaches it
     * through message 2, an empty or null list reaches it directly, and a failed request reaches
     * it after the error is reported.
     */
    private void initDate() {

        RxRequestApi.getInstance().launchImageIndex().subscribe(new ProgressSubscriber<ImageListModel>(context) {
            @Override
            public void onNext(ImageListModel imageListModel) {
                imageList = imageListModel.getSuccess().getData();
                if (imageList != null && imageList.size() > 0) {
                    new DownLoadThread().start();
                } else {
                    // A null or empty list removes every stored image record, so no old launch
                    // image stays in the database.
                    imageDBUtlis.deleteAll();
                    imageDBUtlis.close();
                    new UpdateManager().checkAppUpdate(context, false);//如果没有广告检测更新
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ErrorUils.httpError(e, context, null);
                new UpdateManager().checkAppUpdate(context, false);//请求失败时检测更新

            }
        });
    }


    /**
     * An existing file is kept without any request. downLoadImg puts the MD5 in the name, so new
     * content gets a new name. Data is copied in 1024-byte chunks. An IOException deletes the
     * file, so a partial image cannot later pass the exists check.
     */
    private void download(String urlStr, String fileName) {
        try {
            //文件路径
            File dir = new File(freshDir);
            //如果文件路径不存在
            if (!dir.exists()) {
                //依次创建未创建的文件夹
                dir.mkdirs();
            }
            String filePath = freshDir + fileName;
            File file = new File(filePath);

            //如果目标文件已经存在,
            if (file.exists()) {
                Log.e("TEST100", "文件已经存在");
                return;
                //否则进行下载
            } else {
                URL url = new URL(urlStr);
                // 打开连接
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream is = con.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] bs = new byte[1024];
                int len;
                while ((len = is.read(bs)) != -1) {
                    fos.write(bs, 0, len);
                }
                if (is != null) {
                    is.close();
                }
                fos.close();
                return;
            }
        } catch (IOException e) {
            new File(freshDir + fileName).delete();
        }
    }

    private void downLoadImg() {
        // Works through imageList head first by recursion. Each call handles entry 0, removes it
        // and calls itself, and the call that finds the list empty sends message 2. With entries
        // A, B and C, three nested calls handle A, B and C, and the fourth sends 2. Each outer
        // loop then stops because the list is empty, so each entry is handled once and message 2
        // is sent once.
        if (imageList.size() == 0) {  //当图片列表都下载完成,向Handler 发送消息
            mHandler.sendEmptyMessage(2);
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {
            String addr = imageList.get(i).getPhoto();
            String md5 = imageList.get(i).getMd5();
            String fileName = null;
            // For a photo path ending in img/banner.png with md5 abc, the name becomes
            // banner_abc.png; an empty md5 keeps banner.png. A name with no dot or several dots,
            // or an address without a slash, leaves fileName null, and the entry is skipped.
            if (addr.lastIndexOf("/") != -1) {
                fileName = addr.substring(addr.lastIndexOf("/") + 1, addr.length());//获取file
                String[] nameParts = fileName.split("\\.");

                if (nameParts.length == 2) {
                    if (!InputFormatUtils.isEmpty(md5)) {
                        fileName = nameParts[0] + "_" + md5 + "." + nameParts[1];
                    }
                    imageList.get(i).setName(fileName);
                    imageList.get(i).setPath(freshDir + fileName);

                } else {
                    fileName = null;
                }
            }
            if (!InputFormatUtils.isEmpty(fileName)) {
                download(addr, fileName); //下载图片
            }
            // Only a file present on disk is recorded. A new name is added to the database, and a
            // known one is updated only when its start or end time differs.
            if (!InputFormatUtils.isEmpty(fileName) && new File(freshDir + fileName).exists()) {
                List<ImageListModel.Success.DataBean> dbList = imageDBUtlis.queryImageList("name='" + imageList.get(i).getName() + "'", null);
                if (dbList.size() == 0) {
                    imageDBUtlis.addImage(imageList.get(i));
                } else {
                    ImageListModel.Success.DataBean image = dbList.get(0);
                    if (!image.getStart_at().equals(imageList.get(i).getStart_at()) ||
                            !image.getEnd_at().equals(imageList.get(i).getEnd_at())) {
                        imageDBUtlis.updateImage(imageList.get(i));
                    }
                }
            }
            if (imageList.size() > 0) {
                imageList.remove(0);
                downLoadImg();
            }
        }

    }

    /**
     * Runs the whole download pass off the main thread, since download opens network connections.
     */
    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            downLoadImg();
        }

    }




    @Subscriber(mode = ThreadMode.MAIN, tag = "updateMessageSum")
    private void refreshMessage(String sum) {

        // A sum of exactly "0" hides the dot. Any other value, null included, shows it.
        if ("0".equals(sum)) {
            messagePoint.setVisibility(View.GONE);
        } else {
            messagePoint.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //恢复保存的数据;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved tab is reapplied before the superclass restores its own state.
        position = savedInstanceState.getInt("position");
        setTabBackground();
        super.onRestoreInstanceState(savedInstanceState);
    }

    //保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the selected tab index, which onRestoreInstanceState reads back.
        outState.putInt("position", position);
    }

    /**
     * 改变 TAB背景
     */
    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.home_scale);

        switch (v.getId()) {
            case R.id.mainUI_bottomLayout_layout01:
                position = 0;
                setTabBackground();
                break;
            case R.id.mainUI_bottomLayout_layout02:
                position = 1;
                setTabBackground();
                break;
            case R.id.mainUI_bottomLayout_layout03:
                position = 2;
                setTabBackground();
                break;
            case R.id.mainUI_bottomLayout_layout04:
                position = 3;
                setTabBackground();
                break;
        }

        // The scale animation plays on the tapped layout after the tab switch.
        v.startAnimation(anim);
    }

    /**
     * 设置TAB状态
     */
    private void setTabBackground() {
        // replaceFragment runs before currentFragment is reassigned because it hides the old
        // currentFragment. Reassigning first would make the two equal and leave the previous tab
        // visible. A position outside 0 to 3 changes nothing.
        switch (position) {
            case 0:
                replaceFragment(homeFragment,R.id.mainUI_middleLayout);
                ic_tabButton01.setEnabled(false);
                ic_tabButton02.setEnabled(true);
                ic_tabButton03.setEnabled(true);
                ic_tabButton04.setEnabled(true);
                ic_tabText01.setEnabled(false);
                ic_tabText02.setEnabled(true);
                ic_tabText03.setEnabled(true);
                ic_tabText04.setEnabled(true);
                ic_tabImg01.setEnabled(false);
                ic_tabImg02.setEnabled(true);
                ic_tabImg03.setEnabled(true);
                ic_tabImg04.setEnabled(true);
                currentFragment = homeFragment;
                break;
            case 1:
                replaceFragment(recycleBatteryFragment,R.id.mainUI_middleLayout);
                ic_tabButton01.setEnabled(true);
                ic_tabButton02.setEnabled(false);
                ic_tabButton03.setEnabled(true);
                ic_tabButton04.setEnabled(true);
                ic_tabText01.setEnabled(true);
                ic_tabText02.setEnabled(false);
                ic_tabText03.setEnabled(true);
                ic_tabText04.setEnabled(true);
                ic_tabImg01.setEnabled(true);
                ic_tabImg02.setEnabled(false);
                ic_tabImg03.setEnabled(true);
                ic_tabImg04.setEnabled(true);
                currentFragment = recycleBatteryFragment;
                break;
            case 2:
                replaceFragment(shopMallFragment,R.id.mainUI_middleLayout);
                ic_tabButton01.setEnabled(true);
                ic_tabButton02.setEnabled(true);
                ic_tabButton03.setEnabled(false);
                ic_tabButton04.setEnabled(true);
                ic_tabText01.setEnabled(true);
                ic_tabText02.setEnabled(true);
                ic_tabText03.setEnabled(false);
                ic_tabText04.setEnabled(true);
                ic_tabImg01.setEnabled(true);
                ic_tabImg02.setEnabled(true);
                ic_tabImg03.setEnabled(false);
                ic_tabImg04.setEnabled(true);
                currentFragment = shopMallFragment;
                break;
            case 3:
                replaceFragment(userFragment,R.id.mainUI_middleLayout);
                ic_tabButton01.setEnabled(true);
                ic_tabButton02.setEnabled(true);
                ic_tabButton03.setEnabled(true);
                ic_tabButton04.setEnabled(false);
                ic_tabText01.setEnabled(true);
                ic_tabText02.setEnabled(true);
                ic_tabText03.setEnabled(true);
                ic_tabText04.setEnabled(false);
                ic_tabImg01.setEnabled(true);
                ic_tabImg02.setEnabled(true);
                ic_tabImg03.setEnabled(true);
                ic_tabImg04.setEnabled(false);
                currentFragment = userFragment;
                break;
        }
    }


    /**
     * 切换到 intent 中指定的 TAB
     */

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The "data" extra must be a HashMap whose "position" entry is an Integer. Without the
            // extra, the current tab stays.
            HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");
            if (data != null) {
                position = (int) data.get("position");
                setTabBackground();
            }

        }
    }


    /**
     * Reuses fragment instances instead of replacing them. An added fragment is only shown, a new
     * one is added, and the previous one is hidden unless it is the same fragment. The commit
     * tolerates state loss, so a switch after state was saved still applies, and no commit happens
     * while the activity is finishing.
     */
    private void replaceFragment(Fragment destFragment,int id) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(destFragment.isAdded()){
            transaction.show(destFragment);
        }else{
            transaction.add(id, destFragment);
        }
        if(currentFragment!=null){
            if(currentFragment.isAdded() && destFragment!=currentFragment){
                transaction.hide(currentFragment);
            }
        }
        if(!isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Only non-UP back events are handled here. The key release falls through to the
        // superclass.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(e.getAction()!=KeyEvent.ACTION_UP){
                if(currentFragment instanceof BaseWeexFragment){
                    // A loaded Weex page receives a "pageBack" global event with an empty map, and
                    // the key is consumed. Otherwise the exit dialog opens.
                    if(((BaseWeexFragment) currentFragment).weexLoaded){
                        HashMap<String,Object> p = new HashMap<>();
                        KLoger.d("===============返回键传递>>>");
                        ((BaseWeexFragment) currentFragment).getWXSDKInstance().fireGlobalEventCallback("pageBack",p);
                        return true;
                    }
                }

                openDialogTwo("您确定要退出程序么？");
                return true;
            }
        }

        return super.dispatchKeyEvent(e);
    }

    private void openDialogTwo(String msg) {
        final ConfirmDialog dialog = new ConfirmDialog(context, msg);
        dialog.show();
        // Touching outside does not dismiss the dialog, so one of its two buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // Confirming calls finishAllActivity on AppManager, then recycles RichText on a
                // new thread.
                AppManager.getInstance().finishAllActivity();
                new Thread(){
                    @Override
                    public void run() {
                        RichText.recycle();
                        Log.e("TEST99","recycle MAIN END");
                    }
                }.start();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and passes mHandler, whose message 1 re-creates Weex fragments
        // lacking a cached bundle.
        WeexPageHelper.refreshBundleFile(getApplicationContext(), mHandler,false);
    }

}
