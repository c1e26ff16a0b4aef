/*
 * Stand-in for the shop's REST server behind com.dralarix.android.Api.ApiInterfaceServices: the
 * shop's data and state and one handler per endpoint of that interface (ShopServer is the HTTP
 * side). The data starts from seed.json; carts, orders, wishlists, comments, reviews, messages,
 * users and uploaded photos then change with the requests, in memory. Answers are written through
 * the app's own Gson models (com.dralarix.android.model), so the JSON names are the ones the app
 * reads; request bodies are read into the app's request models the same way.
 */
package stubserver;

import com.dralarix.android.model.*;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Shop {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Comment, reply and order stamps, as the app's readers parse them (UTC). */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** Review stamps (UTC). */
    static final DateTimeFormatter REVIEW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DISCOUNT = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final String SIGN = "৳";
    static final Map<String, String> LISTS = Map.of("product_list_big", "big", "product_list_top", "top",
            "product_list_featured", "featured", "product_list_best", "best", "product_list_discount", "discount");

    private final String base;
    private final JsonObject db;
    private final Map<String, LinkedHashMap<String, JsonObject>> carts = new HashMap<>();
    private final Map<String, Integer> resetKeys = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTypes = new ConcurrentHashMap<>();

    Shop(String base) {
        this.base = base;
        db = new JsonParser().parse(new InputStreamReader(Shop.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        db.entrySet().forEach(e -> e.setValue(images(e.getValue())));
    }

    /** Every seed string "img/..." becomes a URL of this server. */
    private JsonElement images(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, images(a.get(i)));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(images(x.getValue())));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    byte[] upload(String path) {
        return uploads.get(path);
    }

    String uploadType(String path) {
        return uploadTypes.get(path);
    }

    void routes(ShopServer s) {
        s.route("GET", "sliders", r -> list(Slider.class, all("sliders")));
        s.route("GET", "adds", r -> list(BannerAdsRespnse.class, all("banners")));
        s.route("GET", "categorys", r -> list(CategoryListRespons.class, all("categories")));
        s.route("GET", "subcategorys", r -> list(SubSubResponse.class, all("subcategories")));
        s.route("GET", "subsubcategorys/{id}", this::childCategories);
        s.route("GET", "categorylist/{category_id}", this::categoryList);
        s.route("GET", "brands", r -> list(BradsListRespons.class, all("brands")));
        s.route("GET", "vandor_list", r -> obj(VendorList.class, "vendors", vendors()));
        s.route("GET", "product_list_all", r -> obj(ProductNameResponse.class, "products", all("products")));
        s.route("GET", "product_detail/{id}", this::productDetail);
        s.route("GET", "category_product/{limit}", this::categoryProducts);
        s.route("GET", "all_products_search/{product_name}", this::search);
        s.route("GET", "comment/{product_id}", r -> obj(CommentResponse.class, "comdata", comments(byId("products", r.p(0)))));
        s.route("GET", "userinfo/{user_id}", r -> userInfo(UserInfoResponse.class, byId("users", r.p(0))));
        s.route("POST", "register", this::register);
        s.route("POST", "login", this::login);
        s.route("POST", "forgotpassword", this::forgot);
        s.route("POST", "forgotresetpassword/{reset_key}", this::forgotReset);
        s.route("POST", "resetpassword/{api_token}", this::resetPassword);
        s.route("POST", "profile/{api_token}", this::profile);
        s.route("GET", "dashboard/{api_token}", this::dashboard);
        s.route("GET", "order/{api_token}", r -> orders(r, o -> true));
        s.route("GET", "order/{api_token}/completed", r -> orders(r, o -> "completed".equals(str(o, "status"))));
        s.route("GET", "order_details/{api_token}", this::orderDetails);
        s.route("GET", "ordertrack/{api_token}", this::orderTrack);
        s.route("GET", "carts/{api_token}", this::showCart);
        s.route("GET", "addcart/{api_token}", this::addCart);
        s.route("GET", "reducebyone/{api_token}", this::reduceCart);
        s.route("GET", "removecart/{api_token}/{id}", this::removeCart);
        s.route("GET", "coupon/{api_token}", this::coupon);
        s.route("GET", "checkout/{token}", this::checkout);
        s.route("POST", "checkoutsubmit/{token}", this::checkoutSubmit);
        s.route("POST", "notify_payment", this::notifyPayment);
        s.route("GET", "addwish/{api_token}/{product_id}", this::addWish);
        s.route("GET", "wishlists/{api_token}", this::wishlist);
        s.route("GET", "removewish/{api_token}/{id}", this::removeWish);
        s.route("GET", "messages/{api_token}", r -> messages(r, null));
        s.route("GET", "messages/{api_token}/{id}", r -> messages(r, r.p(1)));
        s.route("POST", "postmessage/{api_token}", this::postMessage);
        s.route("POST", "messageadd/{api_token}", this::messageAdd);
        s.route("POST", "comment_add/{token}", this::commentAdd);
        s.route("POST", "reply_add/{token}", this::replyAdd);
        s.route("POST", "comment_edit/{token}/{comment_id}", r -> edit(r, comment(r.p(1))));
        s.route("POST", "reply_edit/{token}/{reply_id}", r -> edit(r, reply(r.p(1))[1]));
        s.route("GET", "comment_delete/{token}/{comment_id}", this::commentDelete);
        s.route("GET", "reply_delete/{token}/{reply_id}", this::replyDelete);
        s.route("POST", "review_add/{token}", this::reviewAdd);
        s.route("GET", "{list_product}/{limit}", this::productList);
    }

    // ---- JSON helpers: answers go through the app's models, which keep only their own fields

    static JsonElement as(Class<?> model, JsonElement e) {
        return GSON.toJsonTree(GSON.fromJson(e, model));
    }

    static JsonArray list(Class<?> model, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(as(model, i)));
        return a;
    }

    /** A wrapper model holding one list under key. */
    static JsonElement obj(Class<?> model, String key, List<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(items));
        return as(model, o);
    }

    static JsonElement msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return as(MsgResponse.class, o);
    }

    static <T> T body(ShopServer.Req r, Class<T> model) {
        T t = GSON.fromJson(r.body, model);
        if (t == null) throw new ShopServer.Fail(400, "Missing body");
        return t;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void need(boolean ok, int status, String text) {
        if (!ok) throw new ShopServer.Fail(status, text);
    }

    /** 80.0 -> "80", 12.5 -> "12.50": the plain numbers the cart and order readers parse. */
    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.2f", d);
    }

    /** "৳80": a one-character sign and a number, as Method.productOffPersent reads prices. */
    static String money(double d) {
        return SIGN + fmt(d);
    }

    static double parse(String s) {
        if (blank(s)) return 0;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(400, "Bad number: " + s);
        }
    }

    static String now() {
        return STAMP.format(Instant.now());
    }

    List<JsonObject> all(String table) {
        return all(db.getAsJsonArray(table));
    }

    List<JsonObject> where(String table, String key, Object value) {
        return all(table).stream().filter(o -> String.valueOf(value).equals(str(o, key))).collect(Collectors.toList());
    }

    JsonObject byId(String table, Object id) {
        List<JsonObject> l = where(table, "id", id);
        need(!l.isEmpty(), 404, "Not found: " + table + " " + id);
        return l.get(0);
    }

    int nextId(String table) {
        return all(table).stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1;
    }

    JsonObject user(ShopServer.Req r) {
        String token = r.p(0);
        return all("users").stream().filter(u -> token.equals(str(u, "token"))).findFirst()
                .orElseThrow(() -> new ShopServer.Fail(401, "Unauthenticated: unknown token"));
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    // ---- catalogue

    JsonElement childCategories(ShopServer.Req r) {
        JsonObject cat = byId("categories", r.p(0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : where("subcategories", "category_id", id(cat))) out.addAll(where("childcategories", "subcategory_id", id(sub)));
        return list(SubSubResponse.class, out);
    }

    /** The category first, then its subcategories (the app shows the first name). */
    JsonElement categoryList(ShopServer.Req r) {
        JsonObject cat = byId("categories", r.p(0));
        List<JsonObject> out = new ArrayList<>();
        out.add(cat);
        out.addAll(where("subcategories", "category_id", id(cat)));
        return list(SubChildCategoryResponse.class, out);
    }

    List<JsonObject> vendors() {
        return all("users").stream().filter(u -> str(u, "shop_name") != null).collect(Collectors.toList());
    }

    List<JsonObject> ratings(JsonObject p) {
        return where("ratings", "product_id", id(p));
    }

    String average(JsonObject p) {
        List<JsonObject> rs = ratings(p);
        double avg = rs.stream().mapToDouble(x -> num(x, "rating")).average().orElse(0);
        return String.format(Locale.US, "%.1f", avg);
    }

    List<JsonObject> comments(JsonObject p) {
        return where("comments", "product_id", id(p));
    }

    /** A product in the app's names; the list models take what they hold of it. */
    JsonObject view(JsonObject p, boolean listItem) {
        JsonObject v = new JsonObject();
        JsonArray gallery = p.getAsJsonArray("gallery");
        v.addProperty("id", id(p));
        v.addProperty("name", str(p, "name"));
        v.addProperty("slug", str(p, "slug"));
        v.add("thumbnail", gallery.get(0));
        v.add("photo", gallery.get(0));
        v.addProperty("price", money(num(p, "price")));
        double prev = num(p, "previous_price");
        // Lists read "৳0" as no discount; the product page and wishlist read "".
        v.addProperty("previous_price", prev > 0 ? money(prev) : listItem ? money(0) : "");
        v.addProperty("rating", average(p));
        v.addProperty("category_id", str(p, "category_id"));
        if (p.has("discount_days")) {
            v.addProperty("discount_date", DISCOUNT.format(LocalDate.now().plusDays(p.get("discount_days").getAsLong())));
        }
        return v;
    }

    boolean inList(JsonObject p, String list) {
        return p.getAsJsonArray("lists").contains(new JsonPrimitive(list))
                && (!list.equals("discount") || num(p, "previous_price") > num(p, "price"));
    }

    static <T> List<T> page(List<T> l, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + limit));
    }

    List<JsonObject> views(List<JsonObject> products) {
        return products.stream().map(p -> view(p, true)).collect(Collectors.toList());
    }

    JsonElement productList(ShopServer.Req r) {
        String list = LISTS.get(r.p(0));
        need(list != null, 404, "No such product list: " + r.p(0));
        int limit = Integer.parseInt(r.p(1));
        Integer page = r.qi("page");
        List<JsonObject> ps = all("products").stream().filter(p -> inList(p, list)).collect(Collectors.toList());
        if (list.equals("top")) ps.sort(Comparator.comparingDouble((JsonObject p) -> Double.parseDouble(average(p))).reversed());
        if (list.equals("best")) ps.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "sales")).reversed());
        Class<?> model = list.equals("discount") ? DiscountResponse.class : BigSaveResponse.class;
        return obj(model, "data", views(page(ps, page == null ? 1 : page, limit)));
    }

    void sort(List<JsonObject> ps, String sort) {
        Comparator<JsonObject> date = Comparator.comparing(p -> str(p, "created_at"));
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> num(p, "price"));
        if (sort == null || sort.equals("date_desc")) ps.sort(date.reversed());
        else if (sort.equals("date_asc")) ps.sort(date);
        else if (sort.equals("price_asc")) ps.sort(price);
        else if (sort.equals("price_desc")) ps.sort(price.reversed());
        else throw new ShopServer.Fail(400, "Unknown sort: " + sort);
    }

    JsonElement categoryProducts(ShopServer.Req r) {
        int limit = Integer.parseInt(r.p(0));
        List<JsonObject> ps = all("products");
        String[][] filters = {{"cat", "categories", "category_id"}, {"subcat", "subcategories", "subcategory_id"},
                {"childcat", "childcategories", "childcategory_id"}, {"brand", "brands", "brand_id"}};
        for (String[] f : filters) {
            Integer v = r.qi(f[0]);
            if (v == null) continue;
            byId(f[1], v);
            ps.removeIf(p -> !String.valueOf(v).equals(str(p, f[2])));
        }
        Integer min = r.qi("min"), max = r.qi("max");
        ps.removeIf(p -> min != null && num(p, "price") < min || max != null && num(p, "price") > max);
        sort(ps, r.q("sort"));
        Integer page = r.qi("page");
        return obj(ProductByCategory.class, "data", views(page(ps, page == null ? 1 : page, limit)));
    }

    JsonElement search(ShopServer.Req r) {
        String q = r.p(0).toLowerCase(Locale.ROOT).trim();
        List<JsonObject> ps = all("products").stream()
                .filter(p -> str(p, "name").toLowerCase(Locale.ROOT).contains(q)).collect(Collectors.toList());
        sort(ps, r.q("sort"));
        return obj(ProductByCategory.class, "data", views(ps));
    }

    JsonElement productDetail(ShopServer.Req r) {
        JsonObject p = byId("products", r.p(0));
        JsonObject d = view(p, false);
        d.addProperty("details", str(p, "details"));
        d.addProperty("policy", str(p, "policy"));
        if (p.has("stock")) d.addProperty("stock", fmt(num(p, "stock")));
        JsonObject size = new JsonObject();
        if (p.has("sizes")) {
            JsonArray names = new JsonArray(), prices = new JsonArray(), qtys = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("sizes")) {
                JsonObject s = e.getAsJsonObject();
                names.add(str(s, "size"));
                prices.add(fmt(num(s, "price")));
                qtys.add(fmt(num(s, "qty")));
            }
            size.add("size", names);
            size.add("price", prices);
            size.add("qty", qtys);
        }
        d.add("size", size);
        d.add("color", p.has("colors") ? p.get("colors") : new JsonArray());
        JsonArray galleries = new JsonArray();
        for (JsonElement g : p.getAsJsonArray("gallery")) {
            JsonObject o = new JsonObject();
            o.add("image", g);
            galleries.add(o);
        }
        d.add("galleries", galleries);
        d.add("ratings", GSON.toJsonTree(ratings(p)));
        d.add("comments", GSON.toJsonTree(comments(p)));
        JsonObject vendor = byId("users", str(p, "user_id"));
        JsonObject res = new JsonObject();
        res.add("product", d);
        res.add("curr", db.get("currency"));
        res.add("vendors", GSON.toJsonTree(where("products", "user_id", id(vendor)).stream()
                .filter(o -> id(o) != id(p)).map(o -> view(o, false)).collect(Collectors.toList())));
        res.addProperty("rating", average(p));
        res.addProperty("vendor_email", str(vendor, "email"));
        return as(ProductDetailsResponse.class, res);
    }

    // ---- users

    JsonElement userInfo(Class<?> model, JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("token");
        v.addProperty("current_balance", money(num(u, "balance")));
        v.addProperty("affilate_income", money(num(u, "affilate_income")));
        JsonObject o = new JsonObject();
        o.add("user", v);
        o.add("user_image", u.get("photo"));
        return model == null ? o : as(model, o);
    }

    JsonObject byEmail(String email) {
        return all("users").stream().filter(u -> email != null && email.trim().equalsIgnoreCase(str(u, "email")))
                .findFirst().orElse(null);
    }

    JsonElement register(ShopServer.Req r) {
        RegisterRequest q = body(r, RegisterRequest.class);
        need(!blank(q.getName()) && !blank(q.getEmail()) && !blank(q.getPassword()), 422, "Name, email and password are required");
        need(byEmail(q.getEmail()) == null, 422, "The email has already been taken");
        need(q.getConfirmPassword() == null || q.getConfirmPassword().equals(q.getPassword()), 422, "Passwords do not match");
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("name", q.getName().trim());
        u.addProperty("email", q.getEmail().trim());
        u.addProperty("password", q.getPassword());
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("phone", q.getPhone());
        u.addProperty("address", q.getAddress());
        u.addProperty("balance", 0);
        u.addProperty("affilate_income", 0);
        u.addProperty("photo", base + "img/user-default.png");
        db.getAsJsonArray("users").add(u);
        JsonObject o = new JsonObject();
        o.add("user", u);
        o.add("token", u.get("token"));
        return as(UserResponse.class, o);
    }

    JsonElement login(ShopServer.Req r) {
        LoginRequest q = body(r, LoginRequest.class);
        JsonObject u = byEmail(q.getEmail());
        need(u != null && str(u, "password").equals(q.getPassword()), 401, "These credentials do not match our records");
        JsonObject o = new JsonObject();
        o.add("token", u.get("token"));
        o.add("user_id", u.get("id"));
        return as(LoginResponse.class, o);
    }

    JsonElement forgot(ShopServer.Req r) {
        JsonObject u = byEmail(body(r, Email.class).getEmail());
        need(u != null, 404, "No user with this email");
        String key = UUID.randomUUID().toString().substring(0, 8);
        resetKeys.put(key, id(u));
        // The console stands in for the mail a real shop would send.
        System.out.println("[shop mail] to " + str(u, "email") + ": your password reset key is " + key);
        return msg("A password reset key has been sent to your email");
    }

    JsonElement forgotReset(ShopServer.Req r) {
        Integer uid = resetKeys.get(r.p(0));
        need(uid != null, 404, "Invalid reset key");
        SetPassword q = body(r, SetPassword.class);
        need(!blank(q.getPassword()), 422, "Password is required");
        need(q.getPassword().equals(q.getConfirmPassword()), 422, "Passwords do not match");
        byId("users", uid).addProperty("password", q.getPassword());
        resetKeys.remove(r.p(0));
        return msg("Password changed successfully");
    }

    JsonElement resetPassword(ShopServer.Req r) {
        JsonObject u = user(r);
        ResetPasswrodRequest q = body(r, ResetPasswrodRequest.class);
        need(str(u, "password").equals(q.getCurrentPassword()), 422, "Current password does not match");
        need(!blank(q.getNewPassword()), 422, "New password is required");
        need(q.getNewPassword().equals(q.getConfirmPassword()), 422, "Passwords do not match");
        u.addProperty("password", q.getNewPassword());
        return msg("Password changed successfully");
    }

    JsonElement profile(ShopServer.Req r) {
        JsonObject u = user(r);
        String[] keys = {"name", "phone", "fax", "city", "zip", "country", "address"};
        JsonObject fields = new JsonObject();
        if (r.multipart) {
            for (String k : keys) if (r.part(k) != null) fields.addProperty(k, r.part(k));
            byte[] photo = r.parts.get("photo");
            if (photo != null && photo.length > 0) {
                String path = "img/upload/user-" + id(u) + "-" + (uploads.size() + 1);
                uploads.put(path, photo);
                uploadTypes.put(path, r.partTypes.getOrDefault("photo", "application/octet-stream"));
                fields.addProperty("photo", base + path);
            }
        } else {
            fields = GSON.toJsonTree(body(r, UserInfoUpdateRequest.class)).getAsJsonObject();
        }
        need(!blank(str(fields.has("name") ? fields : u, "name")), 422, "Name is required");
        for (String k : keys) if (fields.has(k)) u.add(k, fields.get(k));
        if (fields.has("photo")) u.add("photo", fields.get("photo"));
        return msg("Profile updated successfully");
    }

    List<JsonObject> ordersOf(JsonObject u) {
        List<JsonObject> l = where("orders", "user_id", id(u));
        l.sort(Comparator.comparingInt(Shop::id).reversed());
        return l;
    }

    JsonElement dashboard(ShopServer.Req r) {
        JsonObject u = user(r);
        JsonObject o = userInfo(null, u).getAsJsonObject();
        List<JsonObject> orders = ordersOf(u);
        o.addProperty("balance", money(num(u, "balance")));
        o.addProperty("completed_order", orders.stream().filter(x -> "completed".equals(str(x, "status"))).count());
        o.addProperty("pending_order", orders.stream().filter(x -> !"completed".equals(str(x, "status")) && !"cancelled".equals(str(x, "status"))).count());
        o.add("latest_order", GSON.toJsonTree(page(orders, 1, 5)));
        return as(DashboardResponse.class, o);
    }

    // ---- orders

    JsonElement orders(ShopServer.Req r, Predicate<JsonObject> which) {
        return obj(PurchasedResponse.class, "orders", ordersOf(user(r)).stream().filter(which).collect(Collectors.toList()));
    }

    JsonObject order(JsonObject u, String idOrNumber) {
        return ordersOf(u).stream().filter(o -> String.valueOf(id(o)).equals(idOrNumber) || str(o, "order_number").equalsIgnoreCase(String.valueOf(idOrNumber).trim()))
                .findFirst().orElseThrow(() -> new ShopServer.Fail(404, "Order not found"));
    }

    JsonElement orderDetails(ShopServer.Req r) {
        JsonObject o = order(user(r), r.q("orderid"));
        JsonObject res = new JsonObject();
        res.add("orders", o);
        res.add("cart", o.get("items"));
        return as(OrderDetailsResponse.class, res);
    }

    JsonElement orderTrack(ShopServer.Req r) {
        JsonObject o = order(user(r), r.q("ordernumber"));
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement t : o.getAsJsonArray("tracks")) {
            JsonObject x = new JsonObject();
            x.add("title", t);
            tracks.add(0, x); // the latest step first
        }
        return obj(OrderTrackResponse.class, "orders", tracks);
    }

    // ---- cart

    LinkedHashMap<String, JsonObject> cart(ShopServer.Req r) {
        return carts.computeIfAbsent(str(user(r), "token"), k -> new LinkedHashMap<>());
    }

    double total(Map<String, JsonObject> cart) {
        return cart.values().stream().mapToDouble(l -> num(l, "unit") * num(l, "qty")).sum();
    }

    List<JsonObject> lines(Map<String, JsonObject> cart) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : cart.values()) {
            JsonObject v = l.deepCopy();
            v.addProperty("price", fmt(num(l, "unit") * num(l, "qty")));
            v.addProperty("item_price", fmt(num(l, "unit")));
            out.add(v);
        }
        return out;
    }

    JsonElement showCart(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        need(!cart.isEmpty(), 404, "Your cart is empty");
        JsonObject o = new JsonObject();
        o.add("item", GSON.toJsonTree(lines(cart)));
        o.addProperty("totalQty", cart.values().stream().mapToInt(l -> l.get("qty").getAsInt()).sum());
        o.addProperty("totalPrice", total(cart));
        return as(Cart.class, o);
    }

    /** How many of this product (in this size) the shop has, or -1 for no limit. */
    static int available(JsonObject p, String size) {
        if (size != null && p.has("sizes")) {
            for (JsonElement e : p.getAsJsonArray("sizes")) {
                if (size.equals(str(e.getAsJsonObject(), "size"))) return (int) num(e.getAsJsonObject(), "qty");
            }
            throw new ShopServer.Fail(422, "No such size: " + size);
        }
        return p.has("stock") ? (int) num(p, "stock") : -1;
    }

    JsonElement addCart(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        Integer pid = r.qi("id");
        need(pid != null, 422, "Product id is required");
        JsonObject p = byId("products", pid);
        int qty = r.qi("qty") == null ? 1 : r.qi("qty");
        need(qty > 0, 422, "Quantity must be positive");
        String size = r.q("size"), color = r.q("color");
        if (size == null && p.has("sizes")) size = str(p.getAsJsonArray("sizes").get(0).getAsJsonObject(), "size");
        double unit = r.q("size_price") != null ? parse(r.q("size_price")) : num(p, "price");
        if (r.q("prices") != null) for (String x : r.q("prices").split(",")) unit += parse(x);
        String key = pid + "-" + (size == null ? "" : size) + "-" + (color == null ? "" : color);
        key = key.replaceAll("[^A-Za-z0-9-]", "");
        JsonObject line = cart.get(key);
        int have = line == null ? 0 : line.get("qty").getAsInt();
        int stock = available(p, size);
        need(stock < 0 || have + qty <= stock, 422, "Out of stock");
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", pid);
            line.addProperty("item_id", key);
            line.addProperty("name", str(p, "name"));
            line.add("image", p.getAsJsonArray("gallery").get(0));
            line.addProperty("unit", unit);
            line.addProperty("size", size);
            line.addProperty("color", color);
            line.addProperty("keys", r.q("keys"));
            line.addProperty("values", r.q("values"));
            cart.put(key, line);
        }
        line.addProperty("qty", have + qty);
        return list(CartResponse.class, lines(cart));
    }

    JsonObject line(Map<String, JsonObject> cart, String itemId) {
        JsonObject l = cart.get(itemId);
        need(l != null, 404, "No such cart item: " + itemId);
        return l;
    }

    JsonElement reduceCart(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        JsonObject l = line(cart, r.q("itemid"));
        int qty = l.get("qty").getAsInt() - 1;
        if (qty <= 0) cart.remove(r.q("itemid"));
        else l.addProperty("qty", qty);
        return list(CartResponse.class, lines(cart));
    }

    JsonElement removeCart(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        line(cart, r.p(1));
        cart.remove(r.p(1));
        JsonObject o = new JsonObject();
        o.addProperty("msg", cart.size());
        return as(MsgResponseInt.class, o);
    }

    JsonObject couponByCode(String code) {
        return all("coupons").stream().filter(c -> code != null && code.trim().equalsIgnoreCase(str(c, "code"))).findFirst()
                .orElseThrow(() -> new ShopServer.Fail(404, "Invalid coupon code"));
    }

    static int discount(JsonObject c, double total) {
        double d = "percent".equals(str(c, "type")) ? total * num(c, "price") / 100 : num(c, "price");
        return (int) Math.min(Math.floor(d), total);
    }

    JsonElement coupon(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        need(r.q("code") != null, 422, "Coupon code is required");
        JsonObject c = couponByCode(r.q("code"));
        double total = r.qi("total") != null ? r.qi("total") : total(cart);
        need(total >= num(c, "min_total"), 422, "The order total is too low for this coupon");
        int off = discount(c, total);
        JsonObject o = new JsonObject();
        o.addProperty("amount", fmt(total - off));
        o.addProperty("discount_amount", off);
        o.add("coupon_id", c.get("id"));
        o.add("code", c.get("code"));
        return as(Coupon.class, o);
    }

    JsonElement checkout(ShopServer.Req r) {
        LinkedHashMap<String, JsonObject> cart = cart(r);
        Integer coupon = r.qi("coupon");
        JsonObject o = new JsonObject();
        o.add("products", GSON.toJsonTree(lines(cart)));
        o.addProperty("totalPrice", Math.max(0, total(cart) - (coupon == null ? 0 : coupon)));
        o.addProperty("totalQty", cart.values().stream().mapToInt(l -> l.get("qty").getAsInt()).sum());
        o.add("pickups", db.get("pickups"));
        o.addProperty("shipping_cost", 0);
        o.addProperty("digital", 0);
        o.add("curr", db.get("currency"));
        o.add("shipping_data", db.get("shipping"));
        o.add("package_data", db.get("packing"));
        o.addProperty("vendor_shipping_id", "0");
        o.addProperty("vendor_packing_id", "0");
        return as(CheckOutCouponResponse.class, o);
    }

    JsonElement checkoutSubmit(ShopServer.Req r) {
        JsonObject u = user(r);
        LinkedHashMap<String, JsonObject> cart = cart(r);
        need(!cart.isEmpty(), 422, "Your cart is empty");
        CheckOutSubmitRequest q = body(r, CheckOutSubmitRequest.class);
        double total = total(cart);
        int off = blank(q.getCoupon_code()) ? 0 : discount(couponByCode(q.getCoupon_code()), total);
        double pay = total - off + parse(q.getShipping_cost()) + parse(q.getPacking_cost());
        int id = nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_number", "ORD" + (100000 + id));
        o.addProperty("user_id", id(u));
        o.addProperty("created_at", now());
        o.addProperty("status", "pending");
        JsonArray tracks = new JsonArray();
        tracks.add("Pending");
        o.add("tracks", tracks);
        o.addProperty("payment_status", "Pending");
        o.addProperty("pay_amount", fmt(pay));
        o.add("currency_value", db.getAsJsonObject("currency").get("value"));
        o.addProperty("method", blank(q.getMethod()) ? "Cash On Delivery" : q.getMethod());
        o.addProperty("customer_name", blank(q.getName()) ? str(u, "name") : q.getName());
        o.addProperty("customer_email", blank(q.getEmail()) ? str(u, "email") : q.getEmail());
        o.addProperty("customer_phone", blank(q.getPhone()) ? str(u, "phone") : q.getPhone());
        o.addProperty("customer_address", blank(q.getAddress()) ? str(u, "address") : q.getAddress());
        o.addProperty("shipping", q.getShipping());
        o.addProperty("pickup_location", q.getPickup_location());
        o.addProperty("shipping_address", q.getShipping_address());
        o.addProperty("coupon_code", q.getCoupon_code());
        o.addProperty("packing_title", q.getPacking_title());
        o.addProperty("txnid", q.getTxnid());
        o.add("items", GSON.toJsonTree(lines(cart)));
        o.add("payments", new JsonArray());
        for (JsonObject l : cart.values()) {
            JsonObject p = byId("products", l.get("id").getAsInt());
            int n = l.get("qty").getAsInt();
            p.addProperty("sales", num(p, "sales") + n);
            if (p.has("stock")) p.addProperty("stock", Math.max(0, num(p, "stock") - n));
            if (p.has("sizes") && str(l, "size") != null) {
                for (JsonElement e : p.getAsJsonArray("sizes")) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(l, "size").equals(str(s, "size"))) s.addProperty("qty", Math.max(0, num(s, "qty") - n));
                }
            }
        }
        db.getAsJsonArray("orders").add(o);
        cart.clear();
        return msg("Order placed successfully. Your order number is " + str(o, "order_number"));
    }

    JsonElement notifyPayment(ShopServer.Req r) {
        Notify_paymentRequest q = body(r, Notify_paymentRequest.class);
        JsonObject o = all("orders").stream().filter(x -> q.getTran_id() != null && q.getTran_id().equals(str(x, "txnid")))
                .findFirst().orElseThrow(() -> new ShopServer.Fail(404, "No order with this transaction"));
        JsonObject pay = new JsonObject();
        pay.addProperty("tran_id", q.getTran_id());
        pay.addProperty("status", q.getStatus());
        pay.addProperty("at", now());
        o.getAsJsonArray("payments").add(pay);
        return msg("Payment recorded as " + q.getStatus());
    }

    // ---- wishlist

    JsonElement addWish(ShopServer.Req r) {
        JsonObject u = user(r);
        JsonObject p = byId("products", r.p(1));
        boolean has = where("wishlists", "user_id", id(u)).stream().anyMatch(w -> str(w, "product_id").equals(String.valueOf(id(p))));
        if (has) return msg("Already in your wishlist");
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId("wishlists"));
        w.addProperty("user_id", id(u));
        w.addProperty("product_id", id(p));
        db.getAsJsonArray("wishlists").add(w);
        return msg("Added to wishlist");
    }

    JsonElement wishlist(ShopServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : where("wishlists", "user_id", id(user(r)))) {
            JsonObject v = view(byId("products", str(w, "product_id")), false);
            v.add("id", w.get("id"));
            v.add("product_id", w.get("product_id"));
            out.add(v);
        }
        return obj(WishListResponse.class, "wishlist", out);
    }

    JsonElement removeWish(ShopServer.Req r) {
        JsonObject u = user(r);
        JsonObject w = byId("wishlists", r.p(1));
        need(str(w, "user_id").equals(String.valueOf(id(u))), 404, "Not found: wishlists " + r.p(1));
        db.getAsJsonArray("wishlists").remove(w);
        return msg("Removed from wishlist");
    }

    // ---- messages

    boolean takesPart(JsonObject conv, JsonObject u) {
        String uid = String.valueOf(id(u));
        return uid.equals(str(conv, "sent_user")) || uid.equals(str(conv, "received_user"));
    }

    JsonElement messages(ShopServer.Req r, String convId) {
        JsonObject u = user(r);
        List<JsonObject> convs;
        if (convId == null) {
            convs = all("conversations").stream().filter(c -> takesPart(c, u)).collect(Collectors.toList());
        } else {
            JsonObject c = byId("conversations", convId);
            need(takesPart(c, u), 404, "Not found: conversations " + convId);
            convs = List.of(c);
        }
        JsonObject o = new JsonObject();
        JsonObject me = new JsonObject();
        me.add("id", u.get("id"));
        o.add("user", me);
        o.add("convs", GSON.toJsonTree(convs));
        return as(MessageList.class, o);
    }

    static void addMessage(JsonObject conv, JsonObject from, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("sent_user", String.valueOf(id(from)));
        m.addProperty("message", text);
        m.addProperty("created_at", now());
        conv.getAsJsonArray("messages").add(m);
    }

    JsonElement postMessage(ShopServer.Req r) {
        JsonObject u = user(r);
        MessageSendRequest q = body(r, MessageSendRequest.class);
        JsonObject c = byId("conversations", q.getConversation_id());
        need(takesPart(c, u), 404, "Not found: conversations " + q.getConversation_id());
        need(!blank(q.getMessage()), 422, "The message is empty");
        addMessage(c, u, q.getMessage().trim());
        return msg("Message sent");
    }

    JsonElement messageAdd(ShopServer.Req r) {
        JsonObject u = user(r);
        SendMessageRequest q = body(r, SendMessageRequest.class);
        JsonObject vendor = byEmail(q.getEmail());
        need(vendor != null && str(vendor, "shop_name") != null, 404, "No vendor with this email");
        need(!blank(q.getSubject()) && !blank(q.getMessage()), 422, "Subject and message are required");
        String me = String.valueOf(id(u)), them = String.valueOf(id(vendor));
        JsonObject c = all("conversations").stream().filter(x -> takesPart(x, u) && (them.equals(str(x, "sent_user")) || them.equals(str(x, "received_user"))))
                .findFirst().orElse(null);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", nextId("conversations"));
            c.addProperty("subject", q.getSubject().trim());
            c.addProperty("sent_user", me);
            c.addProperty("received_user", them);
            c.add("messages", new JsonArray());
            db.getAsJsonArray("conversations").add(c);
        }
        addMessage(c, u, q.getMessage().trim());
        return msg("Message sent to " + str(vendor, "shop_name"));
    }

    // ---- comments and reviews

    JsonObject comment(String id) {
        return byId("comments", id);
    }

    /** {comment, reply} for a reply id. */
    JsonObject[] reply(String id) {
        for (JsonObject c : all("comments")) {
            for (JsonElement e : c.getAsJsonArray("replies")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return new JsonObject[]{c, e.getAsJsonObject()};
            }
        }
        throw new ShopServer.Fail(404, "Not found: reply " + id);
    }

    int nextReplyId() {
        return all("comments").stream().flatMap(c -> all(c.getAsJsonArray("replies")).stream()).mapToInt(Shop::id).max().orElse(0) + 1;
    }

    static List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static JsonObject post(int id, JsonObject u, String text) {
        need(!blank(text), 422, "Please write something");
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("user_id", String.valueOf(id(u)));
        c.addProperty("text", text.trim());
        c.addProperty("created_at", now());
        return c;
    }

    static void author(JsonObject post, JsonObject u) {
        need(String.valueOf(id(u)).equals(str(post, "user_id")), 403, "Only its author can change this");
    }

    JsonElement commentAdd(ShopServer.Req r) {
        JsonObject u = user(r);
        CommentAddRequest q = body(r, CommentAddRequest.class);
        JsonObject p = byId("products", q.getProduct_id());
        JsonObject c = post(nextId("comments"), u, q.getText());
        c.addProperty("product_id", id(p));
        c.add("replies", new JsonArray());
        db.getAsJsonArray("comments").add(c);
        return msg("Comment added");
    }

    JsonElement replyAdd(ShopServer.Req r) {
        JsonObject u = user(r);
        CommentAddRequest q = body(r, CommentAddRequest.class);
        JsonObject c = comment(q.getComment_id());
        JsonObject reply = post(nextReplyId(), u, q.getText());
        reply.addProperty("comment_id", String.valueOf(id(c)));
        c.getAsJsonArray("replies").add(reply);
        return msg("Reply added");
    }

    JsonElement edit(ShopServer.Req r, JsonObject post) {
        author(post, user(r));
        String text = body(r, CommentAddRequest.class).getText();
        need(!blank(text), 422, "Please write something");
        post.addProperty("text", text.trim());
        return msg("Updated");
    }

    JsonElement commentDelete(ShopServer.Req r) {
        JsonObject u = user(r);
        JsonObject c = comment(r.p(1));
        author(c, u);
        db.getAsJsonArray("comments").remove(c);
        return msg("Comment deleted");
    }

    JsonElement replyDelete(ShopServer.Req r) {
        JsonObject u = user(r);
        JsonObject[] cr = reply(r.p(1));
        author(cr[1], u);
        cr[0].getAsJsonArray("replies").remove(cr[1]);
        return msg("Reply deleted");
    }

    JsonElement reviewAdd(ShopServer.Req r) {
        JsonObject u = user(r);
        ReviewAddRequest q = body(r, ReviewAddRequest.class);
        JsonObject p = byId("products", q.getProductId());
        need(q.getRating() != null && q.getRating() >= 1 && q.getRating() <= 5, 422, "Rating must be 1 to 5 stars");
        need(!blank(q.getReview()), 422, "Please write your review");
        JsonObject x = new JsonObject();
        x.addProperty("product_id", id(p));
        x.addProperty("user_id", String.valueOf(id(u)));
        x.addProperty("rating", String.valueOf(q.getRating()));
        x.addProperty("review", q.getReview().trim());
        x.addProperty("review_date", REVIEW.format(Instant.now()));
        db.getAsJsonArray("ratings").add(x);
        return msg("Thanks for your review");
    }
}
