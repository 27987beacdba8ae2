/*
 * Holds shared string identifiers: four action names for refresh signals, plus key names for user,
 * session, withdraw-limit and configuration values. Only the identifiers live here, and callers
 * use them to find the real data. Changing a string therefore stops it from matching anything
 * keyed by the old text.
 */
package com.lansazo.business.constant

object AppConstant {
    /**
     * Whatever sends one of these actions and whatever checks for it must use the same constant,
     * since the match is by string.
     */
    const val ACTION_REFRESH_BALANCE = "action_refresh_balance"
    const val ACTION_REFRESH_RECYCLE_LIST = "action_refresh_recycle_list"
    const val ACTION_REFRESH_MINE_INFO = "action_refresh_mine_info"
    const val ACTION_REFRESH_ADDRESS_LIST = "action_refresh_address_list"
    /**
     * 游客模式 true 为游客模式
     */
    const val VISITOR_MODE = "visitor_mode"

    /**
     * 用户account
     */
    const val userId = "userId"

    /**
     * 用户名
     */
    const val userName = "userName"

    /**
     * 店铺名称
     */
    const val storeName = "store_name"

    /**
     * token
     */
    const val appToken = "appToken"

    /**
     * refToken
     */

    const val refreshToken = "refresh_token"

    /**
     * 单日提现额度上限
     */
    const val WITHDRAW_AMOUNT_DAY = "withdraw_amount_day"

    /**
     * 单笔提现上限
     */
    const val WITHDRAW_AMOUNT_MAX = "withdraw_amount_max"

    /**
     * 图片加载地址
     */
    const val IMAGE_HTTP_URL = "image_http_url"

    /**
     * pdf预览url
     */
    const val PDF_PREVIEW_URL_PREFIX = "pdf_preview_url_prefix"

    /**
     * 是否可以注销用户
     */
    const val APP_CAN_DISABLE_USER = "app_can_disable_user"

    /**
     * 是否是第一次登陆app
     */
    var isFirstLogin = "isFirstLogin"

    /**
     * 合同类型
     */
    const val CONTRACT_TYPE_LIST = "contract_type_list"

    /**
     * 回收单取消类型
     */
    const val CANCEL_TYPE_LIST = "cancel_type_list"
    /**
     * 账号
     */
    const val mobile = "mobile"

    /**
     * 密码
     */
    const val password = "password"
}
