// Stand-in for the maker's server, which is not to be had. It serves on a port of this machine:
//   /servertime/getTime.jsp                 its clock in ms, which may start at a given date
//   /vipcode/check_vipCode.jsp              privilege codes from codes.txt beside it, each good once:
//                                           "1,rewardKey", or "0,message" for an unknown or spent code
//   /monthlygift/check_monthlyGift_add.jsp  the monthly-gift report, recorded and acknowledged with "1"
// Start: java stubs/makerserver/MakerServer.java [port [yyyy-MM-dd HH:mm]]   (from the project root)
package makerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MakerServer {

	private final HttpServer server;
	private final long clockOffset;
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> spent = new HashSet<>();
	/** Each monthly-gift report as it arrived. */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

	/** clockStart 0 keeps this machine's clock. */
	public MakerServer(int port, long clockStart) throws IOException {
		clockOffset = clockStart == 0 ? 0 : clockStart - System.currentTimeMillis();
		for (String line : Files.readAllLines(Paths.get("stubs/makerserver/codes.txt"))) {
			String[] row = line.trim().split("\\s+");
			if (row.length == 2) {
				codes.put(row[0], row[1]);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servertime/getTime.jsp",
				ex -> answer(ex, String.valueOf(System.currentTimeMillis() + clockOffset)));
		server.createContext("/vipcode/check_vipCode.jsp", ex -> answer(ex, checkCode(form(ex).get("code"))));
		server.createContext("/monthlygift/check_monthlyGift_add.jsp", ex -> {
			String report = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reports.add(report);
			System.out.println("monthly-gift report: " + report);
			answer(ex, "1");
		});
		server.start();
	}

	/** The address that the app's settings point at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String checkCode(String code) {
		if (spent.contains(code)) {
			return "0,该特权码已被使用";
		}
		String key = codes.get(code);
		if (key == null) {
			return "0,特权码无效";
		}
		spent.add(code);
		return "1," + key;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
		long start = args.length > 1 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(args[1]).getTime() : 0;
		System.out.println("maker's server stand-in at " + new MakerServer(port, start).url());
	}
}
