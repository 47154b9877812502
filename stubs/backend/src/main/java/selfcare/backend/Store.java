// Stands in for the operator's self-care back end: the data behind it (subscribers, balances,
// offers, vouchers, histories), loaded fresh from stubs/backend/seed.json for each server.
package selfcare.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import selfcare.backend.BackendServer.ApiError;

class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String[] UNITS = {"RTGS$", "Min", "MB", "SMS"};

    final JsonObject data;
    final Map<String, JsonObject> subs = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> inbox = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    String hostPort;
    private int serial = 100000;

    static class Session {
        String token;
        String securityKey;
        String msisdn;
    }

    /** One priced line of a purchase: what it costs, whom it benefits and what it adds. */
    static class Item {
        JsonObject target;
        BigDecimal charge;
        String offerCode;
        boolean booster;
        int period;
        final List<JsonObject> bundles = new ArrayList<>();
        JsonObject record;
    }

    /**
     * A mobile-money payment waiting for {@link BackendServer#markPaid}; the prompt on the payer's
     * phone expires after PAYMENT_TIMEOUT_MS, and an unpaid payment asked about after that has failed.
     */
    static class Payment {
        static final long PAYMENT_TIMEOUT_MS = 5000;
        final long created = System.currentTimeMillis();
        String state = "I";
        String payer;
        List<Item> items;
    }

    Store(String seedText) {
        data = JsonParser.parseString(seedText).getAsJsonObject();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : data.getAsJsonArray("parameters")) {
            JsonObject p = e.getAsJsonObject();
            for (String k : new String[]{"value", "valueLocal"}) {
                if (p.get(k) != null && p.get(k).isJsonObject()) {
                    p.addProperty(k, p.get(k).toString());
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("subscribers")) {
            JsonObject sub = e.getAsJsonObject();
            String msisdn = s(sub, "msisdn");
            subs.put(msisdn, sub);
            for (JsonElement b : sub.getAsJsonArray("balances")) {
                JsonObject bal = b.getAsJsonObject();
                bal.addProperty("effDate", now.toLocalDate().minusDays(30).format(DAY));
                bal.addProperty("expDate", now.toLocalDate().plusDays(bal.remove("expireInDays").getAsInt()).format(DAY));
            }
            for (JsonElement v : sub.getAsJsonArray("services")) {
                JsonObject svc = v.getAsJsonObject();
                svc.addProperty("offerInstId", "I" + (++serial));
                svc.addProperty("effDate", now.minusDays(svc.remove("daysAgo").getAsInt()).format(DAY));
                svc.add("attrs", new JsonObject());
            }
            for (JsonElement v : sub.getAsJsonArray("voiceMails")) {
                JsonObject vm = v.getAsJsonObject();
                vm.addProperty("sendTime", now.minusDays(vm.remove("daysAgo").getAsInt()).minusMinutes(37).format(TIME));
            }
            for (JsonElement v : sub.getAsJsonArray("cdrs")) {
                JsonObject c = v.getAsJsonObject();
                c.addProperty("startTime", now.minusDays(c.remove("daysAgo").getAsInt()).minusHours(2).format(TIME));
            }
            JsonArray recharges = new JsonArray();
            for (JsonElement v : sub.getAsJsonArray("rechargeHistory")) {
                JsonObject r = v.getAsJsonObject();
                LocalDateTime t = now.minusDays(r.get("daysAgo").getAsInt());
                recharges.add(recharge(msisdn, money(s(r, "amount")), t, r.get("validityDays").getAsInt(), s(r, "tradeMethod")));
            }
            sub.add("rechargeHistory", recharges);
            JsonArray purchases = new JsonArray();
            for (JsonElement v : sub.getAsJsonArray("purchaseHistory")) {
                JsonObject r = v.getAsJsonObject();
                JsonObject offer = offer(r.get("offerId").getAsLong());
                Item item = catalogItem(offer, sub, false);
                purchases.add(purchaseRecord(msisdn, listOf(item), item.charge, "N", "BUY", now.minusDays(r.get("daysAgo").getAsInt())));
            }
            sub.add("purchaseHistory", purchases);
            if (sub.has("bills")) {
                for (JsonElement v : sub.getAsJsonArray("bills")) {
                    JsonObject bill = v.getAsJsonObject();
                    LocalDate month = now.toLocalDate().minusMonths(bill.remove("monthsAgo").getAsInt());
                    bill.addProperty("displayMonth", month.format(DateTimeFormatter.ofPattern("yyyy-MM")));
                    bill.addProperty("billingCycleName", month.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)));
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("usedDaysAgo")) {
                v.addProperty("usedTime", now.minusDays(v.remove("usedDaysAgo").getAsInt()).format(TIME));
            }
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            Item item = catalogItem(offer(g.get("offerId").getAsLong()), subs.get(s(g, "to")), false);
            gifts.add(giftRecord(s(g, "from"), item, now.minusDays(g.get("daysAgo").getAsInt())));
        }
        data.add("gifts", gifts);
    }

    // ---------------------------------------------------------------- lookups

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The full 263... number from what the app sends (prefix + national part, or already full). */
    static String msisdn(String prefix, String sdn) {
        String n = sdn == null ? "" : sdn.replaceAll("[^0-9]", "");
        String pre = prefix == null || prefix.isEmpty() ? "263" : prefix;
        if (n.startsWith(pre) && n.length() == 12) {
            return n;
        }
        return pre + (n.startsWith("0") ? n.substring(1) : n);
    }

    JsonObject sub(String msisdn) {
        JsonObject sub = subs.get(msisdn(null, msisdn));
        if (sub == null) {
            throw new ApiError(404, "DM-S-SUBS-00001", "Subscriber " + msisdn + " does not exist");
        }
        return sub;
    }

    JsonObject subBy(String key, String value) {
        for (JsonObject sub : subs.values()) {
            if (value != null && value.equals(s(sub, key))) {
                return sub;
            }
        }
        throw new ApiError(404, "DM-S-ACCT-00001", "No account or customer with code " + value);
    }

    boolean prepaid(JsonObject sub) {
        return "prepaid".equals(s(sub, "acctType"));
    }

    JsonObject param(String code) {
        for (JsonElement e : data.getAsJsonArray("parameters")) {
            if (code.equals(s(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String rule(String key) {
        return s(data.getAsJsonObject("rules"), key);
    }

    JsonObject offer(long offerId) {
        for (JsonElement e : data.getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("offerId").getAsLong() == offerId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<Item> listOf(Item item) {
        List<Item> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    // ---------------------------------------------------------------- passwords, codes, sessions

    /** The app sends DES/ECB/PKCS5 with key "DmSc2017", Base64; null when the text is not that. */
    static String desDecrypt(String cipherText) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("DmSc2017".getBytes(StandardCharsets.US_ASCII), "DES"));
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String desEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("DmSc2017".getBytes(StandardCharsets.US_ASCII), "DES"));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean samePassword(String storedCipher, String sentCipher) {
        String stored = storedCipher == null ? null : desDecrypt(storedCipher);
        return stored != null && sentCipher != null && stored.equals(desDecrypt(sentCipher));
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomText(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(random.nextInt(abc.length())));
        }
        return sb.toString();
    }

    String nextId(String prefix) {
        return prefix + (++serial);
    }

    /** Sends a fresh 6-digit code to the number's SMS inbox, valid for ttl seconds. */
    void sendCode(String msisdn, long ttlSeconds) {
        String code = randomDigits(6);
        smsCodes.put(msisdn, new String[]{code, String.valueOf(System.currentTimeMillis() + ttlSeconds * 1000)});
        inbox.put(msisdn, code);
    }

    /** Checks the last code sent to the number; a good one is used up when consume is true. */
    void checkCode(String msisdn, String code, boolean consume) {
        String[] sent = smsCodes.get(msisdn);
        if (sent == null || code == null || !sent[0].equals(code.trim()) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw ApiError.bad("DM-S-AUTH-00010", "The SMS check code is wrong or has expired");
        }
        if (consume) {
            smsCodes.remove(msisdn);
        }
    }

    Session login(JsonObject sub) {
        Session s = new Session();
        s.token = randomText(32);
        s.securityKey = randomText(16);
        s.msisdn = s(sub, "msisdn");
        sessions.put(s.token, s);
        return s;
    }

    // ---------------------------------------------------------------- money and balances

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            throw ApiError.bad("DM-S-COMMON-00002", "Not an amount: " + text);
        }
    }

    static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    JsonObject mainEntry(JsonObject sub) {
        for (JsonElement e : sub.getAsJsonArray("balances")) {
            if (e.getAsJsonObject().get("balanceType").getAsInt() == 0) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no main balance");
    }

    BigDecimal mainBalance(JsonObject sub) {
        return money(s(mainEntry(sub), "balance"));
    }

    void addMain(JsonObject sub, BigDecimal amount, int validityDays) {
        JsonObject main = mainEntry(sub);
        String balance = fmt(mainBalance(sub).add(amount));
        main.addProperty("balance", balance);
        main.addProperty("total", balance);
        if (validityDays > 0) {
            LocalDate exp = LocalDate.now().plusDays(validityDays);
            if (exp.isAfter(LocalDate.parse(s(main, "expDate"), DAY))) {
                main.addProperty("expDate", exp.format(DAY));
            }
        }
    }

    BigDecimal creditRemain(JsonObject sub) {
        return money(s(sub, "creditLimit")).subtract(money(s(sub, "consumed")));
    }

    /** Fails without changing anything when the payment method cannot cover the amount. */
    void checkFunds(JsonObject payer, BigDecimal amount, String method) {
        if ("Y".equals(method)) {
            return;
        }
        if ("2".equals(method)) {
            if (payer.has("loan")) {
                throw ApiError.bad("DM-S-LOAN-00001", "You already have an emergency credit to repay");
            }
            if (!prepaid(payer) || amount.compareTo(money(rule("loanAmount")).multiply(BigDecimal.TEN)) > 0) {
                throw ApiError.bad("DM-S-LOAN-00002", "This purchase cannot be paid with airtime credit");
            }
            return;
        }
        BigDecimal available = prepaid(payer) ? mainBalance(payer) : creditRemain(payer);
        if (available.compareTo(amount) < 0) {
            throw ApiError.bad("DM-S-ACCT-00002", prepaid(payer) ? "Your account balance is insufficient"
                    : "Your available credit is insufficient");
        }
    }

    /** Takes the amount: main balance (prepaid), credit (postpaid), airtime credit ("2"), or nothing ("Y"). */
    void charge(JsonObject payer, BigDecimal amount, String method) {
        checkFunds(payer, amount, method);
        if ("Y".equals(method) || amount.signum() == 0) {
            return;
        }
        if ("2".equals(method)) {
            JsonObject loan = new JsonObject();
            loan.addProperty("owed", fmt(amount));
            loan.addProperty("time", LocalDateTime.now().format(TIME));
            payer.add("loan", loan);
        } else if (prepaid(payer)) {
            addMain(payer, amount.negate(), 0);
        } else {
            payer.addProperty("consumed", fmt(money(s(payer, "consumed")).add(amount)));
        }
    }

    /** Adds units to a bundle; a booster tops up the emptiest bundle of its kind and keeps its expiry. */
    void addBundle(JsonObject sub, JsonObject benefit, int periodDays, boolean booster) {
        int type = benefit.get("balanceType").getAsInt();
        String name = s(benefit, "acctResName");
        long amount = benefit.get("amount").getAsLong();
        JsonObject target = null;
        for (JsonElement e : sub.getAsJsonArray("balances")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("balanceType").getAsInt() != type) {
                continue;
            }
            if (booster) {
                if (target == null || ratio(b) < ratio(target)) {
                    target = b;
                }
            } else if (name.equals(s(b, "acctResName"))) {
                target = b;
            }
        }
        LocalDate exp = LocalDate.now().plusDays(periodDays > 0 ? periodDays : 7);
        if (target == null) {
            target = new JsonObject();
            target.addProperty("balanceType", type);
            target.addProperty("acctResName", name);
            target.addProperty("balance", "0");
            target.addProperty("total", "0");
            target.addProperty("unitType", UNITS[type]);
            target.addProperty("effDate", LocalDate.now().format(DAY));
            target.addProperty("expDate", exp.format(DAY));
            sub.getAsJsonArray("balances").add(target);
        } else if (!booster && exp.isAfter(LocalDate.parse(s(target, "expDate"), DAY))) {
            target.addProperty("expDate", exp.format(DAY));
        }
        target.addProperty("balance", String.valueOf(Long.parseLong(s(target, "balance")) + amount));
        target.addProperty("total", String.valueOf(Long.parseLong(s(target, "total")) + amount));
    }

    private static double ratio(JsonObject bundle) {
        double total = Double.parseDouble(s(bundle, "total"));
        return total == 0 ? 0 : Double.parseDouble(s(bundle, "balance")) / total;
    }

    /** The AcctBalanceList the home screen reads: balanceList (main first), summarys, remiders. */
    JsonObject balanceView(JsonObject sub) {
        JsonObject relaIpoint = JsonParser.parseString(s(param("MI_BALANCE_RELA_IPOINT"), "value")).getAsJsonObject();
        JsonArray list = new JsonArray();
        JsonArray reminders = new JsonArray();
        Map<Integer, long[]> sums = new LinkedHashMap<>();
        boolean lowBundle = false;
        for (JsonElement e : sub.getAsJsonArray("balances")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            int type = b.get("balanceType").getAsInt();
            String ipoint = s(relaIpoint, s(b, "acctResName"));
            b.addProperty("iPoint", ipoint == null ? "" : ipoint);
            list.add(b);
            if (type >= 1 && type <= 3) {
                long[] sum = sums.get(type);
                if (sum == null) {
                    sums.put(type, sum = new long[2]);
                }
                sum[0] += Long.parseLong(s(b, "balance"));
                sum[1] += Long.parseLong(s(b, "total"));
                lowBundle |= 10 * Long.parseLong(s(b, "balance")) <= Long.parseLong(s(b, "total"));
            }
        }
        if (sub.has("loan")) {
            JsonObject loan = new JsonObject();
            loan.addProperty("balanceType", 5);
            loan.addProperty("acctResName", "Emergency Credit");
            loan.addProperty("balance", s(sub.getAsJsonObject("loan"), "owed"));
            loan.addProperty("total", s(sub.getAsJsonObject("loan"), "owed"));
            loan.addProperty("unitType", UNITS[0]);
            loan.addProperty("iPoint", "");
            list.add(loan);
        }
        JsonArray summarys = new JsonArray();
        for (Map.Entry<Integer, long[]> sum : sums.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("balanceType", sum.getKey());
            o.addProperty("unitType", UNITS[sum.getKey()]);
            o.addProperty("total", String.valueOf(sum.getValue()[1]));
            o.addProperty("balance", String.valueOf(sum.getValue()[0]));
            o.addProperty("used", String.valueOf(sum.getValue()[1] - sum.getValue()[0]));
            summarys.add(o);
        }
        if (prepaid(sub) && mainBalance(sub).compareTo(money(rule("lowBalance"))) < 0) {
            reminders.add(reminder(1, "Your balance is below " + rule("lowBalance") + " RTGS$. Top up now."));
        }
        if (lowBundle) {
            reminders.add(reminder(2, "A bundle is almost used up. Buy an offer to keep going."));
        }
        JsonObject view = new JsonObject();
        view.add("balanceList", list);
        view.add("summarys", summarys);
        view.add("remiders", reminders);
        return view;
    }

    private static JsonObject reminder(int type, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("formantText", text);
        return o;
    }

    // ---------------------------------------------------------------- purchases and histories

    /** A catalogue offer priced for its beneficiary. */
    Item catalogItem(JsonObject offer, JsonObject target, boolean booster) {
        Item item = new Item();
        item.target = target;
        item.charge = money(s(offer, "charge"));
        item.offerCode = s(offer, "code");
        item.booster = booster || offer.get("period").getAsInt() == 0;
        item.period = offer.get("period").getAsInt();
        for (JsonElement b : offer.getAsJsonArray("benefits")) {
            item.bundles.add(b.getAsJsonObject());
        }
        item.record = historyOffer(offer.get("offerId").getAsLong(), item.offerCode, s(offer, "name"), s(offer, "desc"),
                item.charge, item.booster ? "BOOSTER" : "BUNDLE");
        return item;
    }

    static JsonObject historyOffer(long offerId, String code, String name, String desc, BigDecimal charge, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("offerId", offerId);
        o.addProperty("offerCode", code);
        o.addProperty("offerName", name);
        o.addProperty("offerDesc", desc);
        o.addProperty("charge", fmt(charge));
        o.addProperty("offerType", type);
        return o;
    }

    /** Gives the bundles and writes the payer's purchase history and any gift records. */
    void deliver(String payer, List<Item> items, BigDecimal total, String method) {
        LocalDateTime now = LocalDateTime.now();
        boolean gift = false;
        for (Item item : items) {
            for (JsonObject bundle : item.bundles) {
                addBundle(item.target, bundle, item.period, item.booster);
            }
            if (!payer.equals(s(item.target, "msisdn"))) {
                gift = true;
                data.getAsJsonArray("gifts").add(giftRecord(payer, item, now));
            }
        }
        subs.get(payer).getAsJsonArray("purchaseHistory")
                .add(purchaseRecord(payer, items, total, method, gift ? "GIFT" : "BUY", now));
    }

    JsonObject purchaseRecord(String payer, List<Item> items, BigDecimal total, String method, String operation, LocalDateTime time) {
        JsonObject h = new JsonObject();
        h.addProperty("hisId", nextId("H"));
        h.addProperty("orderNbr", nextId("ORD"));
        h.addProperty("orderTime", time.format(TIME));
        h.addProperty("orderState", "C");
        h.addProperty("MSISDN", payer);
        h.addProperty("operationType", operation);
        h.addProperty("charge", fmt(total));
        h.addProperty("paymentMethod", method);
        h.addProperty("subsEventName", "Purchase offer");
        h.addProperty("result", "0");
        JsonArray offers = new JsonArray();
        for (Item item : items) {
            offers.add(item.record);
        }
        h.add("offerList", offers);
        return h;
    }

    /** GiftHistoryBean shape: charge in millionths, benefit "type:value|..." (voice s, data KB, SMS). */
    static JsonObject giftRecord(String payer, Item item, LocalDateTime time) {
        StringBuilder benefit = new StringBuilder();
        for (JsonObject b : item.bundles) {
            int type = b.get("balanceType").getAsInt();
            long amount = b.get("amount").getAsLong() * (type == 1 ? 60 : type == 2 ? 1024 : 1);
            benefit.append(benefit.length() == 0 ? "" : "|").append(type).append(':').append(amount);
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("Charge", item.charge.multiply(BigDecimal.valueOf(1000000)).setScale(0, RoundingMode.HALF_UP).toPlainString());
        offer.addProperty("Benefit", benefit.toString());
        offer.addProperty("offerCode", item.offerCode);
        JsonArray offers = new JsonArray();
        offers.add(offer);
        JsonObject g = new JsonObject();
        g.addProperty("OrderTime", time.format(TIME));
        g.addProperty("SentMSISDN", payer);
        g.addProperty("RecvMSISDN", s(item.target, "msisdn"));
        g.add("offerList", offers);
        return g;
    }

    static JsonObject recharge(String msisdn, BigDecimal amount, LocalDateTime time, int validityDays, String method) {
        JsonObject r = new JsonObject();
        r.addProperty("accountNumber", msisdn);
        r.addProperty("amount", fmt(amount));
        r.addProperty("tradeTime", time.format(TIME));
        r.addProperty("expDate", time.toLocalDate().plusDays(validityDays).format(DAY));
        r.addProperty("tradeMethod", method);
        return r;
    }

    void markPaid(String paymentId) {
        Payment p = payments.get(paymentId);
        if (p == null) {
            throw new IllegalArgumentException("no payment " + paymentId);
        }
        if ("I".equals(p.state)) {
            BigDecimal total = BigDecimal.ZERO;
            for (Item item : p.items) {
                total = total.add(item.charge);
            }
            deliver(p.payer, p.items, total, "Y");
            p.state = "A";
        }
    }
}
