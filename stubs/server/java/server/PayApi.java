// Part of the stand-in for the app's backend server (ziyiapp): service products, orders, the three pay channels and the payment callback.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Store.m;

final class PayApi {
    static void register(StubServer s) {
        s.route("ServiceProduct/GetServiceProductV2", PayApi::products);
        s.route("Pay/GetAlipayAppId", r -> m("AppId", r.st.seed.Pay.AppId, "MerchId", r.st.seed.Pay.MerchId));
        s.route("WxPay/GenerateWxPayOrderV2", PayApi::wxOrder);
        s.route("Alipay/CheckAlipayOrderV2", PayApi::alipayOrder);
        s.route("Unionpay/GenerateUnionpayTnV2", r -> create(r, "upacp", null).code);
        s.route("Pay/Notify", PayApi::notifyPaid);
        s.route("PersonalCenter/MyOrder", PayApi::myOrders);
    }

    static String channelName(String payType) {
        return "wx".equals(payType) ? "微信支付" : "alipay".equals(payType) ? "支付宝" : "银联支付";
    }

    /** #30: ProductType groups, each with its versions (IsPosition 0 加强版 / 1 普通版) and their 9 prices. */
    static Object products(Req r) {
        List<Integer> types = new ArrayList<>();
        for (Store.Product p : r.st.seed.ServiceProducts) if (!types.contains(p.ProductType)) types.add(p.ProductType);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int t : types) {
            List<Map<String, Object>> versions = new ArrayList<>();
            for (Store.Product p : r.st.seed.ServiceProducts) {
                if (p.ProductType != t) continue;
                List<Map<String, Object>> prices = new ArrayList<>();
                for (Store.Price pr : p.Prices) prices.add(m("PriceNum", pr.PriceNum, "Price", pr.Price, "Description", pr.Description));
                versions.add(m("IsPosition", p.IsPosition, "Name", p.Name, "ProductPrice", prices));
            }
            out.add(m("ProductType", t, "ServiceProduct", versions));
        }
        return out;
    }

    /** The businessParam {"Total":"100.0","ObjList":[{"ObjType","ObjId","PriceNum","ProductType","IsPosition"}],"UserId":"1"} becomes an unpaid order. */
    static Store.Order create(Req r, String payType, String code) {
        String bp = r.s("businessParam");
        if (Store.blank(bp)) throw new Req.Fail(1, "缺少订单信息");
        JsonElement e;
        try { e = new JsonParser().parse(bp); } catch (RuntimeException ex) { throw new Req.Fail(1, "订单信息格式错误"); }
        if (!e.isJsonObject()) throw new Req.Fail(1, "订单信息格式错误");
        Req.J b = new Req.J(e.getAsJsonObject());
        Store.Account a = r.st.account(b.i("UserId", 0));
        if (a == null) throw new Req.Fail(1, "用户不存在");
        Store.Order o = new Store.Order();
        o.userId = a.UserId;
        o.payType = payType;
        o.created = new Date();
        if (b.a("ObjList").size() == 0) throw new Req.Fail(1, "请选择缴费对象");
        for (JsonElement it : b.a("ObjList")) {
            Req.J x = new Req.J(it.isJsonObject() ? it.getAsJsonObject() : null);
            Store.Student s = r.st.student(x.i("ObjId", 0));
            Store.Price price = null;
            Store.Product product = null;
            for (Store.Product p : r.st.seed.ServiceProducts) {
                if (p.ProductType != x.i("ProductType", 0) || p.IsPosition != x.i("IsPosition", 0)) continue;
                for (Store.Price pr : p.Prices) if (pr.PriceNum == x.i("PriceNum", -1)) { price = pr; product = p; }
            }
            if (price == null) throw new Req.Fail(1, "服务套餐不存在");
            Store.OrderItem item = new Store.OrderItem();
            item.stuId = s.Id; item.stuName = s.Name; item.priceNum = price.PriceNum; item.isPosition = product.IsPosition;
            item.productType = product.ProductType; item.years = price.Years; item.amount = price.Price;
            item.remark = price.Description;
            o.items.add(item);
            o.amount += price.Price;
        }
        o.code = code != null ? code : new SimpleDateFormat("yyyyMMddHHmmss").format(o.created) + String.format("%04d", r.st.nextId("order"));
        r.st.orders.put(o.code, o);
        return o;
    }

    /** #34: the JSON text the app turns into a WeChat PayReq; prepayid is the order code. */
    static Object wxOrder(Req r) {
        Store.Order o = create(r, "wx", null);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay (API v2) signs these sorted fields with "&key=" and the merchant API key
        // appended, using MD5 or HMAC-SHA256. This stub hashes them with SHA-1 and no key, so
        // WeChat would not accept the sign.
        String sign = hex("SHA-1", "appid=" + r.st.seed.Pay.WxAppId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + r.st.seed.Pay.WxPartnerId + "&prepayid=" + o.code + "&timestamp=" + ts).toUpperCase();
        return StubServer.GSON.toJson(m("appid", r.st.seed.Pay.WxAppId, "partnerid", r.st.seed.Pay.WxPartnerId, "prepayid", o.code,
                "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "sign", sign));
    }

    /** #35: parts param (the order string), businessParam, out_trade_no (becomes the order code); returns the sign the app appends. */
    static Object alipayOrder(Req r) {
        String tradeNo = r.s("out_trade_no");
        if (Store.blank(tradeNo)) throw new Req.Fail(1, "缺少商户订单号");
        String param = r.s("param", "");
        create(r, "alipay", tradeNo.trim());
        try {
            // Alipay signs with RSA2, an SHA256withRSA signature under the merchant's private key.
            // This stub returns only a URL-encoded Base64 SHA-256 digest of param, which Alipay
            // would not accept.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(param.getBytes(StandardCharsets.UTF_8));
            return URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(String alg, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST /api/Pay/Notify (JSON or form, OrderCode = out_trade_no / prepayid / tn): the provider's callback; marks the order paid and extends each child's service. */
    static Object notifyPaid(Req r) {
        String code = r.s("OrderCode");
        if (code == null) code = r.s("out_trade_no");
        if (code == null) code = r.s("tn");
        Store.Order o = code == null ? null : r.st.orders.get(code.trim());
        if (o == null) throw new Req.Fail(1, "订单不存在");
        if (!o.paid) {
            o.paid = true;
            o.paidTime = new Date();
            for (Store.OrderItem it : o.items) {
                Store.Student s = r.st.student(it.stuId);
                if (s == null) continue;
                Date from = s.serviceExpiry != null && s.serviceExpiry.after(o.paidTime) ? s.serviceExpiry : o.paidTime;
                s.serviceExpiry = Store.addDays(from, 365 * it.years);
                s.IsPosition = it.isPosition;
            }
        }
        return rows(o);
    }

    static List<Map<String, Object>> rows(Store.Order o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.OrderItem it : o.items) {
            out.add(m("OrderCode", o.code, "UserId", o.userId, "ObjId", it.stuId, "ObjName", it.stuName, "ObjType", 5,
                    "OrderStatusName", o.paid ? "已支付" : "待支付", "PaidAmountStr", String.format("%.2f", (double) it.amount),
                    "PaidTimeStr", o.paid ? Store.fmt(o.paidTime) : "", "RechargeTypeName", channelName(o.payType), "Remark", it.remark));
        }
        return out;
    }

    /** #27: the user's paid orders, newest first, one row per child paid for. */
    static Object myOrders(Req r) {
        int user = r.need("userId");
        List<Store.Order> l = new ArrayList<>();
        for (Store.Order o : r.st.orders.values()) if (o.paid && o.userId == user) l.add(o);
        l.sort((a, b) -> b.paidTime.compareTo(a.paidTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Order o : l) out.addAll(rows(o));
        return out;
    }
}
