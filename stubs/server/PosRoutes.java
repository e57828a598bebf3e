/*
 * Stand-in (part of StandInServer) for the POS back office (ISCS: cashier login, terminal init, master
 * data, configs, pay types, permissions, members, bill upload and status, stock, daily balance, log
 * upload), the promotion service, the payment gateways (barcode pay, stored-value cards, refunds,
 * cancel, red cards, the plug-in gateway) and the print templates used by TzService. Payments follow
 * the plain rule in StandInServer's header; nothing is ever charged.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;

import standin.StandInServer.Req;

import static standin.StandInServer.*;

class PosRoutes {
    static final String OK = "00100000";
    final StandInServer sv;
    final JsonObject bills = new JsonObject();
    final Map<String, JsonObject> txs = new HashMap<>();
    final Map<String, BigDecimal> cardBalance = new HashMap<>(), points = new HashMap<>();
    final Set<String> activated = new HashSet<>();
    final Map<String, Integer> pointSends = new HashMap<>();
    final JsonArray balances = new JsonArray(), uploads = new JsonArray();

    PosRoutes(StandInServer sv) { this.sv = sv; }

    void on(String name, String method, StandInServer.Handler h) { sv.on(method, "(?:/.*)?/" + name, h); }

    static JsonObject bl(Object obj) { return o("resCode", OK, "msg", "成功", "obj", obj); }

    static JsonObject blFail(String code, String msg) { return o("resCode", code, "msg", msg, "obj", null); }

    JsonObject pos() { return sv.pos(); }

    JsonArray plist(String key) { return arr(pos(), key); }

    String version(String key) { return "v" + hash(G.toJson(pos().get(key))).substring(0, 8); }

    String storeOf(Req r) {
        for (String k : new String[]{"storeId", "storId"}) if (!r.p(k).isEmpty()) return r.p(k);
        JsonElement e = r.json();
        return e.isJsonPrimitive() ? e.getAsString() : s(e, "storId").isEmpty() ? s(e, "storeId") : s(e, "storId");
    }

    JsonObject store(String id) { return find(plist("stores"), "comStoreId", id); }

    void register() {
        on("login", "POST", (r, m) -> {
            JsonObject q = r.obj(), u = sv.checkPassword(s(q, "userName"), s(q, "password"));
            if (u == null || !u.has("pos")) return blFail("01100001", "用户名或密码错误");
            JsonObject p = obj(u, "pos");
            return bl(o("ssoId", s(p, "ssoId"), "token", sv.issue(sv.tokens, u), "userCode", s(p, "userCode"), "userName", s(p, "userName"), "beId", s(p, "beId")));
        });
        on("test", "GET", (r, m) -> "\"ok\"");
        on("terminalInit", "*", (r, m) -> {
            JsonObject st = store(storeOf(r));
            if (st == null) return blFail("01100002", "门店不存在: " + storeOf(r));
            String last = "";
            for (Map.Entry<String, JsonElement> b : bills.entrySet())
                if (b.getKey().startsWith(s(st, "comStoreId") + "|") && num(s(obj(b.getValue(), "cartH"), "ticketNo")).compareTo(num(last)) > 0)
                    last = s(obj(b.getValue(), "cartH"), "ticketNo");
            return bl(o("terminalId", "T" + s(st, "comStoreId"), "posNum", s(st, "posNum"), "existTicketNo", last));
        });
        on("getDataList", "*", (r, m) -> store(storeOf(r)) == null ? blFail("01100002", "门店不存在") : bl(plist("formulas")));
        on("getConfig", "*", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : plist("configs"))
                out.add(o("regkey", c.getAsJsonArray().get(0), "regValue", c.getAsJsonArray().get(1), "regName", c.getAsJsonArray().get(2), "regIsEdit", "0"));
            out.add(o("regkey", "filePath", "regValue", sv.baseUrl() + "/files/", "regName", "文件下载地址", "regIsEdit", "0"));
            return bl(out);
        });
        on("getVersion", "*", (r, m) -> bl(o("tPosItemVersion", version("items"), "posPromVersion", version("promotions"))));
        on("getItemInfo", "*", (r, m) -> bl(o("version", version("items"), "data", a("items_" + version("items") + ".json"))));
        on("getProm", "*", (r, m) -> blFail("01100003", "促销按 posPromType=json 由 getProm2 下发"));
        on("getProm2", "*", (r, m) -> {
            JsonArray out = plist("promotions").deepCopy();
            for (JsonElement p : out) p.getAsJsonObject().add("id", o("promId", s(p, "promNo"), "storId", storeOf(r)));
            return bl(o("version", version("promotions"), "posProm", out));
        });
        on("getPromBlackNameList", "*", (r, m) -> bl(plist("blackList").size() == 0 ? o("version", "", "data", "")
                : o("version", version("blackList"), "data", "black_" + version("blackList") + ".csv")));
        on("getItemCateCodeList", "*", (r, m) -> bl(o("version", version("items"), "data", a("catecode_" + version("items") + ".csv"))));
        sv.on("GET", "/files/(items|black|catecode)_[^.]+\\.(json|csv)", this::file);
        // A stock-take order's item range: a zip holding one CSV line per item id of the store.
        sv.on("GET", "/files/rfc_[^/.]+\\.zip", (r, m) -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("items.csv"));
                for (JsonElement i : plist("items")) zip.write((s(i, "itemId") + "\u001B" + s(i, "itemName") + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, "application/zip", bytes.toByteArray());
        });
        on("getPayTypeInfo", "*", (r, m) -> bl(plist("payTypes")));
        on("getPayTypeDiscount", "*", (r, m) -> bl(matching(plist("payTypeDiscounts"), r.obj())));
        on("getPayTypeDiscountItem", "*", (r, m) -> bl(matching(plist("payTypeDiscountItems"), r.obj())));
        on("getPermission", "*", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement u : sv.list("users")) {
                JsonObject p = obj(u, "pos");
                for (JsonElement code : arr(p, "permissions"))
                    out.add(o("id", s(p, "ssoId") + "-" + code.getAsString(), "code", code, "name", s(obj(pos(), "permissionNames"), code.getAsString()), "ssoId", s(p, "ssoId")));
            }
            return bl(out);
        });
        on("getVIPInfo", "*", (r, m) -> {
            JsonObject q = r.obj(), mem = member(s(q, "memberRawCode").isEmpty() ? s(q, "memRawCode") : s(q, "memberRawCode"));
            if (mem == null) return blFail("01104004", "会员不存在");
            BigDecimal pt = point(mem);
            return bl(o("memberID", s(mem, "memberID"), "memberType", s(mem, "memberType"), "memberLevel", s(mem, "memberLevel"), "levelName", s(mem, "levelName"),
                    "name", s(mem, "name"), "mobile", s(mem, "mobile"), "point", pt.toPlainString(), "totalPointMoney", pt.divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN), "memberPlus", s(mem, "memberPlus")));
        });
        on("getBillInfoByTicketNoOrInvoiceNo", "*", (r, m) -> {
            JsonObject q = r.obj();
            JsonElement b = bills.get(s(q, "storId") + "|" + s(q, "ticketNo"));
            return b == null ? blFail("01100004", "小票不存在: " + s(q, "ticketNo")) : bl(b);
        });
        on("receiveCartInfo", "*", this::receiveBills);
        on("getBillStatus", "*", (r, m) -> {
            JsonObject q = r.obj();
            JsonArray out = new JsonArray();
            // The POS sends the list as a JSON string (ReqGetBillStatus.ticketNos).
            if (q.has("ticketNos") && q.get("ticketNos").isJsonPrimitive()) q.add("ticketNos", JsonParser.parseString(s(q, "ticketNos")));
            for (JsonElement t : arr(q, "ticketNos")) {
                JsonElement b = bills.get(s(q, "storId") + "|" + t.getAsString());
                out.add(o("ticketNo", t, "status", b == null ? "30" : s(b, "cancelled").equals("Y") ? "9" : "41"));
            }
            return bl(out);
        });
        on("sendVipPoint", "*", this::sendPoint);
        sv.on("GET", "/standin/balances", (r, m) -> balances);
        on("receiveBalance", "*", (r, m) -> {
            JsonObject q = r.obj();
            BigDecimal pays = BigDecimal.ZERO;
            for (JsonElement p : arr(q, "pays")) pays = pays.add(num(s(p, "payAmt")));
            q.addProperty("receivedAt", now());
            balances.add(q);
            return bl(o("count", balances.size(), "payTotal", pays));
        });
        on("getItemStockQty", "*", (r, m) -> {
            JsonObject q = r.obj();
            JsonArray out = new JsonArray();
            for (JsonElement i : arr(q, "items")) {
                JsonObject item = find(plist("items"), "itemCode", s(i, "itemCode"));
                out.add(o("itemCode", s(i, "itemCode"), "stockQty", item == null ? "0" : count(num(s(item, "stockQty")).subtract(soldQty(s(i, "itemCode"))))));
            }
            return bl(o("storId", s(q, "storId"), "items", out));
        });
        on("getMdExpDef", "*", (r, m) -> bl(matching(plist("mdExpDef"), o("beId", s(r.obj(), "beId")))));
        on("calculatePromotion", "*", (r, m) -> {
            List<PromLine> lines = new ArrayList<>();
            for (JsonElement l : r.json().getAsJsonArray())
                lines.add(new PromLine(l.getAsJsonObject(), item(s(l, "itemCode"), s(l, "barCode")),
                        num(s(l, "weight")).signum() > 0 ? num(s(l, "weight")) : num(s(l, "qty")), num(s(l, "realAmt"))));
            promote(lines);
            JsonArray out = new JsonArray();
            for (PromLine l : lines) {
                JsonObject prom = l.prom;
                JsonArray discounts = prom == null ? a() : a(o("preferType", "4", "discType", s(prom, "discType"), "promTitle", s(prom, "promTitle"),
                        "rebate", l.rebate, "qty", l.qty.toPlainString(), "beforeRebateAmt", l.amt, "afterRebateAmt", l.amt.subtract(l.rebate)));
                out.add(o("detailId", s(l.sent, "detailId"), "itemId", s(l.item, "itemId"), "rebate", l.rebate, "discounts", discounts));
            }
            return bl(out);
        });
        on("calculateBlPromotion", "*", (r, m) -> {
            List<PromLine> lines = new ArrayList<>();
            for (JsonElement l : arr(r.obj(), "itemList"))
                lines.add(new PromLine(l.getAsJsonObject(), item(s(l, "itemCode"), ""), num(s(l, "qty")), num(s(l, "price")).multiply(num(s(l, "qty")))));
            promote(lines);
            JsonArray out = new JsonArray();
            for (PromLine l : lines) {
                JsonObject prom = l.prom;
                if (prom == null) continue;
                out.add(o("itemId", s(l.sent, "seq"), "goodsId", s(l.sent, "itemCode"), "discountAmount", l.rebate, "discountRuleList",
                        a(o("code", s(prom, "promNo"), "name", s(prom, "promTitle"), "type", s(prom, "promType"), "discountType", s(prom, "discType"),
                                "discountAmount", l.rebate, "discountRate", s(prom, "rebateA"), "discountFold", ""))));
            }
            return bl(o("integralList", out));
        });
        on("taoCancelBill", "*", (r, m) -> {
            JsonObject q = r.obj();
            for (Map.Entry<String, JsonElement> b : bills.entrySet()) {
                JsonObject h = obj(b.getValue(), "cartH");
                if (b.getKey().startsWith(s(q, "storId") + "|") && (s(h, "saleNo").equals(s(q, "saleNo")) || s(h, "ticketNo").equals(s(q, "saleNo")))) {
                    b.getValue().getAsJsonObject().addProperty("cancelled", "Y");
                    return bl(o("saleNo", s(q, "saleNo"), "status", "cancelled"));
                }
            }
            return blFail("01100004", "无此销售单: " + s(q, "saleNo"));
        });
        on("uploadLogFile", "POST", (r, m) -> {
            if (r.parts.isEmpty()) return blFail("01100005", "没有文件");
            for (JsonObject p : r.parts) { p.addProperty("receivedAt", now()); uploads.add(p); }
            return bl(o("files", a(r.parts.toArray())));
        });
        sv.on("GET", "/printConfig/printConfig_.+?(_refund)?\\.json", (r, m) ->
                G.toJson(obj(pos(), "printTemplates").get(m.group(1) == null ? "sale" : "refund")));

        on("pos/gateway", "POST", this::gateway);
        on("pay", "*", this::cardPay);
        on("orderReq", "*", (r, m) -> {
            JsonObject tx = tx(r.p("posOrderId"), r.p("tfbOrderId"));
            if (tx == null) return fail("订单不存在");
            if (s(tx, "status").equals("4")) tx.addProperty("status", "1");
            return v3(s(tx, "kind").equals("card") ? cardAnswer(tx, s(tx, "amount")) : barcodeAnswer(tx));
        });
        on("cancelAlipay", "*", (r, m) -> {
            JsonObject tx = tx(r.p("transaId"));
            if (tx == null || !s(tx, "status").matches("[14]")) return fail("订单不存在或不可撤销");
            if (s(tx, "kind").equals("card")) cardBalance.merge(s(tx, "cardNO"), num(s(tx, "amount")), BigDecimal::add);
            tx.addProperty("status", "C");
            return v3(o("status", "1", "msg", "撤销成功", "tranID", s(tx, "tfbTranID")));
        });
        on("refundAliPay", "*", (r, m) -> {
            JsonObject tx = tx(r.p("transaId"));
            String err = refund(tx, num(r.p("amount")));
            return err != null ? fail(err) : v3(o("status", "1", "msg", "退款成功", "amount", r.p("amount"), "withdraw", r.p("amount"), "tranID", s(tx, "tfbTranID"),
                    "tfbTranId", s(tx, "tfbTranID"), "thirdTranId", s(tx, "thirdTranID"), "responseBillNO", sv.next("RF"), "buyerLoginID", s(tx, "buyer"),
                    "aliDiscountAmount", "0", "merchantDiscountAmount", "0", "payMerchantNo", s(obj(pos(), "merchant"), "payMerchantNo"), "paySubMerchantNo", s(obj(pos(), "merchant"), "paySubMerchantNo")));
        });
        on("reverse", "*", (r, m) -> {
            JsonObject tx = tx(r.p("tranID"));
            if (tx == null || !s(tx, "kind").equals("card")) return fail("原交易不存在");
            String err = refund(tx, num(r.p("amount")));
            if (err != null) return fail(err);
            cardBalance.merge(s(tx, "cardNO"), num(r.p("amount")), BigDecimal::add);
            return v3(cardAnswer(tx, r.p("amount")));
        });
        on("redCard", "*", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : arr(r.obj(), "cards")) {
                JsonObject card = find(plist("redCards"), "cardNo", s(c, "cardNo"));
                String msg = card == null ? "卡号不存在" : activated.contains(s(c, "cardNo")) ? "已激活"
                        : !s(card, "activationCode").equals(s(c, "activationCode")) && s(r.obj(), "reqType").equals("01") ? "激活码错误"
                        : payStatus(s(c, "cardNo")).equals("2") ? "激活失败" : s(r.obj(), "reqType").equals("01") ? "可激活" : "激活成功";
                if (msg.equals("激活成功")) activated.add(s(c, "cardNo"));
                out.add(o("cardNo", s(c, "cardNo"), "amt", card == null ? s(c, "amt") : s(card, "amt"), "returnMsg", msg));
            }
            return v3(out);
        });
        sv.on("POST", "/gateway", this::plugGateway);

        // Utility bills (data's utilityBills): query by bill barcode, pay once; a barcode ending in 9 is refused.
        on("kkgysy_cx\\.php", "POST", (r, m) -> {
            JsonObject bill = find(plist("utilityBills"), "barcode", r.p("barcode"));
            if (bill == null) return o("result_code", "404", "result_msg", "缴费单不存在");
            if (activated.contains("GYSY|" + r.p("barcode"))) return o("result_code", "409", "result_msg", "已缴费");
            return o("result_code", "200", "result_msg", "ok", "data", o("type", s(bill, "type"), "zje", s(bill, "zje"), "zdje", s(bill, "zdje"), "znje", s(bill, "znje")));
        });
        on("kkgysy_new\\.php", "POST", (r, m) -> {
            JsonObject bill = find(plist("utilityBills"), "barcode", r.p("barcode"));
            if (bill == null || payStatus(r.p("barcode")).equals("2")) return o("result_code", "500", "result_msg", "缴费失败");
            if (!activated.add("GYSY|" + r.p("barcode"))) return o("result_code", "409", "result_msg", "已缴费");
            return o("result_code", "200", "result_msg", "缴费成功", "outorderid", r.p("outorderid"));
        });

        // Aid card reader (data's aidCards, found by the reader's termInfo): amounts in cents, balance kept.
        on("consume", "POST", (r, m) -> {
            JsonObject q = r.obj(), card = find(plist("aidCards"), "termInfo", s(q, "termInfo"));
            if (card == null) return o("retCode", "14", "retMsg", "无效卡");
            BigDecimal amount = num(s(q, "transAmt")), balance = cardBalance.computeIfAbsent(s(card, "cardNo"), k -> num(s(card, "balance")).movePointRight(2));
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) return o("retCode", "51", "retMsg", "余额不足");
            cardBalance.put(s(card, "cardNo"), balance.subtract(amount));
            return o("retCode", "00", "retMsg", "成功", "transAmt", amount.toPlainString(), "balanceAmt", balance.subtract(amount).toPlainString(), "cardNo", s(card, "cardNo"));
        });

        // Kargo cards: a terminal signed as SHA-256(terminalID + merchantID) gets an access key; a card loads once, one ending in 9 is refused.
        on("getsecurityinfo", "POST", (r, m) -> {
            JsonObject q = r.obj();
            if (!hash(s(q, "terminalID") + s(q, "merchantID")).equalsIgnoreCase(s(q, "signedData"))) return o("responseCode", "1001", "responseMessage", "签名错误");
            return o("responseCode", "0000", "apiAccess", "KG" + hash(s(q, "merchantID") + "|" + s(q, "terminalID")).substring(0, 16));
        });
        on("(checkcardstatus|loadactivate)", "POST", (r, m) -> {
            JsonObject q = r.obj();
            String pan = s(q, "primaryAccountNumber"), reason = !s(q, "securityControlInfo").equals("KG" + hash(s(q, "merchantID") + "|" + s(q, "terminalID")).substring(0, 16)) ? "1001"
                    : payStatus(pan).equals("2") ? "1003" : activated.contains("KG|" + pan) ? "1002" : "0000";
            if (reason.equals("0000") && m.group(1).equals("loadactivate")) activated.add("KG|" + pan);
            return o("responseCode", "0000", "reasonCode", reason, "responseMessage", reason.equals("0000") ? "成功" : reason.equals("1002") ? "已激活" : reason.equals("1003") ? "卡状态异常" : "密钥无效",
                    "merchantTransactionID", s(q, "merchantTransactionID"), "primaryAccountNumber", pan);
        });
    }

    static JsonArray matching(JsonArray rows, JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            boolean ok = true;
            for (String k : new String[]{"payTypeCode", "weekDay", "beId"})
                ok &= s(q, k).isEmpty() || s(row, k).isEmpty() || s(row, k).equals(s(q, k));
            if (ok) out.add(row);
        }
        return out;
    }

    Object file(Req r, Matcher m) {
        String store = s(plist("stores").get(0), "comStoreId");
        if (m.group(1).equals("items")) return G.toJson(plist("items"));
        StringBuilder sb = new StringBuilder();
        if (m.group(1).equals("black"))
            for (JsonElement b : plist("blackList")) sb.append(store).append('\t').append(String.join("\t", strings(b.getAsJsonArray()))).append('\n');
        else
            for (JsonElement i : plist("items"))
                sb.append(String.join("\u001B", store, s(i, "cateCode"), s(i, "itemName"), s(i, "itemId"), s(i, "itemCode"))).append('\n');
        return sb.toString();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    // ---- members, bills, promotions ----

    JsonObject member(String code) {
        for (JsonElement mem : plist("members"))
            if (!code.isEmpty() && (s(mem, "memberID").equals(code) || s(mem, "cardNo").equals(code) || s(mem, "mobile").equals(code))) return mem.getAsJsonObject();
        return null;
    }

    BigDecimal point(JsonObject mem) { return points.computeIfAbsent(s(mem, "memberID"), k -> num(s(mem, "point"))); }

    static BigDecimal sum(JsonArray rows, String field) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement row : rows) if (!s(row, "status").startsWith("del")) t = t.add(num(s(row, field)));
        return t;
    }

    Object receiveBills(Req r, Matcher m) {
        JsonObject q = r.obj();
        String bad = null, why = "";
        for (JsonElement bill : arr(q, "carts")) {
            JsonObject h = obj(bill, "cartH");
            JsonArray items = arr(bill, "items");
            if (s(h, "ticketNo").isEmpty()) why = "缺少小票号";
            else if (items.size() == 0) why = "没有商品明细";
            else if (sum(items, "realAmt").subtract(num(s(h, "realAmt"))).abs().compareTo(new BigDecimal("0.01")) > 0) why = "明细金额与单头不符";
            else {
                bills.add((s(q, "storId").isEmpty() ? s(h, "storId") : s(q, "storId")) + "|" + s(h, "ticketNo"), bill);
                continue;
            }
            if (bad == null) bad = s(h, "cartId");
            System.err.println("stand-in: bill " + s(h, "ticketNo") + " rejected: " + why);
        }
        return bad == null ? bl(o("count", arr(q, "carts").size())) : o("resCode", "01100012", "msg", bad, "obj", why);
    }

    BigDecimal soldQty(String itemCode) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> b : bills.entrySet()) {
            if (s(b.getValue(), "cancelled").equals("Y")) continue;
            for (JsonElement i : arr(b.getValue(), "items"))
                if (s(i, "itemCode").equals(itemCode) && !s(i, "status").startsWith("del")) t = t.add(num(s(i, "qty")));
        }
        return t;
    }

    Object sendPoint(Req r, Matcher m) {
        JsonArray carts = arr(r.obj(), "carts");
        if (carts.size() == 0) return blFail("01100004", "没有小票");
        JsonObject h = obj(carts.get(0), "cartH");
        JsonObject mem = member(s(h, "memberRawCode"));
        if (mem == null) mem = member(s(h, "memberCardNo"));
        if (mem == null) mem = member(s(h, "memberId"));
        if (mem == null) return blFail("01104004", "无会员卡号");
        int times = pointSends.merge(s(h, "storId") + "|" + s(h, "ticketNo"), 1, Integer::sum);
        BigDecimal add = times == 1 ? num(s(h, "realAmt")).setScale(0, RoundingMode.DOWN) : BigDecimal.ZERO;
        points.put(s(mem, "memberID"), point(mem).add(add));
        return o("resCode", OK, "msg", "成功", "obj", point(mem).toPlainString(), "orderPoint", add.toPlainString(), "sendTimes", String.valueOf(times));
    }

    JsonObject item(String itemCode, String barCode) {
        JsonObject i = find(plist("items"), "itemCode", itemCode);
        return i != null || barCode.isEmpty() ? i : find(plist("items"), "barCode", barCode);
    }

    /** One line sent for a promotion: what was sent, its item, quantity and amount; the promotion it joins and its share. */
    static final class PromLine {
        final JsonObject sent, item;
        final BigDecimal qty, amt;
        JsonObject prom;
        BigDecimal rebate = BigDecimal.ZERO;

        PromLine(JsonObject sent, JsonObject item, BigDecimal qty, BigDecimal amt) { this.sent = sent; this.item = item; this.qty = qty; this.amt = amt; }
    }

    /** Whether the promotion's scope (ALL, or its category or item codes A-D) takes the item, and the black list does not bar it. */
    boolean takes(JsonObject prom, JsonObject item) {
        for (JsonElement b : plist("blackList"))
            if (b.getAsJsonArray().get(0).getAsString().equals(s(prom, "promNo")) && b.getAsJsonArray().get(3).getAsString().equals(s(item, "itemCode"))) return false;
        if (s(prom, "applyScope").equals("ALL")) return true;
        for (String k : new String[]{"A", "B", "C", "D"})
            if (!s(prom, "cateCode" + k).isEmpty() && (s(prom, "cateCode" + k).equals(s(item, "cateCode")) || s(prom, "cateCode" + k).equals(s(item, "itemCode")))) return true;
        return false;
    }

    /**
     * The promotions over the lines, as the till's own calculation reads them: by promLevel, highest first, each
     * promotion takes the lines of its scope that no other took; the highest tier (qtyA-D) their summed quantity
     * reaches gives rebateA-D, an amount off for discType "3", else the percentage kept (90 is 10% off), capped by
     * upperRebate and the amount. The rebate is shared over the lines by amount, the last (cheapest) taking the rest.
     */
    void promote(List<PromLine> lines) {
        List<JsonObject> proms = new ArrayList<>();
        for (JsonElement p : plist("promotions")) proms.add(p.getAsJsonObject());
        proms.sort(Comparator.comparing((JsonObject p) -> num(s(p, "promLevel"))).reversed());
        for (JsonObject prom : proms) {
            List<PromLine> hit = new ArrayList<>();
            BigDecimal qty = BigDecimal.ZERO, amt = BigDecimal.ZERO;
            for (PromLine l : lines)
                if (l.prom == null && l.item != null && l.qty.signum() > 0 && takes(prom, l.item)) { hit.add(l); qty = qty.add(l.qty); amt = amt.add(l.amt); }
            BigDecimal tierQty = BigDecimal.ZERO, tier = null;
            for (String k : new String[]{"A", "B", "C", "D"}) {
                BigDecimal q = num(s(prom, "qty" + k));
                if (q.signum() > 0 && q.compareTo(qty) <= 0 && q.compareTo(tierQty) > 0 && !s(prom, "rebate" + k).isEmpty()) { tierQty = q; tier = num(s(prom, "rebate" + k)); }
            }
            if (tier == null) continue;
            BigDecimal rebate = s(prom, "discType").equals("3") ? tier : amt.multiply(BigDecimal.ONE.subtract(tier.movePointLeft(2)));
            if (num(s(prom, "upperRebate")).signum() > 0) rebate = rebate.min(num(s(prom, "upperRebate")));
            rebate = rebate.min(amt).setScale(2, RoundingMode.HALF_UP);
            if (rebate.signum() <= 0) continue;
            hit.sort(Comparator.comparing((PromLine l) -> l.amt.divide(l.qty, 4, RoundingMode.HALF_UP)).reversed());
            BigDecimal rest = rebate;
            for (int i = 0; i < hit.size(); i++) {
                PromLine l = hit.get(i);
                l.prom = prom;
                l.rebate = i == hit.size() - 1 ? rest : rebate.multiply(l.amt).divide(amt, 2, RoundingMode.HALF_UP);
                rest = rest.subtract(l.rebate);
            }
        }
    }

    // ---- payment gateway ----

    JsonObject tx(String... keys) {
        for (String k : keys) if (!k.isEmpty() && txs.containsKey(k)) return txs.get(k);
        return null;
    }

    JsonObject newTx(String kind, String key, String amount, String status) {
        JsonObject tx = o("kind", kind, "key", key, "amount", amount, "status", status, "refunded", "0",
                "tfbTranID", sv.next("TFB"), "thirdTranID", sv.next("TP"), "buyer", "buyer" + Math.abs(key.hashCode() % 10000), "time", now());
        for (String k : new String[]{key, s(tx, "tfbTranID"), s(tx, "thirdTranID")}) if (!k.isEmpty()) txs.put(k, tx);
        return tx;
    }

    /** Null when done; else why the refund is refused. */
    static String refund(JsonObject tx, BigDecimal amount) {
        if (tx == null || !s(tx, "status").equals("1")) return "原交易不存在或未支付成功";
        BigDecimal left = num(s(tx, "amount")).subtract(num(s(tx, "refunded")));
        if (amount.signum() <= 0 || amount.compareTo(left) > 0) return "退款金额超出可退金额" + money(left);
        tx.addProperty("refunded", money(num(s(tx, "refunded")).add(amount)));
        return null;
    }

    JsonObject barcodeAnswer(JsonObject tx) {
        String st = s(tx, "status"), amount = st.equals("1") ? s(tx, "amount") : "0";
        JsonObject mer = obj(pos(), "merchant");
        return o("status", st, "msg", st.equals("1") ? "支付成功" : st.equals("4") ? "支付中" : st.equals("C") ? "已撤销" : "支付被拒绝(付款码尾数为9)",
                "amount", amount, "payAmt", amount, "buyerPayAmount", amount, "receiptAmount", amount, "aliDiscountAmount", "0", "merchantDiscountAmount", "0",
                "chlDiscountAmt", "0", "discountAmt", "0", "resvDiscountAmt", "0", "tranID", s(tx, "key"), "tfbTranID", s(tx, "tfbTranID"), "tfbTransId", s(tx, "tfbTranID"),
                "thirdTranID", s(tx, "thirdTranID"), "thirdTransId", s(tx, "thirdTranID"), "payMerchantNo", s(mer, "payMerchantNo"), "paySubMerchantNo", s(mer, "paySubMerchantNo"),
                "buyerUserID", s(tx, "buyer"), "userid", s(tx, "buyer"), "buyerLoginID", s(tx, "buyer"), "tranDate", s(tx, "time"));
    }

    JsonObject cardAnswer(JsonObject tx, String withdraw) {
        return o("cardNO", s(tx, "cardNO"), "cardID", s(tx, "cardNO"), "name", s(tx, "name"), "cardStatus", "1", "amount", money(cardBalance.get(s(tx, "cardNO"))),
                "withdraw", withdraw, "responseBillNO", s(tx, "tfbTranID"), "tranID", s(tx, "key"), "tranDate", s(tx, "time"), "discount", "0", "point", "0");
    }

    Object gateway(Req r, Matcher m) {
        JsonObject q = r.obj();
        String method = s(q, "method");
        JsonObject biz = s(q, "bizContent").startsWith("{") ? JsonParser.parseString(s(q, "bizContent")).getAsJsonObject() : new JsonObject();
        switch (method) {
            case "tzit.pos.barcodepay": {
                String code = s(biz, "authCode").isEmpty() ? s(biz, "barCode") : s(biz, "authCode");
                String key = s(biz, "tranId").isEmpty() ? s(biz, "posTransId") : s(biz, "tranId");
                if (num(s(biz, "amount")).signum() <= 0) return fail("金额不正确");
                return v3(G.toJson(barcodeAnswer(newTx("barcode", key, money(num(s(biz, "amount"))), payStatus(code)))));
            }
            case "tzit.pos.refund": {
                JsonObject tx = tx(s(biz, "orgPosTransId"), s(biz, "orgTfbTransId"), s(biz, "orgThirdTransId"));
                String err = refund(tx, num(s(biz, "refundAmount")));
                return v3(G.toJson(o("status", err == null ? "1" : "2", "msg", err == null ? "退款成功" : err, "amount", s(biz, "refundAmount"),
                        "tranID", tx == null ? "" : s(tx, "tfbTranID"), "thirdTranID", tx == null ? "" : s(tx, "thirdTranID"),
                        "buyerLoginID", tx == null ? "" : s(tx, "buyer"), "aliDiscountAmount", "0", "merchantDiscountAmount", "0")));
            }
            case "tzit.pos.bl.coupon.use": {
                // A coupon of data's blCoupons pays up to its face value, once; spread over the lines by their amount.
                JsonObject coupon = find(plist("blCoupons"), "couponCode", s(biz, "couponCode"));
                if (coupon == null || payStatus(s(coupon, "couponCode")).equals("2") || !activated.add("BL|" + s(coupon, "couponCode")))
                    return v3(G.toJson(o("resCode", "1", "msg", "券不存在或已使用")));
                BigDecimal use = num(s(coupon, "amount")).min(num(s(biz, "saleMoneySum"))), total = BigDecimal.ZERO, left = use;
                JsonArray lines = arr(biz, "orderDetails"), details = new JsonArray();
                for (JsonElement l : lines) total = total.add(num(s(l, "listPrice")));
                for (int i = 0; i < lines.size(); i++) {
                    JsonElement l = lines.get(i);
                    BigDecimal part = i == lines.size() - 1 || total.signum() == 0 ? left : use.multiply(num(s(l, "listPrice"))).divide(total, 2, RoundingMode.HALF_UP);
                    left = left.subtract(part);
                    JsonObject u = coupon.deepCopy();
                    u.addProperty("amount", money(part));
                    details.add(o("orderLineNbr", s(l, "orderLineNbr"), "couponUses", a(u)));
                }
                return v3(G.toJson(o("resCode", "0", "msg", "成功", "discountApportion", "100", "omniChannelApportion", "0", "promotionApportion", "0",
                        "obj", o("useamount", money(use), "calcSeqid", sv.next("CS"), "coupon_uses_details", details))));
            }
            case "tzit.pos.zex": {
                // A sale's flow (its lines) comes first; a coupon of data's zrxCoupons then pays up to the flow's amount, once.
                String flowKey = "ZEX|" + s(biz, "storeId") + "|" + s(biz, "tranId");
                JsonObject flow = txs.get(flowKey);
                switch (s(q, "subMethod")) {
                    case "sendFlow": {
                        BigDecimal total = BigDecimal.ZERO;
                        for (JsonElement i : arr(biz, "items")) total = total.add(num(s(i, "amount")));
                        txs.put(flowKey, o("amount", money(total), "status", "open", "coupons", a()));
                        return v3("{}");
                    }
                    case "validateCoupon": {
                        JsonObject coupon = find(plist("zrxCoupons"), "couponNo", s(biz, "authCode"));
                        if (flow == null) return fail(G.toJson(o("msg", "无交易流水")));
                        if (coupon == null || payStatus(s(coupon, "couponNo")).equals("2") || !activated.add("ZEX|" + s(coupon, "couponNo")))
                            return fail(G.toJson(o("msg", "券不可用")));
                        String amount = money(num(s(coupon, "amount")).min(num(s(flow, "amount"))));
                        flow.getAsJsonArray("coupons").add(s(coupon, "couponNo"));
                        return v3(G.toJson(o("couponNo", s(coupon, "couponNo"), "couponAmount", amount, "ticketType", s(coupon, "ticketType"))));
                    }
                    default:
                        if (flow == null) return fail(G.toJson(o("msg", "无交易流水")));
                        flow.addProperty("status", s(q, "subMethod"));
                        return v3("{}");
                }
            }
            case "tzit.pos.smile.pay.init": {
                JsonObject smile = obj(pos(), "smile").deepCopy();
                smile.addProperty("autoInfo", "AUTH" + hash(s(biz, "rawData")).substring(0, 24));
                return v3(G.toJson(smile));
            }
            default:
                return fail("未开通: " + method);
        }
    }

    Object cardPay(Req r, Matcher m) {
        JsonObject card = find(plist("cards"), "cardNo", r.p("cardNO"));
        if (card == null || !s(card, "password").equals(r.p("password"))) return fail("0004001");
        BigDecimal amount = num(r.p("amount")), balance = cardBalance.computeIfAbsent(s(card, "cardNo"), k -> num(s(card, "balance")));
        if (payStatus(r.p("cardNO")).equals("2")) return fail("卡已冻结，交易被拒绝");
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) return fail("余额不足，可用余额" + money(balance));
        cardBalance.put(s(card, "cardNo"), balance.subtract(amount));
        JsonObject tx = newTx("card", r.p("tranID"), money(amount), "1");
        tx.addProperty("cardNO", s(card, "cardNo"));
        tx.addProperty("name", s(card, "name"));
        txs.put(s(tx, "tfbTranID"), tx);
        return v3(cardAnswer(tx, money(amount)));
    }

    /** The plug-in SDK gateway: {result, msg, bizResponse}. */
    Object plugGateway(Req r, Matcher m) {
        JsonObject q = r.obj();
        String type = s(q, "bizType");
        JsonObject tx = tx(s(q, "billNo"));
        if (type.equals("pay")) {
            if (num(s(q, "payAmt")).signum() <= 0) return o("result", "FAIL", "msg", "金额不正确");
            tx = newTx("plug", s(q, "billNo"), money(num(s(q, "payAmt"))), payStatus(s(q, "payCode")));
        } else if (tx == null) {
            return o("result", "FAIL", "msg", "订单不存在: " + s(q, "billNo"));
        } else if (type.equals("query") && s(tx, "status").equals("4")) {
            tx.addProperty("status", "1");
        } else if (type.equals("refund")) {
            String err = refund(tx, num(s(q, "payAmt")));
            return o("result", "SUCCESS", "msg", "ok", "bizResponse", o("status", err == null ? "1" : "2", "msg", err == null ? "退款成功" : err,
                    "amount", s(q, "payAmt"), "merchantDiscountAmount", "0", "aliDiscountAmount", "0", "thirdTranID", s(tx, "thirdTranID"), "buyerUserID", s(tx, "buyer")));
        } else if (type.equals("cancel")) {
            tx.addProperty("status", "C");
        }
        JsonObject a = barcodeAnswer(tx);
        return o("result", "SUCCESS", "msg", "ok", "bizResponse", o("status", s(a, "status"), "msg", s(a, "msg"), "amount", s(a, "amount"),
                "merchantDiscountAmount", "0", "aliDiscountAmount", "0", "thirdTranID", s(tx, "thirdTranID"), "buyerUserID", s(tx, "buyer")));
    }
}
