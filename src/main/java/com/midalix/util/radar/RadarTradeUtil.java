/*
 * Wraps a remote trading service's HTTP API in static methods that share one pattern. Each method
 * builds an endpoint URL from a host read from Config, puts its arguments in a parameter map,
 * sends it through HttpAgent, and turns the response text into a RadarResult with
 * RadarResult.parseResult. Login and registration calls read the session cookie from the response
 * and store it on the result. Most later calls take that cookie string as their last argument, so
 * a successful login must come before them. Transport failures are caught inside each method and
 * mostly reported as a null result, so callers must check for null before reading the result.
 */
package com.midalix.util.radar;

import com.alibaba.fastjson.JSON;
import com.midalix.agent.HttpAgent;
import com.midalix.model.radar.RadarResult;
import com.midalix.model.radar.requestmodel.SendOfferRequest;
import com.midalix.model.radar.requestmodel.SendTradeRequest;
import com.midalix.util.Config;
import com.midalix.util.HttpXmlClient;
import com.midalix.util.RadarHttpClient;
import com.midalix.util.StringUtil;
import com.midalix.util.encoders.Hex;
import com.radar.btc.ECKey;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadarTradeUtil {
    private final static Logger logger = LoggerFactory.getLogger(RadarTradeUtil.class);
    /**
     * Base host for account, transaction, spread and elecoin endpoints, read once from Config when
     * the class loads and shared by every method that uses it.
     */
    private static String radarTradeHost = Config.getValue("RadarTradeHost");
    /**
     * Separate base host used only by the charts methods at the end of the class.
     */
    private static String RadarCHost = Config.getValue("RadarCHost");
    /**
     * Fixed host used only by discoveryUserLogin; it is not read from Config.
     */
    private static String discoveryHost = "https://wallet.example";
    /**
     * Hex-encoded private key read once from Config; signData decodes it again on every call
     * instead of keeping an ECKey.
     */
    private static final String PRIV_KEY = Config.getValue("priv_key");

    //加签
    public static String signData(String data) {
        // Turns the configured hex text into raw key bytes; a malformed value fails here, on the
        // first signing call rather than at class load.
        byte[] priv = Hex.decode(PRIV_KEY);
        // Builds the key from the private bytes alone, leaving the second constructor argument
        // null.
        ECKey ecKey = new ECKey(priv, null);
        // Signs the bytes of data in the platform default charset, so non-ASCII input can sign
        // differently under another default. The signature bytes are hex-encoded, so the caller
        // gets plain text that can go straight into a form field.
        return new String(Hex.encode(ecKey.sign(data.getBytes())));
    }


    /**
     * 使用用户名和密码登录
     */
    public static RadarResult userLogin(String username, String password, String lan) {
        // Endpoint for credential login; no cookie is sent because no session exists yet.
        String url = radarTradeHost + "/api/user/login";
        // A missing language falls back to zh_CN, the same default that register uses.
        if (lan == null)
            lan = "zh_CN";
        Map param = new HashMap();
        Map jsonMap = new HashMap();
        jsonMap.put("username", username);
        jsonMap.put("password", password);
        // The credentials are not sent as separate fields: fastjson serializes them into one JSON
        // string under the form field json, and lan goes beside it as a plain field.
        param.put("json", JSON.toJSONString(jsonMap));
        param.put("lan", lan);
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("User-Agent", "Radar");
        try {
            // Posts the form with an explicit form-urlencoded content type and a fixed User-Agent
            // header, with a null cookie.
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, null, header);
            // Prints the username and the whole response to standard output, not to the class
            // logger.
            System.out.println(username + "登录结果:" + response);
            // Takes the session cookie set for the service's domain; attaching it to the result
            // below is how callers obtain the cookie that the session-bound methods expect.
            String cookie = response.getCookie("radarlab.org", null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Logs in against the fixed discovery host through HttpXmlClient rather than HttpAgent,
     * posting the plain username and password map. Unlike userLogin it captures no cookie, so the
     * result carries only the parsed body.
     */
    public static RadarResult discoveryUserLogin(String username, String password) {
        String url = discoveryHost + "/user/apilogin";
        Map param = new HashMap();
        Map jsonMap = new HashMap();
        jsonMap.put("username", username);
        jsonMap.put("password", password);
        param.put("json", JSON.toJSONString(jsonMap));
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        header.put("User-Agent", "discovery");
        try {
            String result = HttpXmlClient.post(url, jsonMap);
            System.out.println(username + "登录结果:" + result);
            // HttpXmlClient can hand back null; that case is logged with the URL and answered with
            // null instead of being passed to the parser.
            if (Objects.isNull(result)) {
                logger.error("调用接口:" + url + ",返回了null");
                return null;
            }
            return RadarResult.parseResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Element zero is the innermost frame, where the exception was raised, so the log
            // names that class, method and line rather than this method.
            StackTraceElement ste = e.getStackTrace()[0];
            logger.error("异常信息：" + e.getMessage() + "异常类：" + ste.getClassName() + "，异常方法：" + ste.getMethodName() + "异常行数：" + ste.getLineNumber());
        }
        return null;
    }

    /**
     * Registers by phone, sending every value as its own form field rather than in a json wrapper;
     * the response cookie is stored on the result so the new account can go straight to session
     * calls.
     */
    public static RadarResult registerByPhone(String phoneNumber, String phoneCode, String username, String password, String verifyCode, String email, String ref) {
        String url = radarTradeHost + "/api/user/register_phone";
        Map param = new HashMap();
        param.put("phoneNumber", phoneNumber);
        param.put("phoneCode", phoneCode);
        param.put("username", username);
        param.put("password", password);
        param.put("verifyCode", verifyCode);
        // Email and referral are optional: they are sent only when StringUtil.isNotEmpty accepts
        // them, so the server never sees the keys for blank values.
        if (StringUtil.isNotEmpty(email))
            param.put("email", email);
        if (StringUtil.isNotEmpty(ref))
            param.put("ref", ref);
        try {
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/x-www-form-urlencoded");
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, null, header);
            String cookie = response.getCookie("radarlab.org", null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * App variant of phone registration that adds a signature computed locally with the configured
     * key.
     */
    public static RadarResult registerByPhoneApp(String phoneNumber, String phoneCode, String username, String password) {
        String url = radarTradeHost + "/api/user/register_phone_app";
        Map param = new HashMap();
        param.put("phoneNumber", phoneNumber);
        param.put("phoneCode", phoneCode);
        param.put("username", username);
        param.put("password", password);
        // The signed text is the phone number followed directly by the password, with no
        // separator; for example "138" and "pw" give "138pw". The server must rebuild it in the
        // same order.
        String signData = phoneNumber + password;
        param.put("sign", signData(signData));

        try {
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/x-www-form-urlencoded");
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, null, header);
            String cookie = response.getCookie("radarlab.org", null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ends the session named by the cookie; the post has no parameters, and the response cookie is
     * not read.
     */
    public static RadarResult logout(String sessionCookie) {
        String url = radarTradeHost + "/api/user/logout";
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, null, sessionCookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server to send an SMS code to the given phone; no session is needed, so the cookie
     * argument is null.
     */
    public static RadarResult sendSmsCodeByPhone(String phoneNumber, String phoneCode) {
        String url = radarTradeHost + "/api/user/request_sms_code";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("phoneNumber", phoneNumber);
            jsonMap.put("phoneCode", phoneCode);
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //更新用户名
    public static RadarResult updateNick(String username, String password, String cookie) {
        // Sends the new username together with the password under the current session.
        String url = radarTradeHost + "/api/user/update";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("username", username);
            jsonMap.put("password", password);
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //is_login
    public static RadarResult isLogin(String cookie) {
        // Plain GET with the cookie; the parsed result reports whether that session is still
        // logged in.
        String url = radarTradeHost + "/api/user/is_login";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //用户币种
    public static RadarResult getBalacne(String cookie) {
        // Reads the balances of the session's user with a GET that carries only the cookie.
        String url = radarTradeHost + "/api/user/balance";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult getInviteTokenInfo(String inviteToken) {
        // The token is appended to the query as given, without URL encoding, so it must already be
        // URL-safe; no session is sent.
        String url = radarTradeHost + "/api/spread/getInviteTokenInfo?inviteToken=" + inviteToken;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //校验用户名是否可用
    public static RadarResult checkAccount(String account) {
        // The account name becomes the last path segment, so it must not contain a slash or
        // characters that need encoding.
        String url = radarTradeHost + "/api/user/check/" + account;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //钱包注册
    public static RadarResult register(String username, String password, String pay_pwd, String email, String seed, String lan) {
        // Wallet registration wraps all fields in the json form field like userLogin, but posts
        // without extra headers and does not capture a cookie.
        String url = radarTradeHost + "/api/user/register";
        // Same zh_CN fallback as userLogin when no language is given.
        if (lan == null)
            lan = "zh_CN";
        Map param = new HashMap();
        Map jsonMap = new HashMap();
        jsonMap.put("username", username);
        jsonMap.put("password", password);
        jsonMap.put("pay_pwd", pay_pwd);
        jsonMap.put("email", email);
        jsonMap.put("seed", seed);
        param.put("json", JSON.toJSONString(jsonMap));
        param.put("lan", lan);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, param, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Retries the app login up to {@code times} times while the server answers REMOTE_ERROR,
     * waiting two seconds between tries.
     */
    public static RadarResult phoneAppLoginByLoop(String username, String password, String token, String deviceId, int times) {
        RadarResult radarResult = null;
        // With times zero or negative the loop body never runs and null is returned without any
        // request.
        for (int i = 0; i < times; ++i) {
            try {
                radarResult = phoneAppLogin(username, password, token, deviceId);
                // A null result and a REMOTE_ERROR result both count as failures and lead to
                // another try; any other error code is returned at once. For example, with times 3
                // and REMOTE_ERROR, REMOTE_ERROR, OK, the third result comes back after about four
                // seconds.
                if (radarResult != null && !"REMOTE_ERROR".equals(radarResult.getErrorCode()))
                    return radarResult;
                // The pause also runs after the final failed try, so three failing tries take
                // about six seconds before the last result, or null, is returned.
                Thread.sleep(2000L);
            } catch (Exception e) {
                // Any exception, including an interrupt during the sleep, is printed and the loop
                // moves on to the next try.
                e.printStackTrace();
            }
        }
        return radarResult;
    }

    /**
     * App login sends username, password and token as plain fields and the device id as a header.
     * It sets no content-type header, and the response cookie is stored on the result for
     * phoneAppLoginTwoCheck and later calls.
     */
    public static RadarResult phoneAppLogin(String username, String password, String token, String deviceId) {
        String url = radarTradeHost + "/api/user/app_login";
        Map jsonMap = new HashMap();
        jsonMap.put("username", username);
        jsonMap.put("password", password);
        jsonMap.put("token", token);
        Map header = new HashMap();
        header.put("deviceId", deviceId);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, jsonMap, null, header);
            String cookie = response.getCookie("radarlab.org", null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Second step of app login: sends the verification code with the cookie from phoneAppLogin and
     * the same device id header.
     */
    public static RadarResult phoneAppLoginTwoCheck(String username, String verifyCode, String deviceId, String cookie) {
        String url = radarTradeHost + "/api/user/app_login_verify";
        Map jsonMap = new HashMap();
        jsonMap.put("username", username);
        jsonMap.put("verifyCode", verifyCode);
        Map header = new HashMap();
        header.put("deviceId", deviceId);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, jsonMap, cookie, header);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            // No new cookie is read; the cookie that was passed in is put back on the result so
            // the session carries forward to the caller.
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The address goes into the query unencoded; the cookie ties the lookup to the session's user.
     */
    public static RadarResult getUserCurrency(String address, String cookie) {
        String url = radarTradeHost + "/api/user/currency?address=" + address;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the chosen flag for the dynamic verification setting and echoes the caller's cookie
     * back onto the result.
     */
    public static RadarResult setValidateWay(String flag, String cookie) {
        String url = radarTradeHost + "/api/user/set_dynamic_verify";
        Map jsonMap = new HashMap();
        jsonMap.put("flag", flag);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            radarResult.setCookie(cookie);
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts an empty body with the session cookie; the overload below with a token posts to a
     * different endpoint.
     */
    public static RadarResult getGoogleSecret(String cookie) {
        String url = radarTradeHost + "/api/user/get_google_secret";
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, null, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The language is sent exactly as given; unlike the login and register calls, null gets no
     * zh_CN default here.
     */
    public static RadarResult forgotGoogleSecret(String lan, String cookie) {
        String url = radarTradeHost + "/api/user/forgot_google_secret";
        Map jsonMap = new HashMap();
        jsonMap.put("lan", lan);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Token-based variant: same result shape, but the server looks the secret up by the token sent
     * in the body.
     */
    public static RadarResult getGoogleSecret(String token, String cookie) {
        String url = radarTradeHost + "/api/user/get_google_secret_by_token";
        Map jsonMap = new HashMap();
        jsonMap.put("token", token);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends no phone number; the server picks the target from the session named by the cookie.
     */
    public static RadarResult sendSmsCodeByPhoneAfterLogin(String cookie) {
        String url = radarTradeHost + "/api/user/send_sms_verify_code";
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, null, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same endpoint as sendSmsCodeByPhoneAfterLogin but without a session, naming the
     * user in the query string instead.
     */
    public static RadarResult sendSmsCodeByNick(String nick) {
        String url = radarTradeHost + "/api/user/send_sms_verify_code?nick=" + nick;
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, null, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * fastjson serializes the whole request bean through its getters into the json field, so the
     * field names sent follow the bean's property names.
     */
    public static RadarResult paymentTrade(SendTradeRequest requestparam, String cookie) {
        String url = radarTradeHost + "/api/tx/make";
        Map param = new HashMap();
        param.put("json", JSON.toJSONString(requestparam));
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, param, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The flag is added only when it is not null; an empty string is still sent as an empty flag
     * field.
     */
    public static RadarResult unlock(String password, String password_pay, String flag, String cookie) {
        String url = radarTradeHost + "/api/user/unlock";
        Map param = new HashMap();
        param.put("password", password);
        param.put("password_pay", password_pay);
        if (flag != null)
            param.put("flag", flag);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, param, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same endpoint and fields as unlock with the flag fixed at "1", so it behaves like
     * unlock(password, password_pay, "1", cookie).
     */
    public static RadarResult startUnlock(String password, String password_pay, String cookie) {
        String url = radarTradeHost + "/api/user/unlock";
        Map param = new HashMap();
        param.put("password", password);
        param.put("password_pay", password_pay);
        param.put("flag", "1");
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, param, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes the offer bean into the json field like paymentTrade, but posts with an explicit
     * form-urlencoded content type; the JSON is printed to standard output twice.
     */
    public static RadarResult MakeOffer(SendOfferRequest requestparam, String cookie) {
        String url = radarTradeHost + "/api/tx/make_offer";
        Map param = new HashMap();
        param.put("json", JSON.toJSONString(requestparam));
        System.out.println(JSON.toJSONString(requestparam));
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        try {
            System.out.println(JSON.toJSONString(requestparam));
            RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, cookie, header);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels an offer with a GET whose sequence number goes into the query unencoded.
     */
    public static RadarResult cancelOffer(String seq, String cookie) {
        String url = radarTradeHost + "/api/tx/offer_cancel?seq=" + seq;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the issuer and currency pair under the session.
     */
    public static RadarResult trustSet(String issuer, String currency, String cookie) {
        String url = radarTradeHost + "/api/tx/trustSet";
        Map jsonMap = new HashMap();
        jsonMap.put("issuer", issuer);
        jsonMap.put("currency", currency);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Goes to a fixed service host, not radarTradeHost, yet still forwards the caller's cookie
     * with the data to sign.
     */
    public static RadarResult sign(String data, String cookie) {
        String url = "https://service.radarlab.org/api/open/sign";
        Map jsonMap = new HashMap();
        jsonMap.put("data", data);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the current time in milliseconds as a number field alongside the three given values,
     * to the same fixed service host and without a cookie.
     */
    public static RadarResult activateToken(String uid, String token, String key) {
        String url = "https://service.radarlab.org/api/open/activate";
        Map jsonMap = new HashMap();
        jsonMap.put("uid", uid);
        jsonMap.put("token", token);
        jsonMap.put("key", key);
        jsonMap.put("timestamp", System.currentTimeMillis());
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult checkEmail(String email) {
        try {
            // Unlike most query-building methods, the email is URL-encoded as UTF-8. The current
            // time is added as ts, so repeated calls never produce the same URL; the checked
            // encoding exception is covered by the broad catch.
            String url = radarTradeHost + "/api/user/check_email?email=" + URLEncoder.encode(email, "UTF-8") + "&ts=" + System.currentTimeMillis();
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server to create a spread link for the given value under the session.
     */
    public static RadarResult createSpreadLink(String vbc, String cookie) {
        String url = radarTradeHost + "/api/spread/getSpreadLink";
        Map jsonMap = new HashMap();
        jsonMap.put("vbc", vbc);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The ts parameter makes every request URL distinct; only the cookie identifies the user.
     */
    public static RadarResult getValidLinks(String cookie) {
        String url = radarTradeHost + "/api/spread/getValidLinks?ts=" + System.currentTimeMillis();
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The marker is pasted into the query as given; a null marker becomes the text "null" through
     * string concatenation.
     */
    public static RadarResult accountTx(String marker, String cookie) {
        String url = radarTradeHost + "/api/tx/account_tx?marker=" + marker + "&ts=" + System.currentTimeMillis();
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET with a time-stamped query; the cookie alone decides whose data comes back.
     */
    public static RadarResult getReference(String cookie) {
        String url = radarTradeHost + "/api/user/tsprd?ts=" + System.currentTimeMillis();
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same time-stamped GET pattern as getReference, against the dividend data endpoint.
     */
    public static RadarResult dividendList(String cookie) {
        String url = radarTradeHost + "/api/user/getDividendData?ts=" + System.currentTimeMillis();
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The type becomes a path segment and the coin type a query value; for example "a" and "b"
     * give /api/elecoin/address/a?coinType=b.
     */
    public static RadarResult addressWithCoin(String type, String coinType, String cookie) {
        String url = radarTradeHost + "/api/elecoin/address/" + type + "?coinType=" + coinType;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The address object is serialized to JSON text before being sent as a single field, so a
     * plain String "abc" arrives with its quotes as "\"abc\"".
     */
    public static RadarResult updateCashAddr(Object address, String coinType, String cookie) {
        String url = radarTradeHost + "/api/elecoin/withdraw/update";
        Map jsonMap = new HashMap();
        jsonMap.put("address", JSON.toJSONString(address));
        jsonMap.put("coinType", coinType);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Sends amount, currency, destination and address to the amount_check endpoint for the
     * session's user.
     */
    public static RadarResult urlSelect(String amount, String currency, String destination, String address, String cookie) {
        String url = radarTradeHost + "/api/user/amount_check";
        Map jsonMap = new HashMap();
        jsonMap.put("amount", amount);
        jsonMap.put("currency", currency);
        jsonMap.put("destination", destination);
        jsonMap.put("address", address);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All four values are pasted into path and query unencoded; for example type "a", coinType
     * "b", page "1", pagesize "20" give /api/elecoin/orders/a?coinType=b&page=1&pagesize=20.
     */
    public static RadarResult getDashOrPayRecord(String type, String coinType, String page, String pagesize, String cookie) {
        String url = radarTradeHost + "/api/elecoin/orders/" + type + "?coinType=" + coinType + "&page=" + page + "&pagesize=" + pagesize;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the amount and coin type as plain fields to create a withdrawal order under the
     * session.
     */
    public static RadarResult createWithdrawOrder(String amount, String coinType, String cookie) {
        String url = radarTradeHost + "/api/elecoin/withdraw/make";
        Map jsonMap = new HashMap();
        jsonMap.put("amount", amount);
        jsonMap.put("coinType", coinType);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like createWithdrawOrder, but with a bank index instead of a coin type, against the deposit
     * endpoint.
     */
    public static RadarResult createDepositOrder(String amount, String bankIndex, String cookie) {
        String url = radarTradeHost + "/api/elecoin/deposit/make";
        Map jsonMap = new HashMap();
        jsonMap.put("amount", amount);
        jsonMap.put("bankIndex", bankIndex);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels a deposit order by id; the server decides whether that order belongs to the session.
     */
    public static RadarResult cancelDepositOrder(String orderId, String cookie) {
        String url = radarTradeHost + "/api/elecoin/deposit/cancel";
        Map jsonMap = new HashMap();
        jsonMap.put("orderId", orderId);
        try {
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public lookup with no cookie; currency and issuer become consecutive path segments.
     */
    public static RadarResult getMarketStatus(String currency, String issuer) {
        String url = radarTradeHost + "/api/elecoin/market_status/" + currency + "/" + issuer;
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tries up to five times with no pause, rebuilding the parameters on each attempt. Any parsed
     * result, even one the server reports as an error, returns at once. Only exceptions cause
     * another attempt, including one raised after the server has answered, so the same signing
     * request may be sent again. After five exceptions the result is null.
     */
    public static RadarResult signTx(String txJson, String fee, String extra, String extra_fee, String payment_password, String dynamic_password, String cookie) {
        String url = radarTradeHost + "/api/tx/signTx";
        for (int i = 0; i < 5; ++i) {
            try {
                Map param = new HashMap();
                param.put("json", txJson);
                param.put("fee", fee);
                param.put("extra", extra);
                param.put("extra_fee", extra_fee);
                param.put("payment_password", payment_password);
                param.put("dynamic_password", dynamic_password);
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, cookie, header);
                RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
                return radarResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same five-try loop as the overload above, but without the payment and dynamic password
     * fields.
     */
    public static RadarResult signTx(String txJson, String fee, String extra, String extra_fee, String cookie) {
        String url = radarTradeHost + "/api/tx/signTx";
        for (int i = 0; i < 5; ++i) {
            try {
                Map param = new HashMap();
                param.put("json", txJson);
                param.put("fee", fee);
                param.put("extra", extra);
                param.put("extra_fee", extra_fee);
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                RadarHttpClient.Response response = HttpAgent.postByResponseSetHeader(url, param, cookie, header);
                RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
                return radarResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Changes a password under the session; the boolean chooses which one.
     */
    public static RadarResult updatePassword(String newPassword, String password, String lan, boolean isLoginPwd, String cookie) {
        String url = radarTradeHost + "/api/user/update_password";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("newPassword", newPassword);
            jsonMap.put("password", password);
            jsonMap.put("lan", lan);
            // The flag encodes which password changes: true gives "0" for the login password,
            // false gives "1" for the other one; resetPasswordByPhone uses the same mapping.
            jsonMap.put("flag", isLoginPwd ? "0" : "1");
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends both the new number's verification code and the old one's code with the pay password,
     * so the caller needs all of them before calling.
     */
    public static RadarResult updateUserMobile(String payPassword, String phoneNumber, String phoneCode, String verifyCode, String oldVerifyCode, String cookie) {
        String url = radarTradeHost + "/api/user/set_user_mobile";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("payPassword", payPassword);
            jsonMap.put("phoneNumber", phoneNumber);
            jsonMap.put("phoneCode", phoneCode);
            jsonMap.put("verifyCode", verifyCode);
            jsonMap.put("oldVerifyCode", oldVerifyCode);
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs no session; nick and lan are always sent.
     */
    public static RadarResult forgotPassword(String nick, String lan, String flag, String payPassword) {
        String url = radarTradeHost + "/api/user/forgot_password";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("nick", nick);
            jsonMap.put("lan", lan);
            // Here both optional values are dropped when null or empty, unlike unlock, which still
            // sends an empty flag.
            if (flag != null && flag.length() > 0)
                jsonMap.put("flag", flag);
            if (payPassword != null && payPassword.length() > 0)
                jsonMap.put("payPassword", payPassword);
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets a password with an SMS verification code, using the same flag mapping as
     * updatePassword.
     */
    public static RadarResult resetPasswordByPhone(String nick, String verifyCode, String newPassword, boolean isLoginPwd, String cookie) {
        String url = radarTradeHost + "/api/user/reset_password_phone";
        try {
            Map jsonMap = new HashMap();
            jsonMap.put("nick", nick);
            jsonMap.put("verifyCode", verifyCode);
            jsonMap.put("newPassword", newPassword);
            jsonMap.put("flag", isLoginPwd ? "0" : "1");
            RadarHttpClient.Response response = HttpAgent.postByResponse(url, jsonMap, cookie);
            // Logs the raw response text at info level before parsing it.
            logger.info("reset_password_phone:" + response.getResponseString());
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.info("reset_password_phoneEx:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsKline(String cur1, String issuer1, String cur2, String issuer2, String startTime, String endTime, String timeRange) {
        // Chart calls use the separate charts host, send no cookie, and log failures through the
        // class logger as well as printing them.
        String url = RadarCHost + "/api/charts/kline";
        try {
            // Parameters are appended in a fixed order and unencoded; a null value becomes the
            // text "null" in the URL.
            url += "?cur1=" + cur1;
            url += "&issuer1=" + issuer1;
            url += "&cur2=" + cur2;
            url += "&issuer2=" + issuer2;
            url += "&startTime=" + startTime;
            url += "&endTime=" + endTime;
            url += "&timeRange=" + timeRange;
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsKline error:", e);
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsExecutedList(String cur1, String issuer1, String cur2, String issuer2, int count) {
        String url = RadarCHost + "/api/charts/executed";
        try {
            url += "?cur1=" + cur1;
            url += "&issuer1=" + issuer1;
            url += "&cur2=" + cur2;
            url += "&issuer2=" + issuer2;
            // The int goes through StringUtil.isEmpty; if that reports it empty, 20 is sent,
            // otherwise the count itself, so 50 gives count=50.
            url += "&count=" + (StringUtil.isEmpty(count) ? 20 : count);
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsExecutedList error:", e);
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsTopMarkets() {
        // Parameterless chart query; the same GET, parse and log-on-failure pattern repeats in the
        // chart methods below.
        String url = RadarCHost + "/api/charts/topMarkets";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsTopMarkets error:", e);
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsValueSent() {
        // Fetches the value-sent chart data from the charts host; any failure returns null after
        // logging.
        String url = RadarCHost + "/api/charts/valueSent";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsValueSent error:", e);
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsNetwork() {
        // Fetches the network chart data with no parameters and no session.
        String url = RadarCHost + "/api/charts/network";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsNetwork error:", e);
            e.printStackTrace();
            return null;
        }
    }

    public static RadarResult chartsTotalNetwork() {
        // Fetches the total-network chart data; like every charts method, it returns null after
        // logging on any exception.
        String url = RadarCHost + "/api/charts/totalNetwork";
        try {
            RadarHttpClient.Response response = HttpAgent.get(url, null);
            RadarResult radarResult = RadarResult.parseResult(response.getResponseString());
            return radarResult;
        } catch (Exception e) {
            logger.error("chartsTotalNetwork error:", e);
            e.printStackTrace();
            return null;
        }
    }
}
