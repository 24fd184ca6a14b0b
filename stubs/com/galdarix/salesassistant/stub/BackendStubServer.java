/*
 * Stand-in for the app's backend servers: the sign-in portal (access.do: sign-in, rights, feedback),
 * the IDS sign-in server (loginByUP, pwdFind, resetPwdv5, pwdReset), the CRM (EAI services by
 * INT_CODE), the store lookup and the SMS templates. Written from the app's callers. The app keeps
 * its hard-coded URLs; the JVM's http.proxyHost/http.proxyPort send them here, so each request
 * carries an absolute URI and is dispatched on its path and query, whatever the host. The data is
 * backend-data.json beside this class.
 */
package com.galdarix.salesassistant.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BackendStubServer {

	/** LoginActivity's key; DES uses its first 8 bytes. */
	private static final String EDSKEY = "EDS_KEY_PLACEHOLDER";

	private final HttpServer server;
	private final JSONObject data;
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final List<JSONObject> sms = new ArrayList<JSONObject>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> pendingCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	private BackendStubServer(int port) throws IOException {
		data = JSON.parseObject(new String(BackendStubServer.class.getResourceAsStream("backend-data.json").readAllBytes(), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Serves on 127.0.0.1 at the port (0: a free one). */
	public static BackendStubServer start(int port) throws IOException {
		BackendStubServer stub = new BackendStubServer(port);
		stub.server.start();
		return stub;
	}

	public static void main(String[] args) throws IOException {
		BackendStubServer stub = start(Integer.parseInt(args[0]));
		System.out.println("[BackendStubServer] serving on 127.0.0.1:" + stub.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The feedback that saveSaleTreasure accepted, oldest first (type, question, remarks, username). */
	public synchronized List<JSONObject> feedback() {
		return new ArrayList<JSONObject>(feedback);
	}

	/** The SMS that INT_CODE 1987 accepted, oldest first (customerid, mobile, hashedmobile, content). */
	public synchronized List<JSONObject> sentSms() {
		return new ArrayList<JSONObject>(sms);
	}

	/** The code that pwdFind last sent to the mobile, or null. */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> query = pairs(uri.getRawQuery());
		Object answer;
		int status = 200;
		try {
			synchronized (this) {
				if (path.endsWith("/access.do")) {
					answer = access(pairs(body));
				} else if (path.endsWith("/ids/service")) {
					String method = query.containsKey("serviceName") ? query.get("serviceName") : query.get("method");
					answer = ids(method, pairs(body).get("data"));
				} else if (path.contains("/EAI/")) {
					String code = query.get("INT_CODE");
					answer = crm(code.substring(code.lastIndexOf('_') + 1), JSON.parseObject(body));
				} else if (path.endsWith("/selectProductStoresbyName.do")) {
					answer = stores(query.get("storename"));
				} else if (path.endsWith("/marketingSMS.json")) {
					answer = new JSONObject().fluentPut("isSuccess", true).fluentPut("data", data.getJSONArray("templates"));
				} else {
					status = 404;
					answer = "no such service: " + path;
				}
			}
		} catch (RuntimeException e) {
			status = 500;
			answer = String.valueOf(e);
		}
		byte[] bytes = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---- sign-in portal: access.do ----

	private JSONObject access(Map<String, String> form) {
		JSONArray accounts = data.getJSONArray("accounts");
		String service = form.get("serviceName");
		if ("webserviceCheckportal".equals(service)) {
			JSONObject params = JSON.parseObject(form.get("params"));
			JSONObject account = find(accounts, "jobNumber", desText(params.getString("username")));
			JSONObject provider = new JSONObject();
			provider.put("isSuccess", account != null && account.getString("password").equals(desText(params.getString("password"))));
			if (provider.getBooleanValue("isSuccess")) {
				JSONObject user = (JSONObject) account.clone();
				user.remove("password");
				user.remove("rights");
				provider.put("data", user);
			}
			return portal(provider);
		}
		if ("pcenteridentificationOfEmployee".equals(service)) {
			JSONObject account = find(accounts, "jobNumber", JSON.parseObject(form.get("params")).getString("userId"));
			// an account without rights is not in the personnel centre
			JSONObject answer = new JSONObject().fluentPut("success", account != null && account.containsKey("rights"));
			if (answer.getBooleanValue("success")) {
				answer.put("userInfo", new JSONObject().fluentPut("multiRadio", account.getString("rights")));
			}
			return answer;
		}
		if ("saveSaleTreasure".equals(form.get("methodName"))) {
			JSONObject item = JSON.parseObject(URLDecoder.decode(form.get("params"), StandardCharsets.UTF_8));
			String user = item.getString("username");
			String error = null;
			if (blank(item.getString("question"))) {
				error = "问题描述不能为空";
			} else if (find(accounts, "jobNumber", user) == null && find(data.getJSONArray("externalAccounts"), "userName", user) == null) {
				error = "用户不存在";
			}
			JSONObject provider = new JSONObject().fluentPut("providersuccess", String.valueOf(error == null));
			if (error == null) {
				feedback.add(item);
			} else {
				provider.put("error", error);
			}
			return portal(provider);
		}
		return new JSONObject().fluentPut("isSuccess", false);
	}

	private static JSONObject portal(JSONObject provider) {
		return new JSONObject().fluentPut("isSuccess", true).fluentPut("providerData", provider.toJSONString());
	}

	/** Undoes LoginActivity's encryption: hex of DES/ECB/PKCS5Padding over the Base64 text of the value. */
	private static String desText(String hex) {
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(EDSKEY.getBytes(StandardCharsets.UTF_8))));
			String base64 = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
			return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("not DES hex: " + hex, e);
		}
	}

	// ---- IDS: the form's data holds the method's fields ----

	private JSONObject ids(String method, String text) {
		Map<String, String> in = pairs(text);
		JSONArray external = data.getJSONArray("externalAccounts");
		if ("loginByUP".equals(method)) {
			String key = "userName";
			String name = in.get("userName");
			if (name.startsWith("loginType=")) {
				key = name.substring("loginType=".length(), name.indexOf(';'));
				name = name.substring(name.indexOf("loginKey=") + "loginKey=".length());
			}
			JSONObject account = find(external, key, name);
			if (account == null) {
				return idsAnswer(1001, "用户不存在");
			}
			if (!account.getString("password").equals(in.get("password"))) {
				return idsAnswer(1002, "密码错误");
			}
			JSONArray groups = new JSONArray();
			for (Object group : account.getJSONArray("groups")) {
				groups.add(new JSONObject().fluentPut("groupId", group));
			}
			JSONObject user = new JSONObject().fluentPut("userName", account.getString("userName"))
					.fluentPut("mobile", account.getString("mobile")).fluentPut("email", account.getString("email"));
			return idsAnswer(200, "登录成功").fluentPut("data", new JSONObject().fluentPut("directGroups", groups).fluentPut("user", user));
		}
		if ("pwdFind".equals(method)) {
			JSONObject account = find(external, in.get("attrName"), in.get("attrValue"));
			if (account == null || !account.getString("userName").equalsIgnoreCase(in.get("userName"))) {
				return idsAnswer(1001, "用户名与手机号不匹配");
			}
			String mobile = account.getString("mobile");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			pendingCodes.put(mobile, code);
			System.out.println("[BackendStubServer] SMS to " + mobile + ": 验证码 " + code);
			return idsAnswer(0, "验证码已发送");
		}
		if ("resetPwdv5".equals(method)) {
			JSONObject account = find(external, in.get("attrName"), in.get("attrValue"));
			String code = account == null ? null : pendingCodes.get(account.getString("mobile"));
			if (code == null) {
				return idsAnswer(9004, "验证码已失效");
			}
			if (!code.equals(in.get("activationCode"))) {
				return idsAnswer(9003, "验证码错误");
			}
			if (!in.get("newPassword").equals(in.get("ensurePassword"))) {
				return idsAnswer(1003, "两次密码不一致");
			}
			pendingCodes.remove(account.getString("mobile"));
			account.put("password", in.get("newPassword"));
			return idsAnswer(0, "重置密码成功");
		}
		if ("pwdReset".equals(method)) {
			JSONObject account = find(external, in.get("attrName"), in.get("attrValue"));
			if (account == null) {
				return idsAnswer(1001, "用户不存在");
			}
			if (!account.getString("password").equals(in.get("oldPassword"))) {
				return idsAnswer(1002, "原密码错误");
			}
			if (!in.get("newPassword").equals(in.get("ensurePassword"))) {
				return idsAnswer(1003, "两次密码不一致");
			}
			account.put("password", in.get("newPassword"));
			return idsAnswer(0, "修改密码成功");
		}
		return idsAnswer(1000, "未知服务: " + method);
	}

	private static JSONObject idsAnswer(int code, String desc) {
		return new JSONObject().fluentPut("code", code).fluentPut("desc", desc);
	}

	// ---- CRM: JSON bodies, answers {"status":"S","data":...} or status "E" ----

	private JSONObject crm(String code, JSONObject in) {
		JSONArray members = data.getJSONArray("members");
		JSONArray communities = data.getJSONArray("communities");
		if ("1899".equals(code)) {
			double latitude = in.getDoubleValue("latitude");
			double longitude = in.getDoubleValue("longitude");
			String orderby = in.getString("orderby");
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (int i = 0; i < communities.size(); i++) {
				JSONObject c = communities.getJSONObject(i);
				if (km(latitude, longitude, c.getDoubleValue("latitude"), c.getDoubleValue("longitude")) <= in.getDoubleValue("range")) {
					near.add(new JSONObject().fluentPut("subdistrictId", c.getIntValue("subdistrictId"))
							.fluentPut("subdistrictName", c.getString("name"))
							.fluentPut("longitude", c.getString("longitude")).fluentPut("latitude", c.getString("latitude"))
							.fluentPut("personNumber", c.getIntValue("personNumber"))
							.fluentPut("prospectUserCount", c.getJSONObject("prospectInfo").getIntValue("totalNum"))
							.fluentPut("totalCoverage", c.getString("totalCoverage")));
				}
			}
			near.sort(Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue(orderby)).reversed());
			return crmAnswer(near);
		}
		if ("1900".equals(code)) {
			JSONObject c = find(communities, "subdistrictId", in.getString("subdistrictId"));
			if (c == null) {
				return crmError("没有该小区");
			}
			JSONObject desc = new JSONObject().fluentPut("name", c.getString("name")).fluentPut("number", c.getIntValue("personNumber"))
					.fluentPut("address", c.getString("address")).fluentPut("type", c.getString("type"))
					.fluentPut("household", c.getIntValue("household")).fluentPut("compltionDt", c.getString("compltionDt"))
					.fluentPut("carportNum", c.getIntValue("carportNum"));
			return crmAnswer(new JSONObject().fluentPut("subdistrictDesc", desc)
					.fluentPut("purchaseInfo", c.getJSONObject("purchaseInfo")).fluentPut("prospectInfo", c.getJSONObject("prospectInfo")));
		}
		if ("1957".equals(code)) {
			String name = in.getString("username");
			String mobile = in.getString("mobile");
			JSONArray found = new JSONArray();
			// the given ones must match (name contains, mobile equals); neither given matches no one
			for (int i = 0; i < members.size() && !(blank(name) && blank(mobile)); i++) {
				JSONObject m = members.getJSONObject(i);
				if ((blank(name) || m.getString("username").contains(name.trim())) && (blank(mobile) || m.getString("mobile").equals(mobile.trim()))) {
					found.add(new JSONObject().fluentPut("username", m.getString("username")).fluentPut("gender", m.getString("gender"))
							.fluentPut("mobile", m.getString("mobile")).fluentPut("hashedmobile", m.getString("hashedmobile"))
							.fluentPut("customerid", m.getIntValue("customerid")));
				}
			}
			return crmAnswer(found);
		}
		JSONObject member = in.containsKey("customerid") ? find(members, "customerid", in.getString("customerid"))
				: find(members, "hashedmobile", in.getString("hashedmobile"));
		if ("1987".equals(code)) {
			String msgcode = member == null ? "1" : blank(in.getString("content")) ? "2" : "0";
			if (member != null && msgcode.equals("0")) {
				sms.add(new JSONObject().fluentPut("customerid", member.getIntValue("customerid")).fluentPut("mobile", member.getString("mobile"))
						.fluentPut("hashedmobile", member.getString("hashedmobile")).fluentPut("content", in.getString("content")));
			}
			return new JSONObject().fluentPut("status", "S").fluentPut("msgcode", msgcode);
		}
		if (member == null) {
			return crmError("没有该会员");
		}
		JSONObject community = find(communities, "subdistrictId", member.getString("subdistrictId"));
		switch (code) {
		case "1958":
			boolean smsSent = false;
			for (JSONObject sent : sms) {
				smsSent |= sent.getIntValue("customerid") == member.getIntValue("customerid");
			}
			JSONObject userinfo = new JSONObject().fluentPut("gender", member.getString("gender")).fluentPut("username", member.getString("username"))
					.fluentPut("mobile", member.getString("mobile")).fluentPut("email", member.getString("email"))
					.fluentPut("address", member.getString("address")).fluentPut("familynum", member.getString("familynum"))
					.fluentPut("smsflag", smsSent ? 1 : 0);
			JSONObject subdistrictinfo = new JSONObject().fluentPut("houseprice", community.getString("housePrice"))
					.fluentPut("household", community.getString("household"))
					.fluentPut("coverage", community.getJSONObject("purchaseInfo").getString("totalCoverage"))
					.fluentPut("prospect", community.getJSONObject("prospectInfo").getString("totalNum"));
			return crmAnswer(new JSONObject().fluentPut("userinfo", userinfo).fluentPut("subdistrictinfo", subdistrictinfo));
		case "1982":
			return crmAnswer(new JSONObject().fluentPut("purchaseinfo", member.getJSONArray("purchases")));
		case "1983":
			return crmAnswer(new JSONObject().fluentPut("serviceinfo", member.getJSONArray("services")));
		case "1984":
			return crmAnswer(member.getJSONArray("interests"));
		case "1985":
			return crmAnswer(community.getJSONArray("neighborPrefs"));
		default:
			return crmError("未知接口: " + code);
		}
	}

	private static JSONObject crmAnswer(Object data) {
		return new JSONObject().fluentPut("status", "S").fluentPut("data", data);
	}

	private static JSONObject crmError(String message) {
		return new JSONObject().fluentPut("status", "E").fluentPut("message", message);
	}

	/** Great-circle distance in km. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	// ---- store lookup ----

	private JSONObject stores(String name) {
		if (blank(name)) {
			return new JSONObject().fluentPut("isSuccess", false).fluentPut("resultMsg", "专门店名称不能为空");
		}
		JSONArray stores = data.getJSONArray("stores");
		JSONArray found = new JSONArray();
		for (int i = 0; i < stores.size(); i++) {
			if (stores.getJSONObject(i).getString("storename").contains(name.trim())) {
				found.add(stores.getJSONObject(i));
			}
		}
		return new JSONObject().fluentPut("isSuccess", true).fluentPut("countflag", found.size() == 1 ? 1 : 0)
				.fluentPut("resultList", found.size() == 1 ? found.get(0) : found);
	}

	// ---- helpers ----

	/** The first object whose key's text equals the value, ignoring case; null when none. */
	private static JSONObject find(JSONArray list, String key, String value) {
		for (int i = 0; i < list.size(); i++) {
			if (value != null && value.equalsIgnoreCase(list.getJSONObject(i).getString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** name=value pairs joined by '&' (split at the first '='), URL-decoded. */
	private static Map<String, String> pairs(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
