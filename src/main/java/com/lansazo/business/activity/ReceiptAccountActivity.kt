/*
 * Manages the user's payment accounts: it lists them, adds, edits and deletes them, sets a
 * default, and in "withdrawal" mode returns a tapped account to the caller. initData fetches the
 * user's authType and certName, which are passed on whenever AddAccountActivity opens. The account
 * list reloads in onResume, so it is current each time the screen comes back to the front.
 * Set-default and delete send a JSON card body under a loading dialog and reload the list on
 * success.
 */
package com.lansazo.business.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.ReceiptAccountAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AccountListBean
import com.lansazo.business.bean.CardSetDefaultBean
import com.lansazo.business.bean.DeleteCardBean
import com.lansazo.business.bean.UserInfoBean
import com.lansazo.business.databinding.ActivityReceiptAccountBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.widget.MyDialog
import com.scwang.smart.refresh.header.ClassicsHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ReceiptAccountActivity : BaseActivity() {

    private lateinit var binding: ActivityReceiptAccountBinding
    private var mList = mutableListOf<AccountListBean.ResultBean>()
    private var adapter: ReceiptAccountAdapter? = null
    /**
     * Copied from the "type" extra; only the value "withdrawal" makes a row tap return a result.
     */
    private var type = ""
    /**
     * Filled by queryUserInfo; until that response arrives, or when it fails, AddAccountActivity
     * receives 0 and "".
     */
    private var authType = 0
    private var certName = ""

    override fun getLayoutRes(): View {
        binding = ActivityReceiptAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "收款账户"
        finishPage(binding.header.flFinish)
        type = "${intent.getStringExtra("type")}"
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        adapter = ReceiptAccountAdapter(R.layout.item_receipt_account, mList)
        adapter?.addChildClickViewIds(R.id.cardItem_defaultImg, R.id.tvEdit, R.id.tvDelete)
        binding.recycleView.adapter = adapter
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { queryAccountList() }
    }

    /**
     * Only user info is loaded here; the list load is in onResume, which also runs when the screen
     * first appears.
     */
    override fun initData() {
        queryUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up accounts added or edited in AddAccountActivity once this screen
        // resumes.
        queryAccountList()
    }

    override fun initListener() {
        binding.tvAddAccount.setOnClickListener {
            // Add mode passes card id 0 and empty card fields, whereas the edit path below passes
            // the row's values.
            AddAccountActivity.start(this, authType, certName, 0, "", "", "", "", "")
        }
        adapter?.setOnItemClickListener { adapter, _, position ->
            if (type == "withdrawal") {
                val item = adapter.getItem(position) as AccountListBean.ResultBean
                val intent = Intent()
                intent.putExtra("cardNo", item.cardNo)
                intent.putExtra("bankName", item.bankName)
                intent.putExtra("businessName", item.businessName)
                intent.putExtra("cardId", item.id)
                intent.putExtra("bankIcon", item.bankIcon)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AccountListBean.ResultBean
            when (view.id) {
                // The request is sent on every tap, including a tap on the current default.
                R.id.cardItem_defaultImg -> setDefaultCard(item.id)
                R.id.tvEdit -> AddAccountActivity.start(
                    this, authType, certName, item.id, item.cardNo, item.bankName,
                    item.mobile ?: "", item.unionpayNo ?: "", item.bankIcon
                )
                R.id.tvDelete -> deleteDialog(item.id)
            }
        }
    }

    private fun deleteDialog(cardId: Int) {
        val myDialog = MyDialog(this)
        myDialog.setMessage("是否删除该收款账户？")
        myDialog.setOnNegativeListener { myDialog.dismiss() }
        myDialog.setOnPositiveListener {
            myDialog.dismiss()
            deleteCard(cardId)
        }
        myDialog.show()
    }

    /**
     * Shared by set-default and delete; card id 7 gives the body {"card_id":7}.
     */
    private fun cardBody(cardId: Int): RequestBody {
        val map: MutableMap<String, Any> = HashMap()
        map["card_id"] = cardId
        val json = Gson().toJson(map)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }

    private fun queryUserInfo() {
        HttpManager.getInstance().queryUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<UserInfoBean>() {
                override fun onSuccess(t: UserInfoBean?) {
                    t?.result?.run {
                        // The this@ qualifier is needed because inside run the result's authType
                        // and certName shadow the activity fields; null values fall back to 0 and
                        // "".
                        this@ReceiptAccountActivity.authType = authType ?: 0
                        this@ReceiptAccountActivity.certName = certName ?: ""
                    }
                }

                // Failure is silent and leaves authType and certName at their current values.
                override fun onFailure(e: Throwable) {
                }

                override fun onStart() {
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun queryAccountList() {
        HttpManager.getInstance().queryAccountList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AccountListBean>() {
                override fun onSuccess(t: AccountListBean?) {
                    binding.refreshLayout.finishRefresh()
                    // A null response or a null result becomes an empty list, which shows the
                    // empty view.
                    mList = t?.result ?: mutableListOf()
                    adapter?.setList(mList)
                    if (mList.isEmpty()) {
                        adapter?.setEmptyView(getEmptyView("暂无收款账户~"))
                    }
                }

                override fun onFailure(e: Throwable) {
                    // On failure the previous rows stay, and only the refresh header is stopped.
                    binding.refreshLayout.finishRefresh()
                }

                override fun onStart() {
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun setDefaultCard(cardId: Int) {
        HttpManager.getInstance().setDefaultCard(cardBody(cardId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<CardSetDefaultBean>() {
                override fun onSuccess(t: CardSetDefaultBean?) {
                    // Each callback closes the dialog opened in onStart, so the dialog also closes
                    // on failure.
                    stopIOSDialogLoading(this@ReceiptAccountActivity)
                    ToastUtils.showLong("设置成功")
                    // Reloads so that the default marker follows the server's state rather than a
                    // local change.
                    queryAccountList()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@ReceiptAccountActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@ReceiptAccountActivity, "设置中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    private fun deleteCard(cardId: Int) {
        HttpManager.getInstance().deleteCard(cardBody(cardId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<DeleteCardBean>() {
                override fun onSuccess(t: DeleteCardBean?) {
                    stopIOSDialogLoading(this@ReceiptAccountActivity)
                    ToastUtils.showLong("删除成功")
                    // The deleted row leaves the screen only when this reload returns, because
                    // mList is never edited locally.
                    queryAccountList()
                }

                override fun onFailure(e: Throwable) {
                    stopIOSDialogLoading(this@ReceiptAccountActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@ReceiptAccountActivity, "删除中..")
                }

                override fun onDisposable(d: Disposable) {
                }
            })
    }

    companion object {
        /**
         * The given type becomes the "type" extra; for example, "withdrawal" turns row taps into
         * account selection.
         */
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, ReceiptAccountActivity::class.java).putExtra("type", type))
        }
    }
}
