// Stand-in for the V2Board panel server, used in tests and local runs. It is NOT the real panel.
// Start: see PanelServer.java (java -cp <gson jar>:<classes> -Dpanel.keystore=... stubs.PanelServer).
// In-memory state and the answers to every path of the app's V2BoardApiService, the remote config
// document, the translate endpoint and the subscription (Clash YAML) download.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;

/**
 * Keeps a panel's users, orders, tickets, invite codes, coupons, gift cards, notices and articles
 * as in-memory JSON objects, deep-copied from a seed document, and answers each request path
 * through handle with a Reply of status, content type, body and headers. At construction, seeded
 * users get a random uuid and token, and day counts in the seed become epoch seconds relative to
 * the current clock. Paths under /user/ resolve the caller from a bearer token that login or
 * register puts in the session map, while the other paths need no session. Orders change user
 * plans, balances and inviter commission only when pay runs, and that happens through checkout or
 * the pay page.
 */
final class PanelApi {
  static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final long GB = 1L << 30;
  /** period key -> months; 0 = never expires (onetime), -1 = traffic reset. */
  static final Map<String, Integer> PERIODS = Map.of("month_price", 1, "quarter_price", 3, "half_year_price", 6,
      "year_price", 12, "two_year_price", 24, "three_year_price", 36, "onetime_price", 0, "reset_price", -1);

  static final class Err extends RuntimeException {
    final int status;
    final JsonObject body;

    Err(int status, String message) { super(message); this.status = status; this.body = obj("message", message); }
  }

  static final class Reply {
    int status = 200;
    String type;
    byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();
  }

  private final SecureRandom rnd = new SecureRandom();
  private final JsonObject seed, guest, invite;
  private final String base, host, name;
  private final List<JsonObject> users = new ArrayList<>(), orders = new ArrayList<>(), tickets = new ArrayList<>(),
      messages = new ArrayList<>(), codes = new ArrayList<>(), traffic = new ArrayList<>();
  private final List<JsonObject> plans, methods, coupons, gifts, notices, knowledge, nodes;
  private final Map<String, Integer> sessions = new HashMap<>();
  private final Map<String, String> mailCodes = new HashMap<>();
  private int seq = 1000;

  PanelApi(JsonObject seed, String base, String host) {
    this.seed = seed;
    this.base = base;
    this.host = host;
    this.name = str(seed, "app_name", "Panel");
    this.guest = seed.getAsJsonObject("guest");
    this.invite = seed.getAsJsonObject("invite");
    plans = listOf(seed, "plans");
    methods = listOf(seed, "payment_methods");
    coupons = listOf(seed, "coupons");
    gifts = listOf(seed, "gift_cards");
    notices = listOf(seed, "notices");
    knowledge = listOf(seed, "knowledge");
    nodes = listOf(seed, "nodes");
    long now = now(), day = 86400;
    for (JsonObject u : listOf(seed, "users")) {
      int plan = i(u, "plan_id");
      u.addProperty("uuid", UUID.randomUUID().toString());
      u.addProperty("token", hex(16));
      u.addProperty("created_at", now - l(u, "created_days_ago") * day);
      u.add("expired_at", plan > 0 ? j(l(u, "expire_days") == 0 ? 0 : now + l(u, "expire_days") * day) : JsonNull.INSTANCE);
      u.addProperty("transfer_enable", plan > 0 ? l(plan(plan), "transfer_enable") * GB : 0);
      u.addProperty("device_limit", plan > 0 ? i(plan(plan), "device_limit") : 0);
      for (String k : new String[]{"u", "d", "balance", "commission_balance", "invite_user_id"})
        if (!u.has(k)) u.addProperty(k, 0);
      for (String k : new String[]{"remind_expire", "remind_traffic"}) if (!u.has(k)) u.addProperty(k, 1);
      users.add(u);
    }
    for (JsonObject c : listOf(seed, "invite_codes"))
      codes.add(obj("id", codes.size() + 1, "user_id", i(c, "user"), "code", str(c, "code", hex(4)), "status", 0,
          "pv", i(c, "pv"), "created_at", now, "updated_at", now));
    long today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    for (JsonObject t : listOf(seed, "traffic_log"))
      traffic.add(obj("user_id", i(t, "user"), "record_at", today - l(t, "days_ago") * day, "u", l(t, "u"),
          "d", l(t, "d"), "record_type", "d", "server_rate", 1));
    for (JsonObject c : coupons) {
      if (c.has("ended_days")) c.addProperty("ended_at", now + l(c, "ended_days") * day);
      c.addProperty("used", 0);
    }
    for (JsonObject g : gifts) g.add("used_by", new JsonArray());
    for (List<JsonObject> l : List.of(notices, knowledge))
      for (JsonObject n : l) {
        long t = now - l(n, "days_ago") * day;
        n.remove("days_ago");
        n.addProperty("created_at", t);
        n.addProperty("updated_at", t);
      }
    for (JsonObject o : listOf(seed, "orders")) {
      JsonObject u = user(i(o, "user"));
      JsonObject ord = newOrder(u, i(o, "plan_id"), str(o, "period", "month_price"), l(o, "total_amount"), 1);
      long t = now - l(o, "days_ago") * day;
      ord.addProperty("created_at", t);
      ord.addProperty("updated_at", t);
      ord.addProperty("status", i(o, "status", 3));
      if (i(ord, "status") == 1 || i(ord, "status") == 3) {
        ord.addProperty("commission_status", 2);
        ord.addProperty("actual_commission_balance", l(ord, "commission_balance"));
      }
      orders.add(ord);
    }
  }

