/*
 * Stands in for the app's backend logic (the JSON API under HttpUrlManager.HOST_URL), worked out
 * from the request classes and the screens that read their answers. Every answer is
 * {"state": non-zero on success, "msg": text when state is 0, "info": ..., extra top-level keys}.
 * State is kept in memory, seeded from stubs/server/seed.json.
 */
package com.altarel.server;

import com.altarel.server.MockServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

class Api {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] SHARES = {"/livevideo/shareVideo.do", "videos", "/vipvideo/shareVideo.do", "vipVideos",
            "/product/shareProduct.do", "products", "/courseoffline/shareCourse.do", "courses", "/user/shareUser.do", "users"};

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    /** A refused request, answered as {"state":0,"msg":message}. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    Api() {
        seed = loadSeed();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        routes();
    }

    /** The JSON answer for a path, or null when the path is not an API path. */
    String call(Req r) {
        Function<Req, JsonObject> f = routes.get(r.path);
        if (f == null) return null;
        JsonObject answer;
        try {
            answer = f.apply(r);
        } catch (Fail e) {
            answer = new JsonObject();
            answer.addProperty("state", 0);
            answer.addProperty("msg", e.getMessage());
        }
        return answer.toString();
    }

    private void on(String path, Function<Req, JsonObject> f) {
        routes.put(path, f);
    }

    private void routes() {
        // account
        on("/phone/getPhoneCode.do", this::phoneCode);
        on("/user/register.do", this::register);
        on("/user/sign.do", this::sign);
        on("/user/binding.do", this::binding);
        on("/user/resetPassword.do", this::resetPassword);
        on("/user/changeUserName.do", this::changePhone);
        on("/user/getSightseerDetail.do", r -> ok(obj("identity", "guest" + required(r, "id", "设备号为空"),
                "userSig", Long.toHexString(random.nextLong()))));
        on("/user/getDetailById.do", r -> ok(userView(user(r, "id"))));
        on("/user/updateUserDetail.do", r -> {
            JsonObject u = user(r, "id");
            for (String k : new String[]{"nickName", "logoPath"}) if (!r.get(k).isEmpty()) u.addProperty(k, r.get(k));
            return ok();
        });
        on("/user/getIsShowPay.do", r -> {
            JsonObject o = ok();
            o.addProperty("isShowPay", Integer.parseInt(conf("isShowPay")));
            o.addProperty("versions", conf("versions"));
            return o;
        });
        on("/user/getAddressList.do", r -> ok(seed.get("regions")));
        on("/user/getServiceTel.do", r -> with(ok(), "serviceTel", conf("serviceTel")));
        on("/user/getThirdParty.do", r -> {
            JsonObject u = user(r, "uid");
            JsonArray a = new JsonArray();
            a.add(bound("WECHAT", s(u, "wechat")));
            a.add(bound("QQ", s(u, "qq")));
            return ok(a);
        });

        // home page, live shows and featured/replay videos
        on("/guide/getGuideList.do", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : table("banners")) {
                JsonObject v = obj("id", s(b, "id"), "logoPath", s(b, "logoPath"), "createTime", s(b, "createTime"),
                        "content", pagePath("banners", s(b, "id")), "videoTag", "");
                JsonObject video = byId("videos", s(b, "videoId"));
                if (video != null) {
                    v.addProperty("videoTag", s(video, "videoTag"));
                    v.add("data", videoView(video, r));
                }
                a.add(v);
            }
            return ok(a);
        });
        on("/livevideo/getLiveVideoList.do", r -> ok(page(where("videos", v -> s(v, "videoTag").equals(r.get("videoTag"))
                && !s(v, "closed").equals("1")), r, v -> videoView(v, r))));
        on("/livevideo/getVideoCommentList.do", r -> ok(page(newest(where("videoComments", eq("videoId", r.get("liveVideoId")))), r, c -> copy(c, "uid"))));
        on("/livevideo/saveVideoComment.do", r -> comment("videoComments", "videos", r.get("liveVideoId"), r, false));
        on("/livevideo/getVideoDetailByUid.do", r -> {
            String id = need("videos", r.get("id"), "视频不存在").get("id").getAsString();
            JsonObject i = new JsonObject();
            // the trailer screen reads isComment as the remind flag ("用作是否提醒")
            i.addProperty("isComment", has("reminds", r.get("uid"), "videoId", id) ? 1 : 0);
            i.addProperty("isRemind", has("reminds", r.get("uid"), "videoId", id) ? 1 : 0);
            return ok(i);
        });
        on("/livevideo/saveLiveRemind.do", r -> {
            String uid = s(user(r, "uid"), "id"), id = s(need("videos", r.get("liveVideoId"), "视频不存在"), "id");
            if (!has("reminds", uid, "videoId", id)) table("reminds").add(obj("uid", uid, "videoId", id));
            return ok();
        });
        on("/liveorder/saveOrder.do", r -> {
            JsonObject u = user(r, "uid"), v = need("videos", r.get("liveVideoId"), "视频不存在");
            if (paid("live", s(u, "id"), s(v, "id"))) throw new Fail("您已购买该视频");
            return payOrder("live", u, s(v, "id"), Double.parseDouble(s(v, "amount")), s(v, "itemName"), r);
        });
        on("/liveorder/getLiveOrderList.do", r -> {
            String uid = s(user(r, "uid"), "id");
            return ok(page(where("videos", v -> s(v, "videoTag").equals(r.get("videoTag")) && paid("live", uid, s(v, "id"))), r, v -> videoView(v, r)));
        });
        on("/user/saveUserOrder.do", r -> payOrder("gift", user(r, "uid"), s(need("users", r.get("toUid"), "主播不存在"), "id"),
                amount(r.get("payAmount"), "请输入正确的金额"), "红包", r));
        on("/livevideo/saveLiveData.do", r -> startLive(r, "videos"));
        on("/liveonline/saveLiveData.do", r -> startLive(r, "onlineLives"));
        on("/livevideo/updateState.do", this::updateLive);
        on("/livevideo/saveLiveApply.do", r -> {
            JsonObject u = user(r, "uid");
            table("liveApplies").add(obj("uid", s(u, "id"), "realName", required(r, "realName", "请输入真实姓名"),
                    "tel", required(r, "tel", "请输入联系电话"), "createTime", now()));
            return ok();
        });
        on("/liveonline/getLiveOnlineList.do", r -> {
            user(r, "uid");
            return ok(page(where("onlineLives", v -> !s(v, "closed").equals("1")), r,
                    v -> with(copy(v, "closed"), "streamName", r.base() + s(v, "videoLink"))));
        });

        // VIP videos
        on("/vipvideo/getVipVideoList.do", r -> {
            JsonObject u = user(r, "uid");
            long left = vipLeft(u);
            JsonObject o = ok(page(table("vipVideos"), r, v -> {
                JsonObject x = withContent(v, "vipVideos");
                x.addProperty("videoLink", r.base() + s(v, "videoLink"));
                x.addProperty("isComments", has("vipComments", s(u, "id"), "videoId", s(v, "id")) ? "1" : "0");
                return x;
            }));
            o.addProperty("isWatch", left > 0 ? 1 : 0);
            o.addProperty("amount", conf("vipAmount"));
            o.addProperty("times", String.valueOf((left + DAY - 1) / DAY));
            return o;
        });
        on("/vipvideo/saveVipVideoOrder.do", r -> payOrder("vip", user(r, "uid"), "", Double.parseDouble(conf("vipAmount")), "VIP会员", r));
        on("/vipvideo/getVideoCommentList.do", r -> ok(page(newest(where("vipComments", eq("videoId", r.get("vipVideoId")))), r, c -> copy(c, "uid"))));
        on("/vipvideo/saveVideoComment.do", r -> comment("vipComments", "vipVideos", r.get("vipVideoId"), r, true));

        // mall
        on("/product/getProductCategory.do", r -> ok(seed.get("categories")));
        on("/product/getProductList.do", r -> ok(page(where("products", p -> (r.get("categoryId").isEmpty()
                || s(p, "categoryId").equals(r.get("categoryId"))) && s(p, "itemRemark").contains(r.get("itemRemark"))), r, p -> productView(p, ""))));
        on("/product/getProductDetail.do", r -> {
            JsonObject p = need("products", r.get("id"), "商品不存在"), o = productView(p, r.get("uid"));
            o.add("colorList", group(p, "color", "size"));
            o.add("sizeList", group(p, "size", "color"));
            JsonArray comments = new JsonArray();
            for (JsonObject c : productComments(s(p, "id"))) if (comments.size() < 3) comments.add(commentView(c));
            o.add("commentList", comments);
            return ok(o);
        });
        on("/product/getProductCommentList.do", r -> ok(page(productComments(r.get("id")), r, this::commentView)));
        on("/product/saveProductCollect.do", r -> collect("productCollects", "products", "productId", r));
        on("/product/deleteProductCollect.do", r -> uncollect("productCollects", "productId", r));
        on("/product/getProductCollectList.do", r -> collectList("productCollects", "products", "productId", r, p -> productView(p, "")));
        on("/productorder/saveOrder.do", this::saveProductOrder);
        on("/productorder/getOrderList.do", r -> {
            String uid = s(user(r, "uid"), "id");
            return ok(page(newest(where("productOrders", o -> s(o, "uid").equals(uid) && s(o, "state").equals(r.get("state")))), r, o -> copy(o, "uid")));
        });
        on("/productorder/getOrderDetail.do", r -> ok(copy(need("productOrders", r.get("id"), "订单不存在"), "uid")));
        on("/productorder/updateOrder.do", this::updateOrder);
        on("/useraddress/getUserAddressList.do", r -> {
            List<JsonObject> list = where("addresses", eq("uid", s(user(r, "uid"), "id")));
            list.sort((a, b) -> s(b, "isDefault").compareTo(s(a, "isDefault")));
            JsonArray a = new JsonArray();
            for (JsonObject x : list) a.add(with(copy(x, "uid"), "price", conf("freight")));
            return ok(a);
        });
        on("/useraddress/saveUserAddress.do", this::saveAddress);
        on("/useraddress/deleteUserAddress.do", r -> {
            if (!table("addresses").removeIf(a -> s(a, "id").equals(r.get("id")))) throw new Fail("地址不存在");
            return ok();
        });

        // offline courses
        on("/courseoffline/getCourseOfflineList.do", r -> ok(page(table("courses"), r, c -> courseView(c, ""))));
        on("/courseoffline/getCourseOfflineDateil.do", r -> ok(courseView(need("courses", r.get("id"), "课程不存在"), r.get("uid"))));
        on("/courseoffline/getCourseState.do", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", full(need("courses", r.get("id"), "课程不存在")) ? 2 : 1);
            return o;
        });
        on("/courseoffline/saveCourseCollect.do", r -> collect("courseCollects", "courses", "courseId", r));
        on("/courseoffline/deleteCourseCollect.do", r -> uncollect("courseCollects", "courseId", r));
        on("/courseoffline/getCourseCollectList.do", r -> collectList("courseCollects", "courses", "courseId", r, c -> courseView(c, "")));
        on("/courseorder/saveCourseOrder.do", this::saveCourseOrder);
        on("/courseorder/getCourseOrderDetail.do", r -> ok(copy(need("courseOrders", r.get("id"), "订单不存在"), "uid")));
        on("/courseorder/getCourseOrderList.do", r -> {
            String uid = s(user(r, "uid"), "id"), isPay = "2".equals(r.get("type")) ? "1" : "0";
            return ok(page(newest(where("courseOrders", o -> s(o, "uid").equals(uid) && s(o, "isPay").equals(isPay) && isPaid(o))), r, o -> copy(o, "uid")));
        });
        on("/useridentity/getUserIdentityList.do", r -> ok(page(where("identities", i -> (r.get("status").isEmpty()
                || s(i, "status").equals(r.get("status"))) && (s(i, "itemName").contains(r.get("itemName"))
                || s(i, "certNo").equals(r.get("itemName")))), r, i -> withContent(i, "identities"))));

        // money, customers, messages
        on("/user/getSalesSystem.do", r -> {
            JsonObject u = user(r, "uid");
            return ok(obj("count", String.valueOf(customers(u).size()), "money", s(u, "balance")));
        });
        on("/user/getCentCommissionDetail.do", r -> {
            String uid = s(user(r, "uid"), "id");
            return ok(page(newest(where("records", o -> s(o, "uid").equals(uid) && s(o, "type").equals("4"))), r, o -> copy(o, "uid")));
        });
        on("/user/getCustomer.do", r -> {
            List<JsonObject> list = customers(user(r, "uid"));
            JsonObject o = ok(page(list, r, c -> obj("id", s(c, "id"), "nickName", s(c, "nickName"), "logoPath", s(c, "logoPath"),
                    "userName", s(c, "userName"), "createTime", s(c, "createTime"))));
            return with(o, "count", String.valueOf(list.size()));
        });
        on("/user/getCommonUserAccount.do", r -> {
            JsonObject u = user(r, "uid");
            return with(ok(page(newest(where("records", eq("uid", s(u, "id")))), r, o -> copy(o, "uid"))), "totalAmount", s(u, "balance"));
        });
        on("/user/getLiveUserAccount.do", r -> {
            JsonObject u = user(r, "uid");
            List<JsonObject> mine = where("records", eq("uid", s(u, "id")));
            JsonObject o = ok(page(newest(where("records", x -> s(x, "uid").equals(s(u, "id")) && s(x, "type").equals(r.get("type")))), r, x -> copy(x, "uid")));
            with(o, "totalAmount", sum(mine, "1"));
            with(o, "totalAmount1", sum(mine, "2"));
            return with(o, "money", s(u, "balance"));
        });
        on("/user/getUserBankInfo.do", r -> {
            JsonObject u = user(r, "uid");
            List<JsonObject> cards = where("bankCards", eq("uid", s(u, "id")));
            // with the withdrawable amount, which the withdraw screens read from the bank info
            return ok(with(cards.isEmpty() ? obj("id", "") : copy(cards.get(0), "uid"), "totalAmount", s(u, "balance")));
        });
        on("/user/saveUserBankInfo.do", r -> {
            String uid = s(user(r, "uid"), "id");
            JsonObject card = obj("uid", uid, "bankName", required(r, "bankName", "请输入开户银行"), "bankAddress", r.get("bankAddress"),
                    "cardNo", required(r, "cardNo", "请输入银行卡号"), "acountName", required(r, "acountName", "请输入持卡人姓名"));
            List<JsonObject> cards = where("bankCards", eq("uid", uid));
            card.addProperty("id", cards.isEmpty() ? newId() : s(cards.get(0), "id"));
            table("bankCards").removeAll(cards);
            table("bankCards").add(card);
            return ok();
        });
        on("/user/saveCashApply.do", r -> {
            required(r, "cardId", "请先绑定银行卡");
            return withdraw(user(r, "uid"), r.get("amount"), r.get("pwd"), 200, Double.MAX_VALUE, "银行卡");
        });
        on("/pay/withraw.do", r -> {
            JsonObject u = user(r, "userId");
            if (s(u, "wechat").isEmpty()) throw new Fail("请先绑定微信");
            return withdraw(u, r.get("money"), r.get("pwd"), 0, 3000, "微信");
        });
        on("/messagepush/getMessageList.do", r -> {
            user(r, "uid");
            return ok(page(table("messages"), r, m -> withContent(m, "messages")));
        });
        on("/upload/fileUploadByByte.do", r -> {
            if (r.file == null || r.file.length == 0) throw new Fail("未收到文件");
            String name = r.fileName == null ? "" : r.fileName.toLowerCase(Locale.US);
            String ext = name.matches(".*\\.(png|jpg|jpeg|gif)") ? name.substring(name.lastIndexOf('.')) : ".png";
            String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + newId() + ext;
            uploads.put(path, r.file);
            return with(ok(), "path", path);
        });
    }

    // ---------------------------------------------------------------- account

    private JsonObject phoneCode(Req r) {
        String phone = phone(r, "phone");
        boolean known = userByName(phone) != null;
        if ("1".equals(r.get("type")) && known) throw new Fail("该手机号已注册");
        if ("78".equals(r.get("type")) && !known) throw new Fail("该手机号未注册");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return with(ok(), "code", code);
    }

    private JsonObject register(Req r) {
        String phone = phone(r, "userName"), inviter = r.get("uidFrom");
        if (userByName(phone) != null) throw new Fail("该手机号已注册");
        if (!inviter.isEmpty() && byId("users", inviter) == null) throw new Fail("邀请码不存在");
        String pwd = required(r, "pwd", "请输入密码");
        useCodes(phone, r.get("code"));
        JsonObject o = ok();
        o.add("rs", userView(newUser(phone, pwd, inviter)));
        return o;
    }

    /** type 1: phone + MD5 password; 2/3: WeChat/QQ open id, answered without "info" while no phone is bound. */
    private JsonObject sign(Req r) {
        String type = r.get("type");
        if ("2".equals(type) || "3".equals(type)) {
            String openId = required(r, "uid", "授权失败，请重试");
            List<JsonObject> found = where("users", eq("2".equals(type) ? "wechat" : "qq", openId));
            return found.isEmpty() ? ok() : ok(userView(found.get(0)));
        }
        JsonObject u = userByName(required(r, "userName", "请输入手机号"));
        if (u == null) throw new Fail("该手机号未注册");
        if (s(u, "pwd").isEmpty() || !s(u, "pwd").equals(r.get("pwd"))) throw new Fail("密码错误");
        return ok(userView(u));
    }

    /** type 1 WeChat / 2 QQ; state 1 binds the open id "uid" to the phone (a new account if none), 2 unbinds. */
    private JsonObject binding(Req r) {
        String field = "1".equals(r.get("type")) ? "wechat" : "2".equals(r.get("type")) ? "qq" : null;
        if (field == null) throw new Fail("绑定类型错误");
        JsonObject u = r.get("id").isEmpty() ? userByName(r.get("userName")) : byId("users", r.get("id"));
        if ("2".equals(r.get("state"))) {
            if (u == null) throw new Fail("用户不存在");
            u.addProperty(field, "");
            return ok();
        }
        String openId = required(r, "uid", "授权失败，请重试"), phone = phone(r, "userName");
        List<JsonObject> other = where("users", eq(field, openId));
        if (!other.isEmpty() && other.get(0) != u) throw new Fail("该" + ("wechat".equals(field) ? "微信" : "QQ") + "已绑定其他账号");
        if (u != null && !s(u, "userName").equals(phone)) throw new Fail("手机号与当前账号不符");
        if (u == null && !r.get("id").isEmpty()) throw new Fail("用户不存在");
        useCodes(phone, r.get("code"));
        if (u == null) u = newUser(phone, "", "");
        u.addProperty(field, openId);
        return ok(userView(u));
    }

    /** type 1: forgotten password (phone + code); type 2: first password of an account made by binding. */
    private JsonObject resetPassword(Req r) {
        String pwd = required(r, "newPwd", "请输入新密码");
        JsonObject u;
        if ("2".equals(r.get("type"))) {
            u = byId("users", r.get("uid"));
            if (u == null) throw new Fail("用户不存在");
            if (!s(u, "pwd").isEmpty()) throw new Fail("密码已设置，请使用忘记密码修改");
        } else {
            String phone = phone(r, "userName");
            u = userByName(phone);
            if (u == null) throw new Fail("该手机号未注册");
            useCodes(phone, r.get("code"));
        }
        u.addProperty("pwd", pwd);
        return ok();
    }

    private JsonObject changePhone(Req r) {
        JsonObject u = user(r, "id");
        String oldPhone = phone(r, "oldUserName"), newPhone = phone(r, "newUserName");
        if (!oldPhone.equals(s(u, "userName"))) throw new Fail("原手机号不正确");
        if (userByName(newPhone) != null) throw new Fail("新手机号已注册");
        useCodes(oldPhone, r.get("oldCode"), newPhone, r.get("newCode"));
        u.addProperty("userName", newPhone);
        return ok();
    }

    /** Checks each (phone, code) pair against the last code issued for that phone, then uses them up. */
    private void useCodes(String... phoneCode) {
        for (int i = 0; i < phoneCode.length; i += 2) {
            if (phoneCode[i + 1].isEmpty() || !phoneCode[i + 1].equals(codes.get(phoneCode[i]))) throw new Fail("验证码错误");
        }
        for (int i = 0; i < phoneCode.length; i += 2) codes.remove(phoneCode[i]);
    }

    private JsonObject newUser(String phone, String pwd, String inviter) {
        String id = newId();
        JsonObject u = obj("id", id, "userName", phone, "pwd", pwd, "nickName", "用户" + phone.substring(7),
                "logoPath", "/upload/avatar/" + id + ".png", "createTime", now(), "identifier", "user" + id,
                "userSig", Long.toHexString(random.nextLong()), "sigDate", now(), "isLive", "0", "isTeachingLive", "0",
                "redCurrency", "0", "state", "1", "uidFrom", inviter, "userTag", "普通用户", "userTagType", "0",
                "vipUntil", "0", "balance", "0.00", "wechat", "", "qq", "");
        table("users").add(u);
        return u;
    }

    /** What the app sees of a user: no open ids or balance; isWatch computed, vipDate the VIP end (ms, "0" never bought) as TimeUtils.formatDuring reads it. */
    private JsonObject userView(JsonObject u) {
        long left = vipLeft(u);
        JsonObject v = copy(u, "wechat", "qq", "vipUntil", "balance");
        v.addProperty("isWatch", left > 0 ? "1" : "0");
        v.addProperty("vipDate", s(u, "vipUntil"));
        return v;
    }

    private long vipLeft(JsonObject u) {
        return Math.max(0, Long.parseLong(s(u, "vipUntil")) - System.currentTimeMillis());
    }

    private JsonObject user(Req r, String key) {
        JsonObject u = byId("users", r.get(key));
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    private JsonObject userByName(String phone) {
        List<JsonObject> found = where("users", eq("userName", phone));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Test code only (MockServer.setUser). */
    void setUser(String phone, String key, String value) {
        userByName(phone).addProperty(key, value);
    }

    /** Test code only (MockServer.setOrder). */
    void setOrder(String orderNo, String key, String value) {
        for (String t : new String[]{"productOrders", "courseOrders"}) {
            for (JsonObject o : table(t)) if (s(o, "orderNo").equals(orderNo)) o.addProperty(key, value);
        }
    }

    /** Test code only (MockServer.addCopy). */
    String addCopy(String table, String id, String... keyValues) {
        JsonObject o = with(copy(need(table, id, table + " " + id)), "id", newId());
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        table(table).add(o);
        return s(o, "id");
    }

    private static String phone(Req r, String key) {
        String phone = required(r, key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    private static JsonObject bound(String type, String openId) {
        JsonObject o = obj("type", type);
        o.addProperty("state", openId.isEmpty() ? 0 : 1);
        return o;
    }

    private List<JsonObject> customers(JsonObject u) {
        return where("users", eq("uidFrom", s(u, "id")));
    }

    // ---------------------------------------------------------------- videos and lives

    private JsonObject videoView(JsonObject v, Req r) {
        String uid = r.get("uid"), id = s(v, "id");
        JsonObject o = withContent(v, "videos");
        o.addProperty("videoLink", r.base() + s(v, "videoLink"));
        o.addProperty("isOrders", paid("live", uid, id) ? "1" : "0");
        o.addProperty("isRemind", has("reminds", uid, "videoId", id) ? "1" : "0");
        o.addProperty("isComments", has("videoComments", uid, "videoId", id) ? "1" : "0");
        return o;
    }

    private JsonObject comment(String table, String videos, String videoId, Req r, boolean once) {
        JsonObject u = user(r, "uid");
        need(videos, videoId, "视频不存在");
        String text = required(r, "comment", "请输入评论内容");
        if (once && has(table, s(u, "id"), "videoId", videoId)) throw new Fail("您已评论过该视频");
        table(table).add(obj("id", newId(), "videoId", videoId, "uid", s(u, "id"), "nickName", s(u, "nickName"),
                "logoPath", s(u, "logoPath"), "comment", text, "createTime", now()));
        return ok();
    }

    /** A host's live (normal: "videos" tagged 正在直播; teaching: "onlineLives"); info carries the push url. */
    private JsonObject startLive(Req r, String table) {
        JsonObject u = user(r, "uid");
        if (s(u, "isLive").equals("0")) throw new Fail("您还没有开播权限");
        String title = required(r, "itemName", "请输入直播标题"), room = required(r, "roomId", "直播间创建失败");
        for (JsonObject v : openLives(s(u, "id"))) v.addProperty("closed", "1");
        JsonObject v = obj("id", newId(), "uid", s(u, "id"), "nickName", s(u, "nickName"), "userLogoPath", s(u, "logoPath"),
                "itemName", title, "roomId", room, "logoPath", r.get("logoPath").isEmpty() ? s(u, "logoPath") : r.get("logoPath"),
                "startTime", now(), "createTime", now(), "videoCounts", "0", "onlineCounts", "0", "videoTag", "正在直播",
                "amount", "0", "videoLink", "/live/" + room + ".flv", "text", title);
        table(table).add(v);
        return ok(with(copy(v, "text"), "url", "rtmp://" + r.host.replaceFirst(":\\d+$", "") + "/live/" + room));
    }

    /** type 1 close, 2 report the viewer count, 3 both (for the live "id"). */
    private JsonObject updateLive(Req r) {
        String uid = s(user(r, "uid"), "id"), type = r.get("type");
        List<JsonObject> open = openLives(uid);
        if ("3".equals(type)) open.removeIf(v -> !s(v, "id").equals(r.get("id")));
        if (open.isEmpty()) throw new Fail("当前没有正在进行的直播");
        for (JsonObject v : open) {
            if (!"1".equals(type)) {
                v.addProperty("onlineCounts", String.valueOf(toInt(r.get("onlineCounts"))));
                v.addProperty("videoCounts", String.valueOf(Math.max(toInt(s(v, "videoCounts")), toInt(r.get("onlineCounts")))));
            }
            if (!"2".equals(type)) v.addProperty("closed", "1");
        }
        return ok();
    }

    private List<JsonObject> openLives(String uid) {
        Predicate<JsonObject> open = v -> s(v, "uid").equals(uid) && s(v, "videoTag").equals("正在直播") && !s(v, "closed").equals("1");
        List<JsonObject> list = where("videos", open);
        list.addAll(where("onlineLives", open));
        return list;
    }

    // ---------------------------------------------------------------- orders and payment

    private JsonObject payOrder(String kind, JsonObject u, String target, double price, String goods, Req r) {
        JsonObject o = obj("id", newId(), "orderNo", orderNo(), "kind", kind, "uid", s(u, "id"), "target", target,
                "payAmount", fmt(price), "payMethod", payMethod(r), "payTime", "", "goodsName", goods, "createTime", now());
        table("payOrders").add(o);
        return ok(payInfo(o, price, goods));
    }

    /** The pay data the app hands to the pay SDK; "price" is the server's price, which the app compares with its own. */
    private JsonObject payInfo(JsonObject order, double price, String goods) {
        JsonObject i = seed.getAsJsonObject("merchant").deepCopy();
        i.addProperty("id", s(order, "id"));
        i.addProperty("orderId", s(order, "id"));
        i.addProperty("orderNo", s(order, "orderNo"));
        i.addProperty("price", price);
        i.addProperty("payType", 1);
        i.addProperty("notifyUrl", "/pay/notify.do?orderNo=" + s(order, "orderNo"));
        i.addProperty("goodsName", goods);
        i.addProperty("description", goods);
        return i;
    }

    private static String payMethod(Req r) {
        String m = r.get("payMethod");
        if (!m.equals("微信") && !m.equals("支付宝")) throw new Fail("请选择支付方式");
        return m;
    }

    private boolean paid(String kind, String uid, String target) {
        for (JsonObject o : table("payOrders")) {
            if (s(o, "kind").equals(kind) && s(o, "uid").equals(uid) && s(o, "target").equals(target) && isPaid(o)) return true;
        }
        return false;
    }

    /** What the pay provider's notify would do; only test code calls it (MockServer.pay), the billing stand-in pays nothing. */
    boolean pay(String orderNo) {
        for (String t : new String[]{"payOrders", "productOrders", "courseOrders"}) {
            for (JsonObject o : table(t)) {
                if (!s(o, "orderNo").equals(orderNo)) continue;
                if (!isPaid(o)) markPaid(t, o);
                return true;
            }
        }
        return false;
    }

    /** An order counts (in lists, stock, places, purchases) only once the pay notify has set its pay time. */
    private static boolean isPaid(JsonObject order) {
        return !s(order, "payTime").isEmpty();
    }

    /** A product order then enters the state lists and takes its stock; a course order counts as a place and gets its code. */
    private void markPaid(String table, JsonObject o) {
        o.addProperty("payTime", now());
        if (table.equals("productOrders")) {
            JsonObject sku = sku(need("products", s(o, "productId"), "商品不存在"), s(o, "color"), s(o, "size"));
            sku.addProperty("number", String.valueOf(toInt(s(sku, "number")) - toInt(s(o, "qty"))));
            o.addProperty("state", "1");
        } else if (table.equals("courseOrders")) {
            o.addProperty("courseCode", String.format(Locale.US, "%08d", random.nextInt(100000000)));
        }
        JsonObject u = byId("users", s(o, "uid"));
        double amount = Double.parseDouble(s(o, "payAmount"));
        if (u == null) return;
        record(u, "1", s(o, "goodsName") + s(o, "itemName") + s(o, "itemRemark"), amount);
        if ("vip".equals(s(o, "kind"))) {
            long from = Math.max(System.currentTimeMillis(), Long.parseLong(s(u, "vipUntil")));
            u.addProperty("vipUntil", String.valueOf(from + Long.parseLong(conf("vipDays")) * DAY));
        }
        JsonObject to = "gift".equals(s(o, "kind")) ? byId("users", s(o, "target")) : null;
        if (to != null) {
            to.addProperty("balance", fmt(Double.parseDouble(s(to, "balance")) + amount));
            record(to, "2", "收到" + s(u, "nickName") + "的红包", amount);
        }
        JsonObject inviter = byId("users", s(u, "uidFrom"));
        if (inviter != null && "员工".equals(s(inviter, "userTag"))) {
            double cut = amount * Double.parseDouble(conf("commissionRate"));
            inviter.addProperty("balance", fmt(Double.parseDouble(s(inviter, "balance")) + cut));
            record(inviter, "4", s(u, "nickName") + "消费分佣", cut).addProperty("nickName", s(u, "nickName"));
        }
    }

    /** Money records: type 1 spent, 2 received, 3 withdrawn, 4 commission of a staff member on what a customer paid. */
    private JsonObject record(JsonObject u, String type, String title, double amount) {
        JsonObject row = obj("id", newId(), "uid", s(u, "id"), "type", type, "remark", title, "amount", fmt(amount), "createTime", now());
        table("records").add(row);
        return row;
    }

    private static String sum(List<JsonObject> records, String type) {
        double total = 0;
        for (JsonObject o : records) if (s(o, "type").equals(type)) total += Double.parseDouble(s(o, "amount"));
        return fmt(total);
    }

    private JsonObject withdraw(JsonObject u, String amountText, String pwd, double min, double max, String way) {
        if (s(u, "pwd").isEmpty() || !s(u, "pwd").equals(pwd)) throw new Fail("密码错误");
        double amount = amount(amountText, "请输入提现金额"), balance = Double.parseDouble(s(u, "balance"));
        if (amount < min) throw new Fail("提现金额不能少于" + fmt(min) + "元");
        if (amount > max) throw new Fail("单次提现不能超过" + fmt(max) + "元");
        if (amount > balance) throw new Fail("余额不足");
        u.addProperty("balance", fmt(balance - amount));
        record(u, "3", way + "提现", amount);
        return ok();
    }

    // ---------------------------------------------------------------- mall

    private JsonObject productView(JsonObject p, String uid) {
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) stock += toInt(s(e.getAsJsonObject(), "number"));
        JsonObject o = copy(p, "skus", "text");
        o.addProperty("itemContent", pagePath("products", s(p, "id")));
        o.addProperty("state", stock > 0 ? "2" : "1");
        o.addProperty("isCollect", has("productCollects", uid, "productId", s(p, "id")) ? "1" : "0");
        o.addProperty("serviceTel", conf("serviceTel"));
        return o;
    }

    /** colorList [{color, value:[{size, price, number}]}] or sizeList [{size, value:[{color, price, number}]}]. */
    private static JsonArray group(JsonObject p, String by, String other) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            groups.computeIfAbsent(s(k, by), x -> new JsonArray()).add(obj(other, s(k, other), "price", s(k, "price"), "number", s(k, "number")));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = obj(by, g.getKey());
            o.add("value", g.getValue());
            a.add(o);
        }
        return a;
    }

    private List<JsonObject> productComments(String productId) {
        return newest(where("productOrders", o -> s(o, "productId").equals(productId) && !s(o, "commentTime").isEmpty()));
    }

    private JsonObject commentView(JsonObject order) {
        JsonObject u = byId("users", s(order, "uid"));
        JsonObject c = obj("commentTime", s(order, "commentTime"), "commentRemark", s(order, "commentRemark"),
                "logoPath", u == null ? "" : s(u, "logoPath"), "nickName", u == null ? "" : s(u, "nickName"));
        c.addProperty("commentStar", toInt(s(order, "commentStar")));
        c.add("commentPhoto", order.get("commentPhoto"));
        return c;
    }

    private JsonObject saveProductOrder(Req r) {
        JsonObject u = user(r, "uid"), p = need("products", r.get("productId"), "商品不存在"), sku = sku(p, r.get("color"), r.get("size"));
        int qty = toInt(r.get("qty")), stock = toInt(s(sku, "number"));
        if (qty < 1) throw new Fail("请选择购买数量");
        if (qty > stock) throw new Fail("库存不足");
        if (r.get("deliveryName").isEmpty() || r.get("deliveryAddress").isEmpty()) throw new Fail("请选择收货地址");
        String method = payMethod(r);
        double fee = "1".equals(s(p, "isFreight")) ? 0 : Double.parseDouble(conf("freight"));
        double total = qty * Double.parseDouble(s(sku, "price")) + fee;
        JsonObject o = obj("id", newId(), "orderNo", orderNo(), "uid", s(u, "id"), "productId", s(p, "id"),
                "itemRemark", s(p, "itemRemark"), "logoPath", s(p, "logoPath"), "color", s(sku, "color"), "size", s(sku, "size"),
                "qty", String.valueOf(qty), "price", s(sku, "price"), "payAmount", fmt(total), "payMethod", method, "payTime", "",
                "deliveryName", r.get("deliveryName"), "deliveryPhone", r.get("deliveryPhone"), "deliveryAddress", r.get("deliveryAddress"),
                "deliveryAmount", fmt(fee), "deliveryCompany", "", "deliveryNo", "", "state", "0", "createTime", now(),
                "commentTime", "", "commentRemark", "", "commentStar", "0");
        o.add("commentPhoto", new JsonArray());
        table("productOrders").add(o);
        return ok(payInfo(o, total, s(p, "itemRemark")));
    }

    private static JsonObject sku(JsonObject product, String color, String size) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            if (s(k, "color").equals(color) && s(k, "size").equals(size)) return k;
        }
        throw new Fail("请选择颜色和尺码");
    }

    /** type 1 confirms receipt of a shipped order (state 2 -> 3), type 2 reviews a finished one. */
    private JsonObject updateOrder(Req r) {
        JsonObject o = need("productOrders", r.get("id"), "订单不存在");
        if ("1".equals(r.get("type"))) {
            if (!"2".equals(s(o, "state"))) throw new Fail("订单尚未发货");
            o.addProperty("state", "3");
        } else if ("2".equals(r.get("type"))) {
            if (!"3".equals(s(o, "state"))) throw new Fail("确认收货后才能评价");
            if (!s(o, "commentTime").isEmpty()) throw new Fail("该订单已评价");
            o.addProperty("commentRemark", required(r, "commentRemark", "请输入评价内容"));
            o.addProperty("commentStar", String.valueOf(Math.min(5, Math.max(1, toInt(r.get("commentStar"))))));
            JsonArray photos = new JsonArray();
            for (String photo : r.get("commentPhoto").split(",")) if (!photo.trim().isEmpty()) photos.add(photo.trim());
            o.add("commentPhoto", photos);
            o.addProperty("commentTime", now());
        } else {
            throw new Fail("操作类型错误");
        }
        return ok();
    }

    private JsonObject saveAddress(Req r) {
        String uid = s(user(r, "uid"), "id");
        JsonObject a = obj("uid", uid, "nickName", required(r, "nickName", "请输入收货人"), "phone", required(r, "phone", "请输入联系电话"),
                "province", r.get("province"), "city", r.get("city"), "district", r.get("district"),
                "addr", required(r, "addr", "请输入详细地址"), "isDefault", "1".equals(r.get("isDefault")) ? "1" : "0");
        if (r.get("id").isEmpty()) {
            a.addProperty("id", newId());
        } else {
            JsonObject old = byId("addresses", r.get("id"));
            if (old == null || !s(old, "uid").equals(uid)) throw new Fail("地址不存在");
            a.addProperty("id", s(old, "id"));
            table("addresses").remove(old);
        }
        if ("1".equals(s(a, "isDefault"))) for (JsonObject x : where("addresses", eq("uid", uid))) x.addProperty("isDefault", "0");
        table("addresses").add(a);
        return ok();
    }

    private JsonObject collect(String table, String items, String key, Req r) {
        String uid = s(user(r, "uid"), "id"), id = s(need(items, r.get(key), "内容不存在"), "id");
        if (has(table, uid, key, id)) throw new Fail("您已收藏");
        table(table).add(obj("id", newId(), "uid", uid, key, id));
        return ok();
    }

    /** Removes the user's collects named in "ids" (comma-joined) and/or the one of the item "key". */
    private JsonObject uncollect(String table, String key, Req r) {
        String uid = s(user(r, "uid"), "id"), item = r.get(key);
        List<String> ids = Arrays.asList(r.get("ids").split(","));
        table(table).removeIf(c -> s(c, "uid").equals(uid) && (ids.contains(s(c, "id")) || (!item.isEmpty() && s(c, key).equals(item))));
        return ok();
    }

    private JsonObject collectList(String table, String items, String key, Req r, Function<JsonObject, JsonObject> view) {
        String uid = s(user(r, "uid"), "id");
        return ok(page(newest(where(table, eq("uid", uid))), r, c -> {
            JsonObject item = byId(items, s(c, key));
            JsonObject v = item == null ? new JsonObject() : view.apply(item);
            v.addProperty("id", s(c, "id"));
            v.addProperty(key, s(c, key));
            return v;
        }));
    }

    // ---------------------------------------------------------------- courses

    private JsonObject courseView(JsonObject c, String uid) {
        JsonObject o = withContent(c, "courses");
        o.addProperty("isCollect", has("courseCollects", uid, "courseId", s(c, "id")) ? 1 : 0);
        return o;
    }

    private boolean full(JsonObject course) {
        return toInt(s(course, "signed")) + where("courseOrders", o -> s(o, "courseId").equals(s(course, "id")) && isPaid(o)).size() >= toInt(s(course, "capacity"));
    }

    private JsonObject saveCourseOrder(Req r) {
        JsonObject u = user(r, "uid"), c = need("courses", r.get("courseId"), "课程不存在");
        if (full(c)) throw new Fail("名额已满");
        JsonObject o = obj("id", newId(), "orderNo", orderNo(), "uid", s(u, "id"), "courseId", s(c, "id"),
                "studentName", required(r, "studentName", "请填写学员姓名"), "studentPhone", required(r, "studentPhone", "请填写学员电话"),
                "studentIdCard", required(r, "studentIdCard", "请填写身份证号"), "studentAddress", r.get("studentAddress"),
                "payMethod", payMethod(r), "payTime", "", "isPay", "0", "paymentTime", "", "createTime", now(), "courseCode", "");
        for (String k : new String[]{"itemName", "startDate", "province", "city", "district", "address"}) o.addProperty(k, s(c, k));
        double deposit = Double.parseDouble(s(c, "frontMoney"));
        o.addProperty("payAmount", fmt(deposit));
        o.addProperty("balancePayment", fmt(Double.parseDouble(s(c, "amount")) - deposit));
        o.addProperty("qrcode", "/upload/qrcode/" + s(o, "orderNo") + ".png");
        table("courseOrders").add(o);
        return ok(payInfo(o, deposit, s(c, "itemName")));
    }

    // ---------------------------------------------------------------- web pages and update check

    /** Plain HTML for the pages the app opens in a WebView, or null when the path is not a page. */
    String page(Req r) {
        String p = r.path;
        JsonObject pages = seed.getAsJsonObject("pages");
        if (p.equals("/")) return html("官方网站", s(pages, "官方网站"), "");
        if (p.equals("/public/getPublicDetail.do")) {
            String title = r.get("title");
            return pages.has(title) ? html(title, s(pages, title), "") : null;
        }
        if (p.equals("/vipvideo/getVipDetail.do")) {
            return html("VIP会员", s(pages, "VIP会员") + " 价格：￥" + conf("vipAmount") + "/" + conf("vipDays") + "天", "");
        }
        String table = null;
        for (int i = 0; i < SHARES.length; i += 2) if (SHARES[i].equals(p)) table = SHARES[i + 1];
        if (p.startsWith("/page/") && p.endsWith(".do")) table = p.substring(6, p.length() - 3);
        JsonObject row = table == null || !tables.containsKey(table) ? null : byId(table, r.get("id"));
        if (row == null) return null;
        String title = s(row, "itemName") + s(row, "title") + s(row, "itemRemark");
        if (table.equals("users")) return html(s(row, "nickName") + "邀请您加入", "注册时填写邀请码 " + s(row, "id"), s(row, "logoPath"));
        return html(title, s(row, "teacher".equals(r.get("part")) ? "teacherText" : "text"), s(row, "logoPath"));
    }

    private static String html(String title, String text, String image) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + (image.isEmpty() ? "" : "<img src=\"" + esc(image) + "\" width=\"100%\">")
                + "<p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The update service: state 1 with the newer version and its download address, else state 0. */
    String examineUpdate(Req r) {
        String latest = conf("latestVersion");
        if (compareVersions(latest, r.get("version")) <= 0) {
            JsonObject o = new JsonObject();
            o.addProperty("state", 0);
            o.addProperty("msg", "当前已是最新版本");
            return o.toString();
        }
        JsonObject o = with(ok(), "version", latest);
        return with(o, "downloadUrl", r.base() + "/app/download/altarel-" + latest + ".apk").toString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0") - toInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject loadSeed() {
        try {
            Path file = Paths.get("stubs/server/seed.json");
            if (!Files.exists(file)) {
                Path classes = Paths.get(Api.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                file = classes.resolve("../../stubs/server/seed.json").normalize();
            }
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found (run from the project root)", e);
        }
    }

    private String conf(String key) {
        return s(seed.getAsJsonObject("config"), key);
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) list.add(o);
        return list;
    }

    private static Predicate<JsonObject> eq(String key, String value) {
        return o -> s(o, key).equals(value);
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private JsonObject byId(String table, String id) {
        List<JsonObject> found = id.isEmpty() ? Collections.<JsonObject>emptyList() : where(table, eq("id", id));
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject need(String table, String id, String msg) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Fail(msg);
        return o;
    }

    private boolean has(String table, String uid, String key, String value) {
        return !uid.isEmpty() && !where(table, o -> s(o, "uid").equals(uid) && s(o, key).equals(value)).isEmpty();
    }

    /** One page (size 10) of rows; "page" counts from 1 (0 or missing is the first page). */
    private static JsonArray page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int page = Math.max(1, toInt(r.get("page")));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) a.add(view.apply(rows.get(i)));
        return a;
    }

    private static JsonObject withContent(JsonObject row, String table) {
        JsonObject o = copy(row, "text", "teacherText");
        o.addProperty("content", pagePath(table, s(row, "id")));
        o.addProperty("teacherContent", pagePath(table, s(row, "id")) + "&part=teacher");
        return o;
    }

    /** A page path as the app uses it: appended to HOST_URL. */
    private static String pagePath(String table, String id) {
        return "/page/" + table + ".do?id=" + id;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String key : drop) c.remove(key);
        return c;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        return o;
    }

    private static JsonObject ok(JsonElement info) {
        JsonObject o = ok();
        o.add("info", info);
        return o;
    }

    private static String required(Req r, String key, String msg) {
        String v = r.get(key);
        if (v.isEmpty()) throw new Fail(msg);
        return v;
    }

    private static double amount(String text, String msg) {
        try {
            double d = Double.parseDouble(text);
            if (d > 0) return d;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(msg);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + newId();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
