package com.raldalin.xcaimi.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's in-memory data: named tables of rows (maps of field to value), seeded from
 * every stubs/server/seed/*.tsv file (one row a line: table, then name=value fields, tab-separated;
 * '#' starts a comment). Seeded values are strings; the typed getters read them. Tables shared by
 * several areas:
 * <ul>
 * <li>user: id, login, password, nickname, vip, sex, city, province, description, email, mobile,
 * userType, totalPrestige, prestigeDetail, realTradeInfo</li>
 * <li>stock: code, name, market (SH/SZ), type (0 index, 2 share: the app's stock types), pinyin, preClose,
 * open, price, high, low, volume (shares), amount (yuan), float (tradable shares)</li>
 * <li>mystock: userId, code, market, type, name, addDate, addPrice (a user's stocks kept on the server)</li>
 * <li>follow: userId, targetId (userId follows targetId)</li>
 * <li>weibo: id, userId, text, time, source, pic, quoteId, stocks (stock codes joined by ","; the text
 * tags each as "$code"), blogId; comment: id, weiboId, userId, text, time, source, replyId (the comment
 * answered); favorite: userId, weiboId; like: userId, weiboId; blog: id, topic, content (HTML);
 * stockaccount: userId, code (the stock a user of userType 1 stands for). WeiboApi.weiboJson renders a
 * weibo row as the app's Weibo reads it</li>
 * <li>account: id, userId, contest (real, vstock, challenge, elite), initAsset (its starting cash,
 * 1000000 when absent; its cash and holdings are replayed from its deals, see VtradeApi)</li>
 * <li>deal: id, accountId, userId, code, name, side (buy, sell), price, count, time (a filled trade),
 * orderId (the vtrade order that made it, when any)</li>
 * <li>track: userId, targetId (userId tracks targetId's trades)</li>
 * </ul>
 * Times are "yyyy-MM-dd HH:mm:ss". Each area seeds its rows in its own file, with ids in its own
 * range; new rows get ids above 1000.
 */
public class Store {
	private final Map<String, List<Map<String, Object>>> tables = new TreeMap<String, List<Map<String, Object>>>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private long sequence = 1000;

	Store() throws IOException {
		File dir = new File(System.getProperty("stub.seed.dir", "stubs/server/seed"));
		File[] files = dir.listFiles();
		if (files == null)
			throw new IOException("no seed data in " + dir.getAbsolutePath());
		Arrays.sort(files);
		for (File f : files) {
			if (!f.getName().endsWith(".tsv"))
				continue;
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] cells = line.split("\t");
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i < cells.length; i++) {
					int eq = cells[i].indexOf('=');
					row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
				}
				table(cells[0]).add(row);
			}
		}
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** rows whose field equals the value, compared as strings */
	public List<Map<String, Object>> where(String table, String field, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(value).equals(String.valueOf(row.get(field))))
				found.add(row);
		}
		return found;
	}

	public Map<String, Object> find(String table, String field, Object value) {
		List<Map<String, Object>> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** the first row whose two fields equal the two values, compared as strings */
	public Map<String, Object> find(String table, String f1, Object v1, String f2, Object v2) {
		for (Map<String, Object> row : where(table, f1, v1)) {
			if (String.valueOf(v2).equals(String.valueOf(row.get(f2))))
				return row;
		}
		return null;
	}

	/** adds the row, giving it a new numeric "id" when it has none */
	public Map<String, Object> insert(String table, Map<String, Object> row) {
		if (!row.containsKey("id"))
			row.put("id", String.valueOf(nextId()));
		table(table).add(row);
		return row;
	}

	public long nextId() {
		return ++sequence;
	}

	public String issueToken(Object userId) {
		String token = "t" + userId + "x" + nextId();
		tokens.put(token, String.valueOf(userId));
		return token;
	}

	public Map<String, Object> userByToken(String token) {
		String id = tokens.get(token);
		return id == null ? null : find("user", "id", id);
	}

	public static String str(Map<String, Object> row, String field) {
		Object v = row.get(field);
		return v == null ? "" : String.valueOf(v);
	}

	public static long lng(Map<String, Object> row, String field) {
		String v = str(row, field);
		return v.isEmpty() ? 0 : Long.parseLong(v);
	}

	public static double dbl(Map<String, Object> row, String field) {
		String v = str(row, field);
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	public static boolean bool(Map<String, Object> row, String field) {
		return Boolean.parseBoolean(str(row, field));
	}
}
