/*
 * Wraps each server endpoint the app calls in a static method that turns typed arguments into one
 * ordered request map. Each map starts with a "hostUrl" path and carries a "token" from
 * CommonUtils.signParams, which is given the two path segments. The map then goes either to
 * NetworkUtils.postForm, or through NetworkUtils.buildGetUrl to fetchText or fetchCompactText, and
 * every method except guestSid returns JsonParser.parseResult of the reply. The class holds no
 * fields; the only state read is the user name stored in AppPrefs, sent as "sid" or "uid". Four
 * order calls fall back to guestSid, which makes its own request first, when no user name is
 * stored.
 */
package com.dalnevex.util;

import android.content.Context;

import com.dalnevex.model.ApiResult;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求类
 */
public class ApiRequests {

    // 发送登陆验证码
    public static ApiResult sendAuthCode(String mobile) {
        // Posted as a form. The result is whatever JsonParser.parseResult makes of the response,
        // so the initial ApiResult is always replaced.
        ApiResult ret = new ApiResult();
        // Every request here has this shape: "hostUrl" holds the endpoint path and the other keys
        // are the server's parameter names. signParams is passed only the controller and action
        // names, never the map's values, so the token does not change with the mobile number or
        // any other argument.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/account/sendcode");
        map.put("mobile", mobile);
        map.put("token", CommonUtils.signParams("account", "sendcode"));
        // postForm takes a HashMap; this one stays a
        // LinkedHashMap, so iteration follows the order of the put calls, with "hostUrl" first.
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 用户注册
    public static ApiResult register(String username,String mobile,String authCode,String password,String repassword) {
        // Both password fields are sent as given, with the repeat under "repassword". Nothing here
        // compares them or checks any field for an empty value.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/account/register");
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("authcode", authCode);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("token", CommonUtils.signParams("account", "register"));
        // "from" is the literal integer 2 in every method that sends it: register, guestOrderList,
        // createOrder, getMobilePayData, signOrder, hotCities and cities. It is never taken from
        // an argument.
        map.put("from", 2);
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 重置密码
    public static ApiResult resetPassword(String mobile,String authcode, String newpwd, String renewpwd) {
        // Resetting a password sends no sid, since the mobile number and code identify the
        // account; it is posted as a form like the other account calls.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/account/newpassword");
        map.put("mobile", mobile);
        map.put("authcode", authcode);
        map.put("newpwd", newpwd);
        // The renewpwd argument goes out under "repwd", the same key changePassword uses for its
        // repeated password, while the new password is "newpwd".
        map.put("repwd", renewpwd);
        map.put("token", CommonUtils.signParams("account", "newpassword"));
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 修改密码
    public static ApiResult changePassword(Context context,String opwd,String pwd,String rePwd) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/changepassword");
        // sid is put without an empty check, so a caller with no stored user name still sends the
        // key with whatever getUserName returns. productDetail and hotelDetail skip the key in
        // that case instead.
        String sid = AppPrefs.getUserName(context);
        map.put("sid", sid);
        map.put("oldpwd", opwd);
        map.put("newpwd", pwd);
        map.put("repwd", rePwd);
        map.put("token", CommonUtils.signParams("user", "changepassword"));
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 修改手机号
    public static ApiResult changeMobile(Context context,String password,String mobile,String authCode) {
        // authCode goes out under the lowercase key "authcode", matching register and
        // resetPassword. As in changePassword, "sid" is put even when the stored name is empty.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/changemobile");
        String sid = AppPrefs.getUserName(context);
        map.put("sid", sid);
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("authcode", authCode);
        map.put("token", CommonUtils.signParams("user", "changemobile"));
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 登陆登陆
    public static ApiResult login(String username, String password) {
        // Sends only username, password and token, and reads nothing from AppPrefs. This method
        // stores nothing from the returned ApiResult.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/account/login");
        map.put("username", username);
        map.put("password", password);
        map.put("token", CommonUtils.signParams("account", "login"));
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 退出登陆
    public static ApiResult logout(Context context, String sid, String token) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/account/logout");
        // The sid that is sent comes from AppPrefs. When the stored name is empty the key is left
        // out, so the request carries only hostUrl and token.
        sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        }
        map.put("token", CommonUtils.signParams("account", "logout"));
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 获取推荐一日游
    public static ApiResult getProductList(Context context, int category, int type, int compId) {
        // compid always goes out, even when 0.
        ApiResult ret = new ApiResult();
        // Sent as a GET: buildGetUrl turns the map into a URL and fetchCompactText reads the
        // reply, the same pair used by getHotelList, getDestinations and getHotelCities. Apart
        // from the token, only category and compid are sent.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/recommend");
        map.put("token", CommonUtils.signParams("product", "recommend"));
        map.put("category", category);
        map.put("compid", compId);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 推荐酒店
    public static ApiResult getHotelList(Context context, int type, int compId) {
        // Hotel recommendations send only compid besides the token, with no category key as in
        // getProductList. compid goes out even when 0.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/hotel/recommend");
        map.put("token", CommonUtils.signParams("hotel", "recommend"));
        map.put("compid", compId);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 获取城市推荐一日游
    public static ApiResult getDestinations(Context context, int category, int type, int compId) {
        // The same request as getProductList except for the path and the signed action, which are
        // "recommend_city" instead of "recommend".
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/recommend_city");
        map.put("token", CommonUtils.signParams("product", "recommend_city"));
        map.put("category", category);
        map.put("compid", compId);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 城市推荐酒店
    public static ApiResult getHotelCities(Context context, int type, int compId) {
        // Mirrors getHotelList with the "recommend_city" path and action. Only compid and the
        // token are sent.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/hotel/recommend_city");
        map.put("token", CommonUtils.signParams("hotel", "recommend_city"));
        map.put("compid", compId);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 商品列表
    public static ApiResult productLists(Context context, String keyword, int category, int page, String cityid, int compId) {
        // keyword is sent only when non-empty. cityid is checked only
        // for null, so an empty string is still sent. compid, category and page always go out,
        // including 0.
        ApiResult ret = new ApiResult();
        // keyword 非必须
        //  cityid 非必须
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/lists");
        // Here the token is put second, right after hostUrl, so it comes before the optional keys
        // in the map's order. hotelLists and storeLists put it last.
        map.put("token", CommonUtils.signParams("product", "lists"));
        if (!StringUtils.isEmpty(keyword)) map.put("keyword", keyword);
        if (null != cityid) map.put("cityid", cityid);
        map.put("compid", compId);
        map.put("category", category);
        map.put("page", page);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 商品详情
    public static ApiResult productDetail(Context context, String id) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/detail");
        // sid is optional for product details. A stored user name is sent when present; otherwise
        // the request goes out without the key rather than with an empty value.
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        }
        // The id argument is sent as "pid", the key productComments and productCalendar also use.
        map.put("pid", id);
        map.put("token", CommonUtils.signParams("product", "detail"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 酒店列表
    public static ApiResult hotelLists(Context context, String keyword, String cityid, int compid, int page) {
        // keyword is sent only when non-empty. cityid is skipped only when
        // null, so an empty string is still sent.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/hotel/lists");
        if (!StringUtils.isEmpty(keyword)) map.put("keyword", keyword);
        if (null != cityid) map.put("cityid", cityid);
        // compid and page always go out, 0 included. When keyword and cityid are present they come
        // before them in the map.
        map.put("compid", compid);
        map.put("page", page);
        map.put("token", CommonUtils.signParams("hotel", "lists"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 酒店详情
    public static ApiResult hotelDetail(Context context, String hid) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/hotel/detail");
        map.put("hid", hid);
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        }
        map.put("token", CommonUtils.signParams("hotel", "detail"));
        String url = NetworkUtils.buildGetUrl(map);
        // The map is built the same way as in productDetail, with an optional sid, but here the
        // reply is read with fetchText rather than fetchCompactText.
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 评论列表
    public static ApiResult productComments(Context context, String pid, int page) {
        // Comment pages for a product need no session: only pid, page and token go out, and page
        // is sent as given, 0 included.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/comments");
        map.put("pid", pid);
        map.put("page", page);
        map.put("token", CommonUtils.signParams("product", "comments"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 酒店评论
    public static ApiResult hotelComments(Context context, String hid, int page) {
        // The hotel counterpart of productComments, keyed by "hid" instead of "pid".
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/hotel/comments");
        map.put("hid", hid);
        map.put("page", page);
        map.put("token", CommonUtils.signParams("hotel", "comments"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 获取我的评论
    public static ApiResult commentLists(Context context, int page) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/comment/lists");
        map.put("sid", AppPrefs.getUserName(context));
        map.put("page", page);
        // "status" is always the constant 1, and no argument changes it. The sid above is put
        // without an empty check.
        map.put("status", 1);
        map.put("token", CommonUtils.signParams("comment", "lists"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 获取订单列表
    public static ApiResult userOrderList(Context context, int category, int status, int page, int isRefund) {
        // The "type" key always goes out as 0.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/normallist");
        // sid is put unconditionally here, with no guestSid fallback as in the order-detail calls.
        // category, status, isrefund and page are all sent even when 0.
        map.put("sid", AppPrefs.getUserName(context));
        map.put("category", category);
        map.put("status", status);
        map.put("isrefund", isRefund);
        map.put("page", page);
        map.put("token", CommonUtils.signParams("user", "normallist"));
        map.put("type", 0);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 游客获取订单列表
    public static ApiResult guestOrderList(Context context, String orderIds) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/guest/orderlist");
        // orderIds is passed through as one string under "oid", and nothing here splits or joins
        // it. No sid is sent.
        map.put("oid", orderIds);
        map.put("token", CommonUtils.signParams("guest", "orderlist"));
        map.put("from", 2);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 订单详情
    public static ApiResult userOrderDetail(Context context, String orderId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/orderdetail");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        } else {
            // With no stored user name, guestSid first makes a separate signed GET, and this call
            // waits for its result before building its own URL. That sid is not saved anywhere, so
            // each such call repeats the guest request. If guestSid yields null or empty, the key
            // is omitted.
            sid = guestSid(context);
            if (!StringUtils.isEmpty(sid)) {
                map.put("sid", sid);
            }
        }
        map.put("oid", orderId);
        map.put("token", CommonUtils.signParams("user", "orderdetail"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 取消订单
    public static ApiResult cancelOrder(Context context, String orderId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/cancel");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        } else {
            // The sid is chosen as in userOrderDetail: the stored user name, else a newly
            // requested guest sid, else no key. The cancel itself goes out through buildGetUrl and
            // fetchText, not postForm.
            sid = guestSid(context);
            if (!StringUtils.isEmpty(sid)) {
                map.put("sid", sid);
            }
        }
        map.put("oid", orderId);
        map.put("token", CommonUtils.signParams("user", "cancel"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 申请退款
    public static ApiResult refundOrder(Context context, int type, int num, String orderId, String priceId, String useIds, String reason) {
        // useIds is sent only when non-empty. The session "sid" comes from the stored user name,
        // else from a guest sid.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/refund");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        } else {
            sid = guestSid(context);
            if (!StringUtils.isEmpty(sid)) {
                map.put("sid", sid);
            }
        }
        map.put("oid", orderId);
        // num, type and priceid always go out. reason is put even when null or empty, because only
        // useIds is checked.
        map.put("num", num);
        map.put("type", type);
        map.put("priceid", priceId);
        if (!StringUtils.isEmpty(useIds)) {
            map.put("useids", useIds);
        }
        map.put("reason", reason);
        map.put("token", CommonUtils.signParams("user", "refund"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 退款订单详情
    public static ApiResult refundOrderDetail(Context context, String orderId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/refundorderdetail");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        } else {
            // The sid comes from the same three-way choice as the other order calls. An empty user
            // name costs one extra request to guestSid before this one.
            sid = guestSid(context);
            if (!StringUtils.isEmpty(sid)) {
                map.put("sid", sid);
            }
        }
        map.put("oid", orderId);
        map.put("token", CommonUtils.signParams("user", "refundorderdetail"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 添加评论
    public static ApiResult addComment(Context context, String orderId, int score, String content) {
        // The stored user name is put unconditionally.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/comment/add");
        map.put("sid", AppPrefs.getUserName(context));
        map.put("oid", orderId);
        map.put("score", score);
        map.put("content", content);
        map.put("token", CommonUtils.signParams("comment", "add"));
        // Unlike the other comment calls except commentDetail, this one goes through postForm
        // rather than buildGetUrl. score is sent as given, with no range check here.
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 评论详情
    public static ApiResult commentDetail(Context context, String orderId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/comment/detail");
        map.put("sid", AppPrefs.getUserName(context));
        map.put("oid", orderId);
        map.put("token", CommonUtils.signParams("comment", "detail"));
        // Fetches one order's comment through postForm, with sid put unconditionally as in
        // addComment.
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 商品日历
    public static ApiResult productCalendar(Context context, String pid, String typeId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/calendar");
        map.put("pid", pid);
        // The key here is camel-case "typeId", while createOrder sends its type id as "typeid".
        map.put("typeId", typeId);
        map.put("token", CommonUtils.signParams("product", "calendar"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 门店列表
    public static ApiResult storeLists(Context context, String keyword, int compId, int page) {
        // keyword is left out when null or empty. compid and page always go out, 0 included.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/store/lists");
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        map.put("compid", compId);
        map.put("page", page);
        map.put("token", CommonUtils.signParams("store", "lists"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 公司信息
    public static ApiResult companyLists(Context context) {
        // Takes no parameters beyond the token, and the reply is read with fetchText.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/company/lists");
        map.put("token", CommonUtils.signParams("company", "lists"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 生成订单
    public static ApiResult createOrder(Context context, String pid, String typeid, int personNum, String date, String name,
                                          String mobile, String desc, int compId, int days, int mode) {
        // personNum goes out as "num". desc is sent only when non-empty, and mode only when
        // non-zero, so 0 means the key is absent rather than sent as 0. "sid" is added
        // only when a user name is stored.
        ApiResult ret = new ApiResult();

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/order/create");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            map.put("sid", sid);
        }
        // compid, pid, typeid, num, date, days, name and mobile always go out as given. date is a
        // caller-formatted string and is not checked here.
        map.put("compid", compId);
        map.put("pid", pid);
        map.put("typeid", typeid);
        map.put("num", personNum);
        map.put("date", date);
        map.put("days", days);  // 商品持续天数
        if (mode != 0) map.put("mode", mode);
        map.put("name", name);
        map.put("mobile", mobile);
        if (!StringUtils.isEmpty(desc)) {
            map.put("desc", desc);
        }
        map.put("token", CommonUtils.signParams("order", "create"));
        map.put("from", 2);
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    //获取手机支付的信息数据
    public static ApiResult getMobilePayData(Context context, String oid, int isFull) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/order/getMobilePayData");
        String sid = AppPrefs.getUserName(context);
        if (!StringUtils.isEmpty(sid)) {
            // The stored user name goes under "uid" here, not "sid", and only when non-empty.
            map.put("uid", sid);
        }
        map.put("oid", oid);
        // isFull is sent as the caller's integer, unchecked.
        map.put("isFull", isFull);
        // The signed action is the lowercase "getmobilepaydata", while the path keeps the
        // camel-case "getMobilePayData".
        map.put("token", CommonUtils.signParams("order", "getmobilepaydata"));
        map.put("from", 2);
        String response = NetworkUtils.postForm(map);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 完成订单
    public static ApiResult signOrder(Context context, String oid, int result, int effect, int service, int environment, String email) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/order/sign");
        // uid is put unconditionally, unlike getMobilePayData. The four ratings go out as
        // "option1" to "option4" in the order result, effect, service, environment.
        map.put("uid", AppPrefs.getUserName(context));
        map.put("oid", oid);
        map.put("option1", result);
        map.put("option2", effect);
        map.put("option3", service);
        map.put("option4", environment);
        map.put("email", email);
        map.put("token", CommonUtils.signParams("order", "sign"));
        map.put("from", 2);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 热门城市列表
    public static ApiResult hotCities(Context context) {
        // A list call with no arguments: only hostUrl, token and from go out, and the reply is
        // read with fetchCompactText.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/area/hotcity");
        map.put("token", CommonUtils.signParams("area", "hotcity"));
        map.put("from", 2);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 城市列表
    public static ApiResult cities(Context context) {
        // Differs from hotCities only in its path and signed action.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/area/cities");
        map.put("token", CommonUtils.signParams("area", "cities"));
        map.put("from", 2);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    //检测版本是否有更新
    public static ApiResult checkVersion(Context context, String version) {
        // version is sent as the caller's string. Nothing here compares versions, so any verdict
        // is whatever parseResult returns.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/version/check");
        map.put("version", version);
        map.put("token", CommonUtils.signParams("version", "check"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 特价商品
    public static ApiResult specialProducts(Context context, int page) {
        // Special products need only page; no compid or sid is sent.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/product/special");
        map.put("token", CommonUtils.signParams("product", "special"));
        map.put("page", page);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 用户喜欢一个商品或酒店
    public static ApiResult likeItem(Context context, String pid, String hotelId) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/like");
        // pid and hotelId are each optional, so the same call covers
        // products and hotels. With both empty, only "sid" and "token" are sent.
        map.put("sid", AppPrefs.getUserName(context));
        if (!StringUtils.isEmpty(pid)) map.put("pid", pid);
        if (!StringUtils.isEmpty(hotelId)) map.put("hid", hotelId);
        map.put("token", CommonUtils.signParams("user", "like"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 用户取消喜欢一个商品或酒店
    public static ApiResult cancelLike(Context context, String pid, String hotelId) {
        // Mirrors likeItem against the "cancellike" endpoint, with the same optional pid and hid
        // keys.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/cancellike");
        map.put("sid", AppPrefs.getUserName(context));
        if (!StringUtils.isEmpty(pid)) map.put("pid", pid);
        if (!StringUtils.isEmpty(hotelId)) map.put("hid", hotelId);
        map.put("token", CommonUtils.signParams("user", "cancellike"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 用户喜欢列表
    public static ApiResult likeList(Context context, int category, int page, String sid) {
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/likelist");
        // Unlike likeItem, the sid comes from the caller rather than AppPrefs, and it is put as
        // is, null included.
        map.put("sid", sid);
        map.put("category", category);
        map.put("token", CommonUtils.signParams("user", "likelist"));
        map.put("page", page);
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchCompactText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 本地订单号关联用户
    public static ApiResult relateLocalOrder(Context context, String oid) {
        // Sends the order id with the stored user name as sid, put without an empty check. The
        // reply is read with fetchText.
        ApiResult ret = new ApiResult();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/user/relatelocalorder");
        map.put("sid", AppPrefs.getUserName(context));
        map.put("oid", oid);
        map.put("token", CommonUtils.signParams("user", "relatelocalorder"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        ret = JsonParser.parseResult(response);
        return ret;
    }

    // 获取游客SID
    public static String guestSid(Context context) {
        // sid stays null unless each step below succeeds, so the callers' StringUtils.isEmpty
        // check handles every failure the same way.
        String sid = null;
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("hostUrl", "/guest/guestsid");
        map.put("token", CommonUtils.signParams("guest", "guestsid"));
        String url = NetworkUtils.buildGetUrl(map);
        String response = NetworkUtils.fetchText(url);
        // A null response skips parsing, and null is returned.
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // getInt, getJSONObject and getString throw JSONException when a key is missing or
                // has the wrong type, and the empty catch below turns that into a null result.
                int code = obj.getInt("code");
                // Only the exact value 10000 leads to reading data.sid. For
                // {'code':10000,'data':{'sid':'g1'}} the result is 'g1'; the same body with code
                // 10001 returns null.
                if (code == 10000) {
                    JSONObject data = obj.getJSONObject("data");
                    sid = data.getString("sid");
                }
            } catch (JSONException e) {
            }
        }
        // Returns the sid string on success and null otherwise. No request map or ApiResult is
        // kept.
        return sid;
    }
}
