// The project's stand-in for the two backend servers the app talks to (the XML transactions endpoint and the SOAP API router), which cannot be had here.
package stub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Both backends on 127.0.0.1, state in memory: the XML transactions endpoint (one handler per
 * request template, dispatched on TYPE) and the SOAP 1.1 API router (dispatched on the Body's
 * method). Customers, bills and one agent come from customers.txt beside this class.
 */
public class BackendServer {
	static final String XML_PATH = "/arpsite/engine/transactions.aspx";
	static final String SOAP_PATH = "/apiroutersrv/apirouter.asmx";
	static final String TEMPURI = "http://tempuri.org/";
	/** Deposited the first time an account is seen. */
	static final double OPENING_FLOAT = 500000;
	/** Commission on the amounts paid. */
	static final double COMMISSION = 0.01;

	final String appVersion;
	final Random random = new Random();
	HttpServer server;
	ExecutorService executor;
	int port, counter = 1000;
	String lastSms;
	final List<Map<String, String>> agents = new ArrayList<>();
	final Map<String, Map<String, String>> txns = new HashMap<>();
	final Map<String, String> otps = new HashMap<>();
	final Map<String, List<String>> bills = new HashMap<>();
	final Map<String, Account> accounts = new HashMap<>();
	final Set<String> uniqueIds = new HashSet<>();

	static class Account {
		double balance;
		final List<String[]> deposits = new ArrayList<>();
		final List<Payment> payments = new ArrayList<>();
	}

	static class Payment {
		String receipt, uniqueId, vendor, customer, date;
		double amount;
	}

	/** appVersion: the APP_VERSION its login answers with. */
	public BackendServer(String appVersion) {
		this.appVersion = appVersion;
	}

	/** Loads customers.txt, binds 127.0.0.1:port (0 = a free port) and returns the bound port. */
	public int start(int port) throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("customers.txt");
		if (in == null)
			throw new IOException("stub/customers.txt is not on the class path");
		for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
			List<String> f = new ArrayList<>(List.of(line.trim().split("\\|")));
			if (line.startsWith("#") || f.size() < 2)
				continue;
			if (f.get(0).equals("AGENT")) {
				Map<String, String> agent = new HashMap<>();
				for (String pair : f.subList(1, f.size()))
					agent.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				agents.add(agent);
			} else {
				bills.put(f.get(0).toLowerCase(Locale.ROOT) + "|" + f.get(1), f.subList(2, f.size()));
			}
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(XML_PATH, this::handleXml);
		server.createContext(SOAP_PATH, this::handleSoap);
		server.createContext("/apk/", this::handleApk);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
		return this.port = server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The XML endpoint, for RegistrationActivity.primaryUrl and backupUrl. */
	public String transactionsUrl() {
		return "http://127.0.0.1:" + port + XML_PATH;
	}

	/** "127.0.0.1:port", for PaymentService.serverHost. */
	public String soapHost() {
		return "127.0.0.1:" + port;
	}

	/** The last one-time code it wrote to its log in place of an SMS. */
	public synchronized String lastSms() {
		return lastSms;
	}

	// ---- XML transactions endpoint