  // --- routing

  Reply handle(String method, String path, JsonObject p, Headers h) {
    if (path.equals("/api/v1")) path = "/";
    while (path.startsWith("/api/v1/")) path = path.substring(7);
    if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
    // The translate endpoint does no translating: each text comes back unchanged with the target
    // code in brackets in front, so target "en" and text "x" give "[en] x", and a null entry gives
    // "[en] ".
    if (path.equals("/") && method.equals("POST")) return translate(p, h.getFirst("X-App-Token"));
    switch (path) {
      case "/": case "/health": return json(200, obj("status", "ok", "name", name, "time", now()));
      case "/config.json": return json(200, obj("appDisplayName", name,
          "v2boardEndpoint", base));
      case "/client/subscribe": return subscribe(p);
      case "/passport/auth/login": return login(p);
      case "/passport/auth/register": return register(p);
      case "/passport/comm/sendEmailVerify": return sendEmailCode(p);
      case "/passport/auth/forget": return forget(p);
      case "/guest/comm/config": return ok(guestConfig());
      case "/user/checkLogin": return ok(obj("is_login", session(h, p) != null, "is_admin", false));
      // These two /_stub/ paths are test hooks that need no session: the first reads the last code
      // handed to PanelServer for an email, and the second adds a staff reply, with user id 0, to
      // any ticket by id.
      case "/_stub/mail": return ok(obj("email", s(p, "email"), "code", PanelServer.lastEmailCode(s(p, "email"))));
      case "/_stub/ticket-reply": staffReply(i(p, "id"), need(p, "message")); return ok(true);
      default:
    }
    if (path.startsWith("/pay/")) return payPage(path.substring(5));
    if (!path.startsWith("/user/")) throw new Err(404, "Not found: " + path);
    JsonObject u = session(h, p);
    if (u == null) throw new Err(401, "Not logged in or the login has expired");
    switch (path) {
      case "/user/info": return ok(userView(u));
      case "/user/getSubscribe": return ok(subscribeView(u));
      case "/user/getStat": return ok(List.of(count(orders, o -> uid(o) == id(u) && i(o, "status") == 0),
          count(tickets, t -> uid(t) == id(u) && i(t, "status") == 0),
          count(users, x -> i(x, "invite_user_id") == id(u))));
      case "/user/comm/config": {
        JsonObject c = invite.deepCopy();
        c.add("currency", seed.get("currency"));
        c.add("currency_symbol", seed.get("currency_symbol"));
        return ok(c);
      }
      case "/user/comm/getStripePublicKey": return ok(obj("stripe_pk", s(seed, "stripe_pk")));
      case "/user/update": return updateSettings(u, p);
      case "/user/changePassword": return changePassword(u, p);
      case "/user/resetSecurity":
        u.addProperty("token", hex(16));
        u.addProperty("uuid", UUID.randomUUID().toString());
        return ok(subscribeUrl(u));
      case "/user/logout": sessions.remove(authData(h, p)); return ok(true);
      case "/user/plan/fetch": return ok(arr(plans.stream().filter(x -> i(x, "show") == 1 || id(x) == i(u, "plan_id"))
          .sorted(Comparator.comparingInt(x -> i(x, "sort"))).toList()));
      case "/user/order/fetch": return ok(arr(orders.stream().filter(o -> uid(o) == id(u))
          .sorted(newest("created_at"))
          .map(this::orderView).toList()));
      case "/user/order/detail": return ok(orderView(userOrder(u, need(p, "trade_no"))));
      case "/user/order/check": return ok(i(userOrder(u, need(p, "trade_no")), "status", 0));
      case "/user/order/save": return createOrder(u, p);
      case "/user/order/cancel": return cancelOrder(u, p);
      case "/user/order/checkout": return checkout(u, p);
      case "/user/order/getPaymentMethod": return ok(arr(methods.stream().map(m -> {
        JsonObject c = m.deepCopy();
        c.remove("mode");
        c.add("notify_domain", JsonNull.INSTANCE);
        return c;
      }).sorted(Comparator.comparingInt(m -> i(m, "sort"))).toList()));
      case "/user/coupon/check": {
        JsonObject c = coupon(need(p, "code"), i(p, "plan_id"), null);
        return ok(obj("id", id(c), "name", s(c, "name"), "code", s(c, "code"), "type", i(c, "type", 1), "value", i(c, "value")));
      }
      case "/user/order/google-billing-verify":
        need(p, "trade_no");
        // Store purchase verification is never attempted: verify always fails with 400 after
        // checking only that trade_no is present, and restore always reports not_purchased.
        throw new Err(400, "No Google Play purchase found for this order");
      case "/user/order/google-billing-validate-restore": return ok(obj("valid", false, "reason", "not_purchased",
          "message", "No Google Play purchase found", "order_id", null, "expired_at", null, "auto_renewing", false));
      case "/user/ticket/fetch": return p.has("id") ? ok(ticketView(userTicket(u, i(p, "id")), true))
          : ok(arr(tickets.stream().filter(t -> uid(t) == id(u))
          .sorted(newest("updated_at"))
          .map(t -> ticketView(t, false)).toList()));
      case "/user/ticket/save": {
        int level = i(p, "level");
        if (level < 0 || level > 2) throw new Err(422, "level must be 0, 1 or 2");
        newTicket(u, need(p, "subject"), level, need(p, "message"));
        return ok(true);
      }
      case "/user/ticket/reply": {
        JsonObject t = userTicket(u, i(p, "id"));
        if (i(t, "status") != 0) throw new Err(400, "The ticket is closed");
        addMessage(t, id(u), need(p, "message"));
        return ok(true);
      }
      case "/user/ticket/close": {
        JsonObject t = userTicket(u, i(p, "id"));
        t.addProperty("status", 1);
        t.addProperty("updated_at", now());
        return ok(true);
      }
      case "/user/ticket/withdraw": return withdraw(u, p);
      case "/user/invite/fetch": return ok(obj("codes", arr(codes.stream().filter(c -> uid(c) == id(u)
          && i(c, "status") == 0).toList()), "stat", inviteStat(u)));
      case "/user/invite/save": {
        if (count(codes, c -> uid(c) == id(u) && i(c, "status") == 0) >= i(invite, "invite_gen_limit", 5))
          throw new Err(400, "The maximum number of creations has been reached");
        JsonObject c = obj("id", codes.size() + 1, "user_id", id(u), "code", hex(4).toUpperCase(), "status", 0, "pv", 0,
            "created_at", now(), "updated_at", now());
        codes.add(c);
        return ok(c);
      }
      case "/user/invite/details": return inviteDetails(u, p);
      case "/user/transfer": {
        long amount = l(p, "transfer_amount");
        if (amount <= 0) throw new Err(422, "transfer_amount must be positive");
        if (amount > l(u, "commission_balance")) throw new Err(400, "Insufficient commission balance");
        add(u, "commission_balance", -amount);
        add(u, "balance", amount);
        return ok(true);
      }
      case "/user/stat/getTrafficLog": return ok(arr(traffic.stream().filter(t -> uid(t) == id(u))
          .sorted(newest("record_at")).toList()));
      case "/user/redeemgiftcard": return redeem(u, p);
      case "/user/notice/fetch": return json(200, obj("data", arr(notices.stream().sorted(newest("created_at")).toList()),
          "total", notices.size()));
      case "/user/knowledge/fetch": return p.has("id") ? ok(knowledgeDetail(u, i(p, "id"))) : knowledgeList(p);
      default: throw new Err(404, "Not found: " + path);
    }
  }

