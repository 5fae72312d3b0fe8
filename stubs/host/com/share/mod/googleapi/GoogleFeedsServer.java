package com.share.mod.googleapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Replacement for Google's Docs list and spreadsheet feeds, which can't be reached: an HTTPS
 * server on port 443 (needs root) answering the calls DocsApiClient, SpreadsheetApiClient and
 * SpreadsheetImporter make. Folders are directories under ROOT/docs and uploaded files are kept in
 * them; each ROOT/sheets/NAME.csv is a spreadsheet NAME with one worksheet whose first line names
 * the columns. ROOT is target/google-host (property googlehost.dir), where google-host-setup.sh
 * made the server's key store, a trust store and a hosts file at build time; surefire's argLine
 * names the latter two (javax.net.ssl.trustStore, jdk.net.hosts.file), so docs.google.com and
 * spreadsheets.google.com are a loopback address, the one the server binds. The start class and
 * the tests call start().
 */
public final class GoogleFeedsServer implements HttpHandler {
	static final String DOCS = "https://docs.google.com/feeds/default/private/full";
	static final String SHEETS = "https://spreadsheets.google.com/feeds";
	static final char[] PASSWORD = "changeit".toCharArray();

	private final File docs;
	private final File sheets;

	private GoogleFeedsServer(File root) {
		docs = new File(root, "docs");
		sheets = new File(root, "sheets");
	}

