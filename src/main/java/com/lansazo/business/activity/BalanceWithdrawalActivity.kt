/*
 * Screen for withdrawing balance to a receiving account. During setup it reads the passed-in
 * balance and the stored mobile number, preselects the first account the server returns, and
 * registers a launcher that lets the user pick a different account. The card fields (cardId,
 * cardNo, bankName, bankIcon) are shared: either the account query or the picker result can set
 * them, and whichever writes last is what the submit sends. The code button asks the server for an
 * SMS code and, on success, runs a 60-second countdown that keeps the button disabled. The commit
 * button checks the input and posts the withdrawal; on success it broadcasts two refresh events
 * and closes the screen.
 */
package com.lansazo.business.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hwangjr.rxbus.RxBus
import com.lansazo.business.api.ApiSubscriber
import com.lansazo.business.application.MyApplication
import com.lansazo.business.base.BaseActivity
import com.lansazo.business.bean.AccountListBean
import com.lansazo.business.bean.GetCodeBean
import com.lansazo.business.bean.WithdrawBean
import com.lansazo.business.databinding.ActivityBalanceWithdrawalBinding
import com.lansazo.business.net.HttpManager
import com.lansazo.business.utils.GlideEngine
import com.lansazo.business.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class BalanceWithdrawalActivity : BaseActivity() {
    /**
     * Stays null until initView registers it, so a click before then launches nothing.
     * Registration must happen before the activity is started, which is why it is done in initView
     * and not in a click handler.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Used only to show the available amount; the entered amount is not compared against it here.
     */
    private var balance = 0.0
    /**
     * Empty until an account is chosen; the commit handler refuses to submit while it is empty.
     */
    private var cardNo = ""
    private var bankName = ""
    var bankIcon = ""
    private var mobile = ""
    /**
     * Sent as card_id on withdrawal and stays 0 until the account query or the picker sets it.
     */
    private var cardId = 0
    private lateinit var binding: ActivityBalanceWithdrawalBinding

    override fun getLayoutRes(): View {
        binding = ActivityBalanceWithdrawalBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        setStatusBar()
        binding.header.tvTitle.text = "余额提现"
        finishPage(binding.header.flFinish)
        // Falls back to 0.0 when the extra is missing; the companion start() always supplies it.
        balance = intent.getDoubleExtra("balance", 0.0)
        mobile = SPUtil.get("mobile", "").toString()
        // Runs asynchronously and fills in the first saved account, if there is one, when the
        // response arrives.
        queryReceiptAccount()
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Handle the Intent
                    val data: Intent? = result.data
                    // These extras are read from the picker's result; a result without RESULT_OK
                    // leaves the current account untouched.
                    cardNo = data?.getStringExtra("cardNo").toString()
                    bankName = data?.getStringExtra("bankName").toString()
                    cardId = data?.getIntExtra("cardId", 0)!!
                    bankIcon = data?.getStringExtra("bankIcon").toString()
                    // Only the last four digits are shown, so "6222021234567890" is displayed as
                    // "(7890)"; a number of four or fewer characters is shown whole.
                    if (cardNo.length > 4) {
                        val hidden_payment_account_content: String =
                            cardNo.substring(cardNo.length - 4)
                        binding.tvBankName.text = "$bankName   ($hidden_payment_account_content)"
                    } else {
                        binding.tvBankName.text = "$bankName   ($cardNo)"
                    }
                    GlideEngine.createGlideEngine().loadImage(
                        this,
                        MyApplication.getInstance().getHttpImgUrl(bankIcon),
                        binding.ivBankLogo
                    )
                    // Hides the add-card prompt and shows the card row; both open the same picker.
                    binding.tvAddCard.visibility = View.GONE
                    binding.layoutCardContainer.visibility = View.VISIBLE
                }
            }
    }

    override fun initData() {
        // %.2f keeps two decimals, so a balance of 12.5 appears as 12.50, and Html.fromHtml turns
        // the font tag into red text.
        val tip = String.format("(可用金额<font color='red'>%.2f</font>元)", balance)
        val htmlAsSpanned: Spanned = Html.fromHtml(tip, Html.FROM_HTML_MODE_COMPACT)
        binding.tvBalance.text = htmlAsSpanned
        // The daily and maximum limits are only displayed here; the commit checks do not enforce
        // them.
        val day_amount = SPUtil.get("withdraw_amount_day", "")
        val tops_amount = SPUtil.get("withdraw_amount_max", "")
        binding.tvWithdrawAmountDay.text = "日提现额度${day_amount}元"
        binding.tvWithdrawAmountMax.text = "最大提现额度${tops_amount}元"
    }

    override fun initListener() {
        binding.tvGetCode.setOnClickListener {
            //网络请求，获取短信
            getVerifyCode(mobile)
        }
        binding.tvAddCard.setOnClickListener {
            val intent = Intent(this, ReceiptAccountActivity::class.java)
            intent.putExtra("type", "withdrawal")
            activityResultLauncher?.launch(intent)
        }
        binding.layoutCardContainer.setOnClickListener {
            val intent = Intent(this, ReceiptAccountActivity::class.java)
            intent.putExtra("type", "withdrawal")
            activityResultLauncher?.launch(intent)
        }
        // Checks run in order (account, empty amount, numeric amount, code), and the first one
        // that fails shows a toast and stops the submit.
        binding.btnCommit.setOnClickListener {
            //提现申请
            val amount = binding.etMoney.text.toString()
            val verify_code = binding.etVerifyCode.text.toString()
            if (cardNo.isEmpty()) {
                ToastUtils.showLong("请选择收款账户")
                return@setOnClickListener
            }
            if (amount.isEmpty()) {
                ToastUtils.showLong("提现金额不能为空")
                return@setOnClickListener
            }
            // This check ensures that money!!.toFloat() in commitWithdrawApply cannot throw for
            // input from this screen; "12.5a", for example, is rejected here.
            if (amount.toFloatOrNull() == null) {
                ToastUtils.showLong("请输入正确的提现金额")
                return@setOnClickListener
            }
            if (verify_code.isEmpty()) {
                ToastUtils.showLong("验证码不能为空")
                return@setOnClickListener
            }
            commitWithdrawApply(amount, verify_code)
        }

    }

    private fun getVerifyCode(mobile: String) {
        // Builds the JSON body {"mobile": ..., "type": "withdraw"} for the code request.
        val map: MutableMap<String?, Any?> = HashMap()
        map["mobile"] = mobile
        map["type"] = "withdraw"
        val jsonString = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().getCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<GetCodeBean?>() {
                override fun onSuccess(t: GetCodeBean?) {
                    // The countdown starts only after a successful response, so a failed request
                    // leaves the button enabled for another try.
                    timer.start()
                }

                override fun onDisposable(d: Disposable?) {}

                override fun onFailure(e: Throwable?) {}

                override fun onStart() {}
            })
    }

    private fun commitWithdrawApply(money: String?, code: String?) {
        // The amount goes out as a Float, so Gson writes an input of "100" as 100.0.
        val map: MutableMap<String?, Any?> = HashMap()
        map["card_id"] = cardId
        map["amount"] = money!!.toFloat()
        map["code"] = code
        val jsonString = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)
        HttpManager.getInstance().withdraw(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<WithdrawBean?>() {
                override fun onSuccess(t: WithdrawBean?) {
                    ToastUtils.showLong("提现成功！")
                    // Plain string events that let other RxBus subscribers refresh the balance and
                    // profile data before this screen finishes.
                    RxBus.get().post("action_refresh_balance")
                    RxBus.get().post("action_refresh_mine_info")
                    finish()
                }

                override fun onDisposable(d: Disposable?) {}

                override fun onFailure(e: Throwable?) {}

                override fun onStart() {}
            })
    }

    private fun queryReceiptAccount() {
        HttpManager.getInstance().queryAccountList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<AccountListBean?>() {
                override fun onSuccess(bean: AccountListBean?) {
                    if (bean != null) {
                        // Only the first account in the list is used; a null or empty list leaves
                        // the add-card prompt in place.
                        if (bean.result != null && bean.result.isNotEmpty()) {
                            cardId = bean.result[0].id
                            cardNo = bean.result[0].cardNo
                            bankName = bean.result[0].bankName
                            bankIcon = bean.result[0].bankIcon
                            if (cardNo.length > 4) {
                                val hidden_payment_account_content: String =
                                    cardNo.substring(cardNo.length - 4)
                                binding.tvBankName.text =
                                    "$bankName   ($hidden_payment_account_content)"
                            } else {
                                binding.tvBankName.text = "$bankName   ($cardNo)"
                            }
                            binding.tvAddCard.visibility = View.GONE
                            binding.layoutCardContainer.visibility = View.VISIBLE
                            GlideEngine.createGlideEngine().loadImage(
                                this@BalanceWithdrawalActivity,
                                MyApplication.getInstance().getHttpImgUrl(bankIcon),
                                binding.ivBankLogo
                            )
                        }
                    }
                }

                override fun onDisposable(d: Disposable?) {}

                override fun onFailure(e: Throwable?) {}

                override fun onStart() {}
            })
    }

    /**
     * Counts down 60 seconds in one-second ticks. The label shows the whole seconds left, rounded
     * down, so 59400 ms remaining displays "59s".
     */
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvGetCode.text = (millisUntilFinished / 1000).toString() + "s"
            // Setting this again on every tick keeps the button disabled for the whole countdown.
            binding.tvGetCode.isEnabled = false
        }

        // Restores the original label and lets the user request a new code.
        override fun onFinish() {
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to the binding after the screen is
        // destroyed.
        timer.cancel()
    }

    companion object {
        /**
         * Entry point that passes the balance under the "balance" key that initView reads.
         */
        fun start(context: Context, balance: Double) {
            context.startActivity(
                Intent(context, BalanceWithdrawalActivity::class.java).putExtra(
                    "balance",
                    balance
                )
            )
        }
    }

}