  // --- auth

  private Reply login(JsonObject p) {
    String email = need(p, "email").trim();
    JsonObject u = userByEmail(email);
    if (u == null || !need(p, "password").equals(s(u, "password"))) throw new Err(400, "Incorrect email or password");
    return ok(issue(u));
  }

  private JsonObject issue(JsonObject u) {
    String auth = "Bearer " + hex(20);
    sessions.put(auth.substring(7), id(u));
    u.addProperty("last_login_at", now());
    return obj("token", s(u, "token"), "auth_data", auth, "is_admin", 0);
  }

  private String authData(Headers h, JsonObject p) {
    String a = h.getFirst("Authorization");
    if (a == null || a.isBlank()) a = s(p, "auth_data");
    if (a == null) return null;
    a = a.trim();
    return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
  }

  private JsonObject session(Headers h, JsonObject p) {
    Integer id = sessions.get(authData(h, p));
    return id == null ? null : user(id);
  }

  private Reply sendEmailCode(JsonObject p) {
    String email = need(p, "email").trim().toLowerCase();
    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Err(422, "Invalid email address");
    boolean forget = i(p, "isforget") == 1;
    if (forget && userByEmail(email) == null) throw new Err(400, "This email is not registered");
    if (!forget && userByEmail(email) != null) throw new Err(400, "Email already exists");
    // No e-mail is sent: the six-digit code is kept in mailCodes, passed to PanelServer.OUTBOX and
    // lastCode, and printed to standard output.
    String code = String.format("%06d", rnd.nextInt(1_000_000));
    mailCodes.put(email, code);
    PanelServer.OUTBOX.put(email, PanelServer.lastCode = code);
    System.out.println("[panel stand-in] e-mail code for " + email + ": " + code);
    return ok(true);
  }

  private void checkCode(String email, String code) {
    String want = mailCodes.get(email.toLowerCase());
    if (want == null || !want.equals(code == null ? "" : code.trim())) throw new Err(400, "Incorrect email verification code");
    mailCodes.remove(email.toLowerCase());
  }

  private Reply register(JsonObject p) {
    String email = need(p, "email").trim(), password = need(p, "password");
    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Err(422, "Invalid email address");
    if (password.length() < 6) throw new Err(422, "The password must be at least 6 characters");
    if (userByEmail(email) != null) throw new Err(400, "Email already exists");
    if (i(guest, "is_email_verify") == 1) checkCode(email, s(p, "email_code"));
    String inv = s(p, "invite_code");
    int inviter = 0;
    if (inv != null && !inv.isBlank()) {
      JsonObject c = find(codes, x -> inv.trim().equals(s(x, "code")) && i(x, "status") == 0, "Invalid invitation code");
      inviter = i(c, "user_id");
      c.addProperty("pv", i(c, "pv") + 1);
    } else if (i(guest, "is_invite_force") == 1) throw new Err(400, "An invitation code is required");
    int id = users.stream().mapToInt(PanelApi::id).max().orElse(0) + 1;
    JsonObject u = obj("id", id, "email", email, "password", password, "plan_id", 0, "expired_at", null,
        "transfer_enable", 0, "device_limit", 0, "u", 0, "d", 0, "balance", 0, "commission_balance", 0,
        "invite_user_id", inviter, "uuid", UUID.randomUUID().toString(), "token", hex(16), "created_at", now(),
        "remind_expire", 1, "remind_traffic", 1);
    users.add(u);
    return ok(issue(u));
  }

