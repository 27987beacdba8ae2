/*
 * Shows one sell order: each resume reloads the order by the intent's "id" and fills the header
 * fields, the status-dependent sections, the record list, the timeline and the receipt and invoice
 * image grids. A receipt account is preselected from the account list or picked via
 * ReceiptAccountActivity, and confirming is refused until cardId is set. For status 3, a
 * main-looper Handler starts 2-second polling of contract status. Tapping the operation button
 * while a contract is at status 1 or 2 starts a second poll that, once a status-2 contract shows
 * up, fetches a signing link and offers SignContractActivity in a dialog. contractList and the two
 * shouldContinue flags are written by main-thread callbacks and timer threads and read by executor
 * threads, and each polling round is cut off after 30 seconds.
 */
package com.lansazo.business.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lansazo.business.R
import com.lansazo.business.adapter.CancelTypeAdapter
import com.lansazo.business.adapter.CheckImageAdapter
import com.lansazo.business.adapter.OrderDetailAdapter
import com.lansazo.business.adapter.OrderDetailTimerLineAdapter
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AccountListBean
import com.lansazo.business.bean.CancelOrderBean
import com.lansazo.business.bean.ConfirmOrderBean
import com.lansazo.business.bean.DictionaryBean
import com.lansazo.business.bean.OrderDetailBean
import com.lansazo.business.bean.OrderDetailBean.ResultBean.LogBean
import com.lansazo.business.bean.OrderDetailBean.ResultBean.RecordsBean
import com.lansazo.business.bean.QueryContractStatusBean
import com.lansazo.business.bean.QueryOrderSignBean
import com.lansazo.business.databinding.ActivityOrderDetailBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.ColorUtils
import com.lansazo.business.utils.SPUtil
import com.lansazo.business.utils.StringUtils
import com.lansazo.business.widget.MyDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class OrderDetailActivity : BaseActivity() {

    /**
     * Order id taken from the launching intent, 0 when absent. The detail, contract-status and
     * signing-link requests use it, while cancel and confirm use orderId from the detail response
     * instead.
     */
    private var id = 0
    private lateinit var binding: ActivityOrderDetailBinding
    private var adapter: OrderDetailAdapter? = null
    /**
     * Replaced by reference with the response's records on each load, then handed to the adapter
     * with setList.
     */
    private var mList: MutableList<RecordsBean> = mutableListOf()
    private var tvTotalPrice: TextView? = null
    private var timeLineAdapter: OrderDetailTimerLineAdapter? = null
    private var mTimeLineList: MutableList<LogBean> = mutableListOf()
    /**
     * Status code from the latest detail response. It picks the labels and visible sections in
     * queryOrderDetail; codes 1 to 9 each have a branch.
     */
    private var status: Int = 0
    /**
     * Actual weight from the last detail load, shown in the confirm dialog text.
     */
    private var weight: Double = 0.0

    //合同
    private var contractList: MutableList<QueryContractStatusBean.ResultBean.ContractsBean> =
        mutableListOf()

    /**
     * Dictionary read from SPUtil at "contract_type_list". It maps a contract's numeric type to
     * the display name used as the signing dialog title; with no match, no dialog appears.
     */
    private var contractTypeList: MutableList<DictionaryBean.ResultBean.ItemsBean>? = null
    /**
     * Options for the cancel dialog. resetType flips their isChecked flags in place, so the last
     * selection survives into the next dialog opening.
     */
    private var cancelTypeList: MutableList<DictionaryBean.ResultBean.ItemsBean>? = null

    //轮询相关
    private var statusExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Runs signTask. Both executors are swapped for a fresh one-thread pool when found shut down,
     * because a shut-down executor rejects new schedules.
     */
    private var signExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * With initialDelay 0 and period 2, a poll fires at 0 s, 2 s, 4 s … until the 30-second timer
     * shuts the executor, so about fifteen ticks per round.
     */
    private var initialDelay: Long = 0
    private val period: Long = 2
    /**
     * Gate checked on every status tick. Main-thread callbacks and the timer thread set it, and it
     * is reset to true only when the executor is replaced.
     */
    private var shouldContinueStatus = true
    private var shouldContinueSign = true

    /**
     * Selected cancel reason value. 0 means none chosen, and cancelOrder refuses to send in that
     * case.
     */
    private var cancelType: Int = 0
    private var orderId: Int = 0
    /**
     * Receipt account id sent as business_card_id. It is set from the first account in
     * queryReceiptAccount or from the ReceiptAccountActivity result, and any value of 0 or below
     * blocks confirmation.
     */
    private var cardId: Int = 0
    /**
     * Company name from the detail response, inserted into the contract tips text of the signing
     * dialog.
     */
    private var companyName: String = ""

    private var receiptAdapter: CheckImageAdapter? = null
    private var invoiceAdapter: CheckImageAdapter? = null
    private var receiptListUrl: MutableList<String> = mutableListOf()
    private var invoiceListUrl: MutableList<String> = mutableListOf()

    /**
     * Receives the account chosen in ReceiptAccountActivity. All three account entry points in
     * initListener launch through it.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * binding is lateinit and assigned only here, so any code touching binding before this runs
     * throws.
     */
    override fun getLayoutRes(): View {
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reads the order id, loads the two dictionaries, builds the lists and registers the result
     * launcher. Registration has to happen before the activity is started, which is why it is done
     * here and not in a click handler.
     */
    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "卖出详情"
        finishPage(binding.header.flFinish)
        id = intent.getIntExtra("id", 0)
        val contractTypeJson = SPUtil.get("contract_type_list", "") as String
        val cancelTypeJson = SPUtil.get("cancel_type_list", "") as String
        contractTypeList = StringUtils.jsonToList(
            contractTypeJson,
            DictionaryBean.ResultBean.ItemsBean::class.java
        )
        cancelTypeList = StringUtils.jsonToList(
            cancelTypeJson,
            DictionaryBean.ResultBean.ItemsBean::class.java
        )
        initRecycleView()

        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val cardNo = result.data?.getStringExtra("cardNo").toString()
                    val bankName = result.data?.getStringExtra("bankName").toString()
                    val businessName = result.data?.getStringExtra("businessName").toString()
                    cardId = result.data?.getIntExtra("cardId", 0)!!
                    binding.tvBankName.text = "$businessName-$bankName"
                    binding.tvBankCard.text = cardNo
                    binding.tvSelectCard.visibility = View.GONE
                    binding.layoutCardInfoContainer.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Only the account list is loaded here. The order itself reloads in onResume, so it refreshes
     * after returning from account selection or contract signing.
     */
    override fun initData() {
        queryReceiptAccount()
    }

    /**
     * Each tick starts an asynchronous status query and then checks contractList right away.
     * Because the response lands later on the main thread, handleContract works on the list from
     * an earlier response.
     */
    private val signTask = Runnable { queryContractStatus(); handleContract() }

    private fun initRecycleView() {
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            // The same adapter instance is stored in the field so queryOrderDetail's setList and
            // the header and footer calls reach the list on screen.
            adapter = OrderDetailAdapter(R.layout.item_order_detail, mList).also {
                this@OrderDetailActivity.adapter = it
            }
            val headerView: View? =
                LayoutInflater.from(this@OrderDetailActivity).inflate(
                    R.layout.header_order_detail,
                    null
                )
            this@OrderDetailActivity.adapter?.setHeaderView(headerView!!)

            val footerView: View =
                LayoutInflater.from(this@OrderDetailActivity).inflate(
                    R.layout.footer_order_detail,
                    null
                )
            // The footer's total view is kept so queryOrderDetail can write the order amount into
            // it.
            tvTotalPrice = footerView.findViewById(R.id.tvTotalPrice)
            this@OrderDetailActivity.adapter?.setFooterView(footerView)
        }
        binding.rvTimeLine.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            adapter = OrderDetailTimerLineAdapter(R.layout.item_order_detail_timer_line, mTimeLineList).also {
                timeLineAdapter = it
            }
        }
        // rvReceipt is nullable in the binding. If it is absent, receiptAdapter stays null and no
        // image click listener is attached.
        binding.rvReceipt?.apply {
            // RTL direction makes the three-column grid fill from the right.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutManager = GridLayoutManager(this@OrderDetailActivity, 3)
            adapter = CheckImageAdapter(
                R.layout.item_check_img, receiptListUrl
            ).also {
                this@OrderDetailActivity.receiptAdapter = it
            }
        }
        binding.rvInvoice?.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutManager = GridLayoutManager(this@OrderDetailActivity, 3)
            adapter = CheckImageAdapter(
                R.layout.item_check_img, invoiceListUrl
            ).also {
                this@OrderDetailActivity.invoiceAdapter = it
            }
        }
    }

    /**
     * The request is made on the io scheduler and observed on the main thread, so every view
     * update in onSuccess is on the UI thread. A loading dialog covers the call from onStart until
     * success or failure.
     */
    private fun queryOrderDetail(id: Int) {
        HttpManager.getInstance().queryOrderDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<OrderDetailBean>() {
                override fun onSuccess(bean: OrderDetailBean?) {
                    stopIOSDialogLoading(this@OrderDetailActivity)
                    bean?.let {
                        weight = it.result.weight.toDouble()
                        orderId = it.result.id
                        binding.tvOrderNo.text = it.result.orderNo.toString()
                        binding.tvMobile.text = it.result.address.phone
                        binding.tvUserName.text = it.result.address.contact
                        binding.tvAddress.text = it.result.address.addressDetail
                        binding.tvDate.text =
                            StringUtils.convertTime(it.result.createdAt, "yyyy-MM-dd HH:mm:ss").toString()
                        status = it.result.status
                        binding.tvInvoiceStatus.text = it.result.invoiceStatus.text
                        companyName = it.result.company.name
                        // An empty or null contact hides all three address rows together.
                        if (it.result.address.contact.isNullOrEmpty()) {
                            binding.layoutContactPhone.visibility = View.GONE
                            binding.layoutContactName.visibility = View.GONE
                            binding.layoutContactAddress.visibility = View.GONE
                        } else {
                            binding.layoutContactPhone.visibility = View.VISIBLE
                            binding.layoutContactName.visibility = View.VISIBLE
                            binding.layoutContactAddress.visibility = View.VISIBLE
                        }
                        // Orders at status 1 or 2 show the appointed weight and hide the pay and
                        // subsidy rows. Later statuses show the measured weight plus pay amount
                        // and subsidy; for example, status 3 with weight 120 shows "120公斤".
                        if (status == 1 || status == 2) {
                            binding.tvWeightTxt.text = "预约重量"
                            binding.tvWeight.text = "${it.result.appointedWeight}公斤"
                            binding.layoutPayAmount.visibility = View.GONE
                            binding.layoutInvoiceSubsidy.visibility = View.GONE
                        } else {
                            binding.tvWeightTxt.text = "重量"
                            binding.tvWeight.text = "${it.result.weight}公斤"
                            binding.tvActualPayAmount.text = "${it.result.actualPayAmount}元"
                            binding.tvInvoiceSubsidy.text = "${it.result.invoiceSubsidy}元"
                            binding.layoutPayAmount.visibility = View.VISIBLE
                            binding.layoutInvoiceSubsidy.visibility = View.VISIBLE
                        }
                        // Invoice codes 2 or 4 switch the label and show the invoice status row;
                        // other codes hide it. A null isInvoiced leaves both the label and the row
                        // as they were.
                        bean.result.isInvoiced?.let { inner ->
                            if (inner.code == 2 || inner.code == 4) {
                                binding.tvInvoiceTxt.text = "税额"
                                binding.layoutInvoiceStatusContainer.visibility = View.VISIBLE
                            } else {
                                binding.tvInvoiceTxt.text = "代缴税金"
                                binding.layoutInvoiceStatusContainer.visibility = View.GONE
                            }
                        }
                        // Only status 3 shows the confirm button and the account selector, and
                        // only it starts contract polling. A status with no branch leaves the
                        // previous visibility, and only branch 9 touches the reject row.
                        when (status) {
                            1 -> {
                                binding.tvStatus.text = "已预约"
                                binding.layoutOperationContainer.visibility = View.VISIBLE
                                binding.tvCancelOrder.visibility = View.VISIBLE
                                binding.tvOperation.visibility = View.GONE
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                            2 -> {
                                binding.tvStatus.text = "已接单"
                                binding.layoutOperationContainer.visibility = View.VISIBLE
                                binding.tvCancelOrder.visibility = View.VISIBLE
                                binding.tvOperation.visibility = View.GONE
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                            3 -> {
                                binding.tvStatus.text = "待确认"
                                binding.layoutOperationContainer.visibility = View.VISIBLE
                                binding.tvCancelOrder.visibility = View.VISIBLE
                                binding.tvOperation.visibility = View.VISIBLE
                                binding.layoutAccountContainer.visibility = View.VISIBLE
                                // Posts to the handler, which calls scheduleStatusPolling. Since
                                // onResume reloads the detail each time, every resume of a
                                // status-3 order schedules another polling round.
                                handler.sendEmptyMessage(MSG_START_SIGN_CONTRACT_STATUS_CODE)
                            }
                            4 -> {
                                binding.tvStatus.text = "待结算"
                                binding.layoutOperationContainer.visibility = View.GONE
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                            5 -> {
                                binding.layoutOperationContainer.visibility = View.GONE
                                binding.tvStatus.text = "已完成"
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                            6, 7, 8 -> {
                                binding.layoutOperationContainer.visibility = View.GONE
                                binding.tvStatus.text = "已取消"
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                            9 -> {
                                binding.layoutRejectContainer.visibility = View.VISIBLE
                                binding.tvRejectRemark.text = it.result.cancelRemark
                                binding.layoutOperationContainer.visibility = View.GONE
                                binding.tvStatus.text = "已驳回"
                                binding.layoutAccountContainer.visibility = View.GONE
                            }
                        }
                        binding.tvStatus.setTextColor(ColorUtils.getRecycleColor(it.result.status))

                        // A non-empty record list replaces mList and sets the footer total. An
                        // empty or null list hides the whole record section.
                        if (it.result.records != null && it.result.records!!.isNotEmpty()) {
                            mList = it.result.records
                            adapter?.setList(mList)
                            tvTotalPrice?.text = "${it.result.actualAmount}元"
                        } else {
                            binding.layoutRecycleDetailContainer.visibility = View.GONE
                        }
                        // An empty or null log leaves the previously shown timeline untouched.
                        if (it.result.log != null && it.result.log!!.isNotEmpty()) {
                            mTimeLineList = it.result.log
                            timeLineAdapter?.setList(mTimeLineList)
                        }
                        var receiptUrlList = it.result.receiptImages
                        var invoiceUrlList = it.result.invoiceImages
                        // Each image grid is shown only when its URL list is non-empty, otherwise
                        // its container is hidden.
                        if (receiptUrlList != null && receiptUrlList.isNotEmpty()) {
                            receiptListUrl = receiptUrlList
                            receiptAdapter?.setList(receiptListUrl)
                            binding.layoutReceiptContainer?.visibility = View.VISIBLE
                        } else {
                            binding.layoutReceiptContainer?.visibility = View.GONE
                        }
                        if (invoiceUrlList != null && invoiceUrlList.isNotEmpty()) {
                            invoiceListUrl = invoiceUrlList
                            invoiceAdapter?.setList(invoiceListUrl)
                            binding.layoutInvoiceContainer?.visibility = View.VISIBLE
                        } else {
                            binding.layoutInvoiceContainer?.visibility = View.GONE
                        }
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@OrderDetailActivity, "加载中..")
                }

            })
    }

    /**
     * The image click listeners attach to receiptAdapter and invoiceAdapter, so this has effect
     * only after initRecycleView has created them.
     */
    override fun initListener() {
        binding.tvOperation.setOnClickListener {
            //先判断是否有待处理的合同
            if (contractList.isEmpty()) {
                confirmOrderDialog()
            } else {
                val hasContract = contractList.any { it.status == 1 }
                val hasContract2 = contractList.any { it.status == 2 }
                if (!hasContract && !hasContract2) {
                    confirmOrderDialog()
                } else {
                    scheduleSignPolling()
                }
            }
        }
        binding.tvCancelOrder.setOnClickListener {
            cancelOrderDialog()
        }
        // All three account entry points open the same selection screen with type "withdrawal".
        // The result is handled by the launcher registered in initView.
        binding.ivSelectCard.setOnClickListener {
            val intent = Intent(this, ReceiptAccountActivity::class.java)
            intent.putExtra("type", "withdrawal")
            activityResultLauncher?.launch(intent)
        }

        binding.tvSelectCard.setOnClickListener {
            val intent = Intent(this, ReceiptAccountActivity::class.java)
            intent.putExtra("type", "withdrawal")
            activityResultLauncher?.launch(intent)
        }

        binding.layoutCardInfoContainer.setOnClickListener {
            val intent = Intent(this, ReceiptAccountActivity::class.java)
            intent.putExtra("type", "withdrawal")
            activityResultLauncher?.launch(intent)
        }

        // Any tap opens ImageActivity with the whole URL list; the tapped position is not passed.
        receiptAdapter?.setOnItemClickListener { adapter, view, position ->
            val images = adapter.data as ArrayList<String>
            ImageActivity.start(this, images)
        }

        invoiceAdapter?.setOnItemClickListener { adapter, view, position ->
            val images = adapter.data as ArrayList<String>
            ImageActivity.start(this, images)
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun cancelOrderDialog() {
        val myDialog = MyDialog(this)
        myDialog.setContentView(R.layout.dialog_cancel_order_layout)
        val recycleView: RecyclerView = myDialog.findViewById(R.id.recycleView)
        val negativeButton: TextView = myDialog.findViewById(R.id.negativeButton)
        val positiveButton: TextView = myDialog.findViewById(R.id.positiveButton)

        recycleView.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
        // If cancelTypeList is null, the dialog has no adapter and shows no options, so cancelType
        // keeps its earlier value.
        val adapter = cancelTypeList?.let { CancelTypeAdapter(R.layout.item_cancel_type, it) }
        recycleView.adapter = adapter

        // Tapping an option stores its numeric value and re-marks the list so only matching items
        // show as checked.
        adapter?.setOnItemClickListener { baseAdapter, view, position ->
            val bean = baseAdapter.getItem(position) as DictionaryBean.ResultBean.ItemsBean
            cancelType = bean.value.toInt()
            resetType(cancelType, baseAdapter as CancelTypeAdapter)
        }

        negativeButton.setOnClickListener {
            myDialog.dismiss()
        }
        // The dialog closes before validation, so a missing reason shows a toast with no dialog
        // left open.
        positiveButton.setOnClickListener {
            myDialog.dismiss()
            cancelOrder()
        }
        myDialog.show()
    }

    /**
     * Marks every item whose value equals type. For example, type 2 checks the item with value "2"
     * and unchecks the rest, and the whole list is redrawn.
     */
    private fun resetType(type: Int, adapter: CancelTypeAdapter) {
        cancelTypeList?.forEach {
            it.isChecked = it.value.toInt() == type
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Sends {"cancel_type", "order_id"} as JSON. On success the detail is reloaded, so the status
     * and sections reflect the cancellation.
     */
    private fun cancelOrder() {
        if (cancelType == 0) {
            ToastUtils.showLong("请选择取消原因")
            return
        }
        val mutableMap: MutableMap<String, Any> = mutableMapOf()
        mutableMap["cancel_type"] = cancelType
        mutableMap["order_id"] = orderId
        val json: String = Gson().toJson(mutableMap)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        HttpManager.getInstance().cancelOrder(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<CancelOrderBean>() {
                override fun onSuccess(bean: CancelOrderBean?) {
                    ToastUtils.showLong("取消成功")
                    queryOrderDetail(id)
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@OrderDetailActivity, "取消中..")
                }

            })
    }

    /**
     * The detail reloads on every resume, not just the first one.
     */
    override fun onResume() {
        super.onResume()
        queryOrderDetail(id)
    }

    /**
     * A shut-down executor is replaced and its flag reset; otherwise the new fixed-rate task joins
     * any still running on the same executor. A separate thread sleeps 30 seconds, then clears the
     * flag and shuts the executor down, ending every task on it.
     */
    private fun scheduleStatusPolling() {
        if (statusExecutor.isShutdown) {
            shouldContinueStatus = true
            statusExecutor = Executors.newScheduledThreadPool(1)
        }
        statusExecutor.scheduleAtFixedRate({
            if (shouldContinueStatus) statusTask.run()
        }, initialDelay, period, TimeUnit.SECONDS)
        Thread {
            Thread.sleep(30 * 1000L)
            shouldContinueStatus = false
            if (!statusExecutor.isShutdown) {
                statusExecutor.shutdownNow()
            }
        }.start()
    }

    /**
     * Same scheme as status polling. If the 30-second limit is hit while the executor is still
     * alive, meaning no status-2 contract was found, MSG_SIGN_CONTRACT_STOP_CODE closes the
     * loading dialog that MSG_SIGN_CONTRACT_ONE_CODE opened.
     */
    private fun scheduleSignPolling() {
        if (signExecutor.isShutdown) {
            shouldContinueSign = true
            signExecutor = Executors.newScheduledThreadPool(1)
        }
        signExecutor.scheduleAtFixedRate({
            if (shouldContinueSign) signTask.run()
        }, initialDelay, period, TimeUnit.SECONDS)
        Thread {
            try {
                Thread.sleep(30 * 1000L)
                shouldContinueSign = false
                if (!signExecutor.isShutdown) {
                    handler.sendEmptyMessage(MSG_SIGN_CONTRACT_STOP_CODE)
                    signExecutor.shutdownNow()
                }
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }.start()
    }

    /**
     * shutdown stops further ticks. Timer threads that are still sleeping later call shutdownNow
     * on whichever executor the field then holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        statusExecutor.shutdown()
        signExecutor.shutdown()
    }

    //获取合同状态
    private val statusTask = Runnable { queryContractStatus() }

    /**
     * A status-2 contract takes priority over status 1, and each call sends at most one of the two
     * messages. Example: statuses [1, 2] send the type of the status-2 contract; [1] shows loading
     * and keeps polling; [] or [3] do nothing.
     */
    private fun handleContract() {
        // 优先处理状态为2的合同，没有时再看状态为1的合同
        val contract = contractList.firstOrNull { it.status == 2 } ?: run {
            // This branch runs only when no status-2 contract exists. The return inside the inline
            // run block exits handleContract itself, so the code below never sees a null contract.
            val oneContract = contractList.firstOrNull { it.status == 1 }
            oneContract?.takeIf { it.status == 1 }?.let {
                handler.sendEmptyMessage(MSG_SIGN_CONTRACT_ONE_CODE)
                shouldContinueSign = true
            }
            return
        }

        // 状态为2时获取签署合同链接并停止轮询
        contract.takeIf { it.status == 2 }?.let {
            Log.e("Kai", "----- ${it.contractType},${it.status}")
            // The contract type travels in msg.obj, and the handler casts it back to Int to
            // request the signing link.
            val message = Message.obtain().apply {
                obj = it.contractType
                what = MSG_SIGN_CONTRACT_TWO_CODE
            }
            handler.sendMessage(message)
            // The message is queued before shutdownNow, which interrupts this same executor
            // thread, so the link request still happens while later ticks stop.
            signExecutor.shutdownNow()
            shouldContinueSign = false
        }
    }


    /**
     * Bound to the main looper, so polling threads hand all UI and request work to the UI thread
     * through these codes. Returning true marks every message as handled.
     */
    private var handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            //开始轮询合同状态
            MSG_START_SIGN_CONTRACT_STATUS_CODE -> {
                scheduleStatusPolling()
            }
            //获取签署合同的链接
            MSG_SIGN_CONTRACT_TWO_CODE -> {
                val type = msg.obj as Int
                queryOrderSign(id, type)
            }
            //显示加载
            MSG_SIGN_CONTRACT_ONE_CODE -> {
                // Posted on every tick while a contract stays at status 1, so the loading dialog
                // is requested once per tick.
                startIOSDialogLoading(this, "准备中...")
            }
            //显示签署合同
            MSG_SHOW_CONTRACT_DIALOG_CODE -> {
                val resultBean = msg.obj as QueryOrderSignBean.ResultBean
                // The dialog needs a dictionary name for the returned contract type. A null
                // dictionary or no match skips the dialog.
                val name = contractTypeList?.firstOrNull { it.value.toInt() == resultBean.contractType }?.name
                name?.let {
                    showContractDialog(it, companyName, resultBean.contractH5Url)
                }
            }
            MSG_SIGN_CONTRACT_STOP_CODE -> {
                stopIOSDialogLoading(this@OrderDetailActivity)
            }
        }
        true
    }

    // 确认订单
    private fun confirmOrderDialog() {
        // An order cannot be confirmed without a receipt account. For example, an empty account
        // list with no manual pick leaves cardId at 0 and only shows a toast.
        if (cardId <= 0) {
            ToastUtils.showLong("请选择收款账户")
            return
        }
        val myDialog = MyDialog(this)
        // The weight comes from the last detail load, not from the records shown in the list.
        myDialog.setMessage("是否确定卖出？\n订单总重量为：${weight}公斤")
        myDialog.setOnNegativeListener {
            myDialog.dismiss()
        }
        myDialog.setOnPositiveListener {
            myDialog.dismiss()
            confirmOrder()
        }
        myDialog.show()
    }

    /**
     * Sends {"order_id", "business_card_id"}. On success the detail is reloaded to show the new
     * status.
     */
    private fun confirmOrder() {
        //订单确认
        val mutableMap: MutableMap<String, Any> = mutableMapOf()
        mutableMap["order_id"] = orderId
        mutableMap["business_card_id"] = cardId
        val json: String = Gson().toJson(mutableMap)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        HttpManager.getInstance().confirmOrder(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<ConfirmOrderBean>() {
                override fun onSuccess(bean: ConfirmOrderBean?) {
                    ToastUtils.showLong("确认成功")
                    queryOrderDetail(id)
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@OrderDetailActivity, "确认中..")
                }

            })
    }

    /**
     * The first returned account is preselected. An empty list, null bean or failure leaves the
     * "select card" prompt and cardId unchanged.
     */
    private fun queryReceiptAccount() {
        HttpManager.getInstance().queryAccountList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AccountListBean>() {
                override fun onSuccess(bean: AccountListBean?) {
                    bean?.let {
                        if (!it.result.isNullOrEmpty()) {
                            val businessName = it.result[0].businessName
                            cardId = it.result[0].id
                            val cardNo = it.result[0].cardNo
                            val bankName = it.result[0].bankName
                            binding.tvBankName.text = "$businessName-$bankName"
                            binding.tvBankCard.text = cardNo
                            binding.tvSelectCard.visibility = View.GONE
                            binding.layoutCardInfoContainer.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {

                }

                override fun onStart() {
                }
            })
    }

    //获取签署合同链接
    private fun queryOrderSign(id: Int, contractType: Int) {
        // The body carries the activity's order id and the contract type. The result reaches the
        // UI as MSG_SHOW_CONTRACT_DIALOG_CODE instead of being shown here.
        val mutableMap: MutableMap<String, Any> = mutableMapOf()
        mutableMap["id"] = id
        mutableMap["contract_type"] = contractType
        val json: String = Gson().toJson(mutableMap)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        HttpManager.getInstance().queryOrderSign(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryOrderSignBean>() {
                override fun onSuccess(bean: QueryOrderSignBean?) {
                    // This also closes the "准备中" loading dialog opened by
                    // MSG_SIGN_CONTRACT_ONE_CODE, because both flows use the same loading dialog
                    // helper.
                    stopIOSDialogLoading(this@OrderDetailActivity)
                    bean?.let {
                        val message = Message.obtain().apply {
                            what = MSG_SHOW_CONTRACT_DIALOG_CODE
                            obj = bean.result
                        }
                        handler.sendMessage(message)
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    stopIOSDialogLoading(this@OrderDetailActivity)
                }

                override fun onStart() {
                    startIOSDialogLoading(this@OrderDetailActivity, "加载中..")
                }

            })

    }

    //获取合同状态
    private fun queryContractStatus() {
        // Both polls call this with body {"id"}. Its callbacks stop only statusExecutor, so the
        // sign poll keeps ticking until handleContract or its timer ends it.
        val mutableMap: MutableMap<String, Any> = mutableMapOf()
        mutableMap["id"] = id
        val json: String = Gson().toJson(mutableMap)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        HttpManager.getInstance().queryContractStatus(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<QueryContractStatusBean>() {
                // contractList is replaced only when contracts is non-null. Status polling
                // continues while any contract is at status 1; no status-1 contract, null
                // contracts or a failed request shut statusExecutor down.
                override fun onSuccess(bean: QueryContractStatusBean?) {
                    bean?.let {
                        if (bean.result.contracts != null) {
                            contractList = bean.result.contracts
                            val hasContract = contractList.any { it.status == 1 }
                            if (hasContract) {
                                shouldContinueStatus = true
                            } else {
                                shouldContinueStatus = false
                                statusExecutor.shutdownNow()
                            }
                        } else {
                            shouldContinueStatus = false
                            statusExecutor.shutdownNow()
                        }
                    }
                }

                override fun onDisposable(d: Disposable?) {
                }

                override fun onFailure(e: Throwable?) {
                    shouldContinueStatus = false
                    statusExecutor.shutdownNow()
                }

                override fun onStart() {
                }
            })

    }

    //显示签署合同dialog
    private fun showContractDialog(title: String, companyName: String, contractH5Url: String) {
        // Fills the str_contract_tips resource with the company name and the contract title, in
        // that order, and renders the result as HTML in the message view.
        val format = resources.getString(R.string.str_contract_tips)
        val html: String = java.lang.String.format(
            format,
            companyName,
            title,
        )
        val myDialog = MyDialog(this)
        myDialog.setContentView(R.layout.dialog_contract_layout)
        val titleTxt: TextView = myDialog.findViewById(R.id.tvTitle)
        val messageTxt: TextView = myDialog.findViewById(R.id.tvMessage)
        val openTxt: TextView = myDialog.findViewById(R.id.tvContract)

        titleTxt.text = title
        // From API 24 the flagged fromHtml overload is used; older devices fall back to the
        // deprecated one-argument version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) messageTxt.text =
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else {
            @Suppress("DEPRECATION") messageTxt.text =
                Html.fromHtml(html)
        }

        openTxt.setOnClickListener {
            // The link is passed through StringUtils.decodeUnicode before SignContractActivity
            // opens it, and the dialog closes after launching.
            SignContractActivity.start(this, StringUtils.decodeUnicode(contractH5Url))
            myDialog.dismiss()
        }
        myDialog.show()
    }

    /**
     * Message codes for the handler; each handler branch matches exactly one of them.
     */
    companion object {
        const val MSG_START_SIGN_CONTRACT_STATUS_CODE = 1004
        const val MSG_SIGN_CONTRACT_ONE_CODE = 1001
        const val MSG_SIGN_CONTRACT_TWO_CODE = 1002
        const val MSG_SHOW_CONTRACT_DIALOG_CODE = 1
        const val MSG_SIGN_CONTRACT_STOP_CODE = 1003

        /**
         * Puts the order id under "id", the key initView reads back.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