	/**
	 * Starts the server once per JVM (a system property remembers it across Robolectric's class
	 * loaders) and returns its folder, with docs/ and sheets/ made.
	 */
	public static synchronized File start() throws Exception {
		File root = new File(System.getProperty("googlehost.dir", "target/google-host")).getAbsoluteFile();
		new File(root, "docs").mkdirs();
		new File(root, "sheets").mkdirs();
		if (System.getProperty("googlehost.started") != null) return root;
		// without the hosts file the app's calls would go to Google itself
		if (System.getProperty("jdk.net.hosts.file") == null) throw new IllegalStateException("jdk.net.hosts.file is not set");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(root, "server.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("docs.google.com"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", new GoogleFeedsServer(root));
		server.start();
		System.setProperty("googlehost.started", root.getPath());
		return root;
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String auth = x.getRequestHeaders().getFirst("Authorization");
			if (auth == null || !auth.startsWith("GoogleLogin auth=") || auth.length() == 17) {
				reply(x, 401, "Unauthorized");
				return;
			}
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host"));
			String path = x.getRequestURI().getRawPath();
			boolean get = x.getRequestMethod().equals("GET");
			String folderPrefix = "/feeds/default/private/full/folder%3A";
			if (host.startsWith("docs.google.com")) {
				if (get && path.equals("/feeds/default/private/full/-/folder")) findFolder(x);
				else if (!get && path.equals("/feeds/default/private/full")) createFolder(x);
				else if (!get && path.startsWith(folderPrefix)) upload(x, decode(path.substring(folderPrefix.length())));
				else reply(x, 404, "Not Found");
				return;
			}
			String[] p = path.split("/");
			if (!host.startsWith("spreadsheets.google.com") || p.length < 5 || !p[1].equals("feeds") || !get) reply(x, 404, "Not Found");
			else if (path.equals("/feeds/spreadsheets/private/full")) listSpreadsheets(x);
			else if (p[2].equals("worksheets") && p.length == 6) sheetFeed(x, decode(p[3]), false);
			else if (p[2].equals("list") && p.length == 7 && p[4].equals("1")) sheetFeed(x, decode(p[3]), true);
			else reply(x, 404, "Not Found");
		} catch (Exception e) {
			reply(x, 400, "Bad Request: " + e);
		}
	}

	/** Folder search: the folders whose title is the query's title. */
	private void findFolder(HttpExchange x) throws IOException {
		String title = null;
		for (String pair : String.valueOf(x.getRequestURI().getRawQuery()).split("&")) {
			if (pair.startsWith("title=")) title = decode(pair.substring(6));
		}
		StringBuilder feed = feedStart(DOCS + "/-/folder");
		File folder = title == null ? null : new File(docs, title);
		if (folder != null && folder.isDirectory()) entry(feed, DOCS + "/folder%3A" + encode(title), folder, title, null);
		reply(x, 200, feed.append("</feed>").toString());
	}

	/** Folder create: an Atom entry of the folder kind; answers with the new folder's entry. */
	private void createFolder(HttpExchange x) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element entry = factory.newDocumentBuilder().parse(x.getRequestBody()).getDocumentElement();
		Element category = (Element) entry.getElementsByTagNameNS("*", "category").item(0);
		if (category == null || !category.getAttribute("term").endsWith("#folder")) {
			reply(x, 400, "Bad Request");
			return;
		}
		String title = entry.getElementsByTagNameNS("*", "title").item(0).getTextContent();
		File folder = new File(docs, title);
		if (!folder.mkdirs()) {
			reply(x, 409, "Conflict"); // one directory per title: a second folder of the same name can't be kept
			return;
		}
		StringBuilder out = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>");
		entry(out, DOCS + "/folder%3A" + encode(title), folder, title, null);
		reply(x, 201, out.toString().replace("<entry>", "<entry xmlns=\"http://www.w3.org/2005/Atom\">"));
	}

	/** File upload into a folder: the body is kept under the Slug's name. */
	private void upload(HttpExchange x, String folderName) throws IOException {
		File folder = new File(docs, folderName);
		String name = x.getRequestHeaders().getFirst("Slug");
		if (!folder.isDirectory() || name == null) {
			reply(x, 404, "Not Found");
			return;
		}
		File file = new File(folder, name);
		try (InputStream in = x.getRequestBody()) {
			Files.write(file.toPath(), in.readAllBytes());
		}
		StringBuilder out = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>");
		entry(out, DOCS + "/file%3A" + encode(name), file, name, null);
		reply(x, 201, out.toString().replace("<entry>", "<entry xmlns=\"http://www.w3.org/2005/Atom\">"));
	}

	private void listSpreadsheets(HttpExchange x) throws IOException {
		StringBuilder feed = feedStart(SHEETS + "/spreadsheets/private/full");
		File[] files = sheets.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (!name.endsWith(".csv")) continue;
			name = name.substring(0, name.length() - 4);
			entry(feed, SHEETS + "/spreadsheets/private/full/" + encode(name), files[i], name, null);
		}
		reply(x, 200, feed.append("</feed>").toString());
	}

	/**
	 * A spreadsheet's worksheet feed (its one worksheet, id 1) or its list feed: one entry per row
	 * after the first, each cell in a gsx element named after its column, the header lower-cased
	 * with all but letters and digits left out.
	 */
	private void sheetFeed(HttpExchange x, String name, boolean rowFeed) throws IOException {
		File file = new File(sheets, name + ".csv");
		if (!file.isFile()) {
			reply(x, 404, "Not Found");
			return;
		}
		List<List<String>> rows = readCsv(file);
		String base = SHEETS + (rowFeed ? "/list/" : "/worksheets/") + encode(name) + (rowFeed ? "/1" : "") + "/private/full";
		StringBuilder feed = feedStart(base);
		if (!rowFeed) entry(feed, base + "/1", file, "Sheet1", "<gs:colCount>" + (rows.isEmpty() ? 0 : rows.get(0).size()) + "</gs:colCount>");
		for (int r = 1; rowFeed && r < rows.size(); r++) {
			StringBuilder cells = new StringBuilder();
			for (int c = 0; c < rows.get(r).size() && c < rows.get(0).size(); c++) {
				String column = rows.get(0).get(c).toLowerCase().replaceAll("[^a-z0-9]", "");
				if (column.length() == 0) continue;
				cells.append("<gsx:").append(column).append('>').append(escape(rows.get(r).get(c)))
						.append("</gsx:").append(column).append('>');
			}
			entry(feed, base + "/r" + r, file, rows.get(r).get(0), cells.toString());
		}
		reply(x, 200, feed.append("</feed>").toString());
	}

	/** Reads CSV: quoted fields may hold commas, line breaks and doubled quotes; blank lines are left out. */
	static List<List<String>> readCsv(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) + "\n";
		List<List<String>> rows = new ArrayList<>();
		List<String> row = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted && c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
				field.append('"');
				i++;
			} else if (c == '"') {
				quoted = !quoted;
			} else if (quoted || (c != ',' && c != '\n' && c != '\r')) {
				field.append(c);
			} else if (c != '\r') {
				row.add(field.toString());
				field.setLength(0);
				if (c == '\n') {
					if (String.join("", row).length() > 0) rows.add(row);
					row = new ArrayList<>();
				}
			}
		}
		return rows;
	}

	private static StringBuilder feedStart(String id) {
		return new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns=\"http://www.w3.org/2005/Atom\""
				+ " xmlns:gs=\"http://schemas.google.com/spreadsheets/2006\""
				+ " xmlns:gsx=\"http://schemas.google.com/spreadsheets/2006/extended\"><id>" + escape(id) + "</id>");
	}

	private static void entry(StringBuilder out, String id, File file, String title, String extra) {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		out.append("<entry><id>").append(escape(id)).append("</id><updated>").append(iso.format(new Date(file.lastModified())))
				.append("</updated><title>").append(escape(title)).append("</title>");
		out.append(extra == null ? "" : extra).append("</entry>");
	}

	private static void reply(HttpExchange x, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "application/atom+xml; charset=UTF-8" : "text/plain");
		x.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