  private Reply forget(JsonObject p) {
    String email = need(p, "email").trim(), password = need(p, "password");
    JsonObject u = userByEmail(email);
    if (u == null) throw new Err(400, "This email is not registered");
    checkCode(email, need(p, "email_code"));
    if (password.length() < 6) throw new Err(422, "The password must be at least 6 characters");
    u.addProperty("password", password);
    sessions.values().removeIf(v -> v == id(u));
    return ok(true);
  }

  private Reply changePassword(JsonObject u, JsonObject p) {
    if (!need(p, "old_password").equals(s(u, "password"))) throw new Err(400, "The old password is wrong");
    String np = need(p, "new_password");
    if (np.length() < 6) throw new Err(422, "The password must be at least 6 characters");
    u.addProperty("password", np);
    return ok(true);
  }

  private Reply updateSettings(JsonObject u, JsonObject p) {
    for (String k : new String[]{"remind_expire", "remind_traffic", "auto_renewal"}) {
      if (!p.has(k) || p.get(k).isJsonNull()) continue;
      long v = l(p, k, 0);
      if (v != 0 && v != 1) throw new Err(422, k + " must be 0 or 1");
      u.addProperty(k, v);
    }
    return ok(true);
  }

  private JsonObject guestConfig() {
    JsonObject g = guest.deepCopy();
    g.addProperty("app_url", base);
    return g;
  }

  // --- user and subscription

  private JsonObject userView(JsonObject u) {
    return obj("email", s(u, "email"), "transfer_enable", l(u, "transfer_enable"), "device_limit", i(u, "device_limit"),
        "last_login_at", u.get("last_login_at"), "created_at", l(u, "created_at"), "remind_expire", i(u, "remind_expire"),
        "remind_traffic", i(u, "remind_traffic"), "auto_renewal", i(u, "auto_renewal"), "expired_at", u.get("expired_at"),
        "balance", l(u, "balance"), "commission_balance", l(u, "commission_balance"), "commission_rate", rate(u),
        "plan_id", i(u, "plan_id") == 0 ? null : i(u, "plan_id"), "uuid", s(u, "uuid"), "avatar_url", null);
  }

  private String subscribeUrl(JsonObject u) { return base + "/api/v1/client/subscribe?token=" + s(u, "token"); }

  private JsonObject subscribeView(JsonObject u) {
    int pid = i(u, "plan_id");
    JsonObject plan = pid > 0 ? plan(pid) : null;
    ZonedDateTime nowZ = ZonedDateTime.now(ZoneOffset.UTC);
    int resetDay = (nowZ.toLocalDate().lengthOfMonth() - nowZ.getDayOfMonth() + 1);
    return obj("plan_id", pid == 0 ? null : pid, "token", s(u, "token"), "subscribe_url", subscribeUrl(u),
        "expired_at", u.get("expired_at"), "transfer_enable", l(u, "transfer_enable"), "u", l(u, "u"),
        "d", l(u, "d"), "device_limit", i(u, "device_limit"),
        "alive_ip", sessions.values().stream().filter(v -> v == id(u)).count(),
        "reset_day", plan != null && i(plan, "reset_traffic_method", -1) == 0 ? resetDay : null,
        "allow_new_period", 1, "email", s(u, "email"), "uuid", s(u, "uuid"), "plan", plan);
  }

  private boolean active(JsonObject u) {
    long exp = l(u, "expired_at");
    return i(u, "plan_id") > 0 && (exp == 0 || exp > now());
  }

