"""Stand-in for the app's REST backend and its SMS gateway.

The real backend (NetUrl.COMURL, base path /business/v1/) can't be had, so this is a small working
replacement: a real HTTP server on 127.0.0.1 with in-memory state (users and tokens, verify codes,
shop and real-name audit, addresses, recycle orders, contracts, bank cards, wallet, pay orders,
news, uploads). It also stands in for the SMS gateway: every verify code it makes is printed to
stdout as `VERIFY-CODE mobile=<m> type=<t> code=<c>`.

Start:   python3 stubs/backend/server.py [PORT]      (or BACKEND_PORT=<port>; default 8765, 0 = any free port)
         It prints `backend listening on http://127.0.0.1:<port>/business/v1/` once it serves.
Seeded:  merchant 13800000001 / 123456 (shop approved, not real-name certified, one default address).

Operator endpoints (no token, JSON bodies; the app never calls them, tests do):
  POST /admin/merchant/audit   {mobile, auth_status: 1|2, audit_message?}   shop-info audit result
  POST /admin/merchant/cert    {mobile, cert_status: 1|2, audit_message?}   real-name audit result
  POST /admin/merchant/region  {mobile, is_common_tag: true|false}         common or regional price list
  POST /admin/order/accept     {id}                                         order 1 -> 2
  POST /admin/order/weigh      {id, records: [{goods_name, weight, price?, qty?, is_unit?}],
                                contracts?: [contract_type | {contract_type, status}],
                                deduct_amount?, invoice_subsidy?, invoice_required?}
                                                                            order 2 -> 3, contracts "to sign"
  POST /admin/contract/ready   {order_id, contract_type}                    contract 1 -> 2 "to sign"
  POST /admin/contract/sign    {order_id, contract_type}                    contract -> 3 signed
  POST /admin/order/settle     {id}                                         order 4 -> 5, pays the wallet
  POST /admin/pay-order/status {order_no, status: 1|2}                     pay order paid (1) or paying (2)
  POST /admin/special-fund     {mobile, amount, remark}                     credits the merchant's special funds (专用金)
  POST /admin/order/reject     {id, remark}                                 order 1..4 -> 9
  POST /admin/order/invoice    {id, approve: true|false}                    invoice audit (-> 4 or 5)
  POST /admin/app-version      {version, url, is_forced_update}
  POST /admin/outage           {path, times? (1)}                          the next requests to that API path answer 503
  POST /admin/article          {title, category_id?, content?, tag? (1 = on the home feed), sort?}  adds an article
  POST /admin/article/category {name, sort?}                               adds a news category
  POST /admin/setting          {key, value}
  POST /admin/coupon-code      {name?, amount, condition?, days?}          issues a one-use coupon code -> {code}
  POST /admin/payment          {answer: "paid"|"unpaid"}                   the payment provider's answer from now on
  POST /admin/sale-order       {mobile, status? (211 default), is_exchange?, goods: [{name, price, num, picture?}]}
                                                                            a sale order (goods the merchant bought)
  POST /admin/launch-image     {title, start_at?, end_at? (unix seconds; now, now+7 days)}  a start-up ad (a PNG)
  GET  /admin/verify-code?mobile=&type=                                     the current verify code
  GET  /admin/user?mobile=                                                  the stored user
  GET  /admin/order?id=                                                     the stored order
Static: GET /uploads/<name>, /apk/app.apk, /contracts/<no>.pdf, /pdf?url=, /sign/<contract_no>
(the e-signing page; its POST signs the contract), GET /business/v1/old/weex/<path> (the Weex bundles kept
as files in stubs/backend/weex/<path>; old/updateJsBundle answers their catalog as a bare JSON object).
Old client (http.RxRequestApi): POST /business/v1/old/<method>, form-urlencoded bodies, the same merchants and
session tokens (sent in the `access-token` header). Success is 200 `{"success": {"message", "data"}}`, a refusal is
400 `{"code", "message"}` (401 as elsewhere, 404 for an unknown method). Voice codes are logged with a trailing
` channel=voice`.
Paying a recharge (old/getRechargeStore, then old/pay) asks the payment provider stand-in, which answers "unpaid"
by default (see /admin/payment); each answer is logged as `PAY order=<no> status=paid|unpaid`; "paid" credits the wallet
once. The old region picker has a town level under each district (ids district_id*1000+1..3, "<district>第一街道" ...).
"""

import copy
import hashlib
import io
import json
import mimetypes
import os
import re
import secrets
import signal
import struct
import sys
import threading
import time
import traceback
import zipfile
import zlib
from datetime import datetime, timedelta, timezone
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

API = "/business/v1/"
WEEX_PATH, WEEX_DIR = API + "old/weex/", os.path.join(os.path.dirname(os.path.abspath(__file__)), "weex")
TZ = timezone(timedelta(hours=8))
CODE_TTL = 300
TICKET_TTL = 600
TOKEN_TTL = 7 * 24 * 3600
MAX_UPLOAD = 20 * 1024 * 1024
CODE_TYPES = ("register", "login", "forget_password", "withdraw")
AUTH_TYPES = {"merchant": 1, "personal": 2, "enterprise": 3}
OLD_ORDER_TABS = {"": "全部", "bespeak": "回收中", "confirm": "待结算", "complete": "已完成", "cancel": "已取消"}
OLD_ORDER_STATUS = {1: ("已预约", "warning"), 2: ("已接单", "primary"), 3: ("待确认", "info"), 4: ("待结算", "primary"),
                    5: ("已完成", "success"), 6: ("已取消", "default"), 7: ("已取消", "default"),
                    8: ("已取消", "default"), 9: ("已驳回", "danger")}
SALE_STATUS = {211: "待支付", 221: "待发货", 232: "配送中", 281: "已完成", 41: "已取消"}
SALE_TABS = {0: [], 1: [211], 2: [221, 232], 3: [281], 4: [41]}
IM_CONFIG = {"tenant_id": "60001", "im_service": "kefu", "trade": "lsz_trade"}
ORDER_TABS = {"全部": [], "回收中": [1, 2], "待结算": [3, 4], "已驳回": [9], "已完成": [5], "已取消": [6, 7, 8]}
CONTRACT_STATUS_TEXT = {1: "生成中", 2: "待签署", 3: "已签署", 4: "已失效"}
INVOICE_STATUS_TEXT = {1: "无需开票", 2: "待上传", 3: "待审核", 4: "已审核", 5: "已驳回"}
IS_INVOICED_TEXT = {1: "未开具发票", 2: "已开具发票"}
PAY_ORDER_TABS = [(1, "已付款"), (2, "付款中")]
COMPANY = {"id": 1, "name": "蓝莎再生资源有限公司", "credit_code": "91440101MA5CLSZ01X", "phone": "020-88886666"}

LOCK = threading.Lock()
S = None
OUTAGES = {}  # API path -> how many of its next requests answer 503 (see /admin/outage)


def log(line):
    print(line, flush=True)


def now():
    return datetime.now(TZ)


def ts(dt=None):
    return (dt or now()).strftime("%Y-%m-%dT%H:%M:%S+08:00")


class Raw:
    """A handler's answer sent as is, without the success envelope."""
    def __init__(self, data):
        self.data = data


class ApiError(Exception):
    def __init__(self, status, message, code=None):
        super().__init__(message)
        self.status, self.message, self.code = status, message, code or status


def fail(message, status=422):
    raise ApiError(status, message)


def as_int(v, default=0):
    if isinstance(v, bool) or v is None or v == "":
        return default
    try:
        return int(float(v))
    except (TypeError, ValueError):
        return default


def as_float(v, default=0.0):
    if isinstance(v, bool) or v is None or v == "":
        return default
    try:
        return float(v)
    except (TypeError, ValueError):
        return default


def money(x):
    return round(float(x) + 1e-9, 2)


def text(body, key, message=None):
    v = body.get(key)
    v = "" if v is None else str(v).strip()
    if message and not v:
        fail(message)
    return v


def valid_mobile(m):
    return bool(re.fullmatch(r"1\d{10}", m or ""))


def hash_password(password, salt):
    return hashlib.sha256((salt + password).encode()).hexdigest()


def paginate(items, body):
    page = max(as_int(body.get("page"), 1), 1)
    size = min(max(as_int(body.get("size"), 10), 1), 500)
    total = len(items)
    return {"page": page, "size": size, "total": total, "pages": (total + size - 1) // size,
            "items": items[(page - 1) * size:page * size]}


