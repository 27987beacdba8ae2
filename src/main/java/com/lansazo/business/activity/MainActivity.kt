/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing, so
 * each fragment is added only once. initView loads the visitor flag, builds the tabs and requests
 * the user info and dictionary. onResume asks the server for the latest app version on every
 * resume. If the server version is newer, a message goes through a main-looper handler, which
 * opens the update dialog using the values stored from that reply. A non-visitor user who is not
 * authenticated is sent back to login, and the back key needs two presses within 2000 ms to close
 * every activity.
 */
package com.lansazo.business.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.DictionaryBean
import com.lansazo.business.bean.QueryAppVersionBean
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.ActivityMainBinding
import com.lansazo.business.fragment.HomeFragment
import com.lansazo.business.fragment.MineFragment
import com.lansazo.business.fragment.SellBatteryFragment
import com.lansazo.business.manager.AppManager
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.AppVersionUtils
import com.lansazo.business.utils.DownLoadApkRunnable2
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.widget.MyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class MainActivity : BaseActivity(), DialogInterface.OnCancelListener {

    private lateinit var binding: ActivityMainBinding
    /**
     * This holds the time of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private var mExitTime:Long = 0
    /**
     * This is the index of the visible tab in mFragments. It starts at 0 to match the home
     * fragment that initFragment adds.
     */
    private var mIndex = 0
    /**
     * List order gives the tab indexes: 0 home, 1 sell, 2 mine.
     */
    private val mFragments = ArrayList<Fragment>()

    private var newVersion = ""
    private var version = ""
    private var androidUrl = ""
    /**
     * Each version reply overwrites this default. updateVersionDialog passes "== 1" of this value
     * to the negative button.
     */
    private var isForcedUpdate = 1//是否强制更新
    private var visitorMode = ""

    /**
     * The handler always returns true, so every message counts as handled. Only the update code
     * does anything.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == LoginActivity.MSG_UPDATE_VERSION_CODE) {
            updateVersionDialog()
        }
        true
    })

    override fun getLayoutRes(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        if (SPUtil.contains("visitor_mode")) {
            visitorMode = SPUtil.get("visitor_mode", "") as String
        }
        initFragment()
        getUserInfo()
        queryDictionary()
        // queryAppVersion uses version both as a request field and as the base for the comparison.
        version = AppVersionUtils.getVersion(this)
    }

    private fun initFragment() {
        val homeFragment = HomeFragment()
        val sellBatteryFragment = SellBatteryFragment()
        val mineFragment = MineFragment()
        mFragments.add(homeFragment)
        mFragments.add(sellBatteryFragment)
        mFragments.add(mineFragment)

        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.add(binding.framelayout.id, homeFragment)
        transaction.commit()
        // This call returns at once because mIndex is already 0. Home is visible through the add
        // above.
        setIndexSelected(0)//设置默认Fragment
    }

    /**
     * This hides the current tab and then adds or shows the target in one transaction. Going from
     * 0 to 2 the first time adds and shows mine. Going back from 2 to 0 only shows home again.
     */
    private fun setIndexSelected(index:Int){
        //同一个Fragment 不处理
        if (mIndex == index)return
        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.hide(mFragments[mIndex])
        // The isAdded check keeps a fragment from being added to the container twice.
        if (!mFragments[index].isAdded){
            transaction.add(binding.framelayout.id,mFragments[index])
                    .show(mFragments[index])
        } else {
            transaction.show(mFragments[index])
        }
        transaction.commit()
        mIndex = index
    }

    override fun initListener() {
        binding.rbTabHome.setOnClickListener {
            setIndexSelected(0)
        }
        binding.rbTabSell.setOnClickListener {
            setIndexSelected(1)
        }
        binding.rbTabAccount.setOnClickListener {
            setIndexSelected(2)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // If the first press is at t, a second press before t+2000 ms finishes every
                // activity. A later press shows the toast again and resets the timer.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    ToastUtils.showLong("再按一次退出程序")
                    mExitTime = System.currentTimeMillis()
                } else {
                    AppManager.getInstance().finishAllActivity()
                }
                // Returning true consumes the back key, so the default finish never runs.
                true
            }
            else ->
                super.onKeyDown(keyCode, event)
        }
    }

    private fun queryDictionary(){
        HttpManager.getInstance().queryDictionary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<DictionaryBean>() {
                override fun onSuccess(bean: DictionaryBean?) {
                    bean?.result?.let {
                        // Only the RECYCLE_CANCEL_TYPE and CONTRACT_TYPE entries are saved, each
                        // as a JSON string of its items. Other codes are ignored.
                        for(item in it){
                            if ("RECYCLE_CANCEL_TYPE" == item.code){
                                SPUtil.put("cancel_type_list", StringUtils.convertListToJson(item.items))
                            }else if ("CONTRACT_TYPE" == item.code){
                                SPUtil.put("contract_type_list", StringUtils.convertListToJson(item.items))
                            }
                        }
                    }
                }

                override fun onFailure(e: Throwable) {}
                override fun onStart() {}
                override fun onDisposable(d: Disposable) {}
            })
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // The version check runs on every resume, so the dialog can appear again each time while
        // the installed version is still older.
        queryAppVersion()
    }

    /**
     * 软件版本更新信息获取
     *
     */
    private fun queryAppVersion(){
        val parms = HashMap<String,Any>()
        // The request sends os and application as 1 together with the installed version.
        parms["os"] =  1
        parms["application"] = 1
        parms["version"] = version
        val jsonStr = Gson().toJson(parms)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonStr)
        HttpManager.getInstance().queryAppVersion(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryAppVersionBean>() {
                override fun onSuccess(bean: QueryAppVersionBean?) {
                    bean?.let {
                        newVersion = bean.result.version
                        androidUrl = bean.result.url
                        isForcedUpdate = bean.result.isForcedUpdate

                        //判断是否有更新
                        if (AppVersionUtils.compareVersion(version, newVersion) < 0){
                            // Posting a message instead of calling updateVersionDialog directly
                            // queues the dialog on the main looper.
                            handler.sendEmptyMessage(
                                    LoginActivity.MSG_UPDATE_VERSION_CODE)
                        }
                    }
                }
                override fun onStart() {}
                override fun onDisposable(d: Disposable) {}
                override fun onFailure(e: Throwable) {}
            })
    }

    /**
     * 软件版本更新弹框
     */
    private fun updateVersionDialog() {
        // The activity is passed as the cancel listener, and its onCancel does nothing.
        val myDialog = MyDialog(this,false,this)
        myDialog.setMessage("您有新的版本需要更新！")
        // The flag passed with the negative action is true when the server marked the update as
        // forced. MyDialog decides how that changes the button.
        myDialog.setOnNegativeListener({
            myDialog.dismiss()
        }, isForcedUpdate == 1)

        myDialog.setOnPositiveListener {
            myDialog.dismiss()
            // The download helper receives the URL and version saved from the latest
            // queryAppVersion reply.
            DownLoadApkRunnable2(androidUrl, newVersion, this)
        }
        myDialog.show()
    }

    private fun getUserInfo(){
        HttpManager.getInstance().queryUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<UserInfoBean>() {
                    override fun onStart() {
                        startIOSDialogLoading(this@MainActivity,"加载中..")
                    }

                    override fun onDisposable(d: Disposable) {}

                    override fun onSuccess(infoBean: UserInfoBean?) {
                        stopIOSDialogLoading(this@MainActivity)

                        infoBean?.let {
                            val authStatus = infoBean.result.authStatus
                            // A non-visitor whose authStatus is null or anything other than 1 is
                            // sent to login and this screen closes. For example, authStatus 3
                            // leads to login.
                            if ("1" != visitorMode && (null == authStatus || 1 != authStatus)) {//未认证
                                LoginActivity.start(this@MainActivity)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        stopIOSDialogLoading(this@MainActivity)
                    }
                })
    }

    companion object{
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun protectApp(){
        // protectApp restarts the flow from SplashActivity and closes this screen.
        SplashActivity.start(this)
        finish()
    }

    override fun onCancel(dialog: DialogInterface?) {}

    override fun initData() {}

}