  private Reply subscribe(JsonObject p) {
    String token = need(p, "token");
    JsonObject u = find(users, x -> token.equals(s(x, "token")));
    if (u == null) throw new Err(403, "Invalid subscription token");
    if (!active(u)) throw new Err(403, "The subscription has no plan or has expired");
    if (l(u, "u") + l(u, "d") >= l(u, "transfer_enable")) throw new Err(403, "The traffic of this subscription is used up");
    String server = host, pw = s(u, "uuid");
    // Every proxy entry points at the host given to the constructor and uses the user's uuid as
    // its password or uuid, whatever else the seed node holds besides name, type and port.
    StringBuilder y = new StringBuilder("# Clash profile from the panel stand-in (tests only)\nmixed-port: 7890\n"
        + "allow-lan: false\nmode: rule\nlog-level: info\nproxies:\n");
    List<String> names = new ArrayList<>();
    for (JsonObject n : nodes) {
      String nm = q(s(n, "name")), type = str(n, "type", "ss");
      names.add(nm);
      y.append("  - {name: ").append(nm).append(", type: ").append(type).append(", server: ").append(q(server))
          .append(", port: ").append(i(n, "port", 443));
      switch (type) {
        case "vmess": y.append(", uuid: ").append(pw).append(", alterId: 0, cipher: auto, udp: true"); break;
        case "trojan": y.append(", password: ").append(q(pw)).append(", sni: ").append(q(server)).append(", udp: true"); break;
        default: y.append(", cipher: aes-128-gcm, password: ").append(q(pw)).append(", udp: true");
      }
      y.append("}\n");
    }
    String all = String.join(", ", names);
    y.append("proxy-groups:\n  - {name: Proxy, type: select, proxies: [Auto, ").append(all).append(", DIRECT]}\n")
        .append("  - {name: Auto, type: url-test, proxies: [").append(all)
        .append("], url: 'http://www.gstatic.com/generate_204', interval: 300}\n")
        .append("rules:\n  - DOMAIN-SUFFIX,local,DIRECT\n  - MATCH,Proxy\n");
    Reply r = text(200, "text/yaml", y.toString());
    r.headers.put("subscription-userinfo", "upload=" + l(u, "u") + "; download=" + l(u, "d") + "; total="
        + l(u, "transfer_enable") + "; expire=" + l(u, "expired_at"));
    r.headers.put("profile-update-interval", "24");
    r.headers.put("content-disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
    return r;
  }

  private static String q(String s) { return "'" + s.replace("'", "''") + "'"; }

  // --- orders

  private JsonObject newOrder(JsonObject u, int planId, String period, long total, int type) {
    int inviter = i(u, "invite_user_id");
    long commission = inviter > 0 ? total * (long) rate(user(inviter)) / 100 : 0;
    int id = orders.size() + 1;
    String tn = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new java.util.Date(), ++seq % 10000) + id;
    return obj("id", id, "trade_no", tn, "user_id", id(u), "plan_id", planId, "coupon_id", null, "payment_id", null,
        "type", type, "period", period, "total_amount", total, "handling_amount", null, "discount_amount", null,
        "surplus_amount", null, "refund_amount", null, "balance_amount", null, "surplus_order_ids", null, "status", 0,
        "commission_status", 0, "commission_balance", commission, "actual_commission_balance", null,
        "invite_user_id", inviter == 0 ? null : inviter, "callback_no", null, "gp_formatted_price", null,
        "gp_currency_code", null, "paid_at", null, "created_at", now(), "updated_at", now());
  }

  private JsonObject orderView(JsonObject o) {
    JsonObject v = o.deepCopy();
    int pid = i(o, "plan_id");
    v.add("plan", pid == 0 ? obj("id", 0, "name", "deposit") : plan(pid));
    return v;
  }

  private JsonObject userOrder(JsonObject u, String tn) {
    return find(orders, o -> tn.equals(s(o, "trade_no")) && uid(o) == id(u), "Order does not exist");
  }

  private Reply createOrder(JsonObject u, JsonObject p) {
    int planId = i(p, "plan_id", -1);
    String period = need(p, "period");
    if (orders.stream().anyMatch(o -> uid(o) == id(u) && i(o, "status") == 0))
      throw new Err(400, "You have an unpaid or pending order, please try again later or cancel it");
    JsonObject o;
    if (planId == 0 || period.equals("deposit")) {
      long amount = l(p, "deposit_amount");
      if (amount <= 0) throw new Err(422, "deposit_amount must be positive");
      if (amount >= 9_999_999) throw new Err(400, "The deposit amount is too large");
      o = newOrder(u, 0, "deposit", amount, 9);
    } else {
      JsonObject plan = plan(planId);
      if (plan == null) throw new Err(400, "Subscription plan does not exist");
      if (!PERIODS.containsKey(period)) throw new Err(422, "Invalid period");
      JsonElement price = plan.get(period);
      if (price == null || price.isJsonNull()) throw new Err(400, "This payment period cannot be purchased, please choose another period");
      boolean same = i(u, "plan_id") == planId && active(u);
      int type;
      if (period.equals("reset_price")) {
        if (!same) throw new Err(400, "The subscription does not exist or has expired, so the traffic cannot be reset");
        type = 4;
      } else if (same) {
        if (i(plan, "renew", 1) == 0) throw new Err(400, "This subscription cannot be renewed, please buy another one");
        type = 2;
      } else {
        if (i(plan, "show") == 0) throw new Err(400, "This subscription has been sold out, please choose another one");
        type = active(u) ? 3 : 1;
      }
      long total = price.getAsLong();
      o = newOrder(u, planId, period, total, type);
      String code = s(p, "coupon_code");
      if (code != null && !code.isBlank()) {
        JsonObject c = coupon(code.trim(), planId, period);
        long off = i(c, "type", 1) == 1 ? l(c, "value") : total * l(c, "value") / 100;
        off = Math.min(off, total);
        total -= off;
        o.addProperty("discount_amount", off);
        o.addProperty("coupon_id", id(c));
        c.addProperty("used", i(c, "used") + 1);
      }
      long bal = Math.min(total, l(u, "balance"));
      if (bal > 0) {
        add(u, "balance", -bal);
        o.addProperty("balance_amount", bal);
        total -= bal;
      }
      o.addProperty("total_amount", total);
      int inviter = i(u, "invite_user_id");
      o.addProperty("commission_balance", inviter > 0 ? total * (long) rate(user(inviter)) / 100 : 0);
    }
    orders.add(o);
    return ok(s(o, "trade_no"));
  }

  private Reply cancelOrder(JsonObject u, JsonObject p) {
    JsonObject o = userOrder(u, need(p, "trade_no"));
    if (i(o, "status") != 0) throw new Err(400, "Only pending orders can be cancelled");
    o.addProperty("status", 2);
    o.addProperty("updated_at", now());
    add(u, "balance", l(o, "balance_amount"));
    return ok(true);
  }