	void handleXml(HttpExchange ex) throws IOException {
		String answer;
		try {
			Element request = parse(ex.getRequestBody());
			Map<String, String> p = children(child(request, "PARAMS"));
			String type = child(request, "TYPE").getTextContent().trim();
			synchronized (this) {
				switch (type) {
				case "REGISTER": answer = register(p); break;
				case "STATUS": answer = status(p); break;
				case "REREGISTER": answer = reRegister(p); break;
				case "OTP": answer = otp(p); break;
				case "LOGIN": answer = login(p); break;
				case "FORGOTPASS": answer = forgotPassword(p); break;
				case "VERSION": answer = version(p); break;
				default: answer = answer("Unknown request type " + type, null);
				}
			}
		} catch (Exception e) {
			answer = answer("Unreadable request: " + e.getMessage(), null);
		}
		send(ex, 200, "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	String register(Map<String, String> p) {
		for (String name : new String[] { "FirstName", "LastName", "Mobile1", "DOB", "PhotoID", "PhotoID2", "Signature" })
			if (p.getOrDefault(name, "").isEmpty())
				return answer("Missing " + name, null);
		for (String name : new String[] { "PhotoID", "PhotoID2", "Signature" })
			if (Base64.getMimeDecoder().decode(p.get(name)).length == 0)
				return answer("Unreadable " + name, null);
		String txn = newId("TXN");
		Map<String, String> agent = new HashMap<>(p);
		agents.add(agent);
		txns.put(txn, agent);
		return answer("SUCCESS", null, "TXN_ID", txn);
	}

	/** A kept registration's credentials, made once on its first successful status. */
	String status(Map<String, String> p) {
		String txn = p.getOrDefault("TXN_ID", "");
		Map<String, String> a = txns.get(txn);
		if (a == null)
			return answer("Unknown TXN_ID " + txn, null);
		if (otps.containsKey(txn))
			return answer("One-time code not confirmed", null);
		if (!same(a, "DOB", p.get("DOB")))
			return answer("Date of birth does not match", null);
		if (a.get("TID") == null) {
			int n = ++counter;
			a.put("TID", "TZ" + n + "A");
			a.put("SecureID", "SID" + n + "A");
			a.put("SecurePassword", secret("sp"));
			a.put("LogInUserID", "agent" + n);
			a.put("LogInPassword", secret("pw"));
		}
		return answer("SUCCESS", null, "TID", a.get("TID"), "SecureID", a.get("SecureID"),
				"SecurePassword", a.get("SecurePassword"), "LogInUserID", a.get("LogInUserID"),
				"LogInPassword", a.get("LogInPassword"));
	}

	/** A known agent's terminal id, mobile and date of birth: a TXN_ID and a one-time code "sent" by SMS. */
	String reRegister(Map<String, String> p) {
		for (Map<String, String> a : agents) {
			if (same(a, "TID", p.get("TerminalID")) && same(a, "DOB", p.get("DOB"))
					&& (same(a, "Mobile1", p.get("Mobile")) || same(a, "Mobile2", p.get("Mobile")))) {
				String txn = newId("TXN");
				String code = String.valueOf(100000 + random.nextInt(900000));
				txns.put(txn, a);
				otps.put(txn, code);
				lastSms = code;
				System.out.println("[backend stand-in] SMS to " + p.get("Mobile") + ": your one-time code is " + code);
				return answer("SUCCESS", null, "TXN_ID", txn);
			}
		}
		return answer("No agent with this terminal id, mobile and date of birth", null);
	}

	String otp(Map<String, String> p) {
		String txn = p.getOrDefault("TXN_ID", "");
		String code = otps.get(txn);
		if (code == null)
			return answer("No one-time code pending for TXN_ID " + txn, null);
		if (!code.equals(p.get("OTP")))
			return answer("Wrong one-time code", null);
		otps.remove(txn);
		return answer("SUCCESS", null, "TXN_ID", txn);
	}

	/** A known user name and password; a different NewPassword in the same request changes the password. */
	String login(Map<String, String> p) {
		for (Map<String, String> a : agents) {
			if (same(a, "LogInUserID", p.get("UserName")) && same(a, "LogInPassword", p.get("Password"))) {
				String newPassword = p.getOrDefault("NewPassword", "");
				if (!newPassword.isEmpty() && !newPassword.equals(p.get("Password")))
					a.put("LogInPassword", newPassword);
				return answer("SUCCESS", appVersion, "LogInUserID", a.get("LogInUserID"));
			}
		}
		return answer("Invalid user name or password", appVersion);
	}

	String forgotPassword(Map<String, String> p) {
		for (Map<String, String> a : agents) {
			if (a.getOrDefault("FirstName", "").equalsIgnoreCase(p.getOrDefault("FirstName", "")) && same(a, "DOB", p.get("DOB"))
					&& (same(a, "Mobile1", p.get("Mobile1")) || same(a, "Mobile2", p.get("Mobile1")))) {
				if (a.get("LogInPassword") == null)
					return answer("Registration not complete", null);
				return answer("SUCCESS", null, "LogInPassword", a.get("LogInPassword"));
			}
		}
		return answer("No agent with this first name, date of birth and mobile", null);
	}

	String version(Map<String, String> p) {
		if (!appVersion.equals(p.get("AppVersion")))
			return answer("No version " + p.get("AppVersion"), null);
		return answer("SUCCESS", null, "FirmwareUrl", "http://127.0.0.1:" + port + "/apk/" + appVersion + ".apk");
	}

	/** The APK of the current version: a few bytes it makes, sent with a Content-Length. */
	void handleApk(HttpExchange ex) throws IOException {
		if (ex.getRequestURI().getPath().equals("/apk/" + appVersion + ".apk"))
			send(ex, 200, "application/vnd.android.package-archive",
					("stand-in APK " + appVersion + "\n").repeat(200).getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
	}

	/** &lt;RESPONSE&gt;&lt;STATUS/&gt;[&lt;APP_VERSION/&gt;]&lt;PARAMS/&gt;&lt;/RESPONSE&gt;; values as CDATA so org.json keeps them text. */
	static String answer(String status, String version, String... params) {
		StringBuilder sb = new StringBuilder("<RESPONSE><STATUS>").append(esc(status)).append("</STATUS>");
		if (version != null)
			sb.append("<APP_VERSION>").append(esc(version)).append("</APP_VERSION>");
		sb.append("<PARAMS>");
		for (int i = 0; i < params.length; i += 2)
			sb.append('<').append(params[i]).append("><![CDATA[").append(params[i + 1]).append("]]></").append(params[i]).append('>');
		return sb.append("</PARAMS></RESPONSE>").toString();
	}

	// ---- SOAP API router

	void handleSoap(HttpExchange ex) throws IOException {
		String method = "", result;
		try {
			Element call = child(child(parse(ex.getRequestBody()), "Body"), null);
			method = call.getLocalName();
			Map<String, String> p = children(call);
			synchronized (this) {
				switch (method) {
				case "GetBalance": result = getBalance(p); break;
				case "GetUniqueId": result = getUniqueId(); break;
				case "CustomerInfo": result = customerInfo(p); break;
				case "DoSafeTransactionEx": result = doSafeTransactionEx(p); break;
				case "GetTransactionDetails": result = getTransactionDetails(p); break;
				case "DayReport": result = report(p, "DayReport", "yyyy-MM-dd", "today"); break;
				case "MonthlyReport": result = report(p, "MonthlyReport", "yyyy-MM", "this month"); break;
				case "DepositReport": result = depositReport(p); break;
				default: throw new IllegalArgumentException("Unknown method " + method);
				}
			}
		} catch (Exception e) {
			String fault = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ esc(e instanceof IllegalArgumentException ? e.getMessage() : "Unreadable request: " + e)
					+ "</faultstring></soap:Fault>";
			send(ex, 500, "text/xml; charset=utf-8", envelope(fault));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method
				+ "Result>" + result + "</" + method + "Result></" + method + "Response>"));
	}

	String getBalance(Map<String, String> p) {
		Account acc = account(param(p, "retailerCode"));
		return acc == null ? unknownRetailer() : result(0, "Balance", null, acc);
	}

	String getUniqueId() {
		String id = newId("UID");
		uniqueIds.add(id);
		return id;
	}

	/** Looks the customer or bill up in customers.txt by vendor and OptionalParam1. */
	String customerInfo(Map<String, String> p) {
		Account acc = account(param(p, "retailerCode"));
		String vendor = param(p, "vendorShortName"), ref = param(p, "OptionalParam1");
		List<String> bill = bills.get(vendor.toLowerCase(Locale.ROOT) + "|" + ref);
		if (acc == null)
			return unknownRetailer();
		if (bill == null)
			return result(1, "No " + vendor + " customer or bill with reference " + ref, null, acc);
		return result(0, "Found " + vendor + " " + ref, null, acc, bill.toArray(new String[0]));
	}

	/** A unique id issued and not used, an amount above 0 and within the balance: debits and keeps the payment. */
	String doSafeTransactionEx(Map<String, String> p) {
		Account acc = account(param(p, "retailerCode"));
		String uid = param(p, "UniqueId"), vendor = param(p, "vendorShortName"), customer = param(p, "CustomerSubscriptionId");
		double amount = Double.parseDouble(param(p, "amount"));
		if (acc == null)
			return unknownRetailer();
		if (!uniqueIds.contains(uid))
			return result(2, "Unique id " + uid + " was not issued or is already used", null, acc);
		if (!(amount > 0))
			return result(3, "The amount must be above 0", null, acc);
		if (amount > acc.balance)
			return result(4, "Insufficient funds: balance " + money(acc.balance) + ", amount " + money(amount), null, acc);
		uniqueIds.remove(uid);
		acc.balance -= amount;
		Payment pay = new Payment();
		pay.receipt = newId("RCP");
		pay.uniqueId = uid;
		pay.vendor = vendor;
		pay.customer = customer;
		pay.amount = amount;
		pay.date = now("yyyy-MM-dd HH:mm:ss");
		acc.payments.add(pay);
		return result(0, "Paid " + money(amount) + " to " + vendor + " for " + customer, pay.receipt, acc,
				"Vendor=" + vendor, "Customer=" + customer, "Amount=" + money(amount));
	}

	/** A kept payment of that account by its receipt number (or the unique id it was paid with). */
	String getTransactionDetails(Map<String, String> p) {
		Account acc = account(param(p, "RetailerCode"));
		String id = param(p, "UniqueId");
		if (acc == null)
			return unknownRetailer();
		for (Payment pay : acc.payments)
			if (pay.receipt.equals(id) || pay.uniqueId.equals(id))
				return result(0, "Payment " + pay.receipt + " paid", pay.receipt, acc, "Vendor=" + pay.vendor,
						"Customer=" + pay.customer, "Amount=" + money(pay.amount), "Date=" + pay.date, "Unique Id=" + pay.uniqueId);
		return result(5, "No payment with receipt number " + id, null, acc);
	}

	/** Today's (DayReport) or this month's (MonthlyReport) payments grouped by vendor. */
	String report(Map<String, String> p, String list, String period, String periodName) {
		Account acc = account(param(p, "retailerCode"));
		if (acc == null)
			return unknownRetailer();
		String when = now(period);
		Map<String, double[]> byVendor = new LinkedHashMap<>();
		double total = 0;
		int count = 0;
		for (Payment pay : acc.payments) {
			if (pay.date.startsWith(when)) {
				double[] v = byVendor.computeIfAbsent(pay.vendor, k -> new double[2]);
				v[0]++;
				v[1] += pay.amount;
				total += pay.amount;
				count++;
			}
		}
		if (count == 0)
			return el("ResponseCode", "1") + el("ResponseMessage", "No payments " + periodName);
		StringBuilder sb = new StringBuilder(el("TotalTransaction", "" + count) + el("TotalAmount", money(total)) + "<" + list + ">");
		for (Map.Entry<String, double[]> e : byVendor.entrySet())
			sb.append("<Report>").append(el("VendorShortName", e.getKey())).append(el("NoofTransactions", "" + (int) e.getValue()[0]))
					.append(el("TransactionsAmount", money(e.getValue()[1]))).append("</Report>");
		return sb.append("</").append(list).append('>').append(el("CommissionAmount", money(total * COMMISSION)))
				.append(el("ResponseCode", "0")).append(el("ResponseMessage", "Payments " + periodName + " (" + when + ")")).toString();
	}

	String depositReport(Map<String, String> p) {
		Account acc = account(param(p, "retailerCode"));
		if (acc == null)
			return unknownRetailer();
		double total = 0, paid = 0;
		StringBuilder sb = new StringBuilder("<Deposits>");
		for (String[] d : acc.deposits) {
			total += Double.parseDouble(d[0]);
			sb.append("<Deposit>").append(el("DepositAmount", d[0])).append(el("DepositDate", d[1])).append("</Deposit>");
		}
		for (Payment pay : acc.payments)
			paid += pay.amount;
		return el("TotalDepositAmount", money(total)) + sb.append("</Deposits>") + el("CommissionAmount", money(paid * COMMISSION))
				+ el("ResponseCode", "0") + el("ResponseMessage", "Deposits");
	}

	/**
	 * The account of a retailer code, opened with OPENING_FLOAT (kept as a deposit) when first seen.
	 * A known agent's terminal id and login password both name that agent's account.
	 */
	Account account(String code) {
		if (code.isEmpty())
			return null;
		for (Map<String, String> a : agents)
			if (code.equals(a.get("TID")) || code.equals(a.get("LogInPassword")))
				code = a.get("TID");
		Account acc = accounts.get(code);
		if (acc == null) {
			acc = new Account();
			acc.balance = OPENING_FLOAT;
			acc.deposits.add(new String[] { money(OPENING_FLOAT), now("yyyy-MM-dd HH:mm:ss") });
			accounts.put(code, acc);
		}
		return acc;
	}

	static String unknownRetailer() {
		return el("ResponseCode", "1") + el("ResponseMessage", "No retailer code given");
	}

	/** A TransactionResponse: ResponseCode, ResponseMessage, TransactionId, CurrentBalance, OptionalParamsList of "Title=value". */
	static String result(int code, String message, String transactionId, Account acc, String... params) {
		StringBuilder sb = new StringBuilder(el("ResponseCode", "" + code) + el("ResponseMessage", message));
		if (transactionId != null)
			sb.append(el("TransactionId", transactionId));
		sb.append(el("CurrentBalance", money(acc.balance)));
		if (params.length > 0) {
			sb.append("<OptionalParamsList>");
			for (String param : params)
				sb.append(el("string", param));
			sb.append("</OptionalParamsList>");
		}
		return sb.toString();
	}

	static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static String param(Map<String, String> p, String name) {
		String value = p.get(name);
		if (value == null)
			throw new IllegalArgumentException("Missing parameter " + name);
		return value;
	}

	// ---- helpers

	static Element parse(InputStream body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(body.readAllBytes())).getDocumentElement();
	}

	/** The first child element of that local name (null: any); IllegalArgumentException when there is none. */
	static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("No " + (name == null ? "method" : name) + " element");
	}

	/** The child elements' texts by local name. */
	static Map<String, String> children(Element e) {
		Map<String, String> map = new HashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				map.put(n.getLocalName(), n.getTextContent().trim());
		return map;
	}

	static boolean same(Map<String, String> agent, String key, String value) {
		return value != null && !value.isEmpty() && value.equals(agent.get(key));
	}

	/** Ids start with letters, so org.json never reads them as numbers. */
	String newId(String prefix) {
		return prefix + (++counter);
	}

	String secret(String prefix) {
		return prefix + Integer.toString(36 * 36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36 * 36), 36);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String el(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
