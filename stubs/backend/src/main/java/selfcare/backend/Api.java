// Stands in for the operator's self-care back end: one handler per path of the app's RequestApi,
// answering in the JSON shapes the app's beans and parsers read.
package selfcare.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import selfcare.backend.BackendServer.ApiError;
import selfcare.backend.BackendServer.Req;
import selfcare.backend.Store.Item;

import static selfcare.backend.Store.fmt;
import static selfcare.backend.Store.money;
import static selfcare.backend.Store.s;

class Api {

    interface Handler {
        JsonElement run(Req r);
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    private final Store st;
    private final List<Route> routes = new ArrayList<>();

    Api(Store store) {
        this.st = store;
        // Reached before login (or without a session): no token or sign check.
        on("GET", "/auth/v1/priv", true, r -> st.data.getAsJsonObject("privileges").deepCopy());
        on("POST", "/auth/v1/login/subs", true, this::login);
        on("GET", "/auth/v1/login/subs", true, this::msisdnByImsi);
        on("GET", "/auth/v1/login/smscode", true, this::smsCode);
        on("POST", "/auth/v1/signup", true, this::signUp);
        on("POST", "/auth/v1/recoverpwd", true, this::recoverPwd);
        on("GET", "/auth/v1/auto", true, this::autoInfo);
        on("POST", "/auth/v1/login/auto/subs", true, this::autoLogin);
        on("GET", "/system/v1/parameter", true, this::parameters);
        // Everything else needs the accesstoken and sign of a session.
        on("PUT", "/auth/v1/modifypwd", false, this::modifyPwd);
        on("POST", "/auth/v1/logout", false, r -> {
            st.sessions.remove(r.session.token);
            return new JsonObject();
        });
        on("POST", "/subscriber/v1/settings", false, this::settings);
        on("GET", "/system/v1/appversion", false, this::appVersion);
        on("GET", "/ads/v1", false, this::ads);
        on("GET", "/contact/v1/information", false, r -> obj("contactList", st.data.get("contacts").deepCopy()));
        on("GET", "/offer/v1/catalog", false, this::catalogs);
        on("GET", "/offer/v1", false, this::offers);
        on("GET", "/offer/v1/RelaOfferGroup", false, this::relatedOffers);
        on("GET", "/offer/v1/diy/cycle", false, this::diyCycles);
        on("GET", "/offer/v1/diy", false, r -> diyCycle(r.need("cycle")).getAsJsonObject("config").deepCopy());
        on("GET", "/offer/v1/diy/discount", false, this::diyDiscount);
        on("GET", "/offer/v1/VAS", false, this::vasList);
        on("GET", "/offer/v2/subsplan", false, this::plans);
        on("PUT", "/subscriber/v2/subsplan", false, this::changePlan);
        on("POST", "/subscriber/v1/purchase/msisdn/{m}", false, this::purchase);
        on("POST", "/subscriber/v2/purchase/msisdn/{m}", false, this::vasOrder);
        on("GET", "/subscriber/v1/qrypayment/{id}", false, this::paymentState);
        on("GET", "/offer/v1/purchase/gifthistory/all", false, this::giftHistory);
        on("GET", "/offer/v1/purchase/history/all/{m}", false, this::purchaseHistory);
        on("POST", "/subscriber/v2/services/callmeback", false, this::callMeBack);
        on("GET", "/subscriber/v1/services/msisdn/{m}", false, r -> subscriberProfile(st.sub(r.seg(1))));
        on("GET", "/subscriber/v1/services/querysim/{m}", false, this::sim);
        on("GET", "/subscriber/v1/indentify/{m}", false, r -> user(st.sub(r.seg(1)), r.session));
        on("GET", "/subscriber/v1/cdr/msisdn/{m}", false, r -> obj("cdrList", newestFirst(st.sub(r.seg(1)).getAsJsonArray("cdrs"), "startTime")));
        on("GET", "/account/v1/code/msisdn/{m}", false, r -> account(st.sub(r.seg(1))));
        on("GET", "/account/v1/code/{a}", false, r -> account(st.subBy("acctNbr", r.seg(1))));
        on("GET", "/account/v1/usercl/{m}", false, this::creditAccount);
        on("GET", "/account/v1/balance/code/{a}", false, r -> st.balanceView(st.subBy("acctNbr", r.seg(1))));
        on("POST", "/account/v1/balance/transfer", false, this::transfer);
        on("POST", "/account/v1/emergencyCredit", false, this::emergencyCredit);
        on("POST", "/account/v1/recharge/voucher", false, this::voucherTopUp);
        on("POST", "/account/v1/recharge/queryvoucher", false, this::queryVoucher);
        on("GET", "/account/v1/recharge/history/msisdn/{m}", false, this::rechargeHistory);
        on("GET", "/account/v1/bill/history/msisdn/{m}", false, this::bills);
        on("GET", "/account/v1/bill/detail/{b}", false, this::billDetail);
        on("GET", "/account/v1/bill/code/{a}", false, this::billThisMonth);
        on("GET", "/customer/v1/code/{c}", false, r -> st.subBy("custCode", r.seg(1)).getAsJsonObject("customer").deepCopy());
        on("PUT", "/customer/v1/modify", false, this::modifyCustomer);
        on("GET", "/customer/v1/certification", false,
                r -> obj("authFlag", s(st.sub(r.need("msisdn")).getAsJsonObject("customer"), "authFlag")));
        on("GET", "/customer/v1/certification/imagefiles/{c}", false, this::customerImages);
        on("GET", "/vas/v1/{m}/vms/all", false, r -> obj("voicemailList", newestFirst(st.sub(r.seg(1)).getAsJsonArray("voiceMails"), "sendTime")));
        on("GET", "/vas/v1/{m}/vms/{n}/download", false,
                r -> obj("url", "https://" + st.hostPort + "/static/vms/" + s(voiceMail(r), "logicIndex") + ".wav"));
        on("PUT", "/vas/v1/{m}/vms/{n}", false, this::markVoiceMail);
        on("DELETE", "/vas/v1/{m}/vms/{n}", false, r -> {
            st.sub(r.seg(1)).getAsJsonArray("voiceMails").remove(voiceMail(r));
            return new JsonObject();
        });
    }