  private Reply checkout(JsonObject u, JsonObject p) {
    JsonObject o = userOrder(u, need(p, "trade_no"));
    if (i(o, "status") != 0) throw new Err(400, "Order does not exist or has been paid");
    if (l(o, "total_amount") <= 0) {
      pay(o, "balance");
      return json(200, obj("type", -1, "data", true));
    }
    int mid = i(p, "method");
    JsonObject m = find(methods, x -> id(x) == mid && i(x, "show", 1) == 1, "Payment method is not available");
    long total = l(o, "total_amount");
    o.addProperty("payment_id", mid);
    o.addProperty("handling_amount", l(m, "handling_fee_fixed")
        + Math.round(total * (m.has("handling_fee_percent") && !m.get("handling_fee_percent").isJsonNull()
        ? m.get("handling_fee_percent").getAsDouble() : 0) / 100));
    o.addProperty("updated_at", now());
    String url = base + "/pay/" + s(o, "trade_no");
    switch (str(m, "mode", "url")) {
      case "qr": return json(200, obj("type", 0, "data", url));
      case "form": return json(200, obj("type", 1, "data", "<form action=\"" + url + "\" method=\"post\">"
          + "<input type=\"hidden\" name=\"trade_no\" value=\"" + s(o, "trade_no") + "\"/>"
          + "<button type=\"submit\">Pay</button></form><script>document.forms[0].submit()</script>"));
      default: return json(200, obj("type", 1, "data", url));
    }
  }

  /** The simulated gateway page: opening it pays the order. */
  private Reply payPage(String tn) {
    JsonObject o = find(orders, x -> tn.equals(s(x, "trade_no")));
    String msg;
    if (o == null) msg = "Unknown order " + tn;
    else if (payByGateway(tn)) msg = "Payment of " + l(o, "total_amount") / 100.0 + " " + s(seed, "currency") + " received for order " + tn;
    else msg = "Order " + tn + " is not pending (status " + i(o, "status") + ")";
    return text(o == null ? 404 : 200, "text/html", "<!DOCTYPE html><html><meta charset=\"utf-8\"><h1>" + msg + "</h1></html>");
  }

  /**
   * Payment goes through no gateway: opening /pay/<trade_no> marks a pending order paid
   * immediately, with a callback number made of "STUB" and random hex, and applies it as pay does.
   * A second visit finds the order no longer pending and returns false.
   */
  boolean payByGateway(String tn) {
    JsonObject o = find(orders, x -> tn.equals(s(x, "trade_no")));
    if (o == null || i(o, "status") != 0) return false;
    pay(o, "STUB" + hex(6));
    return true;
  }

  private void pay(JsonObject o, String callback) {
    JsonObject u = user(i(o, "user_id"));
    long now = now();
    o.addProperty("status", 1);
    o.addProperty("callback_no", callback);
    o.addProperty("paid_at", now);
    o.addProperty("updated_at", now);
    int type = i(o, "type", 1);
    if (type == 9) add(u, "balance", l(o, "total_amount"));
    else if (type == 4) { u.addProperty("u", 0); u.addProperty("d", 0); }
    else {
      JsonObject plan = plan(i(o, "plan_id"));
      int months = PERIODS.getOrDefault(str(o, "period", "month_price"), 1);
      long exp = l(u, "expired_at");
      if (type != 2) setPlan(u, plan);
      long from = type == 2 && exp > now ? exp : now;
      u.add("expired_at", months == 0 || (type == 2 && exp == 0) ? j(0)
          : j(ZonedDateTime.ofInstant(Instant.ofEpochSecond(from), ZoneOffset.UTC).plusMonths(months).toEpochSecond()));
    }
    long cb = l(o, "commission_balance");
    JsonObject inviter = user(i(o, "invite_user_id"));
    if (cb > 0 && inviter != null) {
      add(inviter, "commission_balance", cb);
      o.addProperty("commission_status", 2);
      o.addProperty("actual_commission_balance", cb);
    }
  }

  private void setPlan(JsonObject u, JsonObject plan) {
    u.addProperty("plan_id", id(plan));
    u.addProperty("transfer_enable", l(plan, "transfer_enable") * GB);
    u.addProperty("device_limit", i(plan, "device_limit"));
    u.addProperty("u", 0);
    u.addProperty("d", 0);
  }

  private JsonObject coupon(String code, int planId, String period) {
    JsonObject c = find(coupons, x -> code.equals(s(x, "code")), "Invalid coupon");
    if (c.has("ended_at") && l(c, "ended_at") < now()) throw new Err(400, "This coupon has expired");
    if (c.has("limit_use") && !c.get("limit_use").isJsonNull() && i(c, "used") >= i(c, "limit_use"))
      throw new Err(400, "This coupon is no longer available");
    List<String> lp = listOfStr(c.get("limit_plan_ids")), lper = listOfStr(c.get("limit_period"));
    if (!lp.isEmpty() && !lp.contains(String.valueOf(planId))) throw new Err(400, "The coupon cannot be used for this plan");
    if (period != null && !lper.isEmpty() && !lper.contains(period)) throw new Err(400, "The coupon cannot be used for this period");
    return c;
  }

  // --- tickets

  private JsonObject newTicket(JsonObject u, String subject, int level, String message) {
    JsonObject t = obj("id", tickets.size() + 1, "user_id", id(u), "subject", subject, "level", level, "status", 0,
        "reply_status", 0, "last_reply_user_id", id(u), "created_at", now(), "updated_at", now());
    tickets.add(t);
    addMessage(t, id(u), message);
    return t;
  }

