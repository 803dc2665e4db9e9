/*
 * Stores and reads an Android SQLite database holding stock profiles, a per-user watch list of
 * stocks, user accounts and a stored profile update time. StockDao takes one helper from
 * StockDbHelper. Methods that touch the database open a readable or writable handle from it, run
 * their statements and close the handle again on the normal path, so calls never share an open
 * connection. Many methods key rows by the current user, which getCurrentUserId reads from the
 * user_info row flagged as default. An empty user id widens matches to rows whose user_id is empty
 * or NULL. Watch-list rows come back either as RecordBean objects or as strings joined with
 * Constants.fieldSeparator.
 */
package com.raldalin.xcaimi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.model.ItemBean;
import com.raldalin.xcaimi.model.RecordBean;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票信息数据库操作
 *
 */
public class StockDao {
    /**
     * 数据库连接
     */
    private StockDbHelper dbHelper;

    /**
     * @param context 上下文
     */
    public StockDao(Context context) {
        // Every method below draws its SQLiteDatabase handles from this helper; the DAO keeps no
        // open handle between calls.
        dbHelper = StockDbHelper.getInstance(context);
    }

    /**
     * 删除自选股
     *
     * @param user_id    用户id
     * @param stock_code 股票代码
     * @param stock_type 股票类型
     * @return int
     */
    public int deleteMyStock(String user_id, String stock_code, short stock_type) {
        // Stays -1 when the delete throws SQLException, so callers can tell a failure apart from a
        // delete that matched zero rows.
        int rs = -1;
        SQLiteDatabase db = null;

        String sql;
        // An empty id also matches rows whose user_id is NULL, and the bound argument is then the
        // empty string, so rows stored with '' or with NULL are both removed. stock_type is a
        // short written straight into the clause rather than bound.
        if (StringUtil.isEmpty(user_id)) {
            sql = "( user_id = ? OR user_id IS NULL ) AND stock_code = ? AND stock_type = " + stock_type;
        } else {
            sql = "user_id = ? AND stock_code = ? AND stock_type = " + stock_type;
        }

        try {
            db = dbHelper.getWritableDatabase();
            // String.valueOf turns a null id or code into the text "null", which is then compared
            // literally against the column.
            rs = db.delete("my_stock", sql, new String[]{String.valueOf(user_id), String.valueOf(stock_code)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * 查询自选股
     *
     * @param stock_code 股票代码
     * @param stock_type 股票类型
     * @return RecordBean
     */
    public RecordBean findMyStock(String stock_code, short stock_type) {
        // Resolves the default user first, so when no default user exists the search runs with an
        // empty id and also finds rows with no owner.
        return findMyStockForUser(stock_code, stock_type, getCurrentUserId());
    }

    /**
     * 查询自选股
     *
     * @param stock_code 股票代码
     * @param stock_type 股票类型
     * @param user_id    用户id
     * @return RecordBean
     */
    public RecordBean findMyStockForUser(String stock_code, short stock_type, String user_id) {
        RecordBean stock = null;

        String sqlWhere;
        // Same owner rule as deleteMyStock: an empty id matches rows with user_id equal to '' or
        // NULL.
        if (StringUtil.isEmpty(user_id)) {
            sqlWhere = "stock_code = ? AND stock_type = " + stock_type + " AND (user_id = ? OR user_id IS NULL)";
        } else {
            sqlWhere = "stock_code = ? AND stock_type = " + stock_type + " AND user_id = ?";
        }

        List list = queryMyStocks(sqlWhere, new String[]{String.valueOf(stock_code), String.valueOf(user_id)});
        // Only the first matching row is used; if one code, type and user occur twice, SQLite
        // decides which row comes first.
        if (list != null && list.size() > 0) {
            stock = (RecordBean) list.get(0);
        }

        return stock;
    }

    /**
     * 查询用户自选股
     *
     * @param sqlWhere  查询条件
     * @param whereArgs 查询条件参数
     * @return List
     */
    private List queryMyStocks(String sqlWhere, String[] whereArgs) {
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The getters below read by position, so this column order must match the indices 0 to 5
        // used in the loop.
        Cursor cursor = db.query("my_stock", new String[]{"user_id", "stock_code", "stock_type", "market", "stock_name", "sort_id"},
                sqlWhere, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            String user_id = cursor.getString(0);
            String stock_code = cursor.getString(1);
            short stock_type = cursor.getShort(2);
            String market = cursor.getString(3);
            String stock_name = cursor.getString(4);
            short sort_id = cursor.getShort(5);

            RecordBean bean = new RecordBean();
            // Rows without an owner are reported with id 0 so that parseLong gets a number; a
            // non-numeric user_id would make parseLong throw NumberFormatException.
            if (StringUtil.isEmpty(user_id)) {
                user_id = "0";
            }
            // RecordBean fields carry other meanings here: timestamp holds the user id, name the
            // stock code, type the stock type, code the market, remark the stock name and level
            // the sort order. Readers of this list must use the same mapping.
            bean.setTimestamp(Long.parseLong(user_id));
            bean.setName(stock_code);
            bean.setType(stock_type);
            bean.setCode(market);
            bean.setRemark(stock_name);
            bean.setLevel(sort_id);

            list.add(bean);
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * 查询股票信息
     *
     * @param stockCode 股票代码
     * @param market    股票市场
     * @return StockInfo
     */
    public StockInfo findStockProfile(String stockCode, String market) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // SELECT * is read by position, so this relies on column 1 being the alias, 3 the name, 4
        // the phonetic spelling and 5 the type. The stock code comes from the argument rather than
        // from the row.
        Cursor cursor = db.rawQuery("SELECT * FROM stock_profile WHERE stock_code = ? AND market = ?",
                new String[]{stockCode, market});
        StockInfo bean = null;
        // Only the first match is read; null is returned when no row has this code and market.
        if (cursor.moveToNext()) {
            String sp_alias = cursor.getString(1);
            String sp_code = stockCode;
            String sp_name = cursor.getString(3);
            String sp_py = cursor.getString(4);
            int sp_type = cursor.getInt(5);

            bean = new StockInfo();
            bean.setAlias(sp_alias);
            bean.setCode(sp_code);
            bean.setMarket(market);
            bean.setName(sp_name);
            bean.setPy(sp_py);
            bean.setStockType((short) sp_type);
        }

        cursor.close();
        db.close();

        return bean;
    }

    /**
     * 查询股票
     *
     * @param pageIndex 页码，从1开始
     * @param pageSize  每页条数
     * @param search    查询内容
     * @return List<StockInfo>
     */
    public ArrayList searchStockProfiles(int pageIndex, int pageSize, String search) {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Paging starts at 1: pageIndex 3 with pageSize 20 gives LIMIT 20 OFFSET 40. Both numbers
        // are concatenated into the SQL text, and a pageIndex below 1 gives a negative OFFSET.
        String sql = "SELECT market,stock_alias,stock_code,stock_name,stock_phonetic,stock_type FROM stock_profile "
                + "WHERE stock_code LIKE ? "
                + "OR stock_name LIKE ? "
                + "OR stock_phonetic LIKE ? "
                + "LIMIT " + pageSize + " OFFSET " + (pageIndex - 1) * pageSize;
        // One substring pattern is bound to the code, name and phonetic columns, so searching "60"
        // returns any row containing 60 in any of the three; a null search becomes the literal
        // pattern %null%.
        String pattern = "%" + search + "%";

        Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern});

        while (cursor.moveToNext()) {
            String sp_market = cursor.getString(0);
            String sp_alias = cursor.getString(1);
            String sp_code = cursor.getString(2);
            String sp_name = cursor.getString(3);
            String sp_py = cursor.getString(4);
            int sp_type = cursor.getInt(5);

            StockInfo bean = new StockInfo();
            bean.setAlias(sp_alias);
            bean.setCode(sp_code);
            bean.setMarket(sp_market);
            bean.setName(sp_name);
            bean.setPy(sp_py);
            bean.setStockType((short) sp_type);

            list.add(bean);
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * 查询最大值
     *
     * @return short
     */
    public short getMaxSortId() {
        // Callers derive the next free sort position as this value plus one (see appendMyStock).
        return queryMaxSortId(getCurrentUserId());
    }

    /**
     * 保存修改时间
     *
     * @param newTime 修改时间
     */
    public void saveUpdateTime(int newTime) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // stock_profile_time is meant to hold one row. The row count decides the path: the first
        // save inserts the row, and later saves overwrite update_time in every existing row.
        Cursor cursor = db.rawQuery("SELECT COUNT(1) FROM stock_profile_time", null);

        int cnt = 0;
        if (cursor.moveToNext()) {
            cnt = cursor.getInt(0);
        }
        cursor.close();

        if (cnt == 0) {
            ContentValues values = new ContentValues(1);
            values.put("update_time", newTime);
            db.insert("stock_profile_time", null, values);
        } else {
            db.execSQL("UPDATE stock_profile_time SET update_time = ?", new Integer[]{newTime});
        }
        db.close();
    }

    /**
     * 新增股票信息
     *
     * @param bean 股票信息
     * @return 是否成功
     */
    public boolean insertStockProfile(StockInfo bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues(6);
        values.put("market", bean.getMarket());
        values.put("stock_alias", bean.getAlias());
        values.put("stock_code", bean.getCode());
        values.put("stock_name", bean.getName());
        values.put("stock_phonetic", bean.getPy());
        values.put("stock_type", bean.getStockType());

        long rs = db.insert("stock_profile", null, values);
        db.close();

        // insert returns the new row id, or -1 on failure, so any positive id counts as success.
        return (rs > 0) ? true : false;
    }

    /**
     * 修改用户信息
     *
     * @param user_id 用户id
     * @return boolean
     */
    public boolean updateMyStockUser(String user_id) {
        boolean rs = false;
        // There is no WHERE clause, so every watch-list row is reassigned to this id whatever its
        // previous owner. A null id is stored as the text "null" because of String.valueOf.
        String sql = "update my_stock set user_id = ?";

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(user_id)});

            db.close();
            rs = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * 新增用户信息
     *
     * @param user_name 用户名称
     * @param user_id   用户id
     * @param pwd       用户密码
     * @return boolean
     */
    public boolean saveUser(String user_name, String user_id, String pwd) {
        boolean badd = true;

        // Name and id are required; a null password is allowed and is stored as NULL.
        if (null == user_name || null == user_id) {
            return false;
        }

        // findUser opens and closes its own handle, so the existence check finishes before the
        // writable handle below is taken.
        ItemBean user = findUser(user_name);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues(3);
        values.put("f_user_name", user_name);
        values.put("f_user_id", user_id);
        values.put("f_user_pwd", pwd);

        // The user name is the key: a new name inserts a row, and an existing name gets its id and
        // password overwritten in place.
        if (user == null) {
            try {
                // insertOrThrow returns the new row id, cast here to int; a result of 0 or less,
                // or a thrown SQLException, reports failure.
                if ((int) db.insertOrThrow("user_info", null, values) <= 0) {
                    badd = false;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                badd = false;
            }
        } else {
            int rs = db.update("user_info", values, "f_user_name = ?", new String[]{user_name});
            if (rs <= 0) {
                badd = false;
            }
        }

        db.close();

        return badd;
    }

    /**
     * 保存自选股
     *
     * @param user_id    用户id
     * @param stock_code 股票id
     * @param stock_type 股票类型
     * @param stock_name 股票名称
     * @param sort_id    默认排序
     * @param market     股票市场
     * @param add_price  购入价格
     * @param add_date   购入日期
     * @return boolean
     */
    public boolean saveMyStock(String user_id, String stock_code, short stock_type, String stock_name, short sort_id, String market,
                               double add_price, int add_date) {
        boolean rs = false;
        String sql;
        Object[] args;

        RecordBean myStock = findMyStockForUser(stock_code, stock_type, user_id);
        // For a stock already on the list only sort_id is rewritten; the market, name, add_price
        // and add_date of the existing row stay as they were.
        if (myStock != null) {
            sql = "update my_stock set sort_id = " + sort_id + " where stock_code = ? and stock_type = " + stock_type
                    + (StringUtil.isEmpty(user_id) ? " and (user_id = ? or user_id is null)" : " and user_id = ?");
            args = new Object[]{String.valueOf(stock_code), String.valueOf(user_id)};
        } else {
            // Text fields are bound, while stock_type, sort_id, add_price and add_date are written
            // into the SQL text as numbers, e.g. a price of 12.5 appears literally as 12.5.
            sql = "insert into my_stock (user_id, stock_code, stock_type, market, stock_name, sort_id, add_price, add_date) " + " values (?, ?, "
                    + stock_type + ", ?, ?, " + sort_id + ", " + add_price + ", " + add_date + ")";
            args = new Object[]{String.valueOf(user_id), String.valueOf(stock_code), String.valueOf(market), String.valueOf(stock_name)};
        }

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL(sql, args);

            db.close();
            rs = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * 添加自选股
     *
     * @param stock_code 股票id
     * @param stock_type 股票类型
     * @param stock_name 股票名称
     * @param market     股票市场
     * @param add_price  购入价格
     * @param add_date   购入日期
     * @return boolean
     */
    public boolean appendMyStock(String stock_code, short stock_type, String stock_name, String market, double add_price, int add_date) {
        String user_id = getCurrentUserId();
        // Places the stock after the current highest position: if this user's sort_ids run from 1
        // to 4, the new row gets 5. If the stock is already listed, saveMyStock only updates
        // sort_id, so the stock moves to the top instead. The short cast wraps 32767 + 1 to
        // -32768.
        short sort_id = getMaxSortId();

        sort_id = (short) (sort_id + 1);
        return saveMyStock(user_id, stock_code, stock_type, stock_name, sort_id, market, add_price, add_date);
    }

    /**
     * 添加自选股
     *
     * @param stock_code 股票id
     * @param stock_type 股票类型
     * @param stock_name 股票名称
     * @param sort_id    默认排序
     * @param market     股票市场
     * @param add_price  购入价格
     * @param add_date   购入日期
     * @return boolean
     */
    public boolean addMyStock(String stock_code, short stock_type, String stock_name, short sort_id, String market, double add_price,
                              int add_date) {
        // Unlike appendMyStock, the caller chooses the sort position here.
        String user_id = getCurrentUserId();

        return saveMyStock(user_id, stock_code, stock_type, stock_name, sort_id, market, add_price, add_date);
    }

    /**
     * 删除自选股
     *
     * @param stock_code 股票Id
     * @param stock_type 股票类型
     * @return int
     */
    public int removeMyStock(String stock_code, short stock_type) {
        int rs;

        String user_id = getCurrentUserId();

        // Returns the number of rows deleted for the current user, or -1 when the delete threw.
        rs = deleteMyStock(user_id, stock_code, stock_type);

        return rs;
    }

    /**
     * 获取默认用户信息
     *
     * @return ItemBean
     */
    public ItemBean getDefaultUser() {
        // f_def_user = 1 marks the default user; if several rows carry the flag, only the first
        // row returned is used.
        String sql = "SELECT f_user_name,f_user_pwd,f_user_id FROM user_info WHERE f_def_user = 1";
        ItemBean defaultUser = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            String f_user_name = cursor.getString(0);
            String f_user_pwd = cursor.getString(1);
            String f_user_id = cursor.getString(2);

            defaultUser = new ItemBean();
            // ItemBean carries the user id in timestamp, the name in name and the stored password
            // in code; an empty id becomes 0.
            defaultUser.setTimestamp(StringUtil.isEmpty(f_user_id) ? 0l : Long.parseLong(f_user_id));
            defaultUser.setName(f_user_name);
            defaultUser.setCode(f_user_pwd);
        }

        cursor.close();
        db.close();

        return defaultUser;
    }

    /**
     * 查询最大值
     *
     * @param user_id 用户Id
     * @return short
     */
    public short queryMaxSortId(String user_id) {
        String sql;
        if (StringUtil.isEmpty(user_id)) {
            // Same owner rule as deleteMyStock. An aggregate query yields exactly one row, so the
            // loop body runs once.
            sql = "SELECT max(sort_id) FROM my_stock WHERE user_id = ? OR user_id IS NULL";
        } else {
            sql = "SELECT max(sort_id) FROM my_stock WHERE user_id = ?";
        }

        short maxId = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(user_id)});
        while (cursor.moveToNext()) {
            maxId = cursor.getShort(0);
        }

        cursor.close();
        db.close();

        return maxId;
    }

    /**
     * 查询自选股详情
     *
     * @param user_id 用户Id
     * @return list
     */
    public List listMyStockDetails(String user_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List list = new ArrayList();
        Cursor cursor;
        // With an id, only that user's rows that have a purchase date (add_date > 0) are returned,
        // highest sort_id first. Without an id, every row of any owner is returned with no
        // add_date filter, lowest sort_id first.
        if (!StringUtil.isEmpty(user_id)) {
            cursor = db.rawQuery(
                    "SELECT stock_code,stock_type,market,add_date,add_price FROM my_stock WHERE user_id = ? AND add_date > 0 ORDER BY sort_id DESC",
                    new String[]{user_id});

            while (cursor.moveToNext()) {
                // Each entry is code, type, market, add_date and add_price, read as strings and
                // joined by Constants.fieldSeparator.
                list.add(cursor.getString(0) + Constants.fieldSeparator + cursor.getString(1) + Constants.fieldSeparator + cursor.getString(2)
                        + Constants.fieldSeparator + cursor.getString(3) + Constants.fieldSeparator + cursor.getString(4));
            }
        } else {
            cursor = db.rawQuery("SELECT stock_code,stock_type,market,add_date,add_price FROM my_stock ORDER BY sort_id", null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0) + Constants.fieldSeparator + cursor.getString(1) + Constants.fieldSeparator + cursor.getString(2)
                        + Constants.fieldSeparator + cursor.getString(3) + Constants.fieldSeparator + cursor.getString(4));
            }
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * 清除默认用户密码
     */
    public void clearDefaultUserPwd() {
        // Keeps the default user's row and its default flag, and replaces only the stored password
        // with an empty string.
        String sql = "UPDATE user_info SET f_user_pwd='' WHERE f_def_user = 1";
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the handle even when execSQL throws.
            db.close();
        }
    }

    /**
     * 查询当前用户Id
     *
     * @return String
     */
    public String getCurrentUserId() {
        // An empty string means no default user exists, and callers then match rows whose user_id
        // is empty or NULL. A default user whose f_user_id is empty yields "0" instead, which
        // takes the exact-match branch.
        String userId = "";

        ItemBean user = getDefaultUser();
        if (null != user) {
            userId = String.valueOf(user.getTimestamp());
        }

        return userId;
    }

    /**
     * 查询自选股通过用户Id
     *
     * @param user_id 用户Id
     * @return List
     */
    public List listMyStockSummaries(String user_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List list = new ArrayList();
        Cursor cursor;
        // With an id, only that user's rows are returned; without one, rows of any owner. Both
        // branches sort by highest sort_id first. Each entry is code, type and market joined by
        // Constants.fieldSeparator.
        if (!StringUtil.isEmpty(user_id)) {
            cursor = db.rawQuery("SELECT stock_code,stock_type,market FROM my_stock WHERE user_id = ? ORDER BY sort_id DESC",
                    new String[]{user_id});
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0) + Constants.fieldSeparator + cursor.getString(1) + Constants.fieldSeparator + cursor.getString(2));
            }
        } else {
            cursor = db.rawQuery("SELECT stock_code,stock_type,market FROM my_stock ORDER BY sort_id DESC", null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0) + Constants.fieldSeparator + cursor.getString(1) + Constants.fieldSeparator + cursor.getString(2));
            }
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * 查询股票信息更新时间
     *
     * @return int
     */
    public int getStockProfileTime() {
        int time = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads column 0 of the first row as the time; 0 is returned while the table has no row
        // yet.
        Cursor cursor = db.rawQuery("SELECT * FROM stock_profile_time LIMIT 1", null);
        if (cursor.moveToNext()) {
            time = cursor.getInt(0);
        }

        cursor.close();
        db.close();

        return time;
    }

    /**
     * 设置默认用户
     *
     * @param user_id 用户Id
     * @return 是否成功
     */
    public boolean setDefaultUser(String user_id) {
        boolean rs = true;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The flag is first cleared from every current default and then set on the rows with
            // this id. If user_id matches no row, no default user remains, yet the method still
            // returns true.
            db.execSQL("update user_info set f_def_user = 0 where f_def_user = 1");
            db.execSQL("update user_info set f_def_user = 1 where f_user_id = ?", new String[]{user_id});
        } catch (SQLException e) {
            e.printStackTrace();
            rs = false;
        } finally {
            db.close();
        }

        return rs;
    }

    /**
     * 查询用户
     *
     * @param user_name 用户名称
     * @return ArrayList
     */
    public ArrayList searchUsers(String user_name) {
        // Substring match on the name; a null user_name is bound as the text %null%.
        String sql = "SELECT f_user_name,f_user_pwd,f_user_id FROM user_info WHERE f_user_name like ?";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + user_name + "%"});
        ArrayList userList = new ArrayList();

        while (cursor.moveToNext()) {
            String f_user_name = cursor.getString(0);
            String f_user_pwd = cursor.getString(1);
            String f_user_id = cursor.getString(2);

            ItemBean user = new ItemBean();
            user.setTimestamp(StringUtil.isEmpty(f_user_id) ? 0l : Long.parseLong(f_user_id));
            user.setName(f_user_name);
            user.setCode(f_user_pwd);

            userList.add(user);
        }

        cursor.close();
        db.close();

        return userList;
    }

    /**
     * 查询用户通过用户名称
     *
     * @param user_name 用户名称
     * @return ItemBean
     */
    public ItemBean findUser(String user_name) {
        // Exact name match; the first row wins if a name occurs more than once, and null is
        // returned when no row matches.
        String sql = "SELECT f_user_name,f_user_pwd,f_user_id FROM user_info WHERE f_user_name = ?";
        ItemBean user = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(user_name)});

        if (cursor.moveToNext()) {
            String f_user_pwd = cursor.getString(1);
            String f_user_id = cursor.getString(2);

            user = new ItemBean();
            user.setTimestamp(StringUtil.isEmpty(f_user_id) ? 0l : Long.parseLong(f_user_id));
            // The name is copied from the argument rather than read from the row.
            user.setName(user_name);
            user.setCode(f_user_pwd);
        }

        cursor.close();
        db.close();

        return user;
    }
}