def png(rgb, w=16, h=16):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    raw = b"".join(b"\x00" + bytes(rgb) * w for _ in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def pdf(lines):
    def esc(s):
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    content = "BT /F1 12 Tf 50 790 Td 18 TL " + " ".join(f"({esc(line)}) '" for line in lines) + " ET"
    objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> "
            "/Contents 4 0 R >>",
            f"<< /Length {len(content)} >>\nstream\n{content}\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += f"{i} 0 obj\n{obj}\nendobj\n".encode("latin-1")
    xref = len(out)
    out += f"xref\n0 {len(objs) + 1}\n0000000000 65535 f \n".encode()
    out += b"".join(f"{o:010d} 00000 n \n".encode() for o in offsets)
    out += f"trailer\n<< /Size {len(objs) + 1} /Root 1 0 R >>\nstartxref\n{xref}\n%%EOF\n".encode()
    return out


def apk_bytes(version):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr("AndroidManifest.xml", f'<manifest package="com.lansazo.business" versionName="{version}"/>')
        z.writestr("classes.dex", b"dex\n035\x00")
    return buf.getvalue()


def luhn_complete(prefix):
    total = 0
    for i, ch in enumerate(reversed(prefix)):
        d = int(ch) * (2 if i % 2 == 0 else 1)
        total += d - 9 if d > 9 else d
    return prefix + str((10 - total % 10) % 10)


def id_number(seq):
    body = f"44010619900101{seq % 1000:03d}"
    weights = [7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2]
    return body + "10X98765432"[sum(int(c) * w for c, w in zip(body, weights)) % 11]


AREAS = [
    (110000, "北京市", [(110100, "北京市", [(110101, "东城区"), (110105, "朝阳区"), (110108, "海淀区")])]),
    (310000, "上海市", [(310100, "上海市", [(310104, "徐汇区"), (310115, "浦东新区")])]),
    (330000, "浙江省", [(330100, "杭州市", [(330106, "西湖区"), (330110, "余杭区")])]),
    (440000, "广东省", [(440100, "广州市", [(440106, "天河区"), (440111, "白云区")]),
                      (440300, "深圳市", [(440305, "南山区"), (440306, "宝安区")])]),
]
AREA_NAMES, AREA_PARENT = {}, {}
for _pid, _pname, _cities in AREAS:
    AREA_NAMES[_pid], AREA_PARENT[_pid] = _pname, 0
    for _cid, _cname, _districts in _cities:
        AREA_NAMES[_cid], AREA_PARENT[_cid] = _cname, _pid
        for _did, _dname in _districts:
            AREA_NAMES[_did], AREA_PARENT[_did] = _dname, _cid
            for _i, _n in enumerate(("第一", "第二", "第三"), 1):  # the town level only the old client uses
                AREA_NAMES[_did * 1000 + _i], AREA_PARENT[_did * 1000 + _i] = f"{_dname}{_n}街道", _did


def area_tree():
    return [{"id": pid, "name": pname, "citycode": "", "level": "province", "children": [
        {"id": cid, "name": cname, "pid": pid, "citycode": "", "level": "city", "children": [
            {"id": did, "pid": cid, "region": "", "citycode": "", "name": dname, "level": "district"}
            for did, dname in districts]} for cid, cname, districts in cities]} for pid, pname, cities in AREAS]


def apply_area(target, body):
    for part in ("province", "city", "district", "town"):
        key = f"{part}_id"
        if part == "town" and key not in body and key not in target:
            break  # the town is kept only on records the old client gave one
        if key in body:
            target[key] = as_int(body.get(key))
        if part == "town" and AREA_PARENT.get(target[key]) != target["district_id"]:
            target[key] = 0  # a town outside the record's (changed) district is dropped
        target[f"{part}_name"] = AREA_NAMES.get(target.get(key, 0), "")


class State:
    def __init__(self, base):
        self.base = base
        self.ids = {}
        self.users, self.sessions, self.codes, self.tickets = {}, {}, {}, {}
        self.addresses, self.orders, self.contracts, self.cards = {}, {}, {}, {}
        self.wallet_records, self.pay_orders, self.uploads, self.special_records = {}, {}, {}, []
        self.coupon_codes, self.coupons, self.recharges = {}, [], {}
        self.sale_orders, self.launch_images = {}, []
        self.payment_answer = "unpaid"
        self.settings = {
            "oss_domain": base, "withdraw_amount_day": "50000", "withdraw_amount_max": "20000",
            "pdf_preview_url_prefix": base + "pdf?url=", "app_can_disable_user": "1", "visitor_mode_business": "0"}
        self.dictionary = [
            {"name": "取消原因", "code": "RECYCLE_CANCEL_TYPE", "items": self.dict_items(
                [("不想卖了", "no_need"), ("预约重量填错了", "weight_error"), ("回收地址填错了", "address_error"),
                 ("价格不合适", "price"), ("其他原因", "other")])},
            {"name": "合同类型", "code": "CONTRACT_TYPE", "items": self.dict_items(
                [("废旧电池购销合同", "purchase_sale"), ("委托代开发票协议", "invoice_entrust")])}]
        self.protocols = {
            "user-agreement": ("用户协议", "<h3>蓝莎商家端用户协议</h3><p>欢迎使用蓝莎商家端。注册即表示您同意遵守本协议，"
                                       "如实提供店铺及实名信息，并按平台规则预约回收、确认结算。</p>"),
            "privacy-policy": ("隐私政策", "<h3>蓝莎商家端隐私政策</h3><p>我们仅为提供回收、结算与提现服务收集您的手机号、"
                                       "店铺信息、实名信息与银行卡信息，并采取加密措施保护。</p>"),
            "cooperate-agreement": ("合作协议", "<h3>回收合作协议</h3><p>双方就废旧电池回收达成合作，价格以平台公示的"
                                            "当日回收价为准，结算款项进入商家钱包，可提现至绑定银行卡。</p>")}
        self.app_version = {"version": "1.0.0", "url": base + "apk/app.apk", "is_forced_update": 0}
        self.apk = apk_bytes("1.0.0")
        self.goods = [self.goods_item(1, "废旧铅酸电池", "公斤", 9.20, 9.50, 9.80, 9.00, 9.30, 9.60),
                      self.goods_item(2, "废旧锂电池", "公斤", 12.00, 12.40, 12.80, 12.30, 12.60, 13.00),
                      self.goods_item(3, "电动车电池(整组)", "组", 210.00, 216.00, 222.00, 205.00, 211.00, 218.00)]
        self.scopes = [{"id": str(i), "name": n} for i, n in
                       enumerate(["废旧铅酸电池", "废旧锂电池", "废旧镍氢电池", "废旧干电池", "废旧动力电池"], 1)]
        bank_names = [("中国工商银行", (199, 22, 43)), ("中国农业银行", (0, 146, 117)), ("中国银行", (178, 27, 40)),
                      ("中国建设银行", (0, 60, 150)), ("交通银行", (0, 50, 120)), ("招商银行", (200, 20, 30)),
                      ("中国邮政储蓄银行", (0, 110, 60)), ("兴业银行", (0, 70, 150)), ("平安银行", (240, 90, 30))]
        self.banks = []
        for i, (name, rgb) in enumerate(bank_names, 1):
            self.uploads[f"bank-{i}.png"] = ("image/png", png(rgb))
            self.banks.append({"id": i, "name": name, "icon": f"uploads/bank-{i}.png", "create_at": ts(),
                               "updated_at": ts()})
        self.categories = [{"id": i, "name": n, "code": c, "sort": 10 - i, "type": 1, "app_show": 1,
                            "created_at": ts(), "updated_at": ts()}
                           for i, (n, c) in enumerate([("行业资讯", "industry"), ("政策法规", "policy"),
                                                       ("回收知识", "knowledge")], 1)]
        articles = [(1, "废旧铅酸电池回收价格本周小幅上涨", 1), (1, "新能源汽车动力电池回收迎来高峰", 1),
                    (2, "废铅蓄电池污染控制技术规范解读", 1), (2, "关于规范废旧电池收集网点管理的通知", 0),
                    (3, "如何正确存放待回收的废旧电池", 1), (3, "电池称重与结算流程说明", 0)]
        self.articles = []
        for i, (cat, title, tag) in enumerate(articles, 1):
            self.uploads[f"news-{i}.png"] = ("image/png", png((40 * i % 255, 120, 200)))
            self.articles.append({
                "id": i, "category_id": cat, "title": title, "picture": f"uploads/news-{i}.png",
                "content": f"<h3>{title}</h3><p>{title}。本文由蓝莎回收平台整理发布，供商家参考。</p>",
                "tag": tag, "sort": 100 - i, "status": 1, "type": 1, "views": 0, "app_show": 1,
                "created_at": ts(now() - timedelta(days=i)), "updated_at": ts()})
        self.banners = []
        for i, (title, href, href_type) in enumerate([("蓝莎回收 绿色未来", "", 0),
                                                       ("回收价格上涨", base + "business/v1/article?id=1", 1)], 1):
            self.uploads[f"banner-{i}.png"] = ("image/png", png((30, 90 + 60 * i, 160), 64, 32))
            self.banners.append({"id": i, "slider_id": 1, "title": title, "src": f"uploads/banner-{i}.png",
                                 "href": href, "href_type": href_type, "sort": 10 - i, "status": 1,
                                 "regions": None, "query": "", "created_at": ts(), "updated_at": ts()})
        self.questions = [{"id": i, "title": t, "content": c, "sort": 10 - i, "created_at": ts()} for i, (t, c) in
                          enumerate([("如何预约回收？", "<p>店铺审核通过后，在“卖电池”页填写预估重量并提交即可。</p>"),
                                     ("结算款什么时候到账？", "<p>确认订单后平台结算，款项进入钱包余额。</p>"),
                                     ("如何提现？", "<p>在“我的钱包”选择收款银行卡，输入金额和短信验证码提现。</p>")], 1)]
        self.seed_merchant()

    @staticmethod
    def dict_items(pairs):
        return [{"name": n, "code": c, "value": str(i), "isChecked": False} for i, (n, c) in enumerate(pairs, 1)]

    @staticmethod
    def goods_item(gid, name, unit, p, ex, dp, bp, bex, bdp):
        item = {"id": gid, "goods_name": name, "goods_unit": unit}
        for key, value in (("purchase_price", p), ("ex_depot_price", ex), ("depot_price", dp),
                           ("before_purchase_price", bp), ("before_ex_depot_price", bex),
                           ("before_depot_price", bdp)):
            item[key] = value
            item[key + "_text"] = f"{value:.2f}元/{unit}"
        return item

    def next_id(self, kind):
        self.ids[kind] = self.ids.get(kind, 0) + 1
        return self.ids[kind]

    def new_user(self, mobile, password):
        uid = self.next_id("user")
        salt = secrets.token_hex(8)
        user = {"id": uid, "mobile": mobile, "salt": salt, "password": hash_password(password, salt), "name": "",
                "avatar": "", "store_name": "", "province_id": 0, "city_id": 0, "district_id": 0,
                "address": "", "location_address": "", "lat": 0.0, "lng": 0.0, "store_photos": [],
                "auth_status": 3, "audit_message": "", "cert_status": 0, "cert_message": "", "auth_type": 0,
                "cert_type": 0, "cert_name": "", "cert_no": "", "unified_social_credit_code": "",
                "company_name": "", "cert_images": {"front": "", "back": "", "business": ""}, "ocr_result": {},
                "authentic_id": 0, "balance": 0.0, "special_balance": 0.0, "sum_amount": 0.0, "disabled": False,
                "created_at": ts(), "push_id": "", "pay_password": "", "scope": []}
        apply_area(user, {})
        self.users[uid] = user
        return user

    def seed_merchant(self):
        u = self.new_user("13800000001", "123456")
        u.update({"name": "张三", "store_name": "蓝莎回收站", "address": "天河路100号",
                  "location_address": "广东省广州市天河区天河路100号", "lat": 23.1322, "lng": 113.3268,
                  "auth_status": 1})
        apply_area(u, {"province_id": 440000, "city_id": 440100, "district_id": 440106})
        self.add_address(u, {"contact": "张三", "phone": "13800000001", "address": "天河路100号",
                             "location_address": u["location_address"], "lat": u["lat"], "lng": u["lng"],
                             "province_id": 440000, "city_id": 440100, "district_id": 440106})

    def find_user(self, mobile):
        return next((u for u in self.users.values() if u["mobile"] == mobile), None)

    def add_address(self, user, body):
        aid = self.next_id("address")
        mine = [a for a in self.addresses.values() if a["owner_id"] == user["id"]]
        addr = {"id": aid, "owner_type": "business", "owner_id": user["id"], "is_default": 0 if mine else 1,
                "created_at": ts(), "updated_at": ts()}
        self.addresses[aid] = addr
        self.fill_address(addr, body)
        if as_int(body.get("is_default")) == 1:
            self.make_default(self.addresses, addr, "owner_id")
        return addr

    @staticmethod
    def fill_address(addr, body):
        for key in ("contact", "phone", "address", "location_address"):
            if key in body or key not in addr:
                addr[key] = text(body, key)
        for key in ("lat", "lng"):
            if key in body or key not in addr:
                addr[key] = as_float(body.get(key))
        apply_area(addr, body)
        addr["name"] = addr["contact"]
        addr["updated_at"] = ts()

    @staticmethod
    def make_default(table, row, owner_key):
        for other in table.values():
            if other[owner_key] == row[owner_key]:
                other["is_default"] = 1 if other is row else 0

    def statics(self, uid):
        counts = {"bespeak": 0, "confirm": 0, "complete": 0}
        for o in self.orders.values():
            if o["business_id"] == uid:
                key = {1: "bespeak", 2: "bespeak", 3: "confirm", 4: "confirm", 5: "complete"}.get(o["status"])
                if key:
                    counts[key] += 1
        return counts

    def user_view(self, u):
        hidden = ("salt", "password", "pay_password", "disabled")
        view = {k: copy.deepcopy(v) for k, v in u.items() if k not in hidden}
        view["balance"] = f"{u['balance']:.2f}"
        view["sum_amount"] = money(u["sum_amount"])
        view["statics"] = self.statics(u["id"])
        return view

    def contract_names(self):
        items = next(d["items"] for d in self.dictionary if d["code"] == "CONTRACT_TYPE")
        return {int(i["value"]): i["name"] for i in items}

    def cancel_names(self):
        items = next(d["items"] for d in self.dictionary if d["code"] == "RECYCLE_CANCEL_TYPE")
        return {int(i["value"]): i["name"] for i in items}


def store_upload(req, prefix="img"):
    part = req.files.get("file")
    if not part or not part["data"]:
        fail("请选择上传文件")
    if len(part["data"]) > MAX_UPLOAD:
        fail("上传文件不能超过20M")
    ext = os.path.splitext(part["filename"] or "")[1].lower()
    if not re.fullmatch(r"\.[a-z0-9]{1,5}", ext):
        ext = ".jpg"
    name = f"{prefix}-{secrets.token_hex(8)}{ext}"
    ctype = mimetypes.guess_type(name)[0] or "application/octet-stream"
    S.uploads[name] = (ctype, part["data"])
    log(f"UPLOAD name={name} bytes={len(part['data'])} user={req.user['id'] if req.user else '-'}")
    return {"img": f"uploads/{name}", "host": S.base, "thumb": f"uploads/{name}"}


ROUTES = {}


def route(method, path, auth=True):
    full = path if path.startswith("/") else API + path

    def deco(fn):
        ROUTES[(method, full)] = (fn, auth)
        return fn
    return deco


def admin(method, path):
    return route(method, "/admin/" + path, auth=False)


def old(name, auth=True):
    return route("POST", "old/" + name, auth)


class Req:
    def __init__(self, body, query, files, user, token):
        self.body, self.query, self.files, self.user, self.token = body, query, files, user, token


def issue_code(mobile, kind, channel=None):
    code = f"{secrets.randbelow(10000):04d}"
    S.codes[(mobile, kind)] = {"code": code, "expires_at": time.time() + CODE_TTL}
    log(f"VERIFY-CODE mobile={mobile} type={kind} code={code}" + (f" channel={channel}" if channel else ""))


def check_code(mobile, kind, code):
    entry = S.codes.get((mobile, kind))
    if not entry or not code or str(code).strip() != entry["code"]:
        fail("验证码错误")
    if time.time() > entry["expires_at"]:
        del S.codes[(mobile, kind)]
        fail("验证码已过期")
    del S.codes[(mobile, kind)]


def start_session(user):
    access, refresh = secrets.token_hex(16), secrets.token_hex(16)
    S.sessions[access] = {"user_id": user["id"], "refresh_token": refresh, "expires_at": time.time() + TOKEN_TTL}
    log(f"LOGIN user={user['id']} mobile={user['mobile']}")
    return {"id": user["id"], "mobile": user["mobile"], "name": user["name"], "store_name": user["store_name"],
            "access_token": access, "refresh_token": refresh, "expires_in": TOKEN_TTL,
            "audit_status": user["auth_status"], "cert_status": user["cert_status"]}


def revoke_user_sessions(uid):
    for token in [t for t, s in S.sessions.items() if s["user_id"] == uid]:
        del S.sessions[token]


def reset_password(user, password):
    user["password"] = hash_password(password, user["salt"])
    revoke_user_sessions(user["id"])
    log(f"RESET-PASSWORD user={user['id']}")


def unregistered_mobile(body):
    mobile = text(body, "mobile")
    if not valid_mobile(mobile):
        fail("请输入正确的手机号")
    if S.find_user(mobile):
        fail("该手机号已注册")
    return mobile


def check_new_password(body, key_options=("password",)):
    password = next((str(body[k]) for k in key_options if body.get(k) not in (None, "")), "")
    if len(password) < 6 or len(password) > 20:
        fail("密码长度为6-20位")
    if str(body.get("confirm_password", password)) != password:
        fail("两次输入的密码不一致")
    return password


# ---- auth / account ----

@route("POST", "verify-code", auth=False)
def verify_code(req):
    mobile, kind = text(req.body, "mobile"), text(req.body, "type")
    if not valid_mobile(mobile):
        fail("请输入正确的手机号")
    if kind not in CODE_TYPES:
        fail("验证码类型错误")
    user = S.find_user(mobile)
    if kind == "register" and user:
        fail("该手机号已注册")
    if kind != "register" and not user:
        fail("该手机号未注册")
    issue_code(mobile, kind)
    return {}


@route("POST", "register", auth=False)
def register(req):
    b = req.body
    mobile = unregistered_mobile(b)
    password = check_new_password(b)
    if as_int(b.get("agree_protocol"), 1) != 1:
        fail("请阅读并同意用户协议")
    check_code(mobile, "register", b.get("verify_code") or b.get("code"))
    user = S.new_user(mobile, password)
    log(f"REGISTER user={user['id']} mobile={mobile}")
    return start_session(user)


@route("POST", "login", auth=False)
def login(req):
    account, password = text(req.body, "account") or text(req.body, "mobile"), str(req.body.get("password") or "")
    if not account or not password:
        fail("请输入账号和密码")
    user = S.find_user(account)
    if not user or hash_password(password, user["salt"]) != user["password"]:
        fail("账号或密码错误")
    if user["disabled"]:
        fail("账号已注销")
    return start_session(user)


@route("POST", "login/verify-code", auth=False)
def login_by_code(req):
    mobile = text(req.body, "mobile")
    user = S.find_user(mobile)
    if not user:
        fail("该手机号未注册")
    if user["disabled"]:
        fail("账号已注销")
    check_code(mobile, "login", req.body.get("code"))
    return start_session(user)


@route("POST", "validate-verify-code", auth=False)
def validate_verify_code(req):
    mobile = text(req.body, "mobile")
    if not S.find_user(mobile):
        fail("该手机号未注册")
    check_code(mobile, "forget_password", req.body.get("code"))
    ticket = secrets.token_hex(16)
    S.tickets[ticket] = {"mobile": mobile, "expires_at": time.time() + TICKET_TTL}
    return {"code": ticket}


@route("PUT", "forget-password", auth=False)
def forget_password(req):
    password = check_new_password(req.body)
    ticket = S.tickets.pop(text(req.body, "code"), None)
    if not ticket:
        fail("验证码错误")
    if time.time() > ticket["expires_at"]:
        fail("验证码已过期")
    reset_password(S.find_user(ticket["mobile"]), password)
    return {}


@route("PUT", "update-password")
def update_password(req):
    b, u = req.body, req.user
    old = str(b.get("old_password") or b.get("original_password") or "")
    if not old:
        fail("请输入原密码")
    password = check_new_password(b, ("password", "new_password"))
    if hash_password(old, u["salt"]) != u["password"]:
        fail("原密码错误")
    u["password"] = hash_password(password, u["salt"])
    return {}


@route("POST", "logout")
def logout(req):
    S.sessions.pop(req.token, None)
    refresh = text(req.body, "refresh_token")
    for token in [t for t, s in S.sessions.items() if refresh and s["refresh_token"] == refresh]:
        del S.sessions[token]
    log(f"LOGOUT user={req.user['id']}")
    return {}


@route("POST", "disable-user")
def disable_user(req):
    if S.settings.get("app_can_disable_user") != "1":
        fail("暂不支持注销账号")
    req.user["disabled"] = True
    revoke_user_sessions(req.user["id"])
    log(f"DISABLE-USER user={req.user['id']} mobile={req.user['mobile']}")
    return {}


# ---- old client (http.RxRequestApi): handlers return (message, data) ----

def old_user(u, token):
    weight = sum(o["weight"] for o in S.orders.values() if o["business_id"] == u["id"] and o["status"] == 5)
    return {"access_token": token, "mobile": u["mobile"], "site_id": "1", "vip": "0", "integral": "0",
            "coupon_num": str(sum(c["user_id"] == u["id"] and c["status"] == 0 for c in S.coupons)),
            "store_name": u["store_name"], "owner_name": u["name"],
            "avatar": u["avatar"], "building": u["address"],
            "scope": [dict(s) for s in S.scopes if s["id"] in u["scope"]],
            "photos": [S.base + p for p in u["store_photos"]], "balance": f"{u['balance']:.2f}",
            "advance_balance": "0.00", "special_balance": f"{u['special_balance']:.2f}",
            "exchange_weight": f"{money(weight):.2f}",
            "total_assets": f"{money(u['balance'] + u['special_balance']):.2f}"}


def old_page(items, body):
    return paginate(items, {"page": body.get("page")})["items"]


def old_time(stamp):
    return stamp[:19].replace("T", " ")


@old("login", auth=False)
def old_login(req):
    s = login(req)
    return "登录成功", old_user(S.users[s["id"]], s["access_token"])


@old("register", auth=False)
def old_register(req):
    s = register(req)
    return "注册成功", old_user(S.users[s["id"]], s["access_token"])


@old("registerSms", auth=False)
def old_register_sms(req, channel=None):
    issue_code(unregistered_mobile(req.body), "register", channel)
    return ("语音验证码已发送" if channel else "验证码已发送"), {}


@old("registerVoice", auth=False)
def old_register_voice(req):
    return old_register_sms(req, "voice")


@old("setUserPusher")
def old_set_pusher(req):
    req.user["push_id"] = text(req.body, "push_id", "推送ID不能为空")
    log(f"PUSHER user={req.user['id']} push_id={req.user['push_id']}")
    return "设置成功", {}


@old("userPasswordSms", auth=False)
def old_password_sms(req):
    mobile, kind = text(req.body, "mobile"), as_int(req.body.get("type"), -1)
    if not valid_mobile(mobile):
        fail("请输入正确的手机号")
    if kind not in (0, 1, 2):
        fail("验证码类型错误")
    if not S.find_user(mobile):
        fail("该手机号未注册")
    channel = "voice" if text(req.body, "verify_type") == "1" else None
    issue_code(mobile, ("update_password", "pay_password", "forget_password")[kind], channel)
    return "验证码已发送", {}


@old("updateUserPassword")
def old_update_password(req):
    password = check_new_password(req.body)
    check_code(req.user["mobile"], "update_password", req.body.get("code"))
    req.user["password"] = hash_password(password, req.user["salt"])
    return "密码修改成功", {}


@old("updateUserPayPassword")
def old_update_pay_password(req):
    b, u = req.body, req.user
    pay = str(b.get("pay_password") or "")
    if not re.fullmatch(r"\d{6}", pay):
        fail("支付密码为6位数字")
    if str(b.get("confirm_pay_password") or "") != pay:
        fail("两次输入的密码不一致")
    check_code(u["mobile"], "pay_password", b.get("code"))
    u["pay_password"] = hash_password(pay, u["salt"])
    return "支付密码设置成功", {}


@old("resetUserPassword", auth=False)
def old_reset_password(req):
    mobile = text(req.body, "mobile")
    user = S.find_user(mobile)
    if not user:
        fail("该手机号未注册")
    password = check_new_password(req.body)
    check_code(mobile, "forget_password", req.body.get("code"))
    reset_password(user, password)
    return "密码重置成功", {}


@old("userInfo")
def old_user_info(req):
    return "获取成功", old_user(req.user, req.token)


@old("getLookupScope")
def old_lookup_scope(req):
    return "获取成功", [dict(s) for s in S.scopes]


@old("updateUserScope")
def old_update_scope(req):
    keys = sorted((k for k in req.body if re.fullmatch(r"scope\[\d+\]", k)), key=lambda k: int(k[6:-1]))
    ids = [v for v in (text(req.body, k) for k in keys) if v]
    if not ids:
        fail("请选择经营范围")
    if any(i not in [s["id"] for s in S.scopes] for i in ids):
        fail("经营范围不正确")
    req.user["scope"] = [s["id"] for s in S.scopes if s["id"] in ids]
    return "经营范围修改成功", {}


@old("updateUserStore")
def old_update_store(req):
    req.user["store_name"] = text(req.body, "store_name", "请输入店铺名称")
    return "店铺名称修改成功", {}


@old("updateOwnerName")
def old_update_owner(req):
    req.user["name"] = text(req.body, "owner_name", "请输入联系人姓名")
    return "联系人修改成功", {}


@old("authUpload")
def old_auth_upload(req):
    return "上传成功", {"image": S.base + store_upload(req)["img"]}


@old("userAvatar")
def old_user_avatar(req):
    req.user["avatar"] = text(req.body, "image", "请上传头像")
    return "头像修改成功", {}


@old("getUserCertification")
def old_get_cert(req):
    u = req.user
    if not u["cert_status"]:
        return "获取成功", None
    return "获取成功", {"status": {3: "0", 1: "1", 2: "-1"}[u["cert_status"]], "name": u["cert_name"],
                     "id_card": u["cert_no"], "picture": u["cert_images"]["front"],
                     "picture_back": u["cert_images"]["back"]}


@old("userCertificationStore")
def old_cert_store(req):
    b, u = req.body, req.user
    name, id_card = text(b, "name", "请输入您的真实姓名"), text(b, "id_card").upper()
    if not re.fullmatch(r"\d{17}[\dX]", id_card):
        fail("请输入正确的身份证号码")
    front, back = text(b, "picture"), text(b, "picture_back")
    if not front or not back:
        fail("请上传您的身份证的正反面")
    check_cert_open(u)
    submit_cert(u, AUTH_TYPES["personal"], name, id_card, {"front": front, "back": back, "business": ""})
    return "提交成功，请等待审核", {}


@old("couponRecharge")
def old_coupon_recharge(req):
    code = text(req.body, "code", "请输入优惠码").upper()
    c = S.coupon_codes.get(code)
    if not c or c["used"]:
        fail("优惠码无效或已使用")
    c["used"] = True
    end = (now() + timedelta(days=c["days"])).strftime("%Y-%m-%d %H:%M:%S")
    S.coupons.append({"id": S.next_id("coupon"), "user_id": req.user["id"], "name": c["name"], "amount": c["amount"],
                      "condition": c["condition"], "end_time": end, "status": 0})
    log(f"COUPON-RECHARGE user={req.user['id']} code={code}")
    return "兑换成功", {}


def old_address_body(b):
    fields = {"contact": text(b, "contact", "请填写收货人姓名"), "phone": text(b, "tel")}
    if not valid_mobile(fields["phone"]):
        fail("请填写正确的手机号码")
    ids = [as_int(b.get(k)) for k in ("province_id", "city_id", "county_id", "town_id")]
    if ids[0] <= 0 or ids[1] <= 0 or any(i and AREA_PARENT.get(i) != p for i, p in zip(ids, [0] + ids)):
        fail("请选择省市区")
    fields.update({"province_id": ids[0], "city_id": ids[1], "district_id": ids[2], "town_id": ids[3],
                   "location_address": text(b, "building", "请选择定位地址"),
                   "address": text(b, "address", "请填写门店详细地址"), "lng": b.get("longitude"),
                   "lat": b.get("latitude")})
    return fields


@old("addressShow")
def old_address_show(req):
    a = my_address(req, "id")
    view = {"contact": a["contact"], "tel": a["phone"]}
    for part, key in (("province", "province"), ("city", "city"), ("county", "district"), ("town", "town")):
        view[part], view[part + "_id"] = a.get(key + "_name", ""), str(a.get(key + "_id", 0))
    view.update(building=a["location_address"], address=a["address"], latitude=str(a["lat"]),
                longitude=str(a["lng"]))
    return "获取成功", view


@old("addressStore")
def old_address_store(req):
    return "添加成功", {"id": str(S.add_address(req.user, old_address_body(req.body))["id"])}


@old("addressUpdate")
def old_address_update(req):
    addr = my_address(req, "id")
    S.fill_address(addr, old_address_body(req.body))
    return "修改成功", {"id": str(addr["id"])}


@old("areaChildren")
def old_area_children(req, pay=False):
    pid = as_int(req.body.get("parent_id"), -1)  # the pay variant stops at cities: only 0 and provinces have children
    return "获取成功", [{"id": str(i), "name": AREA_NAMES[i]} for i, p in AREA_PARENT.items()
                    if p == pid and not (pay and pid and AREA_PARENT[pid])]


@old("areaPayChildren")
def old_area_pay_children(req):
    return old_area_children(req, pay=True)


def old_picture(path):
    return S.base + path if path else ""


@old("bankList")
def old_bank_list(req):
    return "获取成功", [{"name": k["name"], "picture": old_picture(k["icon"])} for k in S.banks]


@old("bankStore")
def old_bank_store(req):
    b, u = req.body, req.user
    if u["cert_status"] != 1:
        fail("请先完成实名认证")
    bank, card_no = text(b, "bank"), re.sub(r"\s+", "", text(b, "card_number"))
    if bank not in [k["name"] for k in S.banks]:
        fail("请选择账户类型")
    if not re.fullmatch(r"\d{12,19}", card_no):
        fail("请填写正确的银行卡号")
    province, city = text(b, "province"), text(b, "city")
    if not province or not city:
        fail("请选择开户行地址")
    if not valid_mobile(text(b, "mobile")):
        fail("手机号格式错误")
    card = create_card(Req({"bank_name": bank, "card_no": card_no, "mobile": text(b, "mobile")}, {}, {}, u,
                           req.token), personal=True, province=province, city=city)
    return "添加成功", {"id": str(card["id"])}


@old("userBankcard")
def old_user_bankcard(req):
    return "获取成功", [{"id": str(c["id"]), "bank": c["bank_name"], "card_number": c["card_no"],
                     "province": c.get("province", ""), "city": c.get("city", ""),
                     "picture": old_picture(c["bank_icon"]), "mobile": c["mobile"]} for c in cards(req)]


@old("bankDestroy")
def old_bank_destroy(req):
    delete_card(req)
    return "删除成功", {}


@old("couponList")
def old_coupon_list(req, usable=False):
    stamp = f"{now():%Y-%m-%d %H:%M:%S}"
    rows = [{"name": c["name"], "amount": f"{c['amount']:.2f}", "condition": f"{c['condition']:.2f}",
             "end_time": c["end_time"], "status": "1" if c["status"] == 1 else "2" if c["end_time"] < stamp else "0"}
            for c in sorted(S.coupons, key=lambda c: -c["id"]) if c["user_id"] == req.user["id"]]
    return "获取成功", old_page([r for r in rows if not usable or r["status"] == "0"], req.body)


@old("couponUsable")
def old_coupon_usable(req):
    return old_coupon_list(req, usable=True)


PAY_METHODS = [{"id": "1", "code": "wxpay", "name": "微信支付", "icon": "", "description": "微信安全支付", "recommend": "1"},
               {"id": "2", "code": "alipay", "name": "支付宝", "icon": "", "description": "支付宝安全支付", "recommend": "0"}]


@old("checkoutPayment")
def old_checkout_payment(req):
    return "获取成功", copy.deepcopy(PAY_METHODS)


@old("getRechargeStore")
def old_recharge_store(req):
    amount = text(req.body, "amount")
    if not re.fullmatch(r"\d+(\.\d{1,2})?", amount) or float(amount) <= 0:
        fail("请输入正确的充值金额")
    no = f"CZ{now():%Y%m%d%H%M%S}{S.next_id('recharge'):04d}"
    S.recharges[no] = {"user_id": req.user["id"], "amount": money(amount), "status": "unpaid", "created_at": ts()}
    log(f"RECHARGE order={no} user={req.user['id']} amount={float(amount):.2f}")
    return "下单成功", {"order_no": no}


@old("pay")
def old_pay(req):
    b, u = req.body, req.user
    no = text(b, "order_no")
    r = S.recharges.get(no)
    if not r or r["user_id"] != u["id"]:
        fail("订单不存在", 404)
    method = next((m for m in PAY_METHODS if m["code"] == text(b, "pay_type")), None)
    if not method or text(b, "pay_method_id") not in ("", method["id"]):
        fail("请选择支付方式")
    status = "paid" if r["status"] == "paid" else S.payment_answer
    log(f"PAY order={no} status={status}")
    if status == "paid" and r["status"] != "paid":
        r["status"], u["balance"] = "paid", money(u["balance"] + r["amount"])
        add_wallet_record(u, 1, 3, r["amount"], f"钱包充值 {no}", no)
    return ("支付成功" if status == "paid" else "未支付"), {"status": status}


WALLET_SOURCE_TEXT = {1: "回收结算", 2: "提现", 3: "钱包充值"}


@old("getBalanceRecord")
def old_balance_record(req):
    kind = {"income": 1, "expend": 2}.get(text(req.body, "action"))
    if text(req.body, "type") == "1":  # special funds: only credited, by the operator
        rows = [{"amount": f"{r['amount']:.2f}", "created_at": old_time(r["created_at"]), "description": r["remark"],
                 "order_no": "", "order_type_text": "专用金", "remark": r["remark"], "weight": ""}
                for r in reversed(S.special_records) if r["business_id"] == req.user["id"] and kind == 1]
        return "获取成功", old_page(rows, req.body)
    rows = [{"amount": f"{r['amount']:.2f}", "created_at": old_time(r["created_at"]), "description": r["info"],
             "order_no": r["originator_no"], "order_type_text": WALLET_SOURCE_TEXT.get(r["source"], ""),
             "remark": r["info"], "weight": ""} for r in sorted(S.wallet_records.values(), key=lambda r: -r["id"])
            if r["business_id"] == req.user["id"] and r["type"] == kind]
    return "获取成功", old_page(rows, req.body)


@old("getWeightRecord")
def old_weight_record(req):
    rows = [{"amount": f"{o['actual_pay_amount']:.2f}",
             "created_at": old_time(next((g["created_at"] for g in o["log"] if g["action"] == "settle"),
                                         o["updated_at"])),
             "description": f"回收订单结算 {o['order_no']}", "order_no": o["order_no"], "order_type_text": "回收结算",
             "remark": f"回收订单结算 {o['order_no']}", "weight": f"{o['weight']:.2f}"}
            for o in sorted(S.orders.values(), key=lambda o: -o["id"])
            if o["business_id"] == req.user["id"] and o["status"] == 5 and text(req.body, "action") == "income"]
    return "获取成功", old_page(rows, req.body)


def md5(data):
    return hashlib.md5(data if isinstance(data, bytes) else data.encode()).hexdigest()


def weex_bundles():
    found = {}
    for root, _, names in os.walk(WEEX_DIR):
        for name in names:
            with open(os.path.join(root, name), "rb") as f:
                found[os.path.relpath(os.path.join(root, name), WEEX_DIR).replace(os.sep, "/")] = f.read()
    return found


@old("updateJsBundle", auth=False)
def old_update_js_bundle(req):
    return Raw({md5(S.base + WEEX_PATH[1:] + p): md5(data) for p, data in sorted(weex_bundles().items())})


@old("imConfig")
def old_im_config(req):
    return "获取成功", dict(IM_CONFIG, customer=f"lsz_{req.user['id']}")


@old("launchImageIndex")
def old_launch_images(req):
    return "获取成功", [{"photo": S.base + a["photo"], "md5": md5(S.uploads[a["photo"][8:]][1]), "title": a["title"],
                     "start_at": str(a["start_at"]), "end_at": str(a["end_at"])}
                    for a in S.launch_images if a["end_at"] > time.time()]


def old_rows(table, uid, statuses):
    return [o for o in sorted(table.values(), key=lambda o: -o["id"])
            if o["business_id"] == uid and (not statuses or o["status"] in statuses)]


def old_tab(tabs, value):
    if value not in tabs:
        fail("订单状态参数错误")
    return tabs[value]


@old("recycleIndex")
def old_recycle_index(req):
    statuses = ORDER_TABS[old_tab(OLD_ORDER_TABS, text(req.body, "order_status"))]
    return "获取成功", old_page([{
        "id": str(o["id"]), "order_no": o["order_no"], "created_at": old_time(o["created_at"]),
        "type": "2" if o["records"] else "1", "price": f"{o['actual_pay_amount']:.2f}",
        "weight": f"{o['weight'] if o['records'] else o['appointed_weight']:.2f}",
        "status_text": OLD_ORDER_STATUS[o["status"]][0], "status_style": OLD_ORDER_STATUS[o["status"]][1],
        "is_settlement": "0", "is_exchange": "0"} for o in old_rows(S.orders, req.user["id"], statuses)], req.body)


@old("saleOrderIndex")
def old_sale_order_index(req):
    statuses = old_tab(SALE_TABS, as_int(req.body.get("order_status") or 0, -1))
    return "获取成功", old_page([{
        "id": str(o["id"]), "order_no": o["order_no"], "created_at": old_time(o["created_at"]),
        "status": str(o["status"]), "status_text": SALE_STATUS[o["status"]], "is_exchange": str(o["is_exchange"]),
        "num": str(sum(g["num"] for g in o["goods"])),
        "amount": {"goods_amount": f"{o['amount']:.2f}", "total_amount": f"{o['amount']:.2f}"},
        "goods": [{"id": str(g["id"]), "name": g["name"], "price": f"{g['price']:.2f}", "num": str(g["num"]),
                   "picture": g["picture"] if g["picture"].startswith("http") else old_picture(g["picture"])}
                  for g in o["goods"]]} for o in old_rows(S.sale_orders, req.user["id"], statuses)], req.body)


@old("userOrder")
def old_user_order(req):
    uid = req.user["id"]
    return "获取成功", {"sale_order_pay": str(len(old_rows(S.sale_orders, uid, SALE_TABS[1]))),
                     "sale_order_send": str(len(old_rows(S.sale_orders, uid, SALE_TABS[2]))),
                     "recycle_order_bespeak": str(len(old_rows(S.orders, uid, ORDER_TABS["回收中"]))),
                     "recycle_order_settle": str(len(old_rows(S.orders, uid, ORDER_TABS["待结算"])))}


# ---- settings / misc ----

@route("GET", "setting", auth=False)
def setting(req):
    return [{"key": k, "value": v} for k, v in S.settings.items()]


@route("GET", "dictionary", auth=False)
def dictionary(req):
    return copy.deepcopy(S.dictionary)


@route("POST", "app-version/latest", auth=False)
def app_version(req):
    return dict(S.app_version, os=as_int(req.body.get("os"), 1), application=as_int(req.body.get("application"), 1))


@route("GET", "protocol", auth=False)
def protocol(req):
    key = req.query.get("key", "")
    if key not in S.protocols:
        fail("协议不存在", 404)
    title, content = S.protocols[key]
    return {"key": key, "title": title, "content": content}


@route("POST", "questions")
def questions(req):
    return [dict(q) for q in S.questions]


@route("GET", "question")
def question(req):
    q = next((q for q in S.questions if q["id"] == as_int(req.query.get("id"))), None)
    if not q:
        fail("问题不存在", 404)
    return dict(q)


@route("POST", "area-tree")
def area_tree_route(req):
    return area_tree()


# ---- merchant profile / certification ----

@route("GET", "info")
def info(req):
    return S.user_view(req.user)


def apply_shop(u, b):
    store_name, name = text(b, "store_name", "请输入店铺名称"), text(b, "name", "请输入联系人姓名")
    address = text(b, "address", "请输入详细地址")
    if as_int(b.get("province_id")) <= 0 or as_int(b.get("city_id")) <= 0:
        fail("请选择所在地区")
    photos = b.get("store_photos") or []
    if not isinstance(photos, list):
        fail("门店照片格式错误")
    u.update({"store_name": store_name, "name": name, "address": address,
              "location_address": text(b, "location_address"), "lat": as_float(b.get("lat")),
              "lng": as_float(b.get("lng")), "store_photos": [str(p) for p in photos], "audit_message": ""})
    if b.get("avatar") is not None:
        u["avatar"] = text(b, "avatar")
    apply_area(u, {k: b.get(k) for k in ("province_id", "city_id", "district_id")})


def shop_view(u):
    return {k: copy.deepcopy(u[k]) for k in ("name", "store_name", "avatar", "address", "lng", "lat", "province_id",
                                              "city_id", "district_id", "store_photos", "auth_status")}


@route("POST", "business/create-info")
def create_info(req):
    u = req.user
    if u["auth_status"] in (1, 4, 5):
        fail("店铺信息已提交，请勿重复提交")
    apply_shop(u, req.body)
    u["auth_status"] = 4
    log(f"SHOP-INFO user={u['id']} auth_status=4")
    return shop_view(u)


@route("PUT", "business/update-info")
def update_info(req):
    u = req.user
    apply_shop(u, req.body)
    u["auth_status"] = 1 if u["auth_status"] == 1 else 4
    log(f"SHOP-INFO user={u['id']} auth_status={u['auth_status']}")
    return shop_view(u)


def check_cert_open(u):
    if u["cert_status"] == 3:
        fail("实名认证审核中，请勿重复提交")
    if u["cert_status"] == 1:
        fail("已完成实名认证")


def submit_cert(u, auth_type, name, cert_no, images, credit_code="", company="", ocr_result=None):
    u.update({"auth_type": auth_type, "cert_type": auth_type, "cert_name": name, "cert_no": cert_no,
              "unified_social_credit_code": credit_code, "company_name": company, "cert_images": images,
              "ocr_result": ocr_result or {}, "authentic_id": S.next_id("authentic"), "cert_status": 3,
              "cert_message": ""})
    log(f"AUTHENTIC user={u['id']} auth_type={auth_type} cert_status=3")


@route("POST", "business/create-authentic")
def create_authentic(req):
    b, u = req.body, req.user
    auth_type = AUTH_TYPES.get(text(b, "auth_type"))
    if not auth_type:
        fail("请选择认证类型")
    check_cert_open(u)
    name, cert_no = text(b, "name", "请输入姓名"), text(b, "cert_no").upper()
    if not re.fullmatch(r"\d{17}[\dX]", cert_no):
        fail("请输入正确的身份证号")
    images = b.get("cert_images") if isinstance(b.get("cert_images"), dict) else {}
    images = {k: str(images.get(k) or "") for k in ("front", "back", "business")}
    if not images["front"] or not images["back"]:
        fail("请上传身份证正反面照片")
    company, credit_code = "", ""
    if auth_type in (1, 3):
        company = text(b, "store_name", "请输入企业名称")
        credit_code = text(b, "unified_social_credit_code", "请输入统一社会信用代码").upper()
        if not re.fullmatch(r"[0-9A-Z]{18}", credit_code):
            fail("请输入正确的统一社会信用代码")
        if not images["business"]:
            fail("请上传营业执照照片")
    submit_cert(u, auth_type, name, cert_no, images, credit_code, company,
                b.get("ocr_result") if isinstance(b.get("ocr_result"), dict) else {})
    if company:
        u["store_name"] = company
    return {"authentic_id": u["authentic_id"], "cert_status": 3}


@route("POST", "upload-image")
def upload_image(req):
    return store_upload(req)


def ocr_person(u):
    return u["cert_name"] or u["name"] or "张三"


@route("POST", "business/ocr-idcard-front")
def ocr_idcard_front(req):
    result = store_upload(req, "idcard")
    number = id_number(req.user["id"])
    result["data"] = {"name": ocr_person(req.user), "gender": "男" if int(number[16]) % 2 else "女",
                      "ethnicity": "汉", "date_of_birth": number[6:14], "id_number": number,
                      "address": "广东省广州市天河区天河路100号"}
    return result


@route("POST", "business/ocr-idcard-back")
def ocr_idcard_back(req):
    result = store_upload(req, "idcard")
    result["data"] = {"issue_authority": "广州市公安局天河分局", "issue_date": "20200101", "expiry_date": "20400101"}
    return result


@route("POST", "business/ocr-business-license")
def ocr_business_license(req):
    u = req.user
    result = store_upload(req, "license")
    result["data"] = {
        "company_name": u["company_name"] or u["store_name"] or f"{ocr_person(u)}废旧物资回收站",
        "unified_social_credit_code": f"92440106MA{u['id']:07d}X", "legal_representative": ocr_person(u),
        "business_type": "个体工商户", "form_of_organization": "个人经营", "address": "广东省广州市天河区天河路100号",
        "registered_capital": "50万元", "paid_in_capital": "50万元", "establishment_date": "2020年01月01日",
        "start_date_of_validity": "2020年01月01日", "validity_period": "长期", "approval_date": "2020年01月01日",
        "business_scope": "废旧电池回收；再生资源回收（除生产性废旧金属）", "registration_authority": "广州市天河区市场监督管理局",
        "tax_registration_number": f"92440106MA{u['id']:07d}X", "certificate_number": f"4401060000{u['id']:05d}"}
    return result


@route("POST", "business/ocr-bank-card")
def ocr_bank_card(req):
    result = store_upload(req, "bankcard")
    result["data"] = {"bank_card_number": luhn_complete(f"621226{req.user['id']:012d}"), "bank_card_type": 1,
                      "bank_name": S.banks[0]["name"], "holder_name": ocr_person(req.user), "valid_date": "12/30"}
    return result


# ---- addresses ----

def my_address(req, key="address_id"):
    aid = as_int(req.body.get(key) or req.body.get("id"))
    addr = S.addresses.get(aid)
    if not addr or addr["owner_id"] != req.user["id"]:
        fail("地址不存在", 404)
    return addr


def check_address(body, partial=False):
    if not partial or "contact" in body:
        text(body, "contact", "请输入联系人")
    if not partial or "phone" in body:
        if not valid_mobile(text(body, "phone")):
            fail("请输入正确的手机号")
    if not partial or "address" in body:
        text(body, "address", "请输入详细地址")
    if not partial or "province_id" in body or "city_id" in body:
        if as_int(body.get("province_id")) <= 0 or as_int(body.get("city_id")) <= 0:
            fail("请选择所在地区")


@route("POST", "addresses")
def addresses(req):
    mine = [dict(a) for a in S.addresses.values() if a["owner_id"] == req.user["id"]]
    return sorted(mine, key=lambda a: (-a["is_default"], -a["id"]))


@route("POST", "address")
def add_address(req):
    check_address(req.body)
    return {"id": S.add_address(req.user, req.body)["id"]}


@route("PUT", "address")
def edit_address(req):
    addr = my_address(req)
    check_address(req.body, partial=True)
    S.fill_address(addr, req.body)
    if as_int(req.body.get("is_default")) == 1:
        S.make_default(S.addresses, addr, "owner_id")
    return {"id": addr["id"]}


@route("PUT", "address/set-default")
def set_default_address(req):
    addr = my_address(req)
    S.make_default(S.addresses, addr, "owner_id")
    return {"id": addr["id"]}


@route("DELETE", "address")
def delete_address(req):
    addr = my_address(req)
    del S.addresses[addr["id"]]
    rest = sorted((a for a in S.addresses.values() if a["owner_id"] == req.user["id"]), key=lambda a: -a["id"])
    if addr["is_default"] and rest:
        S.make_default(S.addresses, rest[0], "owner_id")
    return {}


# ---- recycle orders ----

def empty_address():
    return {"id": 0, "phone": "", "contact": "", "address": "", "lat": 0.0, "lng": 0.0, "province_name": "",
            "city_name": "", "district_name": ""}


@route("GET", "recycle-order/create")
def recycle_order_price(req):
    default = next((a for a in S.addresses.values() if a["owner_id"] == req.user["id"] and a["is_default"]), None)
    address = empty_address()
    if default:
        address.update({k: default[k] for k in address})
    return {"address": address, "is_common_tag": req.user.get("is_common_tag", True),
            "region_goods": copy.deepcopy(S.goods)}


def add_log(order, action, remark, operator="admin", operator_id=0):
    order["log"].append({"id": S.next_id("log"), "order_id": order["id"], "operator_id": operator_id,
                         "operator_type": operator, "action": action, "status": order["status"], "remark": remark,
                         "created_at": ts(), "updated_at": ts()})
    order["updated_at"] = ts()
    log(f"ORDER id={order['id']} action={action} status={order['status']}")


@route("POST", "recycle-order")
def create_order(req):
    u = req.user
    if u["auth_status"] != 1:
        fail("店铺信息未审核通过，暂不能预约回收")
    addr = S.addresses.get(as_int(req.body.get("address_id")))
    if not addr or addr["owner_id"] != u["id"]:
        fail("请选择回收地址")
    weight = money(as_float(req.body.get("appointed_weight")))
    if weight <= 0:
        fail("请输入正确的预约重量")
    oid = S.next_id("order")
    order = {
        "id": oid, "order_no": f"RO{now():%Y%m%d%H%M%S}{oid:04d}", "business_id": u["id"],
        "region_id": addr["city_id"], "department_id": 1, "company": {"id": COMPANY["id"], "name": COMPANY["name"]},
        "address": {"id": addr["id"], "name": u["store_name"], "phone": addr["phone"], "contact": addr["contact"],
                    "address_detail": addr["province_name"] + addr["city_name"] + addr["district_name"]
                    + addr["address"]},
        "appointed_weight": weight, "weight": 0.0, "status": 1, "cancel_type": 0, "cancel_remark": "",
        "records": [], "log": [], "total_amount": 0.0, "deduct_amount": 0.0, "actual_amount": 0.0,
        "actual_pay_amount": 0.0, "invoice_subsidy": 0.0, "attachments": "",
        "invoice_status": {"code": 1, "text": INVOICE_STATUS_TEXT[1]},
        "is_invoiced": {"code": 1, "text": IS_INVOICED_TEXT[1]}, "receipt_images": [], "invoice_images": [],
        "invoice_ocr_result": None, "business_card_id": 0, "created_at": ts(), "updated_at": ts(),
        "deleted_at": None}
    S.orders[oid] = order
    add_log(order, "create", f"商户预约回收，预估重量{weight}公斤", "business", u["id"])
    return {"id": oid, "order_no": order["order_no"], "status": 1}


def order_statuses(body):
    filt = body.get("filter") if isinstance(body.get("filter"), dict) else {}
    raw = next((src[k] for src in (body, filt) for k in ("status", "title") if src.get(k) not in (None, "")), None)
    if isinstance(raw, str) and raw in ORDER_TABS:
        return set(ORDER_TABS[raw]) or None
    if isinstance(raw, str):
        raw = [p for p in raw.split(",") if p.strip()]
    if raw is None or raw == []:
        return None
    values = {as_int(x, -1) for x in (raw if isinstance(raw, list) else [raw])}
    if -1 in values:
        fail("订单状态参数错误")
    return None if values == {0} else values


ORDER_ITEM_KEYS = ("id", "order_no", "invoice_status", "actual_amount", "actual_pay_amount", "weight",
                   "appointed_weight", "status", "cancel_remark", "created_at")


@route("POST", "recycle-orders")
def recycle_orders(req):
    wanted = order_statuses(req.body)
    mine = [o for o in sorted(S.orders.values(), key=lambda o: -o["id"]) if o["business_id"] == req.user["id"]
            and (wanted is None or o["status"] in wanted)]
    return paginate([{k: copy.deepcopy(o[k]) for k in ORDER_ITEM_KEYS} for o in mine], req.body)


def my_order(req, value):
    order = S.orders.get(as_int(value))
    if not order or order["business_id"] != req.user["id"]:
        fail("订单不存在", 404)
    return order


@route("GET", "recycle-order")
def recycle_order(req):
    order = my_order(req, req.query.get("id"))
    view = {k: copy.deepcopy(v) for k, v in order.items() if k != "invoice_ocr_result"}
    view["business"] = S.user_view(S.users[order["business_id"]])
    return view


@route("PUT", "recycle-order/cancel")
def cancel_order(req):
    order = my_order(req, req.body.get("order_id"))
    if order["status"] not in (1, 2, 3):
        fail("当前订单状态不可取消")
    cancel_type = as_int(req.body.get("cancel_type"))
    reason = S.cancel_names().get(cancel_type)
    if not reason:
        fail("请选择取消原因")
    order.update({"status": 6, "cancel_type": cancel_type, "cancel_remark": reason})
    for c in S.contracts.values():
        if c["order_id"] == order["id"] and c["status"] in (1, 2):
            set_contract_status(c, 4)
    add_log(order, "cancel", f"商户取消订单：{reason}", "business", req.user["id"])
    return {}


@route("PUT", "recycle-order/confirm")
def confirm_order(req):
    order = my_order(req, req.body.get("order_id"))
    if order["status"] != 3:
        fail("当前订单状态不可确认")
    if any(c["order_id"] == order["id"] and c["status"] in (1, 2) for c in S.contracts.values()):
        fail("请先签署合同")
    card = S.cards.get(as_int(req.body.get("business_card_id")))
    if not card or card["business_id"] != req.user["id"]:
        fail("请选择收款账户")
    order.update({"status": 4, "business_card_id": card["id"]})
    add_log(order, "confirm", f"商户确认订单，收款账户：{card['bank_name']}(尾号{card['card_no'][-4:]})",
            "business", req.user["id"])
    return {}


@route("POST", "recycle-order/invoice-ocr")
def invoice_ocr(req):
    order = my_order(req, req.query.get("order_id") or req.body.get("order_id"))
    u = req.user
    result = store_upload(req, "invoice")
    amount = order["actual_amount"]
    tax = money(amount * 0.01 / 1.01)
    result["data"] = {
        "InvoiceType": "电子发票(普通发票)", "InvoiceTypeOrg": "电子发票(普通发票)", "InvoiceTag": "其他",
        "InvoiceCode": "044001900111", "InvoiceNum": f"{order['id']:08d}", "InvoiceCodeConfirm": "044001900111",
        "InvoiceNumConfirm": f"{order['id']:08d}", "InvoiceNumDigit": "", "InvoiceDate": f"{now():%Y年%m月%d日}",
        "ServiceType": "其他", "SheetNum": "", "Province": "广东省", "City": "广州市", "Agent": "否",
        "PurchaserName": COMPANY["name"], "PurchaserRegisterNum": COMPANY["credit_code"],
        "PurchaserAddress": "广州市天河区 " + COMPANY["phone"], "PurchaserBank": "中国工商银行广州天河支行",
        "SellerName": u["company_name"] or u["cert_name"] or u["store_name"],
        "SellerRegisterNum": u["unified_social_credit_code"], "SellerAddress": u["address"], "SellerBank": "",
        "TotalAmount": f"{amount - tax:.2f}", "TotalTax": f"{tax:.2f}", "AmountInFigures": f"{amount:.2f}",
        "AmountInWords": "", "CheckCode": f"{secrets.randbelow(10 ** 20):020d}", "Password": "", "Remarks": "",
        "Payee": "", "Checker": "", "NoteDrawer": ocr_person(u),
        "CommodityName": [{"row": i, "word": r["goods_name"]} for i, r in enumerate(order["records"], 1)],
        "CommodityNum": [{"row": i, "word": str(r["weight"])} for i, r in enumerate(order["records"], 1)],
        "CommodityPrice": [{"row": i, "word": str(r["price"])} for i, r in enumerate(order["records"], 1)],
        "CommodityAmount": [{"row": i, "word": str(r["total_amount"])} for i, r in enumerate(order["records"], 1)],
        "CommodityTaxRate": [{"row": i, "word": "1%"} for i, _ in enumerate(order["records"], 1)],
        "CommodityTax": [], "CommodityUnit": [], "CommodityType": []}
    return result


@route("PUT", "recycle-order/invoice-images")
def invoice_images(req):
    b = req.body
    order = my_order(req, b.get("order_id"))
    if order["invoice_status"]["code"] not in (2, 5):
        fail("当前订单无需上传发票")
    receipts, invoices = b.get("receipt_images") or [], b.get("invoice_images") or []
    if not isinstance(receipts, list) or not isinstance(invoices, list):
        fail("图片格式错误")
    if not receipts and not invoices:
        fail("请上传发票或收据图片")
    is_invoiced = as_int(b.get("is_invoiced"), 2 if invoices else 1)
    order.update({"receipt_images": [str(x) for x in receipts], "invoice_images": [str(x) for x in invoices],
                  "invoice_ocr_result": b.get("invoice_ocr_result"),
                  "is_invoiced": {"code": is_invoiced, "text": IS_INVOICED_TEXT.get(is_invoiced, "")},
                  "invoice_status": {"code": 3, "text": INVOICE_STATUS_TEXT[3]}})
    add_log(order, "invoice", "商户上传发票", "business", req.user["id"])
    return {}


# ---- contracts ----

def set_contract_status(c, status):
    c.update({"status": status, "status_text": CONTRACT_STATUS_TEXT.get(status, ""), "change_time": ts()})
    log(f"CONTRACT no={c['contract_no']} order={c['order_id']} type={c['type']} status={status}")


def new_contract(order, ctype, status):
    u = S.users[order["business_id"]]
    cid = S.next_id("contract")
    no = f"HT{now():%Y%m%d}{cid:06d}"
    party = {"id": u["id"], "type": 2 if u["auth_type"] == 3 else 1,
             "type_text": "企业" if u["auth_type"] == 3 else "个人", "signer_id": f"B{u['id']}",
             "name": u["company_name"] or u["cert_name"] or u["name"] or u["store_name"],
             "id_no": u["unified_social_credit_code"] or u["cert_no"], "phone": u["mobile"]}
    originator = {"id": COMPANY["id"], "type": 2, "type_text": "企业", "signer_id": f"C{COMPANY['id']}",
                  "name": COMPANY["name"], "id_no": COMPANY["credit_code"], "phone": COMPANY["phone"]}
    c = {"id": cid, "order_id": order["id"], "business_id": u["id"], "type": ctype,
         "type_text": S.contract_names().get(ctype, ""), "contract_no": no, "contract_url": f"contracts/{no}.pdf",
         "contract_h5_url": f"{S.base}sign/{no}", "originator": originator, "signer": party,
         "originator_operator": dict(originator, name="蓝莎运营"), "signer_operator": None,
         "created_at": ts()}
    S.contracts[cid] = c
    set_contract_status(c, status)
    return c


def contract_view(c):
    return {k: copy.deepcopy(v) for k, v in c.items() if k not in ("order_id", "business_id", "contract_h5_url")}


@route("POST", "contracts")
def contracts(req):
    b = req.body
    filt = b.get("filter") if isinstance(b.get("filter"), dict) else {}
    order_id, status = as_int(b.get("order_id") or filt.get("order_id")), as_int(b.get("status") or filt.get("status"))
    mine = [contract_view(c) for c in sorted(S.contracts.values(), key=lambda c: -c["id"])
            if c["business_id"] == req.user["id"] and (not order_id or c["order_id"] == order_id)
            and (not status or c["status"] == status)]
    return paginate(mine, b)


@route("POST", "contract-status")
def contract_status(req):
    order = my_order(req, req.body.get("id") or req.body.get("order_id"))
    return {"contracts": [{"contract_type": c["type"], "status": c["status"]}
                          for c in S.contracts.values() if c["order_id"] == order["id"]]}


@route("POST", "order-signed")
def order_signed(req):
    order = my_order(req, req.body.get("id") or req.body.get("order_id"))
    ctype = as_int(req.body.get("contract_type"))
    c = next((c for c in S.contracts.values() if c["order_id"] == order["id"] and c["type"] == ctype), None)
    if not c:
        fail("合同不存在", 404)
    return {"contract": c["contract_url"], "contract_h5_url": c["contract_h5_url"], "status": c["status"],
            "status_text": c["status_text"], "contract_type": c["type"]}


# ---- bank cards / wallet ----

def card_view(c):
    u = S.users[c["business_id"]]
    view = {k: v for k, v in c.items() if k != "business_id"}
    view["business_name"] = u["cert_name"] or u["store_name"]
    return view


def my_card(req, key="card_id"):
    card = S.cards.get(as_int(req.body.get(key) or req.body.get("id")))
    if not card or card["business_id"] != req.user["id"]:
        fail("银行卡不存在", 404)
    return card


def card_fields(req, card_id=0, personal=False):
    b, u = req.body, req.user
    bank_name = text(b, "bank_name", "请选择开户银行")
    card_no = re.sub(r"\s+", "", text(b, "card_no"))
    if not re.fullmatch(r"\d{12,19}", card_no):
        fail("请输入正确的银行卡号")
    if any(c["card_no"] == card_no and c["business_id"] == u["id"] and c["id"] != card_id
           for c in S.cards.values()):
        fail("该银行卡已添加")
    bank = next((k for k in S.banks if k["name"] == bank_name or bank_name in k["name"]), None)
    fields = {"bank_name": bank_name, "card_no": card_no, "bank_icon": bank["icon"] if bank else ""}
    if u["auth_type"] == 3 and not personal:
        fields.update({"unionpay_no": text(b, "unionpay_no", "请输入开户行联行号"), "mobile": text(b, "mobile")})
    else:
        mobile = text(b, "mobile")
        if not valid_mobile(mobile):
            fail("请输入正确的预留手机号")
        fields.update({"mobile": mobile, "unionpay_no": text(b, "unionpay_no")})
    return fields


@route("POST", "business/create-card")
def create_card(req, personal=False, **extra):
    fields = card_fields(req, personal=personal)
    cid = S.next_id("card")
    has_cards = any(c["business_id"] == req.user["id"] for c in S.cards.values())
    S.cards[cid] = dict(fields, id=cid, business_id=req.user["id"], is_default=0 if has_cards else 1,
                        created_at=ts(), updated_at=ts(), **extra)
    log(f"CARD-CREATE user={req.user['id']} card={cid}")
    return {"id": cid}


@route("PUT", "business/card")
def update_card(req):
    card = my_card(req)
    card.update(card_fields(req, card["id"]), updated_at=ts())
    return {"id": card["id"]}


@route("POST", "business/cards")
def cards(req):
    mine = [c for c in S.cards.values() if c["business_id"] == req.user["id"]]
    return [card_view(c) for c in sorted(mine, key=lambda c: (-c["is_default"], -c["id"]))]


@route("PUT", "business/set-default-card")
def set_default_card(req):
    card = my_card(req)
    S.make_default(S.cards, card, "business_id")
    return {}


@route("DELETE", "business/delete-card")
def delete_card(req):
    card = my_card(req)
    del S.cards[card["id"]]
    rest = sorted((c for c in S.cards.values() if c["business_id"] == req.user["id"]), key=lambda c: -c["id"])
    if card["is_default"] and rest:
        S.make_default(S.cards, rest[0], "business_id")
    return {}


def withdrawn_today(uid):
    today = f"{now():%Y-%m-%d}"
    return money(sum(r["amount"] for r in S.wallet_records.values() if r["business_id"] == uid
                     and r["type"] == 2 and r["source"] == 2 and r["created_at"].startswith(today)))


@route("GET", "business/wallet")
def wallet(req):
    u = req.user
    return {"balance_amount": money(u["balance"]), "sum_amount": money(u["sum_amount"]),
            "withdraw_amount_day": S.settings["withdraw_amount_day"],
            "withdraw_amount_max": S.settings["withdraw_amount_max"],
            "today_withdraw_amount": withdrawn_today(u["id"])}


def add_wallet_record(u, kind, source, amount, info, originator_no):
    rid = S.next_id("wallet_record")
    S.wallet_records[rid] = {"id": rid, "business_id": u["id"], "type": kind, "source": source,
                             "amount": money(amount), "info": info, "originator_no": originator_no,
                             "wallet_type": "balance", "operator_name": u["name"] or u["mobile"],
                             "created_at": ts(), "updated_at": ts()}
    log(f"WALLET user={u['id']} type={kind} amount={amount:.2f} balance={u['balance']:.2f}")


@route("POST", "business/withdraw")
def withdraw(req):
    u, b = req.user, req.body
    card = my_card(req)
    amount = as_float(b.get("amount"))
    if amount <= 0 or round(amount, 2) != round(amount, 6):
        fail("请输入正确的提现金额")
    amount = money(amount)
    if amount > money(u["balance"]):
        fail("可提现余额不足")
    if amount > as_float(S.settings.get("withdraw_amount_max"), float("inf")):
        fail(f"单笔提现金额不能超过{S.settings['withdraw_amount_max']}元")
    if withdrawn_today(u["id"]) + amount > as_float(S.settings.get("withdraw_amount_day"), float("inf")):
        fail(f"每日提现金额不能超过{S.settings['withdraw_amount_day']}元")
    check_code(u["mobile"], "withdraw", b.get("code"))
    u["balance"] = money(u["balance"] - amount)
    no = f"TX{now():%Y%m%d%H%M%S}{S.ids.get('wallet_record', 0) + 1:04d}"
    add_wallet_record(u, 2, 2, amount, f"提现至{card['bank_name']}(尾号{card['card_no'][-4:]})", no)
    return {"withdraw_no": no, "amount": amount, "balance_amount": u["balance"]}


@route("POST", "business/wallet-records")
def wallet_records(req):
    b = req.body
    filt = b.get("filter") if isinstance(b.get("filter"), dict) else {}
    kind = as_int(b.get("type") if b.get("type") not in (None, "") else filt.get("type"))
    mine = [{k: v for k, v in r.items() if k != "business_id"}
            for r in sorted(S.wallet_records.values(), key=lambda r: -r["id"])
            if r["business_id"] == req.user["id"] and (not kind or r["type"] == kind)]
    return paginate(mine, b)


@route("POST", "banks")
def banks(req):
    name = text(req.body, "name")
    return paginate([dict(k) for k in S.banks if name in k["name"]], req.body)


# ---- pay orders ----

@route("POST", "pay-order/count")
def pay_order_count(req):
    mine = [p for p in S.pay_orders.values() if p["business_id"] == req.user["id"]]
    return [{"status": status, "label": label, "total": sum(p["status"] == status for p in mine),
             "count": f"{label}({sum(p['status'] == status for p in mine)})"} for status, label in PAY_ORDER_TABS]


@route("POST", "pay-orders")
def pay_orders(req):
    status = as_int(req.body.get("status"))
    mine = [{k: v for k, v in p.items() if k != "business_id"}
            for p in sorted(S.pay_orders.values(), key=lambda p: -p["id"])
            if p["business_id"] == req.user["id"] and (not status or p["status"] == status)]
    return paginate(mine, req.body)


# ---- news / banners ----

@route("POST", "home/sliders")
def sliders(req):
    return [dict(b) for b in sorted(S.banners, key=lambda b: -b["sort"]) if b["status"] == 1]


def article_list(pred, body):
    items = [dict(a) for a in sorted(S.articles, key=lambda a: (-a["sort"], -a["id"])) if a["status"] == 1 and pred(a)]
    return paginate(items, body)


@route("POST", "home/articles")
def home_articles(req):
    return article_list(lambda a: a["tag"] == 1 and a["app_show"] == 1, req.body)


@route("POST", "articles")
def articles(req):
    filt = req.body.get("filter") if isinstance(req.body.get("filter"), dict) else {}
    cat = as_int(filt.get("category_id") or req.body.get("category_id"))
    return article_list(lambda a: not cat or a["category_id"] == cat, req.body)


@route("POST", "article/categories")
def article_categories(req):
    return [dict(c) for c in sorted(S.categories, key=lambda c: -c["sort"]) if c["app_show"] == 1]


@route("GET", "article")
def article(req):
    a = next((a for a in S.articles if a["id"] == as_int(req.query.get("id")) and a["status"] == 1), None)
    if not a:
        fail("文章不存在", 404)
    a["views"] += 1
    return dict(a)


@admin("POST", "article")
def admin_article(req):
    b, title = req.body, text(req.body, "title")
    a = {"id": max(a["id"] for a in S.articles) + 1, "category_id": as_int(b.get("category_id"), 1), "title": title,
         "picture": "uploads/news-1.png", "content": text(b, "content") or f"<p>{escape(title)}</p>",
         "tag": as_int(b.get("tag"), 1), "sort": as_int(b.get("sort")), "status": 1, "type": 1, "views": 0,
         "app_show": 1, "created_at": ts(), "updated_at": ts()}
    S.articles.append(a)
    return dict(a)


@admin("POST", "article/category")
def admin_article_category(req):
    c = {"id": max(c["id"] for c in S.categories) + 1, "name": text(req.body, "name"), "code": "",
         "sort": as_int(req.body.get("sort")), "type": 1, "app_show": 1, "created_at": ts(), "updated_at": ts()}
    S.categories.append(c)
    return dict(c)


# ---- operator side ----

def admin_user(body):
    user = S.find_user(text(body, "mobile"))
    if not user:
        fail("用户不存在", 404)
    return user


def admin_order(value, statuses=None):
    order = S.orders.get(as_int(value))
    if not order:
        fail("订单不存在", 404)
    if statuses and order["status"] not in statuses:
        fail(f"订单状态为{order['status']}，不能执行该操作")
    return order


@admin("POST", "merchant/audit")
def admin_audit(req):
    u, status = admin_user(req.body), as_int(req.body.get("auth_status"))
    u.update({"auth_status": status, "audit_message": text(req.body, "audit_message")})
    log(f"AUDIT user={u['id']} auth_status={status}")
    return S.user_view(u)


@admin("POST", "merchant/cert")
def admin_cert(req):
    u, status = admin_user(req.body), as_int(req.body.get("cert_status"))
    u.update({"cert_status": status, "cert_message": text(req.body, "audit_message")})
    log(f"CERT user={u['id']} cert_status={status}")
    return S.user_view(u)


@admin("POST", "merchant/region")
def admin_region(req):
    u = admin_user(req.body)
    u["is_common_tag"] = bool(req.body.get("is_common_tag", True))
    return S.user_view(u)


@admin("POST", "order/accept")
def admin_accept(req):
    order = admin_order(req.body.get("id"), (1,))
    order["status"] = 2
    add_log(order, "accept", "平台已接单，回收员将上门称重")
    return copy.deepcopy(order)


@admin("POST", "order/weigh")
def admin_weigh(req):
    b = req.body
    order = admin_order(b.get("id"), (2,))
    records = []
    for row in b.get("records"):
        name = text(row, "goods_name")
        goods = next((g for g in S.goods if g["goods_name"] == name), None)
        price = as_float(row.get("price"), goods["purchase_price"] if goods else 0.0)
        # is_unit 1: priced by weight (the app then shows only the weight); 0: priced by the piece
        weight, qty, is_unit = as_float(row.get("weight")), as_float(row.get("qty")), as_int(row.get("is_unit", 1))
        records.append({"id": S.next_id("record"), "order_id": order["id"], "goods_id": goods["id"] if goods else 0,
                        "goods_name": name, "qty": qty, "weight": weight, "price": price, "is_unit": is_unit,
                        "total_amount": money((weight if is_unit else qty) * price)})
    total = money(sum(r["total_amount"] for r in records))
    deduct, subsidy = money(as_float(b.get("deduct_amount"))), money(as_float(b.get("invoice_subsidy")))
    invoice_code = 2 if b.get("invoice_required") else 1
    order.update({"records": records, "weight": money(sum(r["weight"] for r in records)), "total_amount": total,
                  "actual_amount": total, "deduct_amount": deduct, "invoice_subsidy": subsidy,
                  "actual_pay_amount": money(total - deduct + subsidy), "status": 3,
                  "invoice_status": {"code": invoice_code, "text": INVOICE_STATUS_TEXT[invoice_code]}})
    for spec in b.get("contracts") or []:
        ctype = as_int(spec.get("contract_type") if isinstance(spec, dict) else spec)
        new_contract(order, ctype, as_int(spec.get("status"), 2) if isinstance(spec, dict) else 2)
    add_log(order, "weigh", f"称重完成，实际重量{order['weight']}公斤，金额{order['actual_pay_amount']:.2f}元")
    return copy.deepcopy(order)


def admin_contract(body, status):
    ctype, oid = as_int(body.get("contract_type")), as_int(body.get("order_id"))
    c = next((c for c in S.contracts.values() if c["order_id"] == oid and c["type"] == ctype), None)
    if not c:
        fail("合同不存在", 404)
    set_contract_status(c, status)
    return copy.deepcopy(c)


@admin("POST", "contract/ready")
def admin_contract_ready(req):
    return admin_contract(req.body, 2)


@admin("POST", "contract/sign")
def admin_sign(req):
    return admin_contract(req.body, 3)


@admin("POST", "order/settle")
def admin_settle(req):
    order = admin_order(req.body.get("id"), (4,))
    u = S.users[order["business_id"]]
    amount = order["actual_pay_amount"]
    u["balance"] = money(u["balance"] + amount)
    u["sum_amount"] = money(u["sum_amount"] + amount)
    order["status"] = 5
    add_wallet_record(u, 1, 1, amount, f"回收订单结算 {order['order_no']}", order["order_no"])
    pid = S.next_id("pay_order")
    S.pay_orders[pid] = {"id": pid, "business_id": u["id"], "order_no": order["order_no"], "remark": "",
                         "amount": amount, "passed_amount": amount, "un_passed_amount": 0.0, "status": 1,
                         "created_at": ts()}
    add_log(order, "settle", f"订单已结算，{amount:.2f}元已转入钱包余额")
    return copy.deepcopy(order)


@admin("POST", "special-fund")
def admin_special_fund(req):
    u, amount = admin_user(req.body), money(as_float(req.body.get("amount")))
    u["special_balance"] = money(u["special_balance"] + amount)
    S.special_records.append({"business_id": u["id"], "amount": amount, "remark": text(req.body, "remark"),
                              "created_at": ts()})
    log(f"SPECIAL-FUND user={u['id']} amount={amount:.2f} special_balance={u['special_balance']:.2f}")
    return {"special_balance": u["special_balance"]}


@admin("POST", "pay-order/status")
def admin_pay_order_status(req):
    order_no, status = text(req.body, "order_no"), as_int(req.body.get("status"))
    p = next((p for p in S.pay_orders.values() if p["order_no"] == order_no), None)
    if not p:
        fail("付款记录不存在", 404)
    p["status"] = status
    return dict(p)


@admin("POST", "order/reject")
def admin_reject(req):
    order = admin_order(req.body.get("id"), (1, 2, 3, 4))
    remark = text(req.body, "remark")
    order.update({"status": 9, "cancel_remark": remark})
    for c in S.contracts.values():
        if c["order_id"] == order["id"] and c["status"] in (1, 2):
            set_contract_status(c, 4)
    add_log(order, "reject", f"订单已驳回：{remark}")
    return copy.deepcopy(order)


@admin("POST", "order/invoice")
def admin_invoice(req):
    order = admin_order(req.body.get("id"))
    if order["invoice_status"]["code"] != 3:
        fail("发票不在待审核状态")
    code = 4 if req.body.get("approve", True) else 5
    order["invoice_status"] = {"code": code, "text": INVOICE_STATUS_TEXT[code]}
    add_log(order, "invoice_audit", "发票审核通过" if code == 4 else "发票审核驳回")
    return copy.deepcopy(order)


@admin("POST", "app-version")
def admin_app_version(req):
    version = text(req.body, "version")
    S.app_version = {"version": version, "url": text(req.body, "url") or S.base + "apk/app.apk",
                     "is_forced_update": as_int(req.body.get("is_forced_update"))}
    S.apk = apk_bytes(version)
    return dict(S.app_version)


@admin("POST", "outage")
def admin_outage(req):
    path = API + text(req.body, "path", "path?")
    OUTAGES[path] = as_int(req.body.get("times"), 1)
    return {"path": path, "times": OUTAGES[path]}


@admin("POST", "setting")
def admin_setting(req):
    key = text(req.body, "key")
    S.settings[key] = "" if req.body.get("value") is None else str(req.body.get("value"))
    return [{"key": k, "value": v} for k, v in S.settings.items()]


@admin("POST", "coupon-code")
def admin_coupon_code(req):
    b = req.body
    amount, condition, days = as_float(b.get("amount")), as_float(b.get("condition")), as_int(b.get("days"), 30)
    code = secrets.token_hex(4).upper()
    S.coupon_codes[code] = {"name": text(b, "name") or "优惠券", "amount": amount, "condition": condition, "days": days,
                            "used": False}
    log(f"COUPON-CODE code={code} amount={amount} condition={condition} days={days}")
    return {"code": code}


@admin("POST", "payment")
def admin_payment(req):
    answer = text(req.body, "answer")
    S.payment_answer = answer
    log(f"PAYMENT-PROVIDER answer={answer}")
    return {"answer": answer}


@admin("POST", "sale-order")
def admin_sale_order(req):
    b, u = req.body, admin_user(req.body)
    status = as_int(b.get("status") or 211)
    goods = [{"id": S.next_id("sale_goods"), "name": text(g, "name"), "price": money(as_float(g.get("price"))),
              "num": as_int(g.get("num") or 1), "picture": text(g, "picture")} for g in b.get("goods")]
    oid = S.next_id("sale_order")
    S.sale_orders[oid] = order = {
        "id": oid, "order_no": f"SO{now():%Y%m%d%H%M%S}{oid:04d}", "business_id": u["id"], "status": status,
        "is_exchange": 1 if as_int(b.get("is_exchange")) else 0, "goods": goods,
        "amount": money(sum(g["price"] * g["num"] for g in goods)), "created_at": ts()}
    log(f"SALE-ORDER id={oid} user={u['id']} status={status} amount={order['amount']:.2f}")
    return copy.deepcopy(order)


@admin("POST", "launch-image")
def admin_launch_image(req):
    b, title = req.body, text(req.body, "title")
    start = as_int(b.get("start_at") or int(time.time()))
    end = as_int(b.get("end_at") or start + 7 * 24 * 3600)
    aid = len(S.launch_images) + 1
    data = png(((60 * aid) % 256, 140, 90), 90, 160)
    photo = store_upload(Req({}, {}, {"file": {"filename": "ad.png", "data": data}}, None, None), "ad")["img"]
    S.launch_images.append({"id": aid, "title": title, "photo": photo, "start_at": start, "end_at": end})
    return dict(S.launch_images[-1])


@admin("GET", "verify-code")
def admin_verify_code(req):
    mobile, kind = req.query.get("mobile", ""), req.query.get("type", "")
    entry = S.codes.get((mobile, kind))
    if not entry:
        fail("验证码不存在", 404)
    return {"mobile": mobile, "type": kind, "code": entry["code"],
            "expires_at": ts(datetime.fromtimestamp(entry["expires_at"], TZ))}


@admin("GET", "user")
def admin_get_user(req):
    u = admin_user(req.query)
    return dict(S.user_view(u), disabled=u["disabled"],
                sessions=sum(s["user_id"] == u["id"] for s in S.sessions.values()))


@admin("GET", "order")
def admin_get_order(req):
    return copy.deepcopy(admin_order(req.query.get("id")))


# ---- HTTP plumbing ----

def parse_multipart(ctype, raw):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        fail("上传数据格式错误", 400)
    parts = {}
    for chunk in raw.split(b"--" + m.group(1).encode())[1:]:
        if chunk.startswith(b"--"):
            break
        if chunk.startswith(b"\r\n"):
            chunk = chunk[2:]
        head, sep, data = chunk.partition(b"\r\n\r\n")
        if not sep:
            continue
        headers = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            key, _, value = line.partition(":")
            headers[key.strip().lower()] = value.strip()
        disposition = headers.get("content-disposition", "")
        name = re.search(r'\bname="([^"]*)"', disposition)
        filename = re.search(r'\bfilename="([^"]*)"', disposition)
        parts[name.group(1) if name else ""] = {
            "filename": filename.group(1) if filename else None, "type": headers.get("content-type", ""),
            "data": data[:-2] if data.endswith(b"\r\n") else data}
    return parts


def parse_body(ctype, raw):
    if "multipart/form-data" in ctype.lower():
        parts = parse_multipart(ctype, raw)
        fields = {k: p["data"].decode("utf-8", "replace") for k, p in parts.items() if p["filename"] is None}
        return fields, {k: p for k, p in parts.items() if p["filename"] is not None}
    if "application/x-www-form-urlencoded" in ctype.lower():
        return {k: v[-1] for k, v in parse_qs(raw.decode("utf-8", "replace"), keep_blank_values=True).items()}, {}
    if not raw.strip():
        return {}, {}
    try:
        body = json.loads(raw.decode("utf-8"))
    except (UnicodeDecodeError, json.JSONDecodeError):
        fail("请求数据格式错误", 400)
    if not isinstance(body, dict):
        fail("请求数据格式错误", 400)
    return body, {}


def authenticate(headers):
    token = (headers.get("Authorization") or headers.get("access-token") or "").strip()
    if token.lower().startswith("bearer "):
        token = token[7:].strip()
    if not token:
        raise ApiError(401, "请先登录")
    session = S.sessions.get(token)
    if not session or time.time() > session["expires_at"]:
        S.sessions.pop(token, None)
        raise ApiError(401, "登录已过期，请重新登录")
    user = S.users[session["user_id"]]
    if user["disabled"]:
        raise ApiError(401, "账号已注销")
    return user, token


def sign_page(c, message=""):
    order = S.orders[c["order_id"]]
    button = ('<form method="post"><button type="submit">确认签署</button></form>' if c["status"] == 2 else "")
    return (f'<!DOCTYPE html><html><head><meta charset="utf-8"><title>合同签署</title></head><body>'
            f'<h3>{escape(c["type_text"])}</h3><p>合同编号：{c["contract_no"]}</p>'
            f'<p>订单编号：{order["order_no"]}</p><p>甲方：{escape(c["originator"]["name"])}</p>'
            f'<p>乙方：{escape(c["signer"]["name"])}</p><p>金额：{order["actual_pay_amount"]:.2f}元</p>'
            f'<p>状态：{c["status_text"]}</p><p>{escape(message)}</p>{button}'
            f'<p><a href="{S.base}{c["contract_url"]}">查看合同PDF</a></p></body></html>')


class Handler(BaseHTTPRequestHandler):
    server_version = "LansazoBackendStandIn/1.0"

    def log_message(self, fmt, *args):
        log(f"{self.address_string()} {fmt % args}")

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        length = as_int(self.headers.get("Content-Length"))
        if length > MAX_UPLOAD + 1024 * 1024:
            raise ApiError(413, "上传文件不能超过20M")
        return self.rfile.read(length) if length > 0 else b""

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def send_html(self, html):
        self.send(200, html.encode("utf-8"), "text/html; charset=utf-8")

    def static(self, method, path, query):
        bundle = weex_bundles().get(path[len(WEEX_PATH):]) if path.startswith(WEEX_PATH) else None
        if method == "GET" and bundle is not None:
            self.send(200, bundle, "text/javascript; charset=utf-8")
            return True
        if method == "GET" and path.startswith("/uploads/") and path[9:] in S.uploads:
            ctype, data = S.uploads[path[9:]]
            self.send(200, data, ctype)
            return True
        if method == "GET" and path == "/apk/app.apk":
            self.send(200, S.apk, "application/vnd.android.package-archive")
            return True
        if method == "GET" and path == "/pdf":
            url = escape(query.get("url", ""))
            self.send_html(f'<!DOCTYPE html><html><head><meta charset="utf-8"><title>合同预览</title></head>'
                           f'<body><embed src="{url}" type="application/pdf" width="100%" height="100%">'
                           f'<p><a href="{url}">{url}</a></p></body></html>')
            return True
        m = re.fullmatch(r"/contracts/(\w+)\.pdf", path)
        if method == "GET" and m:
            c = next((c for c in S.contracts.values() if c["contract_no"] == m.group(1)), None)
            if c:
                order = S.orders[c["order_id"]]
                self.send(200, pdf([f"Contract No: {c['contract_no']}", f"Order No: {order['order_no']}",
                                           f"Contract type: {c['type']}", f"Amount: {order['actual_pay_amount']:.2f}",
                                           f"Status: {c['status']}", f"Created: {c['created_at']}"]),
                          "application/pdf")
                return True
        m = re.fullmatch(r"/sign/(\w+)", path)
        if method in ("GET", "POST") and m:
            c = next((c for c in S.contracts.values() if c["contract_no"] == m.group(1)), None)
            if c:
                message = ""
                if method == "POST" and c["status"] == 2:
                    set_contract_status(c, 3)
                    message = "签署成功"
                self.send_html(sign_page(c, message))
                return True
        return False

    def dispatch(self, method):
        url = urlsplit(self.path)
        path = unquote(url.path)
        query = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        is_old, entry = path.startswith(API + "old/"), None
        try:
            raw = self.read_body()
            with LOCK:
                if (path.startswith(WEEX_PATH) or not path.startswith((API, "/admin/"))) and self.static(
                        method, path, query):
                    return
                entry = ROUTES.get((method, path))
                if not entry:
                    if any(p == path for _, p in ROUTES):
                        raise ApiError(405, "请求方法不允许")
                    raise ApiError(404, "接口不存在")
                fn, needs_auth = entry
                if OUTAGES.get(path):
                    OUTAGES[path] -= 1
                    raise ApiError(503, "服务暂不可用")
                user, token = authenticate(self.headers) if needs_auth else (None, None)
                body, files = parse_body(self.headers.get("Content-Type", ""), raw)
                result = fn(Req(body, query, files, user, token))
            if isinstance(result, Raw):
                return self.send_json(200, result.data)
            self.send_json(200, {"success": {"message": result[0], "data": result[1]}} if is_old else
                           {"code": 200, "message": "success", "result": result, "trace_id": secrets.token_hex(16)})
        except ApiError as e:
            if is_old and entry and e.status in (404, 422):
                e.status = e.code = 400
            if e.status not in (401, 404):
                log(f"REFUSED {method} {path} {e.status} {e.message}")
            self.send_json(e.status, {"code": e.code, "message": e.message})
        except Exception:
            log(traceback.format_exc())
            self.send_json(500, {"code": 500, "message": "服务器内部错误"})


def main():
    global S
    port = as_int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("BACKEND_PORT", "8765"), 8765)
    ThreadingHTTPServer.allow_reuse_address = True
    ThreadingHTTPServer.daemon_threads = True
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    base = f"http://127.0.0.1:{server.server_address[1]}/"
    S = State(base)

    def stop(signum, frame):
        log(f"backend stopping (signal {signum})")
        threading.Thread(target=server.shutdown, daemon=True).start()

    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    log(f"backend listening on {base}business/v1/")
    try:
        server.serve_forever(poll_interval=0.2)
    finally:
        server.server_close()
        log("backend stopped")


if __name__ == "__main__":
    main()