  private void addMessage(JsonObject t, int userId, String message) {
    long now = now();
    messages.add(obj("id", messages.size() + 1, "user_id", userId, "ticket_id", id(t), "message", message,
        "created_at", now, "updated_at", now));
    t.addProperty("last_reply_user_id", userId);
    t.addProperty("reply_status", userId == i(t, "user_id") ? 0 : 1);
    t.addProperty("updated_at", now);
  }

  void staffReply(int ticketId, String message) {
    JsonObject t = find(tickets, x -> id(x) == ticketId, "Ticket does not exist");
    addMessage(t, 0, message);
  }

  private JsonObject userTicket(JsonObject u, int id) {
    return find(tickets, t -> id(t) == id && uid(t) == id(u), "Ticket does not exist");
  }

  private JsonObject ticketView(JsonObject t, boolean withMessages) {
    JsonObject v = t.deepCopy();
    List<JsonObject> msgs = messages.stream().filter(m -> i(m, "ticket_id") == id(t)).toList();
    JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
    v.addProperty("status_text", i(t, "status") == 0 ? "open" : "closed");
    v.add("latest_message", last == null ? JsonNull.INSTANCE : last.get("message"));
    v.add("last_reply_at", last == null ? JsonNull.INSTANCE : last.get("created_at"));
    if (withMessages) v.add("message", arr(msgs.stream().map(m -> {
      JsonObject c = m.deepCopy();
      c.addProperty("is_me", i(m, "user_id") == i(t, "user_id"));
      return c;
    }).toList()));
    return v;
  }

  private Reply withdraw(JsonObject u, JsonObject p) {
    if (i(invite, "withdraw_close") == 1) throw new Err(400, "Withdrawals are not supported");
    String method = need(p, "withdraw_method"), account = need(p, "withdraw_account");
    if (!listOfStr(invite.get("withdraw_methods")).contains(method)) throw new Err(400, "Unsupported withdrawal method");
    long amount = l(u, "commission_balance");
    if (amount <= 0 || amount < l(invite, "withdraw_min"))
      throw new Err(400, "The current commission is below the minimum withdrawal of " + l(invite, "withdraw_min"));
    u.addProperty("commission_balance", 0);
    newTicket(u, "[Commission withdrawal request]", 2, "Withdrawal method: " + method + "\r\nAccount: " + account
        + "\r\nAmount: " + amount);
    return ok(true);
  }

  // --- invites, gift cards, content

  private int rate(JsonObject u) {
    return u != null && u.has("commission_rate") && !u.get("commission_rate").isJsonNull()
        ? i(u, "commission_rate") : i(invite, "commission_rate");
  }

  private List<JsonObject> commissions(JsonObject u) {
    return orders.stream().filter(o -> i(o, "invite_user_id") == id(u) && l(o, "commission_balance") > 0
        && (i(o, "status") == 1 || i(o, "status") == 3))
        .sorted(newest("created_at")).toList();
  }

  private List<Long> inviteStat(JsonObject u) {
    List<JsonObject> c = commissions(u);
    return List.of((long) count(users, x -> i(x, "invite_user_id") == id(u)),
        c.stream().map(o -> i(o, "user_id")).distinct().count(),
        c.stream().mapToLong(o -> l(o, "commission_balance")).sum(),
        l(u, "commission_balance"), (long) c.size());
  }

  private Reply inviteDetails(JsonObject u, JsonObject p) {
    int cur = Math.max(1, i(p, "current", 1)), size = Math.max(1, i(p, "page_size", 10));
    List<JsonObject> all = commissions(u);
    List<JsonObject> page = all.stream().skip((long) (cur - 1) * size).limit(size).map(o -> obj("id", id(o),
        "user_id", i(o, "user_id"), "invite_user_id", id(u), "trade_no", s(o, "trade_no"),
        "order_amount", l(o, "total_amount"), "total_amount", l(o, "total_amount"),
        "get_amount", l(o, "commission_balance"), "commission_balance", l(o, "commission_balance"),
        "commission_status", i(o, "commission_status"), "status", i(o, "commission_status"),
        "created_at", l(o, "created_at"), "updated_at", l(o, "updated_at"))).toList();
    return json(200, obj("data", arr(page), "total", all.size(), "current", cur, "page_size", size));
  }

  private Reply redeem(JsonObject u, JsonObject p) {
    String code = need(p, "giftcard").trim();
    JsonObject g = find(gifts, x -> code.equalsIgnoreCase(s(x, "code")), "Invalid gift card code");
    JsonArray used = g.getAsJsonArray("used_by");
    if (used.contains(j(id(u)))) throw new Err(400, "You have already used this gift card");
    if (g.has("limit_use") && used.size() >= i(g, "limit_use")) throw new Err(400, "This gift card has been used up");
    int type = i(g, "type", 1);
    long value = l(g, "value"), now = now();
    switch (type) {
      case 1: add(u, "balance", value); break;
      case 2:
        if (!active(u)) throw new Err(400, "You have no active subscription to extend");
        if (l(u, "expired_at") != 0) u.addProperty("expired_at", l(u, "expired_at") + value * 86400);
        break;
      case 3:
        if (i(u, "plan_id") == 0) throw new Err(400, "You have no subscription to add traffic to");
        add(u, "transfer_enable", value * GB);
        break;
      case 4:
        setPlan(u, plan((int) value));
        u.addProperty("expired_at", now + l(g, "days") * 86400);
        break;
      case 5: u.addProperty("u", 0); u.addProperty("d", 0); break;
      default: throw new Err(400, "Unsupported gift card type");
    }
    used.add(id(u));
    return json(200, obj("data", true, "type", type, "value", value, "message", "Redeemed " + s(g, "name")));
  }