    private void on(String method, String path, boolean open, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.pattern = Pattern.compile(path.replaceAll("\\{[a-z]+\\}", "([^/]+)"));
        route.open = open;
        route.handler = handler;
        routes.add(route);
    }

    JsonElement dispatch(Req r) {
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            known = true;
            if (route.method.equals(r.method)) {
                r.match = m;
                if (!route.open) {
                    r.checkSign(st);
                }
                return route.handler.run(r);
            }
        }
        throw known ? new ApiError(405, "405", "Method not allowed") : new ApiError(404, "404", "No such service");
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    private static ApiError bad(String code, String detail) {
        return ApiError.bad(code, detail);
    }

    private static JsonArray newestFirst(JsonArray list, String timeKey) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list) {
            items.add(e.getAsJsonObject().deepCopy());
        }
        items.sort((a, b) -> String.valueOf(s(b, timeKey)).compareTo(String.valueOf(s(a, timeKey))));
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o);
        }
        return out;
    }

    /** Keeps entries whose time lies in the asked year/month (1-12); no year/month keeps all. */
    private static JsonArray inMonth(JsonArray list, String timeKey, Req r) {
        String year = r.p("year", "");
        String month = r.p("month", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(list, timeKey)) {
            String t = s(e.getAsJsonObject(), timeKey);
            if (year.isEmpty() || month.isEmpty()
                    || t.startsWith(String.format("%04d-%02d", Integer.parseInt(year), Integer.parseInt(month)))) {
                out.add(e);
            }
        }
        return out;
    }

    private Map<String, String> attrs(JsonObject offer) {
        Map<String, String> attrs = new HashMap<>();
        if (offer.get("attrList") != null && offer.get("attrList").isJsonArray()) {
            for (JsonElement a : offer.getAsJsonArray("attrList")) {
                attrs.put(s(a.getAsJsonObject(), "code"), s(a.getAsJsonObject(), "value"));
            }
        }
        return attrs;
    }

    private JsonArray offerList(Req r) {
        JsonElement list = r.body.get("offerList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw bad("DM-S-COMMON-00001", "offerList is required");
        }
        return list.getAsJsonArray();
    }

    // ---------------------------------------------------------------- login and passwords

    private JsonObject user(JsonObject sub, Store.Session session) {
        return obj("userId", s(sub, "userId"), "subsId", s(sub, "subsId"), "acctNbr", s(sub, "acctNbr"),
                "custCode", s(sub, "custCode"), "msisdn", s(sub, "msisdn"), "acctType", s(sub, "acctType"),
                "accessToken", session.token, "securityKey", session.securityKey);
    }

    private JsonObject registered(String msisdn) {
        JsonObject sub = st.sub(msisdn);
        if (s(sub, "password") == null) {
            throw bad("DM-S-AUTH-00002", "This number is not registered yet, please sign up");
        }
        return sub;
    }

    private JsonElement login(Req r) {
        JsonObject sub = st.subs.get(Store.msisdn(r.p("prefix"), r.need("sdn")));
        if (sub != null && s(sub, "password") == null) {
            throw bad("DM-S-AUTH-00002", "This number is not registered yet, please sign up");
        }
        if (sub == null || !Store.samePassword(s(sub, "password"), r.need("pwd"))) {
            throw bad("DM-S-AUTH-00001", "Wrong mobile number or password");
        }
        return user(sub, st.login(sub));
    }

    private JsonElement msisdnByImsi(Req r) {
        String imsi = r.p("imsi", "");
        for (JsonObject sub : st.subs.values()) {
            if (imsi.equals(s(sub, "imsi"))) {
                return obj("msisdn", s(sub, "msisdn"));
            }
        }
        return obj("msisdn", s(st.sub(r.header("x-msisdn")), "msisdn"));
    }

    private JsonElement smsCode(Req r) {
        String msisdn = Store.msisdn(r.p("prefix"), r.need("sdn"));
        JsonObject sub = st.sub(msisdn);
        if ("SIGN_UP".equals(r.p("operationType")) && s(sub, "password") != null) {
            throw bad("DM-S-AUTH-00005", "This number is already registered, please log in");
        }
        long ttl = Long.parseLong(r.p("ttl", s(st.param("SMS_CHECK_CODE_TIMEOUT"), "value")));
        st.sendCode(msisdn, ttl);
        return obj("ttl", String.valueOf(ttl));
    }

    private String newPassword(Req r, String key) {
        String cipher = r.need(key);
        if (Store.desDecrypt(cipher) == null) {
            throw bad("DM-S-AUTH-00006", "The password could not be read");
        }
        return cipher;
    }

    private JsonElement signUp(Req r) {
        String msisdn = Store.msisdn(r.p("prefix"), r.need("sdn"));
        JsonObject sub = st.sub(msisdn);
        if (s(sub, "password") != null) {
            throw bad("DM-S-AUTH-00005", "This number is already registered, please log in");
        }
        String pwd = newPassword(r, "pwd");
        st.checkCode(msisdn, r.p("SMSCheckCode"), true);
        sub.addProperty("password", pwd);
        sub.addProperty("loginFlag", r.p("loginFlag", "0"));
        return new JsonObject();
    }

    /** A new 6-digit password is made and sent by SMS (lastSmsCode gives it). */
    private JsonElement recoverPwd(Req r) {
        String msisdn = Store.msisdn(r.p("prefix"), r.need("sdn"));
        JsonObject sub = registered(msisdn);
        st.checkCode(msisdn, r.p("SMSCheckCode"), true);
        String password = st.randomDigits(6);
        sub.addProperty("password", Store.desEncrypt(password));
        st.inbox.put(msisdn, password);
        return new JsonObject();
    }

    private JsonElement modifyPwd(Req r) {
        JsonObject sub = registered(Store.msisdn(r.p("prefix"), r.need("sdn")));
        if (!Store.samePassword(s(sub, "password"), r.need("userPwd"))) {
            throw bad("DM-S-AUTH-00003", "The old password is wrong");
        }
        sub.addProperty("password", newPassword(r, "newUserPwd"));
        return new JsonObject();
    }

    /** LoginRegisterInfo for the number in the x-msisdn header. */
    private JsonElement autoInfo(Req r) {
        JsonObject sub = st.sub(r.header("x-msisdn"));
        return obj("register", s(sub, "password") == null ? "0" : "1", "loginFlag", s(sub, "loginFlag"));
    }

    /** Login without password: by a valid SMS code, or by the network number when auto login is on. */
    private JsonElement autoLogin(Req r) {
        String sdn = r.p("sdn", r.header("x-msisdn"));
        String msisdn = Store.msisdn(r.p("prefix"), sdn);
        JsonObject sub = registered(msisdn);
        String code = r.p("SMSCheckCode", "");
        if (!code.isEmpty()) {
            st.checkCode(msisdn, code, true);
        } else if (!"1".equals(s(sub, "loginFlag")) || r.header("x-msisdn") == null
                || !msisdn.equals(Store.msisdn(null, r.header("x-msisdn")))) {
            throw bad("DM-S-AUTH-00007", "Automatic login is not switched on for this number");
        }
        return user(sub, st.login(sub));
    }

    private JsonElement settings(Req r) {
        JsonObject sub = st.sub(Store.msisdn(r.p("prefix"), r.need("sdn")));
        JsonElement list = r.body.get("settings");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if ("loginFlag".equals(s(e.getAsJsonObject(), "code"))) {
                    sub.addProperty("loginFlag", s(e.getAsJsonObject(), "value"));
                }
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- system, ads, catalogue

    private JsonElement parameters(Req r) {
        JsonArray out = new JsonArray();
        String codes = r.p("codeList", "");
        if (codes.isEmpty()) {
            out = st.data.getAsJsonArray("parameters").deepCopy();
        } else {
            for (String code : codes.split(",")) {
                JsonObject p = st.param(code.trim());
                if (p != null) {
                    out.add(p.deepCopy());
                }
            }
        }
        return obj("resultList", out);
    }

    private JsonElement appVersion(Req r) {
        JsonObject v = st.data.getAsJsonObject("appVersion").deepCopy();
        String[] mine = r.p("appVersion", "0").split("\\.");
        String[] last = s(v, "lastVersion").split("\\.");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(mine.length, last.length); i++) {
            cmp = Integer.compare(i < mine.length ? Integer.parseInt(mine[i].replaceAll("\\D", "0")) : 0,
                    i < last.length ? Integer.parseInt(last[i]) : 0);
        }
        v.addProperty("needUpdate", cmp < 0 ? "Y" : "N");
        return v;
    }

    private JsonElement ads(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!r.p("iPoint", "MAIN").equals(s(ad, "iPoint"))) {
                continue;
            }
            String base = "https://" + st.hostPort;
            JsonArray files = new JsonArray();
            files.add(obj("url", base + "/static/ad/" + s(ad, "image") + ".png"));
            JsonArray texts = new JsonArray();
            texts.add(obj("itemCode", "LINK", "itemValue", base + s(ad, "link")));
            texts.add(obj("itemCode", "LOCAL_LINK", "itemValue", base + s(ad, "link")));
            list.add(obj("content", obj("fileItemVars", files, "txtItemVars", texts)));
        }
        return obj("adList", list);
    }

    private JsonElement catalogs(Req r) {
        String ipoint = r.p("iPoint", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("catalogs")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement o : st.data.getAsJsonArray("offers")) {
                if (s(c, "code").equals(s(o.getAsJsonObject(), "catalog"))
                        && (ipoint.isEmpty() || o.getAsJsonObject().getAsJsonArray("iPoints").toString().contains("\"" + ipoint + "\""))) {
                    out.add(obj("seq", c.get("seq").getAsInt(), "localName", s(c, "localName"),
                            "catalogName", s(c, "catalogName"), "catalogLocalName", s(c, "catalogLocalName")));
                    break;
                }
            }
        }
        return obj("offerCatalogList", out);
    }

    /** OfferList shape: offerId, score, zsmartOfferCode, content.txtItemVars (OFFER_NAME ... OFFER_EFF_PERIOD). */
    private static JsonObject offerView(JsonObject o) {
        JsonArray items = new JsonArray();
        String[][] texts = {{"OFFER_NAME", "Offer name", s(o, "name")}, {"OFFER_DESC", "Description", s(o, "desc")},
                {"OFFER_CHARGE", "Price", s(o, "charge")}, {"OFFER_LIMIT", "Purchase limit", s(o, "limit")},
                {"OFFER_EFF_PERIOD", "Valid days", s(o, "period")}};
        for (int i = 0; i < texts.length; i++) {
            items.add(obj("seq", String.valueOf(i + 1), "itemName", texts[i][1], "itemCode", texts[i][0], "itemValue", texts[i][2]));
        }
        return obj("offerId", o.get("offerId").getAsLong(), "score", o.get("score").getAsInt(),
                "zsmartOfferCode", s(o, "code"), "content", obj("txtItemVars", items));
    }

    private JsonElement offers(Req r) {
        String ipoint = r.p("iPoint", "");
        String catalog = r.p("catalog", "");
        String msisdn = r.p("msisdn", "");
        String acctType = msisdn.isEmpty() || !st.subs.containsKey(Store.msisdn(null, msisdn))
                ? "" : s(st.sub(msisdn), "acctType");
        int count = Integer.parseInt(r.p("count", "0").replaceAll("\\D", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject cat = st.find(st.data.getAsJsonArray("catalogs"), "code", s(o, "catalog"));
            if (o.getAsJsonArray("iPoints").toString().contains("\"" + ipoint + "\"")
                    && (acctType.isEmpty() || o.getAsJsonArray("acctTypes").toString().contains("\"" + acctType + "\""))
                    && (catalog.isEmpty() || catalog.equals(s(cat, "code")) || catalog.equals(s(cat, "catalogName"))
                    || catalog.equals(s(cat, "catalogLocalName")))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            if (count <= 0 || out.size() < count) {
                out.add(offerView(o));
            }
        }
        return obj("offerList", out);
    }

    /** Offers of the same catalogue as offerId (or of the catalog asked for). */
    private JsonElement relatedOffers(Req r) {
        JsonObject base = r.p("offerId") == null ? null : st.offer(Long.parseLong(r.p("offerId")));
        String catalog = base == null ? r.p("catalog", "") : s(base, "catalog");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("offers")) {
            if (catalog.equals(s(e.getAsJsonObject(), "catalog")) && e.getAsJsonObject() != base) {
                out.add(offerView(e.getAsJsonObject()));
            }
        }
        return obj("offerList", out);
    }

    // ---------------------------------------------------------------- DIY

    private JsonElement diyCycles(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("diyCycles")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("cycleDays", s(c, "cycleDays"), "cycleKey", s(c, "cycleKey"), "cycleName", s(c, "cycleName")));
        }
        return out;
    }

    private JsonObject diyCycle(String cycleKey) {
        JsonObject c = st.find(st.data.getAsJsonArray("diyCycles"), "cycleKey", cycleKey);
        if (c == null) {
            throw bad("DM-S-OFFER-00006", "No DIY package for cycle " + cycleKey);
        }
        return c;
    }

    private JsonObject discountOf(JsonObject sub, boolean own) {
        return own && sub.has("diyDiscount") ? sub.getAsJsonObject("diyDiscount") : st.data.getAsJsonObject("diyDiscountDefault");
    }

    private JsonElement diyDiscount(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonObject out = discountOf(sub, s(sub, "subsId").equals(r.p("subsId"))).deepCopy();
        String[][] kinds = {{"voiceVolume", "DIY Voice"}, {"smsVolume", "DIY SMS"}, {"dataVolume", "DIY Data"}};
        for (String[] k : kinds) {
            JsonObject b = st.find(sub.getAsJsonArray("balances"), "acctResName", k[1]);
            out.addProperty(k[0], b == null ? "0" : s(b, "balance"));
        }
        return out;
    }

    /** Prices a DIY package from the cycle's volume/price lists and the beneficiary's discount. */
    private Item diyItem(JsonObject cycle, Map<String, String> attrs, JsonObject target, boolean own) {
        JsonObject cfg = cycle.getAsJsonObject("config");
        JsonObject disc = discountOf(target, own);
        String[][] kinds = {{"1", "DIY Voice", "voiceAttrCode", "voiceDetailList", "voiceDiscRatio", " Min"},
                {"3", "DIY SMS", "smsAttrCode", "smsDetailList", "smsDiscRatio", " SMS"},
                {"2", "DIY Data", "dataAttrCode", "dataDetailList", "dataDiscRatio", " MB"}};
        Item item = new Item();
        item.target = target;
        item.offerCode = s(cfg, "cvbsOfferCode");
        item.period = Integer.parseInt(s(cycle, "cycleDays"));
        long millionths = 0;
        StringBuilder desc = new StringBuilder();
        for (String[] k : kinds) {
            String volume = attrs.get(s(cfg, k[2]));
            if (volume == null || volume.equals("0")) {
                continue;
            }
            JsonObject detail = st.find(cfg.getAsJsonArray(k[3]), "volume", volume);
            if (detail == null) {
                throw bad("DM-S-OFFER-00005", "The DIY package has no " + volume + k[5] + " step");
            }
            millionths += Math.round(Long.parseLong(s(detail, "price")) * (1 + disc.get(k[4]).getAsDouble() / 100));
            item.bundles.add(obj("balanceType", Integer.parseInt(k[0]), "acctResName", k[1], "amount", Long.parseLong(volume)));
            desc.append(desc.length() == 0 ? "" : ", ").append(volume).append(k[5]);
        }
        if (item.bundles.isEmpty()) {
            throw bad("DM-S-OFFER-00003", "Choose some voice, SMS or data");
        }
        item.charge = BigDecimal.valueOf(millionths).movePointLeft(6);
        item.record = Store.historyOffer(Long.parseLong(s(cfg, "diyOfferId")), item.offerCode, "DIY " + s(cycle, "cycleName"),
                desc.toString(), item.charge, "DIY");
        return item;
    }

    // ---------------------------------------------------------------- purchases

    /**
     * Offers, boosters and DIY packages (one path for all). IS_ECOCASH_PAYMENT "Y" answers a paymentId
     * and waits for markPaid; "2" puts the price on airtime credit; otherwise the main balance
     * (prepaid) or the credit (postpaid) pays at once. DEST_MSISDN makes it a gift.
     */
    private JsonElement purchase(Req r) {
        JsonObject payer = st.sub(r.seg(1));
        String method = "N";
        List<Item> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : offerList(r)) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> attrs = attrs(o);
            if ("Y".equals(attrs.get("IS_ECOCASH_PAYMENT")) || "2".equals(attrs.get("IS_ECOCASH_PAYMENT"))) {
                method = attrs.get("IS_ECOCASH_PAYMENT");
            }
            String dest = attrs.get("DEST_MSISDN");
            JsonObject target = dest == null || dest.isEmpty() ? payer : st.sub(dest);
            if (target != payer && !st.prepaid(target)) {
                throw bad("DM-S-OFFER-00004", "Gifts can only be sent to prepaid numbers");
            }
            String offerId = s(o, "offerId");
            JsonObject cycle = null;
            for (JsonElement c : st.data.getAsJsonArray("diyCycles")) {
                if (s(c.getAsJsonObject().getAsJsonObject("config"), "diyOfferId").equals(offerId)) {
                    cycle = c.getAsJsonObject();
                }
            }
            Item item;
            if (cycle != null) {
                item = diyItem(cycle, attrs, target, target == payer);
            } else {
                JsonObject offer = offerId == null || !offerId.matches("\\d+") ? null : st.offer(Long.parseLong(offerId));
                if (offer == null) {
                    throw bad("DM-S-OFFER-00001", "Offer " + offerId + " is not on sale");
                }
                if (!offer.getAsJsonArray("acctTypes").toString().contains("\"" + s(target, "acctType") + "\"")) {
                    throw bad("DM-S-OFFER-00002", s(offer, "name") + " is not available for " + s(target, "acctType") + " numbers");
                }
                item = st.catalogItem(offer, target, "Y".equals(attrs.get("EXP_BOOSTER")));
            }
            items.add(item);
            total = total.add(item.charge);
        }
        if ("Y".equals(method)) {
            Store.Payment payment = new Store.Payment();
            payment.payer = s(payer, "msisdn");
            payment.items = items;
            String id = st.nextId("PAY");
            st.payments.put(id, payment);
            return obj("paymentId", id);
        }
        st.charge(payer, total, method);
        st.deliver(s(payer, "msisdn"), items, total, method);
        return obj("paymentId", null);
    }

    private JsonElement paymentState(Req r) {
        Store.Payment p = st.payments.get(r.seg(1));
        if (p == null) {
            throw new ApiError(404, "DM-S-PAY-00001", "No payment " + r.seg(1));
        }
        if ("I".equals(p.state) && System.currentTimeMillis() - p.created > Store.Payment.PAYMENT_TIMEOUT_MS) {
            p.state = "E";
        }
        return obj("state", p.state);
    }

    private JsonElement giftHistory(Req r) {
        String sent = r.p("msisdn", "");
        String received = r.p("RECVMSISDN", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : inMonth(st.data.getAsJsonArray("gifts"), "OrderTime", r)) {
            JsonObject g = e.getAsJsonObject();
            if (!sent.isEmpty() ? Store.msisdn(null, sent).equals(s(g, "SentMSISDN"))
                    : !received.isEmpty() && Store.msisdn(null, received).equals(s(g, "RecvMSISDN"))) {
                out.add(g);
            }
        }
        return out;
    }

    private JsonElement purchaseHistory(Req r) {
        return obj("purchaseHistories", inMonth(st.sub(r.seg(1)).getAsJsonArray("purchaseHistory"), "orderTime", r));
    }

    // ---------------------------------------------------------------- VAS and voice mail

    private JsonObject service(JsonObject sub, long offerId) {
        for (JsonElement e : sub.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("offerId").getAsLong() == offerId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean ordered(JsonObject sub, String serviceCode) {
        JsonObject vas = st.find(st.data.getAsJsonArray("vasOffers"), "serviceCode", serviceCode);
        return service(sub, vas.get("offerId").getAsLong()) != null;
    }

    /** bean.vas.OfferList: state "A" = can be ordered (not ordered yet), "S" = ordered by this number. */
    private JsonElement vasList(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("vasOffers")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            JsonObject inst = service(sub, v.get("offerId").getAsLong());
            v.addProperty("state", inst == null ? "A" : "S");
            v.addProperty("offerInstId", inst == null ? "" : s(inst, "offerInstId"));
            v.addProperty("effDate", inst == null ? "" : s(inst, "effDate"));
            out.add(v);
        }
        return obj("offerList", out);
    }

    /** Subscribe (action "A", pays the monthly price) or unsubscribe ("D") value-added services. */
    private JsonElement vasOrder(Req r) {
        JsonObject sub = st.sub(r.seg(1));
        for (JsonElement e : offerList(r)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject vas = st.find(st.data.getAsJsonArray("vasOffers"), "offerId", s(o, "offerId"));
            if (vas == null) {
                throw bad("DM-S-VAS-00007", "No service " + s(o, "offerId"));
            }
            long offerId = vas.get("offerId").getAsLong();
            String code = s(vas, "serviceCode");
            JsonObject inst = service(sub, offerId);
            if ("A".equals(s(o, "action"))) {
                if (inst != null) {
                    throw bad("DM-S-VAS-00001", s(vas, "offerName") + " is already on");
                }
                if (("VMS".equals(code) && ordered(sub, "MCA")) || ("MCA".equals(code) && ordered(sub, "VMS"))) {
                    throw bad("DM-S-VAS-00003", "Voice mail and missed call alert cannot be on together");
                }
                if ("CC".equals(code) && !ordered(sub, "CW")) {
                    throw bad("DM-S-VAS-00004", "Conference call needs call waiting");
                }
                BigDecimal price = money(s(vas, "price"));
                st.charge(sub, price, "N");
                JsonObject added = obj("offerId", offerId, "offerInstId", st.nextId("I"),
                        "effDate", LocalDate.now().format(Store.DAY), "attrs", new JsonObject());
                for (Map.Entry<String, String> a : attrs(o).entrySet()) {
                    added.getAsJsonObject("attrs").addProperty(a.getKey(), a.getValue());
                }
                sub.getAsJsonArray("services").add(added);
                Item item = new Item();
                item.charge = price;
                item.record = Store.historyOffer(offerId, s(vas, "offerCode"), s(vas, "offerName"), s(vas, "offerDesc"), price, "VAS");
                sub.getAsJsonArray("purchaseHistory").add(
                        st.purchaseRecord(s(sub, "msisdn"), Store.listOf(item), price, "N", "VAS", LocalDateTime.now()));
            } else if ("D".equals(s(o, "action"))) {
                if (inst == null) {
                    throw bad("DM-S-VAS-00002", s(vas, "offerName") + " is not on");
                }
                if ("CW".equals(code) && ordered(sub, "CC")) {
                    throw bad("DM-S-VAS-00004", "Conference call needs call waiting; switch conference call off first");
                }
                sub.getAsJsonArray("services").remove(inst);
            } else {
                throw bad("DM-S-COMMON-00001", "action must be A or D");
            }
        }
        return obj("orderItemId", st.nextId("OI"));
    }

    /** CommonResult in a 200 answer: errorCode "0" when the request went out. */
    private JsonElement callMeBack(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        String called = r.p("calledNbr", "").replaceAll("[^0-9]", "");
        if (!ordered(sub, "CB")) {
            return obj("errorCode", "DM-S-VAS-00005", "errorDetail", "Call Me Back is not on for your number");
        }
        if (called.length() < 9 || called.length() > 12) {
            return obj("errorCode", "DM-S-VAS-00006", "errorDetail", "Enter the number that should call you back");
        }
        JsonArray cdrs = sub.getAsJsonArray("cdrs");
        cdrs.add(obj("cdrType", "CALL_ME_BACK", "otherNumber", Store.msisdn(null, called), "duration", "0",
                "charge", "0.00", "startTime", LocalDateTime.now().format(Store.TIME)));
        return obj("errorCode", "0", "errorDetail", "Your call me back request was sent");
    }

    private JsonObject voiceMail(Req r) {
        JsonObject vm = st.find(st.sub(r.seg(1)).getAsJsonArray("voiceMails"), "logicIndex", r.seg(2));
        if (vm == null) {
            throw new ApiError(404, "DM-S-VMS-00001", "No voice mail " + r.seg(2));
        }
        return vm;
    }

    /** Sets the VoiceMail flags given (heaerFlag 1 = listened, saveFlag, urgentFlag, secrecyFlag). */
    private JsonElement markVoiceMail(Req r) {
        JsonObject vm = voiceMail(r);
        for (String flag : new String[]{"heaerFlag", "urgentFlag", "secrecyFlag", "saveFlag"}) {
            String v = r.p(flag);
            if (v != null && v.matches("\\d+")) {
                vm.addProperty(flag, Integer.parseInt(v));
            }
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- subscriber, account, customer

    private JsonElement subscriberProfile(JsonObject sub) {
        JsonObject plan = st.find(st.data.getAsJsonArray("plans"), "subsPlanCode", s(sub, "subsPlanCode"));
        boolean post = !st.prepaid(sub);
        JsonArray attrs = new JsonArray();
        attrs.add(obj("attrCode", "OLD_BILLCYCLE", "attrName", s(sub, "billCycle")));
        return obj("MSISDN", s(sub, "msisdn"), "state", s(sub, "state"), "subsId", s(sub, "subsId"),
                "acctNbr", s(sub, "acctNbr"), "custCode", s(sub, "custCode"), "acctType", s(sub, "acctType"),
                "subsPlanCode", s(sub, "subsPlanCode"), "subsPlanName", s(plan, "subsPlanName"), "iccid", s(sub, "iccid"),
                "creditLimit", post ? fmt(st.creditRemain(sub)) : "0.00",
                "totalCreditlimit", post ? s(sub, "creditLimit") : "0.00",
                "consumedCreditLimit", post ? s(sub, "consumed") : "0.00", "prodAttrValueDtoList", attrs);
    }

    private JsonElement sim(Req r) {
        JsonObject sub = st.sub(r.seg(1));
        return obj("PUK1", s(sub, "PUK1"), "PUK2", s(sub, "PUK2"), "iccid", s(sub, "iccid"));
    }

    private JsonElement account(JsonObject sub) {
        JsonObject a = sub.getAsJsonObject("account").deepCopy();
        boolean post = !st.prepaid(sub);
        a.addProperty("acctNbr", s(sub, "acctNbr"));
        a.addProperty("acctType", s(sub, "acctType"));
        a.addProperty("creditLimit", post ? s(sub, "creditLimit") : "0.00");
        a.addProperty("consumed", post ? s(sub, "consumed") : "0.00");
        a.addProperty("advance", post ? fmt(st.mainBalance(sub)) : "0.00");
        return a;
    }

    private JsonElement creditAccount(Req r) {
        JsonObject sub = st.sub(r.seg(1));
        if (st.prepaid(sub)) {
            throw bad("DM-S-ACCT-00003", "Credit is for postpaid numbers");
        }
        return obj("creditLimit", s(sub, "creditLimit"), "creditRemain", fmt(st.creditRemain(sub)), "consumed", s(sub, "consumed"));
    }

    private JsonElement modifyCustomer(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonObject customer = sub.getAsJsonObject("customer");
        JsonObject account = sub.getAsJsonObject("account");
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            for (JsonObject target : new JsonObject[]{customer, account}) {
                if (target.has(e.getKey()) && !e.getKey().equals("custCode") && e.getValue().isJsonPrimitive()) {
                    target.add(e.getKey(), e.getValue());
                }
            }
        }
        return new JsonObject();
    }

    private JsonElement customerImages(Req r) {
        JsonObject customer = st.subBy("custCode", r.seg(1)).getAsJsonObject("customer");
        JsonArray images = new JsonArray();
        if ("Y".equals(s(customer, "authFlag"))) {
            images.add(obj("fileName", s(customer, "certNbr") + ".png",
                    "url", "https://" + st.hostPort + "/static/ad/" + s(customer, "custCode") + ".png"));
        }
        return obj("imageList", images);
    }

    private JsonElement plans(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (s(sub, "acctType").equals(s(p, "acctType"))) {
                JsonObject v = p.deepCopy();
                v.remove("acctType");
                v.addProperty("isCurrentPlan", s(p, "subsPlanCode").equals(s(sub, "subsPlanCode")) ? "Y" : "N");
                out.add(v);
            }
        }
        return obj("subsPlanList", out);
    }

    private JsonElement changePlan(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonObject plan = st.find(st.data.getAsJsonArray("plans"), "subsPlanCode", r.need("subsPlanCode"));
        if (plan == null || !s(sub, "acctType").equals(s(plan, "acctType"))) {
            throw bad("DM-S-PLAN-00001", "Plan " + r.p("subsPlanCode") + " is not available for this number");
        }
        if (s(plan, "subsPlanCode").equals(s(sub, "subsPlanCode"))) {
            throw bad("DM-S-PLAN-00002", "You are already on " + s(plan, "subsPlanName"));
        }
        sub.addProperty("subsPlanCode", s(plan, "subsPlanCode"));
        return obj("orderItemId", st.nextId("OI"));
    }

    // ---------------------------------------------------------------- money movements

    private JsonElement voucherTopUp(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        JsonObject voucher = st.find(st.data.getAsJsonArray("vouchers"), "PIN", r.need("voucherNumber").replaceAll("\\s", ""));
        if (voucher == null) {
            throw bad("DM-S-RECHARGE-00001", "This voucher PIN is not valid");
        }
        if (voucher.has("usedBy")) {
            throw bad("DM-S-RECHARGE-00002", "This voucher has already been used");
        }
        LocalDateTime now = LocalDateTime.now();
        voucher.addProperty("usedBy", s(sub, "msisdn"));
        voucher.addProperty("usedTime", now.format(Store.TIME));
        BigDecimal amount = money(s(voucher, "amount"));
        BigDecimal credit = amount;
        if (sub.has("loan")) {
            BigDecimal owed = money(s(sub.getAsJsonObject("loan"), "owed"));
            BigDecimal repay = owed.min(credit);
            credit = credit.subtract(repay);
            if (owed.compareTo(repay) == 0) {
                sub.remove("loan");
            } else {
                sub.getAsJsonObject("loan").addProperty("owed", fmt(owed.subtract(repay)));
            }
        }
        int validity = voucher.get("validityDays").getAsInt();
        st.addMain(sub, credit, validity);
        sub.getAsJsonArray("rechargeHistory").add(Store.recharge(s(sub, "msisdn"), amount, now, validity, "V"));
        return obj("balance", fmt(st.mainBalance(sub)), "rechargeDate", now.format(Store.TIME), "sn", st.nextId("TXN"));
    }

    private JsonElement queryVoucher(Req r) {
        String batch = r.p("batchNo", "");
        for (JsonElement e : st.data.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (r.need("serialNo").equals(s(v, "serialNo")) && (batch.isEmpty() || batch.equals(s(v, "batchNo")))) {
                return obj("PIN", s(v, "PIN"), "State", v.has("usedBy") ? "U" : "A", "Amount", s(v, "amount"));
            }
        }
        throw bad("DM-S-RECHARGE-00003", "No voucher with this serial number");
    }

    private JsonElement rechargeHistory(Req r) {
        JsonArray list = inMonth(st.sub(r.seg(1)).getAsJsonArray("rechargeHistory"), "tradeTime", r);
        String from = r.p("startDate", "");
        String to = r.p("endDate", "");
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            String day = s(it.next().getAsJsonObject(), "tradeTime").substring(0, 10);
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                it.remove();
            }
        }
        return obj("rechargeList", list);
    }

    /** Moves main balance between two prepaid numbers after the SMS code sent to the source. */
    private JsonElement transfer(Req r) {
        String srcMsisdn = Store.msisdn(null, r.need("srcMSISDN"));
        JsonObject src = st.sub(srcMsisdn);
        st.checkCode(srcMsisdn, r.p("SMSCheckCode"), false);
        JsonObject dest = st.sub(r.need("destMSISDN"));
        BigDecimal amount = money(r.need("amount"));
        BigDecimal min = money(s(st.param("BAL_TRANSFER_LIMIT_MIN"), "value"));
        BigDecimal max = money(s(st.param("BAL_TRANSFER_LIMIT_MAX"), "value"));
        if (!st.prepaid(src) || !st.prepaid(dest)) {
            throw bad("DM-S-TRANS-00001", "Balance can only move between prepaid numbers");
        }
        if (src == dest) {
            throw bad("DM-S-TRANS-00002", "You cannot transfer to your own number");
        }
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
            throw bad("DM-S-TRANS-00003", "The amount must be between " + fmt(min) + " and " + fmt(max));
        }
        BigDecimal fee = money(st.rule("transferFee"));
        st.checkFunds(src, amount.add(fee), "N");
        st.checkCode(srcMsisdn, r.p("SMSCheckCode"), true);
        LocalDateTime now = LocalDateTime.now();
        st.addMain(src, amount.add(fee).negate(), 0);
        st.addMain(dest, amount, 0);
        String time = now.format(Store.TIME);
        src.getAsJsonArray("cdrs").add(obj("cdrType", "TRANSFER_OUT", "otherNumber", s(dest, "msisdn"), "duration", "0",
                "charge", fmt(amount.add(fee)), "startTime", time));
        dest.getAsJsonArray("cdrs").add(obj("cdrType", "TRANSFER_IN", "otherNumber", srcMsisdn, "duration", "0",
                "charge", fmt(amount), "startTime", time));
        dest.getAsJsonArray("rechargeHistory").add(Store.recharge(s(dest, "msisdn"), amount, now, 0, "E"));
        JsonArray fees = new JsonArray();
        fees.add(obj("acctItemName", "Balance transfer fee", "fee", fmt(fee), "paidMSISDN", srcMsisdn));
        return obj("balance", fmt(st.mainBalance(src)), "transDate", time, "chargeFee", fees);
    }

    /** Lends a fixed amount once; the debt (amount + fee) is repaid from the next voucher top-up. */
    private JsonElement emergencyCredit(Req r) {
        JsonObject sub = st.sub(r.need("msisdn"));
        if (!st.prepaid(sub)) {
            throw bad("DM-S-LOAN-00003", "Emergency credit is for prepaid numbers");
        }
        if (sub.has("loan")) {
            throw bad("DM-S-LOAN-00001", "You already have an emergency credit to repay");
        }
        BigDecimal amount = money(st.rule("loanAmount"));
        BigDecimal fee = money(st.rule("loanFee"));
        String time = LocalDateTime.now().format(Store.TIME);
        sub.add("loan", obj("owed", fmt(amount.add(fee)), "time", time));
        st.addMain(sub, amount, 0);
        sub.getAsJsonArray("cdrs").add(obj("cdrType", "EMERGENCY_CREDIT", "otherNumber", "", "duration", "0",
                "charge", fmt(amount), "startTime", time));
        return obj("loanAmount", fmt(amount), "fee", fmt(fee), "balance", fmt(st.mainBalance(sub)));
    }

    // ---------------------------------------------------------------- bills

    private JsonElement bills(Req r) {
        JsonObject sub = st.sub(r.seg(1));
        int count = Integer.parseInt(r.p("billCount", "6"));
        JsonArray out = new JsonArray();
        if (sub.has("bills")) {
            for (JsonElement e : newestFirst(sub.getAsJsonArray("bills"), "displayMonth")) {
                if (out.size() < count) {
                    JsonObject bill = e.getAsJsonObject();
                    bill.remove("items");
                    out.add(bill);
                }
            }
        }
        return obj("billList", out);
    }

    private JsonElement billDetail(Req r) {
        for (JsonObject sub : st.subs.values()) {
            JsonObject bill = sub.has("bills") ? st.find(sub.getAsJsonArray("bills"), "billId", r.seg(1)) : null;
            if (bill != null) {
                JsonArray items = new JsonArray();
                int n = 0;
                for (JsonElement i : bill.getAsJsonArray("items")) {
                    items.add(billItem(sub, s(bill, "billingCycleName"), ++n, i.getAsJsonArray().get(0).getAsString(),
                            i.getAsJsonArray().get(1).getAsString()));
                }
                return obj("acctItemDtoList", items);
            }
        }
        throw new ApiError(404, "DM-S-BILL-00001", "No bill " + r.seg(1));
    }

    private JsonObject billItem(JsonObject sub, String cycle, int n, String name, String charge) {
        JsonObject a = sub.getAsJsonObject("account");
        return obj("acctNbr", s(sub, "acctNbr"), "acctName", s(a, "acctName"), "acctType", s(sub, "acctType"),
                "subsID", s(sub, "subsId"), "acctItemId", String.valueOf(n), "msisdn", s(sub, "msisdn"),
                "acctItemTypeName", name, "billingCycleName", cycle, "billAddress", s(a, "billAddress"),
                "billDeliveryMode", s(a, "billDeliveryMode"), "billFileFormat", s(a, "billFileFormat"),
                "email", s(a, "email"), "charge", charge);
    }

    /** The bill so far this month: this month's purchases plus the plan fee. */
    private JsonElement billThisMonth(Req r) {
        JsonObject sub = st.subBy("acctNbr", r.seg(1));
        String month = LocalDate.now().toString().substring(0, 7);
        JsonObject plan = st.find(st.data.getAsJsonArray("plans"), "subsPlanCode", s(sub, "subsPlanCode"));
        JsonArray items = new JsonArray();
        items.add(billItem(sub, month, 1, "Plan " + s(plan, "subsPlanName"), s(plan, "salesPrice")));
        BigDecimal total = money(s(plan, "salesPrice"));
        for (JsonElement e : sub.getAsJsonArray("purchaseHistory")) {
            JsonObject h = e.getAsJsonObject();
            if (s(h, "orderTime").startsWith(month)) {
                items.add(billItem(sub, month, items.size() + 1, s(h, "subsEventName"), s(h, "charge")));
                total = total.add(money(s(h, "charge")));
            }
        }
        return obj("acctNbr", s(sub, "acctNbr"), "displayMonth", month, "total", fmt(total), "acctItemDtoList", items);
    }
}
