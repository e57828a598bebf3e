/*
 * Stand-in (part of StandInServer) for the B2B mall API of cn.daldano.mobile.b2b: companies and
 * identities, page layout, categories, banners, products and search, carts, addresses and areas,
 * orders and their payment, payment config, store funds, the distribution application and the
 * after-sales returns. Catalogue calls answer anyone; the rest answer the token's user from state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.*;
import java.util.regex.Matcher;

import standin.StandInServer.Req;

import static standin.StandInServer.*;

class B2bRoutes {
    static final Map<String, String> STATUS = new LinkedHashMap<>();
    static {
        String[] s = {"DDMJFK", "待付款", "DDMJFH", "待发货", "MJBFFH", "部分发货", "DDMJQRSH", "待收货", "DSH", "待审核",
                "SHBH", "审核驳回", "DDGB", "已关闭", "JSWC", "已完成"};
        for (int i = 0; i < s.length; i += 2) STATUS.put(s[i], s[i + 1]);
    }

    final StandInServer sv;
    final JsonObject applications = new JsonObject();
    final JsonArray uploads = new JsonArray();
    final Map<String, JsonObject> categories = new HashMap<>();
    final Map<String, String> parents = new HashMap<>();
    final Map<String, Integer> sold = new HashMap<>();

    B2bRoutes(StandInServer sv) {
        this.sv = sv;
        index(sv.list("categories"), "");
        parents.put("SGG", "");
    }

    void index(JsonArray cats, String parent) {
        for (JsonElement c : cats) {
            categories.put(s(c, "code"), c.getAsJsonObject());
            parents.put(s(c, "code"), parent);
            index(arr(c, "children"), s(c, "code"));
        }
    }

    void register() {
        sv.on("GET", "/getComInfoList", (r, m) -> v3(companies(arr(sv.auth(r), "comIds"))));
        sv.on("GET", "/getIdentityList", (r, m) -> v3(arr(sv.auth(r), "identities")));
        sv.on("GET", "/getComList", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : sv.list("companies"))
                out.add(o("comId", s(c, "comId"), "comNameZh", s(c, "comNameZh"), "iconImg", sv.img(s(c, "icon"))));
            return v3(out);
        });
        sv.on("GET", "/common/pageLayout", (r, m) -> {
            JsonArray out = sv.list("pageLayout").deepCopy();
            for (JsonElement e : out) e.getAsJsonObject().addProperty("icon", sv.img(s(e, "icon")));
            return v3(out);
        });
        sv.on("GET", "/products/categories", this::categories);
        sv.on("GET", "/getBannerList", (r, m) -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement b : sv.list("banners"))
                if (s(b, "comId").equals(r.pn("comId"))) out.add(o("picLink", sv.img(s(b, "pic")), "seq", s(b, "seq")));
            out.sort(Comparator.comparingInt(b -> num(s(b, "seq")).intValue()));
            return v3(page(out, "1", "100"));
        });
        sv.on("GET", "/products", this::products);
        sv.on("GET", "/products/filters", (r, m) -> v3(sv.data.get("productFilters")));
        sv.on("GET", "/products/([^/]+)", (r, m) -> {
            JsonObject[] pv = lookup(m.group(1));
            return pv == null ? fail(a(), "商品不存在: " + m.group(1)) : v3(a(prod(pv[0])));
        });
        sv.on("POST", "/addressItem", (r, m) -> {
            JsonObject q = r.obj(), out = stockAt(s(q, "itemCode"), s(q, "addressCode1"), 1);
            out.addProperty("freight", money(fee(s(q, "shipingTempId"), BigDecimal.ZERO)));
            return v3(out);
        });
        sv.on("POST", "/addressCartList", (r, m) -> {
            JsonObject u = sv.auth(r), q = r.obj();
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(q, "cartIdList")) {
                JsonObject cell = find(sv.state(u, "cart"), "cartId", id.getAsString());
                if (cell == null) continue;
                JsonObject st = stockAt(s(cell, "code"), s(q, "addressCode1"), cell.get("qty").getAsInt());
                st.addProperty("cartId", s(cell, "cartId"));
                out.add(st);
            }
            return v3(out);
        });
        sv.on("PUT", "/store/cart/product/([^/]+)", this::addToCart);
        sv.on("GET", "/store/cart/products", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : sv.state(sv.auth(r), "cart")) out.add(cell(c.getAsJsonObject()));
            return v3(out);
        });
        sv.on("POST", "/store/cart/products", this::updateCart);
        sv.on("DELETE", "/store/cart/products", (r, m) -> {
            JsonArray cart = sv.state(sv.auth(r), "cart");
            int removed = 0;
            for (String id : r.ps("cartIds")) {
                JsonObject c = find(cart, "cartId", id);
                if (c != null && cart.remove(c)) removed++;
            }
            return removed == 0 ? failReasons("购物车中没有这些商品") : okReasons("0", "已删除" + removed + "件商品");
        });
        sv.on("GET", "/store/addresses", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement ad : sv.state(sv.auth(r), "addresses")) out.add(addressOut(ad.getAsJsonObject()));
            return v3(out);
        });
        sv.on("PUT", "/store/addresses", (r, m) -> saveAddress(r, new JsonObject()));
        sv.on("POST", "/store/addresses", (r, m) -> {
            JsonObject ad = find(sv.state(sv.auth(r), "addresses"), "code", r.p("code"));
            return ad == null ? failReasons("地址不存在") : saveAddress(r, ad);
        });
        sv.on("DELETE", "/store/addresses", (r, m) -> {
            JsonArray all = sv.state(sv.auth(r), "addresses");
            JsonObject ad = find(all, "code", r.p("code"));
            if (ad == null) return failReasons("地址不存在");
            all.remove(ad);
            if (s(ad, "isDefault").equals("Y") && all.size() > 0) all.get(0).getAsJsonObject().addProperty("isDefault", "Y");
            return okReasons(s(ad, "code"), "地址已删除");
        });
        sv.on("GET", "/common/areas", (r, m) -> {
            JsonArray pairs = new JsonArray();
            for (JsonElement e : arr(sv.data.getAsJsonObject("areas"), r.p("parentCode")).deepCopy())
                pairs.add(o("code", e.getAsJsonArray().get(0), "name", e.getAsJsonArray().get(1)));
            return v3(o("pairs", pairs));
        });
        sv.on("PUT", "/store/order", this::createOrders);
        sv.on("GET", "/enterprise/payment/(comConfig|config)", (r, m) -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : sv.list("payments")) if (has(arr(p, "comIds"), r.h("comId"))) out.add(p);
            return v3(out);
        });
        sv.on("POST", "/store/order", this::payOrders);
        sv.on("GET", "/store/orders", this::orders);
        sv.on("GET", "/store/orders/filters", (r, m) -> v3(sv.data.get("orderFilters")));
        sv.on("GET", "/store/order", (r, m) -> {
            JsonObject ord = find(sv.state(sv.auth(r), "orders"), "orderNo", r.p("orderNo"));
            return ord == null ? fail(a(), "订单不存在") : v3(a(orderOut(ord, true)));
        });
        sv.on("GET", "/store/funds", (r, m) -> {
            BigDecimal f = funds(sv.auth(r));
            return v3(o("availableFunds", f, "balance", f, "frozenFunds", BigDecimal.ZERO));
        });
        sv.on("GET", "/share/getShareCustomerStatus", (r, m) -> {
            JsonObject ap = obj(applications, r.p("shareV3UserId") + "|" + r.p("b2bComId"));
            return v3(ap.size() == 0 ? o("status", "0", "msg", "未申请") : o("status", "1", "msg", "审核中：" + s(ap, "realName") + " 于 " + s(ap, "time") + " 提交"));
        });
        sv.on("GET", "/share/applyShareCustomer", this::applyShare);
        sv.on("GET", "/returnOrder/getOrderByOrderNo", (r, m) -> {
            JsonObject ord = anyOrder(r.p("orderNo"));
            if (ord == null) return fail(a(), "订单不存在");
            JsonArray out = new JsonArray();
            for (JsonElement line : arr(ord, "products")) {
                BigDecimal left = num(s(line, "qtyS")).subtract(num(s(obj(ord, "returned"), s(line, "seq"))));
                if (left.signum() > 0) out.add(o("itemName", s(line, "fullNameCn"), "price", s(line, "price"), "qty", count(left),
                        "realAmt", num(s(line, "price")).multiply(left), "seq", s(line, "seq"), "itemId", s(line, "code"),
                        "itemCode", s(line, "code"), "storId", s(ord, "storId"), "beId", s(ord, "beId")));
            }
            return v3(out);
        });
        sv.on("GET", "/returnOrder/getReturnType", (r, m) -> v3(sv.list("returnTypes")));
        sv.on("GET", "/returnOrder/getReturnReason", (r, m) -> v3(sv.list("returnReasons")));
        sv.on("POST", "/returnOrder/saveReturnOrder", this::saveReturn);
        sv.on("POST", "/returnOrder/uploadFile", (r, m) -> {
            for (JsonObject p : r.parts) uploads.add(p);
            return v3(o("files", a(r.parts.toArray())));
        });
    }

    // ---- catalogue ----

    JsonArray companies(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = find(sv.list("companies"), "comId", id.getAsString());
            if (c != null) out.add(o("comId", s(c, "comId"), "comNameZh", s(c, "comNameZh"), "cusPersonType", s(c, "cusPersonType"), "cusGroupType", s(c, "cusGroupType")));
        }
        return out;
    }

    JsonObject company(String comId) {
        JsonObject c = find(sv.list("companies"), "comId", comId);
        return c == null ? new JsonObject() : c;
    }

    boolean under(String cat, String ancestor) {
        for (String c = cat; c != null && !c.isEmpty(); c = parents.get(c)) if (c.equals(ancestor)) return true;
        return false;
    }

    boolean hasProducts(String cat, String comId) {
        for (JsonElement p : sv.list("products")) if (s(p, "comId").equals(comId) && under(s(p, "category"), cat)) return true;
        return false;
    }

    JsonObject catOut(JsonObject c, String comId) {
        JsonArray kids = new JsonArray();
        for (JsonElement k : arr(c, "children")) {
            if (!comId.isEmpty() && !hasProducts(s(k, "code"), comId)) continue;
            kids.add(catOut(k.getAsJsonObject(), comId));
        }
        return o("code", s(c, "code"), "name", s(c, "name"), "pic", sv.img(s(c, "pic")), "groupType", s(c, "groupType"), "children", kids);
    }

    Object categories(Req r, Matcher m) {
        String parent = r.pn("parentCode"), comId = r.pn("comId");
        boolean legacy = !r.params.containsKey("storeGroup");
        JsonObject node = parent.isEmpty() ? o("code", "", "name", "全部", "pic", "", "children", sv.list("categories"))
                : legacy && parent.equals("SGG") ? itemGroups(comId) : categories.get(parent);
        if (node == null) return fail(o("currentName", "", "currentLevel", "", "currentPic", "", "children", a()), "分类不存在: " + parent);
        int level = 0;
        for (String c = parent; !c.isEmpty(); c = parents.get(c)) level++;
        JsonObject out = catOut(node, comId);
        if (legacy && parent.isEmpty()) {
            JsonArray kids = a(itemGroups(comId));
            kids.addAll(arr(out, "children"));
            out.add("children", kids);
        }
        return v3(o("currentName", s(out, "name"), "currentLevel", String.valueOf(level), "currentPic", s(out, "pic"), "children", out.get("children")));
    }

    /** The legacy screens' (no storeGroup) first top-level node "SGG": the item groups holding a product of comId (any if blank). */
    JsonObject itemGroups(String comId) {
        JsonArray kids = new JsonArray();
        for (JsonElement g : sv.list("itemGroups")) {
            boolean any = comId.isEmpty();
            for (JsonElement p : arr(g, "products")) any |= s(lookup(p.getAsString())[0], "comId").equals(comId);
            if (any) kids.add(o("code", s(g, "code"), "name", s(g, "name"), "pic", sv.img(s(g, "pic")), "groupType", "SGG", "children", a()));
        }
        return o("code", "SGG", "name", "推荐", "pic", "", "groupType", "SGG", "children", kids);
    }

    /** A product code or a variant code: {product, variant or null}. */
    JsonObject[] lookup(String code) {
        for (JsonElement p : sv.list("products")) {
            if (s(p, "code").equals(code)) return new JsonObject[]{p.getAsJsonObject(), null};
            JsonObject v = find(arr(p, "variants"), "code", code);
            if (v != null) return new JsonObject[]{p.getAsJsonObject(), v};
        }
        return null;
    }

    int stock(JsonObject p) { return p.get("stock").getAsInt() - sold.getOrDefault(s(p, "code"), 0); }

    int sold(JsonObject p) { return p.get("sales").getAsInt() + sold.getOrDefault(s(p, "code"), 0); }

    JsonObject stockAt(String code, String province, int qty) {
        JsonObject[] pv = lookup(code);
        String msg = pv == null ? "商品不存在" : stock(pv[0]) < qty ? "库存不足"
                : arr(pv[0], "regions").size() > 0 && !has(arr(pv[0], "regions"), province) ? "该地区不配送" : "";
        return o("isInStock", msg.isEmpty() ? "Y" : "N", "isInStockMsg", msg.isEmpty() ? "有货" : msg);
    }

    /** Shipping template fee; free when the goods cost reaches its freeFrom. */
    BigDecimal fee(String template, BigDecimal goods) {
        JsonObject t = obj(sv.data.getAsJsonObject("shipping"), template);
        return t.size() == 0 || goods.compareTo(num(s(t, "freeFrom"))) >= 0 && goods.signum() > 0 ? BigDecimal.ZERO : num(s(t, "fee"));
    }

    JsonObject prod(JsonObject p) {
        JsonObject c = company(s(p, "comId"));
        JsonArray avatar = new JsonArray(), imgUrls = new JsonArray(), promos = new JsonArray(), infos = new JsonArray();
        for (JsonElement i : arr(p, "images")) {
            avatar.add(sv.img(i.getAsString()));
            imgUrls.add(o("picAlbum", "M", "picLink", sv.img(i.getAsString())));
        }
        for (JsonElement i : arr(p, "descImages")) imgUrls.add(o("picAlbum", "D", "picLink", sv.img(i.getAsString())));
        for (JsonElement code : arr(p, "promotions")) {
            JsonObject promo = find(sv.list("b2bPromotions"), "code", code.getAsString());
            if (promo != null) promos.add(promo);
        }
        JsonArray vendors = arr(p, "vendors").size() > 0 ? arr(p, "vendors").deepCopy() : a(o("vendCode", s(c, "comId"), "vendName", s(c, "comNameZh"), "price", s(p, "price")));
        for (JsonElement v : vendors) v.getAsJsonObject().addProperty("stockQty", String.valueOf(stock(p)));
        for (JsonElement v : arr(p, "variants")) {
            JsonArray values = new JsonArray();
            for (Map.Entry<String, JsonElement> e : obj(v, "values").entrySet()) values.add(o("code", e.getKey(), "value", e.getValue()));
            infos.add(o("code", s(v, "code"), "price", s(v, "price"), "imgUrl", sv.img(s(v, "image")),
                    "itemMCodeBy", G.toJson(arr(p, "attrs")), "custPropertyValues", G.toJson(values)));
        }
        return o("code", s(p, "code"), "nameFullCn", s(p, "name"), "comId", s(p, "comId"), "comName", s(c, "comNameZh"), "comNameZh", s(c, "comNameZh"),
                "cusComId", s(c, "cusComId"), "cusComCode", s(c, "cusComCode"), "parentCusComId", s(c, "parentCusComId"),
                "price", s(p, "price"), "imgUrl", avatar.size() > 0 ? avatar.get(0) : "", "avatar", avatar, "imgUrls", imgUrls,
                "type", o("code", s(p, "type")), "oddFlag", s(p, "oddFlag"), "packM", obj(p, "packM"), "packS", obj(p, "packS"),
                "promotions", promos, "shipingTempId", s(p, "ship"), "b2bRelevantInfos", infos, "barcode", s(p, "barcode"),
                "brand", s(p, "brand"), "origin", s(p, "origin"), "stockQty", String.valueOf(stock(p)), "sales", String.valueOf(sold(p)),
                "provider", o("code", s(c, "comId"), "name", s(c, "comNameZh"), "phone", s(c, "phone"), "email", ""), "delivery", o("name", s(p, "delivery")), "vendors", vendors);
    }

    static boolean anyOf(String csv, JsonElement values) {
        if (csv.isEmpty()) return true;
        if (values == null || values.isJsonNull()) return false;
        for (String v : csv.split(","))
            if (values.isJsonArray() ? has(values.getAsJsonArray(), v) : values.getAsString().equals(v)) return true;
        return false;
    }

    Object products(Req r, Matcher m) {
        JsonObject group = find(sv.list("itemGroups"), "code", r.pn("itemGroup"));
        String cat = !r.pn("platformCategory").isEmpty() ? r.pn("platformCategory") : !r.pn("category").isEmpty() ? r.pn("category") : group == null ? r.pn("itemGroup") : "";
        String com = r.pn("itemComId").isEmpty() ? r.pn("providerCode") : r.pn("itemComId");
        BigDecimal lo = r.pn("priceS").isEmpty() ? null : num(r.pn("priceS")), hi = r.pn("priceL").isEmpty() ? null : num(r.pn("priceL"));
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : sv.list("products")) {
            JsonObject p = e.getAsJsonObject();
            String text = (s(p, "name") + s(p, "code") + s(p, "brand") + s(p, "barcode")).toLowerCase(Locale.ROOT);
            boolean ok = (cat.isEmpty() || under(s(p, "category"), cat)) && (com.isEmpty() || s(p, "comId").equals(com))
                    && (r.pn("origin").isEmpty() || s(p, "origin").equals(r.pn("origin")))
                    && anyOf(r.pn("deliveryCode"), p.get("delivery")) && anyOf(r.pn("temperatureCode"), p.get("temperature"))
                    && anyOf(r.pn("promotionCode"), arr(p, "promotions"))
                    && (r.pn("barcode").isEmpty() || s(p, "barcode").equals(r.pn("barcode"))) && (r.pn("code").isEmpty() || s(p, "code").equals(r.pn("code")))
                    && (lo == null || num(s(p, "price")).compareTo(lo) >= 0) && (hi == null || num(s(p, "price")).compareTo(hi) <= 0)
                    && (group == null || has(arr(group, "products"), s(p, "code")));
            for (String k : r.pn("keywords").split(",")) ok &= text.contains(k.trim().toLowerCase(Locale.ROOT));
            if (ok) hits.add(p);
        }
        String by = r.pn("orderBy");
        Comparator<JsonElement> cmp = by.startsWith("sales") ? Comparator.comparingInt(p -> sold(p.getAsJsonObject()))
                : by.startsWith("price") ? Comparator.comparing(p -> num(s(p, "price"))) : null;
        if (cmp != null) hits.sort(by.endsWith("Desc") ? cmp.reversed() : cmp);
        JsonArray out = new JsonArray();
        for (JsonElement p : page(hits, r.p("pageIndex"), r.p("pageSize"))) out.add(prod(p.getAsJsonObject()));
        return v3(out);
    }

    // ---- cart ----

    JsonObject cell(JsonObject c) {
        JsonObject[] pv = lookup(s(c, "code"));
        if (pv == null) return o("cartId", s(c, "cartId"), "code", s(c, "code"), "qty", s(c, "qty"), "selectionFlag", "N", "comNameZh", "",
                "type", o("code", s(c, "type")), "validity", o("code", "N", "reason", a("商品已下架")));
        JsonObject out = prod(pv[0]);
        int qty = c.get("qty").getAsInt();
        String reason = stock(pv[0]) < qty ? "库存不足" : "";
        out.addProperty("code", s(c, "code"));
        if (pv[1] != null) {
            out.addProperty("price", s(pv[1], "price"));
            out.addProperty("nameFullCn", s(pv[0], "name") + " " + String.join("/", valuesOf(pv[1])));
        }
        out.addProperty("cartId", s(c, "cartId"));
        out.addProperty("qty", String.valueOf(qty));
        out.addProperty("selectionFlag", s(c, "selectionFlag"));
        out.addProperty("vendCode", s(c, "vendCode"));
        out.add("type", o("code", s(c, "type")));
        out.add("validity", o("code", reason.isEmpty() ? "Y" : "N", "reason", reason.isEmpty() ? a() : a(reason)));
        JsonObject promo = find(sv.list("b2bPromotions"), "code", s(c, "promotionCode"));
        out.add("joinedPromotion", promo == null ? o("code", "", "name", "") : promo);
        return out;
    }

    static List<String> valuesOf(JsonObject variant) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : obj(variant, "values").entrySet()) out.add(e.getValue().getAsString());
        return out;
    }

    Object addToCart(Req r, Matcher m) {
        JsonObject u = sv.auth(r);
        JsonObject[] pv = lookup(m.group(1));
        if (pv == null) return failReasons("商品不存在");
        int qty = num(r.p("qty")).intValue();
        if (qty <= 0) return failReasons("数量必须大于0");
        JsonArray cart = sv.state(u, "cart");
        JsonObject c = find(cart, "code", m.group(1));
        int total = qty + (c == null ? 0 : c.get("qty").getAsInt());
        if (total > stock(pv[0])) return failReasons("库存不足，剩余" + stock(pv[0]));
        if (c == null) {
            c = o("cartId", sv.next(""), "code", m.group(1), "type", r.p("type").isEmpty() ? s(pv[0], "type") : r.p("type"), "selectionFlag", "Y", "promotionCode", r.p("promotionCode"),
                    "vendCode", r.p("vendCode"));
            cart.add(c);
        }
        c.addProperty("qty", total);
        return v3(o("reasons", a()));
    }

    Object updateCart(Req r, Matcher m) {
        JsonArray cart = sv.state(sv.auth(r), "cart");
        List<String> ids = r.ps("cartIds"), qtys = r.ps("qtys"), flags = r.ps("selectionFlags"), promos = r.ps("promotionCodes"), types = r.ps("types");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject c = find(cart, "cartId", ids.get(i));
            if (c == null) return failReasons("购物车商品不存在: " + ids.get(i));
            JsonObject[] pv = lookup(s(c, "code"));
            int qty = i < qtys.size() ? num(qtys.get(i)).intValue() : c.get("qty").getAsInt();
            if (qty <= 0) return failReasons("数量必须大于0");
            if (pv != null && qty > stock(pv[0])) return failReasons("库存不足，剩余" + stock(pv[0]));
        }
        for (int i = 0; i < ids.size(); i++) {
            JsonObject c = find(cart, "cartId", ids.get(i));
            if (i < qtys.size()) c.addProperty("qty", num(qtys.get(i)).intValue());
            if (i < flags.size()) c.addProperty("selectionFlag", flags.get(i));
            if (i < types.size() && !types.get(i).isEmpty()) c.addProperty("type", types.get(i));
            if (i < promos.size() && !promos.get(i).isEmpty()) c.addProperty("promotionCode", promos.get(i));
        }
        return okReasons("0", "购物车已更新");
    }

    // ---- addresses ----

    String areaName(String parent, String code) {
        for (JsonElement e : arr(sv.data.getAsJsonObject("areas"), parent))
            if (e.getAsJsonArray().get(0).getAsString().equals(code)) return e.getAsJsonArray().get(1).getAsString();
        return null;
    }

    JsonObject addressOut(JsonObject ad) {
        JsonObject out = ad.deepCopy();
        String parent = "";
        for (int i = 1; i <= 3; i++) {
            String code = s(ad, "addressPart" + i);
            out.add("addressPart" + i, o("code", code, "name", areaName(parent, code)));
            parent = code;
        }
        return out;
    }

    Object saveAddress(Req r, JsonObject ad) {
        JsonArray all = sv.state(sv.auth(r), "addresses");
        for (String k : new String[]{"addressPart1", "addressPart2", "addressPart3", "addressPart4", "contact", "contactMobilePhone", "contactPhone", "isDefault"})
            if (r.params.containsKey(k)) ad.addProperty(k, r.p(k).trim());
        if (s(ad, "contact").isEmpty()) return failReasons("请填写联系人");
        if (!s(ad, "contactMobilePhone").matches("1\\d{10}")) return failReasons("手机号格式不正确");
        if (areaName("", s(ad, "addressPart1")) == null || areaName(s(ad, "addressPart1"), s(ad, "addressPart2")) == null
                || areaName(s(ad, "addressPart2"), s(ad, "addressPart3")) == null) return failReasons("请选择正确的省市区");
        if (s(ad, "addressPart4").isEmpty()) return failReasons("请填写详细地址");
        if (!ad.has("code")) {
            ad.addProperty("code", sv.next("AD"));
            all.add(ad);
        }
        if (all.size() == 1) ad.addProperty("isDefault", "Y");
        if (s(ad, "isDefault").equals("Y"))
            for (JsonElement o : all) if (o != ad) o.getAsJsonObject().addProperty("isDefault", "N");
        if (!s(ad, "isDefault").equals("Y")) ad.addProperty("isDefault", "N");
        return okReasons(s(ad, "code"), "地址已保存");
    }

    // ---- orders ----

    BigDecimal funds(JsonObject u) {
        JsonObject st = sv.stateObj(u);
        if (!st.has("funds")) st.addProperty("funds", s(u, "funds"));
        return num(s(st, "funds"));
    }

    Object createOrders(Req r, Matcher m) {
        JsonObject u = sv.auth(r);
        JsonArray cart = sv.state(u, "cart");
        JsonObject ad = find(sv.state(u, "addresses"), "code", r.pn("addressCode"));
        if (ad == null) return failReasons("请选择收货地址");
        Map<String, List<JsonObject>> byCompany = new LinkedHashMap<>();
        List<String> ids = new ArrayList<>(r.ps("cartIds"));
        for (String code : r.ps("productCodes")) {   // the legacy preview names the cart lines by product code
            JsonObject c = find(cart, "code", code);
            if (c != null) ids.add(s(c, "cartId"));
        }
        for (String id : ids) {
            JsonObject c = find(cart, "cartId", id);
            JsonObject[] pv = c == null ? null : lookup(s(c, "code"));
            if (pv == null) return failReasons("购物车商品不存在: " + id);
            if (stock(pv[0]) < c.get("qty").getAsInt()) return failReasons(s(pv[0], "name") + " 库存不足");
            JsonObject st = stockAt(s(c, "code"), s(ad, "addressPart1"), c.get("qty").getAsInt());
            if (s(st, "isInStock").equals("N")) return failReasons(s(pv[0], "name") + " " + s(st, "isInStockMsg"));
            byCompany.computeIfAbsent(s(pv[0], "comId"), k -> new ArrayList<>()).add(c);
        }
        if (byCompany.isEmpty()) return failReasons("请选择商品");
        JsonObject address = addressOut(ad);
        JsonArray nos = new JsonArray();
        BigDecimal goods = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> e : byCompany.entrySet()) {
            JsonArray lines = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO, fee = BigDecimal.ZERO;
            String template = "";
            for (JsonObject c : e.getValue()) {
                JsonObject item = cell(c);
                BigDecimal qty = num(s(c, "qty"));
                sum = sum.add(num(s(item, "price")).multiply(qty));
                template = s(item, "shipingTempId");
                BigDecimal pack = num(s(obj(item, "packM"), "size")).max(BigDecimal.ONE);
                lines.add(o("seq", String.valueOf(lines.size() + 1), "code", s(c, "code"), "fullNameCn", s(item, "nameFullCn"), "price", s(item, "price"),
                        "qtyS", qty.toPlainString(), "qtyM", qty.divideToIntegralValue(pack).toPlainString(), "cost", num(s(item, "price")).multiply(qty),
                        "imgUrl", s(item, "imgUrl"), "barcode", s(item, "barcode")));
                sold.merge(s(lookup(s(c, "code"))[0], "code"), qty.intValue(), Integer::sum);
                cart.remove(c);
            }
            fee = fee(template, sum);
            JsonObject com = company(e.getKey());
            JsonObject ord = o("orderNo", sv.next("SO"), "comId", e.getKey(), "status", "DDMJFK", "orderType", "PT", "createTime", now(), "products", lines,
                    "productsCost", sum, "deliveryCost", fee, "totalCost", sum.add(fee), "storId", s(com, "storId"), "beId", s(com, "beId"),
                    "address", o("contact", s(ad, "contact"), "contactMobilePhone", s(ad, "contactMobilePhone"),
                            "addressPart1", s(obj(address, "addressPart1"), "name"), "addressPart2", s(obj(address, "addressPart2"), "name"),
                            "addressPart3", s(obj(address, "addressPart3"), "name"), "addressPart4", s(ad, "addressPart4")),
                    "returned", new JsonObject());
            sv.state(u, "orders").add(ord);
            nos.add(s(ord, "orderNo"));
            goods = goods.add(sum);
            freight = freight.add(fee);
        }
        return v3(o("orderNo", nos, "description", "下单成功，", "productsCost", goods, "deliveryCost", freight, "totalCost", goods.add(freight), "reasons", a()));
    }

    Object payOrders(Req r, Matcher m) {
        JsonObject u = sv.auth(r);
        List<String> nos = r.ps("orderNo"), types = r.ps("paymentType");
        List<JsonObject> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String no : nos) {
            JsonObject ord = find(sv.state(u, "orders"), "orderNo", no);
            if (ord == null || !s(ord, "status").equals("DDMJFK")) return failReasons("订单不可支付: " + no);
            orders.add(ord);
            total = total.add(num(s(ord, "totalCost")));
        }
        String type = types.isEmpty() ? "" : types.get(0);
        if (orders.isEmpty() || find(sv.list("payments"), "code", type) == null && !type.equals("ZJZH")) return failReasons("不支持的支付方式: " + type);
        if (money(total).endsWith("9")) return failReasons("支付被拒绝(金额尾数为9)");
        String description = "支付成功";
        if (type.equals("ZJZH")) {
            if (funds(u).compareTo(total) < 0) return failReasons("资金账户余额不足");
            sv.stateObj(u).addProperty("funds", money(funds(u).subtract(total)));
        } else if (type.contains("WEIXIN")) {
            String prepay = sv.next("wx"), nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String partner = s(sv.data.getAsJsonObject("wxPay"), "partnerId");
            description = G.toJson(o("partnerid", partner, "prepayid", prepay, "nonceStr", nonce, "timeStamp", ts,
                    "sign", hash(partner + prepay + nonce + ts).substring(0, 32).toUpperCase(Locale.ROOT)));
        }
        for (JsonObject ord : orders) {
            ord.addProperty("status", "DDMJFH");
            ord.addProperty("paymentType", type);
        }
        return v3(o("code", "108", "description", description, "orderNo", a(nos.toArray()), "totalCost", total, "reasons", a()));
    }

    JsonObject orderOut(JsonObject ord, boolean detail) {
        BigDecimal boxes = BigDecimal.ZERO, pieces = BigDecimal.ZERO;
        for (JsonElement line : arr(ord, "products")) { boxes = boxes.add(num(s(line, "qtyM"))); pieces = pieces.add(num(s(line, "qtyS"))); }
        JsonObject out = o("orderNo", s(ord, "orderNo"), "status", o("code", s(ord, "status"), "name", STATUS.get(s(ord, "status"))),
                "provider", o("name", s(company(s(ord, "comId")), "comNameZh")), "totalCost", s(ord, "totalCost"),
                "deliveryCost", s(ord, "deliveryCost"), "productsCost", s(ord, "productsCost"), "storId", s(ord, "storId"),
                "beId", s(ord, "beId"), "products", arr(ord, "products"), "createTime", s(ord, "createTime"), "paymentType", s(ord, "paymentType"),
                "orderType", find(arr(sv.data.get("orderFilters"), "orderTypes"), "code", s(ord, "orderType")), "generatedTime", s(ord, "createTime"),
                "totalQtyM", boxes.toPlainString(), "totalQtyS", pieces.toPlainString());
        if (detail) out.add("address", obj(ord, "address"));
        return out;
    }

    Object orders(Req r, Matcher m) {
        List<JsonElement> hits = new ArrayList<>();
        JsonArray all = sv.state(sv.auth(r), "orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject ord = all.get(i).getAsJsonObject();
            boolean ok = anyOf(r.pn("orderStatus"), ord.get("status")) && (r.pn("orderNo").isEmpty() || s(ord, "orderNo").equals(r.pn("orderNo")))
                    && (r.pn("paymentType").isEmpty() || s(ord, "paymentType").equals(r.pn("paymentType")));
            if (!r.pn("productName").isEmpty() || !r.pn("productCode").isEmpty()) {
                boolean line = false;
                for (JsonElement p : arr(ord, "products"))
                    line |= s(p, "fullNameCn").contains(r.pn("productName")) && s(p, "code").contains(r.pn("productCode"));
                ok &= line;
            }
            if (ok) hits.add(orderOut(ord, false));
        }
        return v3(page(hits, r.p("pageIndex"), r.p("pageSize")));
    }

    JsonObject anyOrder(String orderNo) {
        for (JsonObject st : sv.states.values()) {
            JsonObject ord = st.has("orders") ? find(st.getAsJsonArray("orders"), "orderNo", orderNo) : null;
            if (ord != null) return ord;
        }
        return null;
    }

    Object applyShare(Req r, Matcher m) {
        String key = r.p("shareV3UserId") + "|" + r.p("b2bComId");
        if (applications.has(key)) return fail("已提交过申请");
        if (r.p("realName").trim().isEmpty()) return fail("请填写姓名");
        if (!r.p("mobileNo").matches("1\\d{10}")) return fail("手机号格式不正确");
        if (!r.p("idNo").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确");
        applications.add(key, o("realName", r.p("realName"), "mobileNo", r.p("mobileNo"), "idNo", r.p("idNo"), "time", now()));
        return v3("申请已提交，等待审核");
    }

    Object saveReturn(Req r, Matcher m) {
        JsonObject q = r.obj(), ord = anyOrder(s(q, "oriSoNo").isEmpty() ? s(q, "oriSoId") : s(q, "oriSoNo"));
        if (ord == null) return fail("原订单不存在");
        JsonObject line = find(arr(ord, "products"), "seq", s(q, "oriSoSeq"));
        if (line == null) line = find(arr(ord, "products"), "code", s(q, "itemCode"));
        if (line == null) return fail("原订单无此商品");
        if (find(sv.list("returnTypes"), "code", s(q, "returnType")) == null) return fail("请选择退货类型");
        BigDecimal qty = num(s(q, "returnQty")), done = num(s(obj(ord, "returned"), s(line, "seq")));
        if (qty.signum() <= 0 || qty.add(done).compareTo(num(s(line, "qtyS"))) > 0) return fail("退货数量超出可退数量");
        obj(ord, "returned").addProperty(s(line, "seq"), count(done.add(qty)));
        JsonObject ret = o("returnNo", sv.next("RT"), "oriSoNo", s(ord, "orderNo"), "itemCode", s(line, "code"), "returnQty", count(qty),
                "returnAmt", num(s(line, "price")).multiply(qty), "returnType", s(q, "returnType"), "returnReason", s(q, "returnReason"),
                "description", s(q, "description"), "linkMan", s(q, "linkMan"), "status", "DSH", "time", now());
        if (!ord.has("returns")) ord.add("returns", new JsonArray());
        ord.getAsJsonArray("returns").add(ret);
        return v3(ret);
    }
}