  private Reply knowledgeList(JsonObject p) {
    String lang = s(p, "language"), kw = s(p, "keyword");
    Map<String, List<JsonObject>> byCat = new LinkedHashMap<>();
    knowledge.stream().filter(k -> i(k, "show", 1) == 1 && (lang == null || lang.isBlank() || lang.equalsIgnoreCase(s(k, "language"))))
        .filter(k -> kw == null || kw.isBlank() || (s(k, "title") + "\n" + s(k, "body")).toLowerCase().contains(kw.toLowerCase()))
        .sorted(Comparator.comparingInt(k -> i(k, "sort")))
        .forEach(k -> byCat.computeIfAbsent(s(k, "category"), c -> new ArrayList<>()).add(k));
    JsonObject data = new JsonObject();
    byCat.forEach((c, l) -> data.add(c, arr(l)));
    return ok(data);
  }

  private JsonObject knowledgeDetail(JsonObject u, int id) {
    JsonObject k = find(knowledge, x -> id(x) == id && i(x, "show", 1) == 1, "Article does not exist");
    JsonObject v = k.deepCopy();
    String url = subscribeUrl(u);
    v.addProperty("body", str(k, "body", "").replace("{{siteName}}", name).replace("{{subscribeUrl}}", url)
        .replace("{{urlEncodeSubscribeUrl}}", URLEncoder.encode(url, StandardCharsets.UTF_8))
        .replace("{{safeBase64SubscribeUrl}}", Base64.getUrlEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8))));
    return v;
  }

  // --- translate

  private Reply translate(JsonObject p, String token) {
    String want = s(seed, "translate_token");
    if (want != null && !want.isEmpty() && !want.equals(token)) throw new Err(401, "Invalid X-App-Token");
    JsonElement texts = p.get("texts");
    if (texts == null || !texts.isJsonArray()) throw new Err(422, "texts must be an array of strings");
    String target = need(p, "target"), source = str(p, "source", "zh");
    List<String> out = new ArrayList<>();
    for (JsonElement t : texts.getAsJsonArray()) out.add("[" + target + "] " + (t.isJsonNull() ? "" : t.getAsString()));
    return json(200, obj("source", source, "target", target, "translations", out));
  }

  // --- helpers

  static Reply text(int status, String type, String body) {
    Reply r = new Reply();
    r.status = status;
    r.type = type + "; charset=utf-8";
    r.body = body.getBytes(StandardCharsets.UTF_8);
    return r;
  }

  static Reply json(int status, JsonElement body) { return text(status, "application/json", G.toJson(body)); }

  static JsonObject find(List<JsonObject> l, Predicate<JsonObject> f) { return l.stream().filter(f).findFirst().orElse(null); }

  static JsonObject find(List<JsonObject> l, Predicate<JsonObject> f, String err) {
    JsonObject o = find(l, f);
    if (o == null) throw new Err(400, err);
    return o;
  }

  static Comparator<JsonObject> newest(String k) {
    return Comparator.comparingLong((JsonObject o) -> l(o, k)).thenComparingInt(PanelApi::id).reversed();
  }

  static Reply ok(Object data) { return json(200, obj("data", data)); }

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], j(kv[k + 1]));
    return o;
  }

  static JsonElement j(Object v) { return v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v); }

  static JsonArray arr(List<? extends JsonElement> l) {
    JsonArray a = new JsonArray();
    l.forEach(a::add);
    return a;
  }

  private static List<JsonObject> listOf(JsonObject o, String key) {
    List<JsonObject> out = new ArrayList<>();
    if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
    return out;
  }

  private static List<String> listOfStr(JsonElement e) {
    List<String> out = new ArrayList<>();
    if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
    return out;
  }

  static String s(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static String str(JsonObject o, String k, String def) {
    String v = s(o, k);
    return v == null ? def : v;
  }

  static String need(JsonObject o, String k) {
    String v = s(o, k);
    if (v == null || v.isBlank()) throw new Err(422, "The " + k + " field is required");
    return v;
  }

  static long l(JsonObject o, String k, long def) {
    String v = s(o, k);
    if (v == null || v.isBlank()) return def;
    if (v.equals("true") || v.equals("false")) return v.equals("true") ? 1 : 0;
    try {
      return new BigDecimal(v.trim()).longValue();
    } catch (NumberFormatException e) {
      throw new Err(422, "The " + k + " field must be a number");
    }
  }

  static int i(JsonObject o, String k, int def) { return (int) l(o, k, def); }

  static int i(JsonObject o, String k) { return i(o, k, 0); }

  static long l(JsonObject o, String k) { return l(o, k, 0); }

  static int uid(JsonObject o) { return i(o, "user_id"); }

  static int id(JsonObject o) { return i(o, "id"); }

  private static void add(JsonObject o, String k, long delta) { o.addProperty(k, l(o, k, 0) + delta); }

  private static int count(List<JsonObject> l, Predicate<JsonObject> f) { return (int) l.stream().filter(f).count(); }

  private static long now() { return System.currentTimeMillis() / 1000; }

  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    rnd.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  private JsonObject user(int id) { return find(users, u -> id(u) == id); }

  private JsonObject userByEmail(String e) { return find(users, u -> e.trim().equalsIgnoreCase(s(u, "email"))); }

  private JsonObject plan(int id) { return find(plans, x -> id(x) == id); }
}
