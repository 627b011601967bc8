/*
 * Stores place records as name/content text pairs in a single SQLite table through the
 * SQLiteHelper base class. Helpers replace, insert, rename, delete and list the records.
 * insetAllPlaceData clears the table and reinserts a whole ProvinceInfo list, while the other
 * methods pass parameterised SQL and argument lists to execValues or selectValues. Access goes
 * through a lazily created shared instance.
 */
package com.altarel.app.api.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.altarel.app.widget.pwplace.data.ProvinceInfo;
import com.lorvatia.library.api.dao.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class PlaceStoreUtils extends SQLiteHelper {

    /**
     * 单例
     */
    public static PlaceStoreUtils mPlaceStoreUtils = null;

    public static PlaceStoreUtils getInstance() {
        // Creates the instance on the first call; later calls return the same object.
        if (mPlaceStoreUtils == null) {
            mPlaceStoreUtils = new PlaceStoreUtils();
        }
        return mPlaceStoreUtils;
    }

    /**
     * The spelling stands as used by createTable and every query; changing it points the class at
     * a different table and leaves existing rows behind.
     */
    private final String TABLE_NAME = "PlcaeStore";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String createTable() {
        // name is not unique, so several rows may share a name, and updatePlace or deletePlace
        // then affect all of them.
        return String.format("create table if not exists %s(id integer primary key autoincrement,name text,content text)", TABLE_NAME);
    }

    /**** 插入区 **********/
    public void insetAllPlaceData(List<ProvinceInfo> list) {
        // A null or empty list leaves the existing rows untouched instead of clearing the table.
        if(list!=null&&list.size()!=0){
            deleteTableName();
            for (ProvinceInfo data : list) {
                // Entries with an empty name are skipped by insetPlaceData, so the table can end
                // up with fewer rows than the list.
                insetPlaceData(data.getName(), data.getContent());
            }
        }
    }

    /**
     * 插入数据,数据库列名必须严格匹配
     */
    public void insetPlaceData(String name, String content) {
        // A null or empty name drops the row silently; content may be null.
        if(!TextUtils.isEmpty(name)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("content", content);
            insetValues(contentValues);
        }
    }

    public void insetPlaceSql(String name, String content) {

        // Unlike insetPlaceData, this path has no name check, so a null or empty name still
        // reaches execValues.
        String sql = String.format("insert into %s(name,content) values(?,?)", TABLE_NAME);
        List<String> list = new ArrayList<>();
        list.add(name);
        list.add(content);
        logger.i(sql);
        execValues(sql, list);
    }

    /***** 更新区 *****/

    /**
     * @param oldName 原名字
     * @param name 名字
     */
    public void updatePlace(String oldName, String name) {
        String sql = String.format("update %s set name=? where name=?", TABLE_NAME);
        List<String> list = new ArrayList<>();
        // Arguments follow placeholder order: the new name fills the first ?, the old name the
        // second.
        list.add(name);
        list.add(oldName);
        execValues(sql, list);
    }

    /**
     * 清空表中所有数据
     *
     * @return 删除成功
     */
    public boolean deleteTableName() {
        // Removes every row but keeps the table, and with AUTOINCREMENT new ids continue after the
        // highest id used so far.
        String sql = String.format("delete from %s", TABLE_NAME);
        return execValues(sql);
    }

    /**
     * 删除数据
     */
    public void deletePlace(String name) {
        String sql = String.format("delete from %s where name=?", TABLE_NAME);
        List<String> list = new ArrayList<>();
        list.add(name);
        execValues(sql, list);
    }

    /******* 查询区 *******/
    public List<ProvinceInfo> getSelectData() {
        List<ProvinceInfo> placeList = new ArrayList<>();
        String sql = String.format("select * from %s", TABLE_NAME);
        Cursor cursor = selectValues(sql, null);
        // A null cursor yields an empty list rather than null.
        if (cursor != null) {
            logger.test_i("select Data : ", String.valueOf(cursor.getCount()));
            while (cursor.moveToNext()) {
                ProvinceInfo info = new ProvinceInfo();
                // Columns are looked up by the names from createTable; the id column returned by
                // select * is ignored.
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setContent(cursor.getString(cursor.getColumnIndex("content")));
                placeList.add(info);
            }
        }
        return placeList;
    }
}
