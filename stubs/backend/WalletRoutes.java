/*
 * The backend stand-in's wallet paths (see BackendServer): VIP bought with heart coins, recharge orders
 * (billing: an order is made unpaid, and nothing here marks it paid or adds coins), gains and their
 * cash-out to a bound account, the bills, notes (小纸条) exchanged for coins or a product, shipping
 * addresses, and promotions (ads for a post or for oneself) bought with heart coins.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

final class WalletRoutes {
    /** Errors: too few heart coins (as the gift paths answer), a refused request. */
    static final int NO_COINS = 20001;
    static final int REFUSED = 20002;
    /** Gifts received turn into gains: 10 heart coins make 1 yuan. */
    static final int COINS_PER_YUAN = 10;
    /** Promotion places sold per product and day (per city for a person's promotion). */
    static final int PLACES = 3;
    /** How many days ahead a promotion can be bought. */
    static final int DAYS_AHEAD = 14;

    private WalletRoutes() {
    }

    /** One line of a bill: coins (or notes, for a note bill) moved, and the balance after. */
    static final class Bill {
        String id;
        String owner;
        int type;
        double coin;
        String description;
        String remarks;
        int after;
        long time = System.currentTimeMillis();
    }

    /** A promotion bought: a post (plate 1) or oneself (plate 2) on the given days. */
    static final class Promotion {
        int tradeId;
        String orderNo;
        String owner;
        int plate;
        int productId;
        int productType;
        int dynamicId;
        String city;
        List<String> dates = new ArrayList<>();
        int price;
    }

    /** VIP: "1" while it runs. */
    static String vipStatus(Store.Person p) {
        return p.vipUntil > System.currentTimeMillis() ? "1" : "0";
    }

    static int vipGrade(Store.Person p) {
        return "1".equals(vipStatus(p)) ? p.vipGrade : 0;
    }

    /** Gains earned (yuan): the gifts received. */
    static double gainsEarned(Store store, Store.Person p) {
        int coins = 0;
        for (Store.GiftTrade t : store.giftTrades) {
            if (p.customerId.equals(t.toId)) {
                coins += t.price;
            }
        }
        return coins / (double) COINS_PER_YUAN;
    }

    /** Gains that can still be withdrawn (yuan). */
    static double gains(Store store, Store.Person p) {
        return gainsEarned(store, p) - p.withdrawn;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        List<Bill> bills = new ArrayList<>();
        List<Bill> noteBills = new ArrayList<>();
        List<Map<String, Object>> orders = new ArrayList<>();
        Map<String, List<Map<String, Object>>> accounts = new HashMap<>();
        Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
        List<Map<String, Object>> productOrders = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>();
        int[] ids = {1};

        // ---- VIP: {id, name, price in heart coins, days, grade} ----
        Object[][] vips = {{1, "月度", 300, 30, 1}, {2, "季度", 800, 90, 2}, {3, "年度", 2800, 365, 3}};
        server.route("vip/config", call -> Map.of("vipRankUrl", server.url() + "page/vip"));
        server.route("vip/product/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] v : vips) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v[0]);
                m.put("vipName", v[1]);
                m.put("vipPrice", String.valueOf(v[2]));
                m.put("description", "/" + v[3] + "天");
                // A plan bought while VIP runs adds its days to the current term (see vip/v2/buy).
                m.put("vipBuyDescription", "1".equals(vipStatus(call.me())) ? "续费" : "开通");
                list.add(m);
            }
            return Map.of("vipProductList", list);
        });
        server.route("vip/v2/buy", call -> {
            Store.Person me = call.me();
            Object[] vip = null;
            for (Object[] v : vips) {
                vip = String.valueOf(v[0]).equals(call.get("vipProductId")) ? v : vip;
            }
            if (vip == null) {
                throw new BackendServer.ApiError(REFUSED, "VIP套餐不存在");
            }
            pay(me, (int) vip[2]);
            long from = Math.max(System.currentTimeMillis(), me.vipUntil);
            me.vipUntil = from + (int) vip[3] * 86_400_000L;
            me.vipGrade = Math.max(me.vipGrade, (int) vip[4]);
            bill(bills, ids, me, 14, -(int) vip[2], me.heartCoins, "开通" + vip[1] + "VIP");
            return new LinkedHashMap<>();
        });

        // ---- recharge: commodities and orders (unpaid until the payment host says otherwise) ----
        int[][] commodities = {{1, 6, 60}, {2, 30, 300}, {3, 98, 980}};
        server.route("pay/payConfig", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("aliPaySwitchType", 1);
            m.put("wxPaySwitchType", 1);
            m.put("buyUrl", server.url() + "page/pay");
            m.put("aliPayBugUrl", server.url() + "page/pay/alipay");
            m.put("wxPayBuyUrl", server.url() + "page/pay/wxpay");
            return m;
        });
        server.route("wallet/getCommodityList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] c : commodities) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("payMode", call.getInt("payMode", 1));
                m.put("price", String.valueOf(c[1]));
                m.put("coin", c[2]);
                m.put("coinUnit", "心币");
                m.put("tapechatNum", String.valueOf(notesWith(c)));
                list.add(m);
            }
            return Map.of("list", list);
        });
        BackendServer.Route order = call -> {
            Store.Person me = call.me();
            int[] commodity = null;
            for (int[] c : commodities) {
                commodity = String.valueOf(c[0]).equals(call.get("commodityId")) ? c : commodity;
            }
            if (commodity == null) {
                throw new BackendServer.ApiError(REFUSED, "商品不存在");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderNo", "R" + (ids[0]++));
            o.put("customerId", me.customerId);
            o.put("commodityId", commodity[0]);
            o.put("price", commodity[1]);
            o.put("coin", commodity[2]);
            o.put("tapechatNum", notesWith(commodity));
            o.put("payMode", call.path.startsWith("wxpay") ? 2 : 1);
            o.put("paid", false);
            orders.add(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderInfo", "out_trade_no=" + o.get("orderNo") + "&total_amount=" + commodity[1]);
            m.put("orderNo", o.get("orderNo"));
            return m;
        };
        server.route("alipay/v2/createOrder", order);
        server.route("wxpay/v2/unifiedOrder", order);

        // ---- gains and cash-out: bankCode "1" is Alipay, any other a bank card ----
        /* customerPhoneCheckStatus "1": the phone is not checked yet (customer/check/checkPhone), and no withdrawal goes through until it is. */
        server.route("wallet/getCapitalAccount", call -> {
            Store.Person me = call.me();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gains", gains(store, me));
            m.put("gainsBal", gains(store, me));
            m.put("customerPhoneCheckStatus", me.phoneChecked ? "0" : "1");
            m.put("cashRuleUrl", server.url() + "page/cashRule");
            m.put("list", accounts.getOrDefault(me.customerId, new ArrayList<>()));
            return m;
        });
        server.route("wallet/setCapitalAccount", call -> {
            Store.Person me = call.me();
            String bank = call.get("bankCode", "");
            String name = call.get("accountName", "").trim();
            String no = call.get("accountNo", "").trim();
            if (bank.isEmpty() || name.isEmpty() || no.isEmpty()) {
                throw new BackendServer.ApiError(REFUSED, "请填写完整的账户信息");
            }
            if (me.mobile == null || me.mobile.isEmpty()) {
                throw new BackendServer.ApiError(REFUSED, "请先绑定手机号");
            }
            if (me.realNameStatus == 2 && !name.equals(me.realName)) {
                throw new BackendServer.ApiError(REFUSED, "收款人姓名须与实名认证的姓名一致");
            }
            List<Map<String, Object>> mine = accounts.computeIfAbsent(me.customerId, k -> new ArrayList<>());
            mine.removeIf(a -> bank.equals(a.get("bankCode")));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("isBank", "1".equals(bank) ? 0 : 1);
            a.put("accountName", name);
            a.put("accountNo", no);
            a.put("bankCode", bank);
            mine.add(a);
            return null;
        });
        /* Real-name status (Store.Person.realNameStatus): 0 none, 1 under review, 2 passed, 3 refused; only 2 may withdraw. */
        server.route("wallet/v2/withdraw", call -> {
            Store.Person me = call.me();
            double price;
            try {
                price = Double.parseDouble(call.get("price", ""));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(REFUSED, "提现金额不正确");
            }
            Map<String, Object> account = null;
            for (Map<String, Object> a : accounts.getOrDefault(me.customerId, new ArrayList<>())) {
                account = a.get("bankCode").equals(call.get("bankCode")) ? a : account;
            }
            if (account == null) {
                throw new BackendServer.ApiError(REFUSED, "请先绑定提现账户");
            }
            if (!me.phoneChecked) {
                throw new BackendServer.ApiError(REFUSED, "请先验证手机号");
            }
            if (price <= 0 || price > gains(store, me) + 1e-9) {
                throw new BackendServer.ApiError(REFUSED, "提现金额不正确");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            String[] refused = {"3", "请先完成实名认证后再提现", "4", "实名认证审核中，通过后即可提现", "", "", "2", "实名认证未通过，请修改认证资料"};
            if (me.realNameStatus != 2) {
                int at = me.realNameStatus == 3 ? 6 : me.realNameStatus * 2;
                m.put("withdrawCheckStatus", refused[at]);
                m.put("withdrawCheckStatusText", refused[at + 1]);
                return m;
            }
            me.withdrawn += price;
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("bankName", "1".equals(account.get("bankCode")) ? "支付宝" : "银行卡");
            w.put("accountNo", account.get("accountNo"));
            w.put("price", String.format("%.2f", price));
            w.put("serviceCharge", "0.00");
            w.put("realPrice", String.format("%.2f", price));
            m.put("withdraw", w);
            m.put("withdrawCheckStatus", "1");
            m.put("withdrawCheckStatusText", "提现申请已提交");
            bill(bills, ids, me, 4, -price, me.heartCoins, "提现" + w.get("price") + "元到" + w.get("bankName"));
            return m;
        });

        // ---- bills: my own lines, and the gifts I sent (from the gift trades) ----
        server.route("wallet/bill/list/v2", call -> {
            Store.Person me = call.me();
            int type = call.getInt("walletBillType", 0);
            List<Bill> mine = new ArrayList<>();
            for (Bill b : bills) {
                if (b.owner.equals(me.customerId)) {
                    mine.add(b);
                }
            }
            for (Store.GiftTrade t : store.giftTrades) {
                if (me.customerId.equals(t.fromId)) {
                    Bill b = new Bill();
                    b.id = "g" + t.tradeId;
                    b.owner = me.customerId;
                    b.type = 2;
                    b.coin = -t.price;
                    b.after = -1;
                    b.time = t.time;
                    b.description = "送礼物给" + store.person(t.toId).nickName;
                    mine.add(b);
                }
            }
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            return Map.of("list", page(mine, type, call.get("beginId", "0")));
        });
        server.route("wallet/bill/detail", call -> {
            Store.Person me = call.me();
            String id = call.get("walletBillId", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customerId", me.customerId);
            m.put("billHeadViewImageUrl", me.photo);
            m.put("serviceFee", 0);
            for (Bill b : bills) {
                if (b.id.equals(id) && b.owner.equals(me.customerId)) {
                    m.put("remarks", b.description);
                    m.put("billTypeText", TYPE_NAMES.getOrDefault(b.type, ""));
                    return m;
                }
            }
            for (Store.GiftTrade t : store.giftTrades) {
                if (id.equals("g" + t.tradeId) && me.customerId.equals(t.fromId)) {
                    m.put("customerId", t.toId);
                    m.put("billHeadViewImageUrl", store.person(t.toId).photo);
                    m.put("remarks", "送礼物给" + store.person(t.toId).nickName);
                    m.put("billTypeText", "礼物");
                    return m;
                }
            }
            throw new BackendServer.ApiError(REFUSED, "账单不存在");
        });
        /* Note (小纸条) bills: 1 private messages, 2 group messages, 3 exchanged for coins, 4 given by the system. */
        server.route("wallet/tapeChat/list", call -> {
            Store.Person me = call.me();
            List<Bill> mine = new ArrayList<>();
            for (int i = noteBills.size() - 1; i >= 0; i--) {
                if (noteBills.get(i).owner.equals(me.customerId)) {
                    mine.add(noteBills.get(i));
                }
            }
            List<Map<String, Object>> list = page(mine, call.getInt("tapechatBillType", 0), call.get("beginId", "0"));
            for (Map<String, Object> m : list) {
                m.put("id", m.remove("walletBillId"));
            }
            return Map.of("list", list);
        });
        server.route("wallet/tapeChat/detail", call -> {
            Store.Person me = call.me();
            for (Bill b : noteBills) {
                if (b.id.equals(call.get("id")) && b.owner.equals(me.customerId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("customerId", me.customerId);
                    m.put("billHeadViewImageUrl", me.photo);
                    m.put("serviceFee", 0);
                    m.put("remarks", b.description);
                    m.put("billTypeText", b.type == 3 ? "心币兑换" : "小纸条");
                    return m;
                }
            }
            throw new BackendServer.ApiError(REFUSED, "账单不存在");
        });

        // ---- notes: exchanged 1:1 for heart coins by certified anchors, or for a product ----
        // {id, name, price in notes, stock, label, remark}
        String[][] products = {{"p1", "定制抱枕", "3000", "5", "家居", "可定制图案，兑换后7天内发货"},
                {"p2", "蓝牙耳机", "8000", "2", "数码", "全国包邮"}, {"p3", "限量手办", "20000", "0", "收藏", "限量发售，兑完即止"}};
        int[] stock = {5, 2, 0};
        server.route("noteExchange/exchangeHome", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("noteNum", String.valueOf(call.me().notes));
            m.put("noteExchangeRule", List.of("1张小纸条可兑换1心币", "仅聊主可兑换"));
            return m;
        });
        server.route("noteExchange/product/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < products.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", products[i][0]);
                m.put("productName", products[i][1]);
                m.put("exchangeProductPrice", products[i][2]);
                m.put("label", products[i][4]);
                m.put("remark", products[i][5]);
                m.put("imgUrl", server.url() + "oss/product.png");
                m.put("stock", stock[i]);
                list.add(m);
            }
            return Map.of("productList", list);
        });
        server.route("noteExchange/exchange", call -> {
            Store.Person me = call.me();
            int spend = call.getInt("spendNoteNum", 0);
            if (!"1".equals(me.certification)) {
                throw new BackendServer.ApiError(REFUSED, "不是聊主，不能兑换哦");
            }
            if (spend <= 0 || call.getInt("exchangeBal", -1) != spend) {
                throw new BackendServer.ApiError(REFUSED, "兑换数量不正确");
            }
            if (me.notes < spend) {
                throw new BackendServer.ApiError(REFUSED, "可兑换小纸条不足" + spend);
            }
            me.notes -= spend;
            me.heartCoins += spend;
            bill(noteBills, ids, me, 3, -spend, me.notes, spend + "小纸条兑换" + spend + "心币");
            bill(bills, ids, me, 0, spend, me.heartCoins, spend + "小纸条兑换" + spend + "心币");
            return new LinkedHashMap<>();
        });
        server.route("noteExchange/product/exchange", call -> {
            Store.Person me = call.me();
            int at = -1;
            for (int i = 0; i < products.length; i++) {
                at = products[i][0].equals(call.get("productId")) ? i : at;
            }
            if (at < 0) {
                throw new BackendServer.ApiError(REFUSED, "商品不存在");
            }
            Map<String, Object> address = null;
            for (Map<String, Object> a : addresses.getOrDefault(me.customerId, new ArrayList<>())) {
                address = String.valueOf(a.get("id")).equals(call.get("addressId")) ? a : address;
            }
            if (address == null) {
                throw new BackendServer.ApiError(REFUSED, "请先选择收货地址!");
            }
            int price = Integer.parseInt(products[at][2]);
            if (!"1".equals(me.certification)) {
                throw new BackendServer.ApiError(REFUSED, "不是聊主，不能兑换哦");
            }
            if (stock[at] <= 0) {
                throw new BackendServer.ApiError(REFUSED, "商品库存不足");
            }
            if (me.notes < price) {
                throw new BackendServer.ApiError(REFUSED, "可兑换小纸条不足" + price);
            }
            me.notes -= price;
            stock[at]--;
            bill(noteBills, ids, me, 3, -price, me.notes, "兑换" + products[at][1]);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("customerId", me.customerId);
            h.put("exchangeStatus", 1);
            h.put("createTime", LocalDate.now().toString());
            h.put("productName", products[at][1]);
            h.put("exchangePrice", products[at][2]);
            h.put("addressDetail", "" + address.get("province") + address.get("city") + address.get("county") + address.get("detail"));
            h.put("mobile", address.get("mobile"));
            h.put("receiveName", address.get("receiveName"));
            productOrders.add(0, h);
            call.message = "兑换成功，请耐心等待发货";
            return null;
        });
        server.route("noteExchange/product/exchange/history", call -> {
            Store.Person me = call.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> h : productOrders) {
                if (me.customerId.equals(h.get("customerId"))) {
                    list.add(h);
                }
            }
            return Map.of("exchangeProductHistoryList", list);
        });

        // ---- shipping addresses ----
        server.route("customer/address/list", call ->
                Map.of("addressList", addresses.getOrDefault(call.me().customerId, new ArrayList<>())));
        BackendServer.Route saveAddress = call -> {
            Store.Person me = call.me();
            Map<String, Object> a = new LinkedHashMap<>();
            for (String field : new String[]{"receiveName", "mobile", "province", "city", "county", "detail"}) {
                String v = call.get(field, "").trim();
                if (v.isEmpty()) {
                    throw new BackendServer.ApiError(REFUSED, "请填写完整的收货信息");
                }
                a.put(field, v);
            }
            if (!call.get("mobile").trim().matches("1\\d{10}")) {
                throw new BackendServer.ApiError(REFUSED, "手机号格式不正确");
            }
            List<Map<String, Object>> mine = addresses.computeIfAbsent(me.customerId, k -> new ArrayList<>());
            if (call.path.endsWith("edit")) {
                for (Map<String, Object> old : mine) {
                    if (String.valueOf(old.get("id")).equals(call.get("id"))) {
                        old.putAll(a);
                        return null;
                    }
                }
                throw new BackendServer.ApiError(REFUSED, "地址不存在");
            }
            a.put("id", ids[0]++);
            mine.add(a);
            return null;
        };
        server.route("customer/address/add", saveAddress);
        server.route("customer/address/edit", saveAddress);

        // ---- promotions: {productId, name, type, price a day}; types 1-3 a post, 10-12 oneself ----
        int[][] dynamicProducts = {{1, 1, 50}, {2, 2, 30}, {3, 3, 30}};
        int[][] personProducts = {{11, 10, 100}, {12, 11, 40}, {13, 12, 60}};
        String[] names = {"", "动态首页推荐", "思月语音推荐", "话题推荐", "全国推荐", "同城推荐", "同省推荐"};
        server.route("promote/product/list", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicExampleUrl", server.url() + "page/promote/dynamic");
            m.put("personExampleUrl", server.url() + "page/promote/person");
            m.put("protocolUrl", server.url() + "page/promote/protocol");
            List<Map<String, Object>> d = new ArrayList<>();
            for (int[] p : dynamicProducts) {
                d.add(Map.of("productId", p[0], "productName", names[p[1]], "dynamicPromoteType", p[1], "price", p[2]));
            }
            List<Map<String, Object>> s = new ArrayList<>();
            for (int[] p : personProducts) {
                s.add(Map.of("productId", p[0], "productName", names[p[1] - 6], "dynamicPromoteType", p[1], "price", p[2]));
            }
            m.put("dynamicProductList", d);
            m.put("personProductList", s);
            return m;
        });
        BackendServer.Route check = call -> {
            boolean person = call.path.endsWith("person");
            int[] product = product(person ? personProducts : dynamicProducts, call.getInt("productId", 0));
            String city = person ? call.get("promoteCity", "") : null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buyAbleDeadlineDate", today(store).plusDays(DAYS_AHEAD).toString());
            List<String> full = new ArrayList<>();
            for (int i = 1; i <= DAYS_AHEAD; i++) {
                String day = today(store).plusDays(i).toString();
                if (sold(promotions, product[0], city, day) >= PLACES) {
                    full.add(day);
                }
            }
            m.put("dateList", full);
            return m;
        };
        server.route("promote/check/dynamic", check);
        server.route("promote/check/person", check);
        BackendServer.Route buy = call -> {
            Store.Person me = call.me();
            boolean person = call.path.endsWith("person");
            int[] product = product(person ? personProducts : dynamicProducts, call.getInt("productId", 0));
            Promotion p = new Promotion();
            p.owner = me.customerId;
            p.plate = person ? 2 : 1;
            p.productId = product[0];
            p.productType = product[1];
            if (person) {
                p.city = call.get("promoteCity", "").trim();
                if (p.city.isEmpty()) {
                    throw new BackendServer.ApiError(REFUSED, "请先选择推广城市");
                }
            } else {
                p.dynamicId = call.getInt("dynamicId", 0);
                ownPost(server, call, p.dynamicId);
            }
            JsonArray dates = call.body == null || !call.body.has("dateList") ? new JsonArray() : call.body.getAsJsonArray("dateList");
            for (JsonElement e : dates) {
                LocalDate day = day(e.getAsString());
                if (day == null || !day.isAfter(today(store)) || day.isAfter(today(store).plusDays(DAYS_AHEAD))
                        || p.dates.contains(day.toString())) {
                    throw new BackendServer.ApiError(REFUSED, "推广日期不正确");
                }
                if (sold(promotions, p.productId, p.city, day.toString()) >= PLACES) {
                    throw new BackendServer.ApiError(REFUSED, day + "的广告位已售完");
                }
                p.dates.add(day.toString());
            }
            if (p.dates.isEmpty()) {
                throw new BackendServer.ApiError(REFUSED, "请选择推广时间!");
            }
            p.price = product[2] * p.dates.size();
            pay(me, p.price);
            p.tradeId = ids[0]++;
            p.orderNo = "P" + p.tradeId;
            promotions.add(p);
            bill(bills, ids, me, 19, -p.price, me.heartCoins, "购买" + names[person ? p.productType - 6 : p.productType]);
            return null;
        };
        server.route("promote/buy/dynamic", buy);
        server.route("promote/buy/person", buy);
        /* promotePlateType: "" all, "1" posts, "2" oneself; newest first, paged by the last trade id. */
        server.route("promote/history", call -> {
            Store.Person me = call.me();
            String plate = call.get("promotePlateType", "");
            int begin = call.getInt("beginId", 0);
            int size = call.getInt("pageSize", 20);
            List<Map<String, Object>> list = new ArrayList<>();
            boolean more = false;
            for (int i = promotions.size() - 1; i >= 0; i--) {
                Promotion p = promotions.get(i);
                if (!p.owner.equals(me.customerId) || (!plate.isEmpty() && !plate.equals(String.valueOf(p.plate)))
                        || (begin > 0 && p.tradeId >= begin)) {
                    continue;
                }
                if (list.size() == size) {
                    more = true;
                    break;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dynamicPromoteTradeId", p.tradeId);
                m.put("orderNo", p.orderNo);
                m.put("promotePlateType", p.plate);
                m.put("promoteProductType", p.productType);
                m.put("promoteStatus", status(p, store));
                m.put("payPrice", String.valueOf(p.price));
                m.put("rank", rank(promotions, p));
                List<String> dates = new ArrayList<>();
                for (String d : p.dates) {
                    LocalDate day = LocalDate.parse(d);
                    dates.add(day.getYear() + "." + day.getMonthValue() + "." + day.getDayOfMonth());
                }
                m.put("promoteDateList", dates);
                m.put("promoteCity", p.city);
                if (p.plate == 1) {
                    m.put("dynamicDetailDto", detail(server, call, p.dynamicId));
                } else {
                    m.put("customerInfoDto", TrendRoutes.person(store, me, me));
                }
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dataList", list);
            m.put("lastPageType", more ? 2 : 1);
            return m;
        });
        /* Swap the post of a promotion that has not started yet. */
        server.route("promote/change/dynamic", call -> {
            Store.Person me = call.me();
            for (Promotion p : promotions) {
                if (p.owner.equals(me.customerId) && p.orderNo.equals(call.get("orderNo"))) {
                    if (p.plate != 1 || status(p, store) != 1) {
                        throw new BackendServer.ApiError(REFUSED, "投放中或已结束的推广不能更换");
                    }
                    int id = call.getInt("dynamicId", 0);
                    ownPost(server, call, id);
                    p.dynamicId = id;
                    return null;
                }
            }
            throw new BackendServer.ApiError(REFUSED, "订单不存在");
        });
        server.route("dynamic/promote/soon", call -> {
            Store.Person me = call.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Promotion p : promotions) {
                if (p.owner.equals(me.customerId) && p.plate == 1 && status(p, store) == 1) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderNo", p.orderNo);
                    m.put("dynamicDetailDto", detail(server, call, p.dynamicId));
                    m.put("showTime", p.dates.get(0));
                    list.add(m);
                }
            }
            return Map.of("dynamicPromoteSoonItemList", list);
        });
        // Promoted posts shown on the lists of their products: the trend feed (type 1), the voice list
        // (type 2, voice posts) and a topic's page (type 3, the posts of that topic).
        promoted(server, promotions, "dynamic/v7/list", 1, (call, post) -> true);
        promoted(server, promotions, "dynamic/v2/voice/list", 2, (call, post) -> "2".equals(String.valueOf(post.get("dynamicType"))));
        promoted(server, promotions, "dynamic/topic/dynamic/list", 3,
                (call, post) -> String.valueOf(post.get("topicId")).equals(call.get("topicId")));
    }

    /**
     * Wraps the list at path so its first page carries, as dynamicPromoteList, the posts promoted today
     * on productType that on keeps for this call, each with its place among them; the app puts each in
     * at its place and marks it.
     */
    static void promoted(BackendServer server, List<Promotion> promotions, String path, int productType,
            BiPredicate<BackendServer.Call, Map<String, Object>> on) {
        Store store = server.store;
        BackendServer.Route plain = server.route(path);
        server.route(path, call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) plain.handle(call);
            Store.Person me = call.me();
            String today = today(store).toString();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Promotion p : promotions) {
                if (call.getInt("beginId", 0) == 0 && p.plate == 1 && p.productType == productType && p.dates.contains(today)
                        && !me.blacklist.contains(p.owner) && !store.person(p.owner).blacklist.contains(me.customerId)) {
                    Map<String, Object> post;
                    try {
                        post = detail(server, call, p.dynamicId);
                    } catch (RuntimeException deleted) {
                        continue; // a post deleted since is left out
                    }
                    if (on.test(call, post)) {
                        list.add(Map.of("dynamicListDto", post, "rank", list.size() + 1));
                    }
                }
            }
            m.put("dynamicPromoteList", list);
            return m;
        });
    }

    static final Map<Integer, String> TYPE_NAMES = Map.of(0, "小纸条兑换", 2, "礼物", 3, "充值", 4, "提现", 14, "VIP", 19, "购买广告");

    /** The notes (小纸条) a recharge commodity {id, yuan, coins} comes with: one per yuan paid. */
    static int notesWith(int[] commodity) {
        return commodity[1];
    }

    /** Takes price heart coins from me, or refuses when there are too few. */
    static void pay(Store.Person me, int price) {
        if (me.heartCoins < price) {
            throw new BackendServer.ApiError(NO_COINS, "心币余额不足，请先充值");
        }
        me.heartCoins -= price;
    }

    static void bill(List<Bill> into, int[] ids, Store.Person me, int type, double coin, int after, String description) {
        Bill b = new Bill();
        b.id = String.valueOf(ids[0]++);
        b.owner = me.customerId;
        b.type = type;
        b.coin = coin;
        b.after = after;
        b.description = description;
        into.add(0, b);
    }

    /** The bills of this type (0 all) after beginId ("0" from the first), 20 at most, as BillListBean rows. */
    static List<Map<String, Object>> page(List<Bill> newestFirst, int type, String beginId) {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean on = "0".equals(beginId) || beginId.isEmpty();
        for (Bill b : newestFirst) {
            if (!on) {
                on = b.id.equals(beginId);
                continue;
            }
            if ((type == 0 || b.type == type) && list.size() < 20) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("walletBillId", b.id);
                m.put("associatedSerialNo", b.id);
                m.put("coin", b.coin);
                m.put("description", b.description);
                m.put("createTime", b.time);
                m.put("coinAfter", b.after < 0 ? null : String.valueOf(b.after));
                m.put("billType", b.type);
                m.put("needShow", b.after >= 0);
                list.add(m);
            }
        }
        return list;
    }

    static int[] product(int[][] products, int id) {
        for (int[] p : products) {
            if (p[0] == id) {
                return p;
            }
        }
        throw new BackendServer.ApiError(REFUSED, "推广商品不存在");
    }

    /** A day as the app writes it ("2026.1.5") or as this server does ("2026-01-05"), or null. */
    static LocalDate day(String text) {
        String[] parts = text.trim().split("[.\\-/]");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int sold(List<Promotion> promotions, int productId, String city, String day) {
        int n = 0;
        for (Promotion p : promotions) {
            if (p.productId == productId && p.dates.contains(day) && (city == null || city.equals(p.city))) {
                n++;
            }
        }
        return n;
    }

    /** Place in the queue of its product on its first day (1 first). */
    static int rank(List<Promotion> promotions, Promotion p) {
        int n = 0;
        for (Promotion other : promotions) {
            if (other.productId == p.productId && other.dates.contains(p.dates.get(0))
                    && (p.city == null || p.city.equals(other.city))) {
                n++;
            }
            if (other == p) {
                break;
            }
        }
        return n;
    }

    /** The backend's day for promotions (Store.daysAhead past the real one). */
    static LocalDate today(Store store) {
        return LocalDate.now().plusDays(store.daysAhead);
    }

    /** 1 to come, 2 running (today is one of its days), 3 over. */
    static int status(Promotion p, Store store) {
        String today = today(store).toString();
        if (p.dates.contains(today)) {
            return 2;
        }
        for (String d : p.dates) {
            if (d.compareTo(today) > 0) {
                return 1;
            }
        }
        return 3;
    }

    /** The post as the trend paths show it (TrendRoutes' detail answer). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(BackendServer server, BackendServer.Call call, int dynamicId) {
        BackendServer.Call ask = new BackendServer.Call();
        ask.caller = call.caller;
        ask.path = "dynamic/v3/detail";
        ask.params.put("dynamicId", String.valueOf(dynamicId));
        return (Map<String, Object>) server.route(ask.path).handle(ask);
    }

    /** Refuses a post that is not the caller's own (or does not exist). */
    static void ownPost(BackendServer server, BackendServer.Call call, int dynamicId) {
        Object author;
        try {
            author = ((Map<?, ?>) detail(server, call, dynamicId).get("customerInfoDto")).get("customerId");
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(REFUSED, "动态不存在");
        }
        if (!String.valueOf(author).equals(call.me().customerId)) {
            throw new BackendServer.ApiError(REFUSED, "只能推广自己的动态");
        }
    }
}
