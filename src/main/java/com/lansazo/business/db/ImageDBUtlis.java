/*
 * Stores and reads image entries in the image list table, converting between the model's DataBean
 * and table rows. Each operation gets its database from the shared DatabaseManager through
 * openDatabase(), and close() calls closeDatabase(). Rows can be inserted, updated by title,
 * listed with an optional filter and order, or deleted all at once.
 */
package com.lansazo.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lansazo.business.model.ImageListModel;

import java.util.ArrayList;
import java.util.List;

public class ImageDBUtlis {

    private final DatabaseManager databaseManager;

    public ImageDBUtlis(Context context) {
        // Hands the context to the manager's setup before fetching its shared instance.
        DatabaseManager.initializeInstance(context);
        databaseManager = DatabaseManager.getInstance();
    }

    /**
     * 插入
     */
    public long addImage(ImageListModel.Success.DataBean imageListModel) {
        ContentValues values = new ContentValues();
        values.put(Provider.ImgeSplahListColumns.IMAGE_TITLE, imageListModel.getTitle());
        values.put(Provider.ImgeSplahListColumns.IMAGE_START_AT, imageListModel.getStart_at());
        values.put(Provider.ImgeSplahListColumns.IMAGE_END_AT, imageListModel.getEnd_at());
        values.put(Provider.ImgeSplahListColumns.IMAGE_NAME, imageListModel.getName());
        values.put(Provider.ImgeSplahListColumns.IMAGE_PATH, imageListModel.getPath());
        // Returns the new row's ID, or -1 if the insert fails. Every insert gets a fresh ID, so
        // adding the same title twice yields two rows.
        return databaseManager.openDatabase().insert(Provider.ImgeSplahListColumns.TABLE_IMG_LIST, Provider.ImgeSplahListColumns._ID, values);
    }

    /**
     * 更新
     */
    public int updateImage(ImageListModel.Success.DataBean imageListModel) {
        ContentValues values = new ContentValues();
        values.put(Provider.ImgeSplahListColumns.IMAGE_TITLE, imageListModel.getTitle());
        values.put(Provider.ImgeSplahListColumns.IMAGE_START_AT, imageListModel.getStart_at());
        values.put(Provider.ImgeSplahListColumns.IMAGE_END_AT, imageListModel.getEnd_at());
        values.put(Provider.ImgeSplahListColumns.IMAGE_NAME, imageListModel.getName());
        values.put(Provider.ImgeSplahListColumns.IMAGE_PATH, imageListModel.getPath());
        // Rows are matched by title, not by ID. Every row sharing the title is overwritten, and
        // the count of changed rows is returned, with 0 meaning no match. A null title becomes the
        // text "null" through String.valueOf.
        return databaseManager.openDatabase().update(Provider.ImgeSplahListColumns.TABLE_IMG_LIST,
                values,
                Provider.ImgeSplahListColumns.IMAGE_TITLE + "=?",
                new String[]{String.valueOf(imageListModel.getTitle())});
    }

    /**
     * 查询
     */
    public List<ImageListModel.Success.DataBean> queryImageList(String where, String sortOrder) {
        List<ImageListModel.Success.DataBean> list = new ArrayList<>();
        // A null or empty sortOrder falls back to newest first. With IDs 1, 2 and 3, rows come
        // back as 3, 2, 1.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = Provider.ImgeSplahListColumns._ID + " DESC";
        }
        String[] projection = new String[]{
                Provider.ImgeSplahListColumns._ID,
                Provider.ImgeSplahListColumns.IMAGE_TITLE,
                Provider.ImgeSplahListColumns.IMAGE_START_AT,
                Provider.ImgeSplahListColumns.IMAGE_END_AT,
                Provider.ImgeSplahListColumns.IMAGE_NAME,
                Provider.ImgeSplahListColumns.IMAGE_PATH,
        };
        // where is used verbatim as the selection with no arguments, so it must be a complete
        // condition such as "name='a'". Null returns every row.
        Cursor cursor = databaseManager.openDatabase().query(Provider.ImgeSplahListColumns.TABLE_IMG_LIST, projection, where, null, null, null, sortOrder);
        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        // Column indexes are looked up once, before the loop, rather than for each row.
        int titleIndex = cursor.getColumnIndex(Provider.ImgeSplahListColumns.IMAGE_TITLE);
        int startAtIndex = cursor.getColumnIndex(Provider.ImgeSplahListColumns.IMAGE_START_AT);
        int endAtIndex = cursor.getColumnIndex(Provider.ImgeSplahListColumns.IMAGE_END_AT);
        int nameIndex = cursor.getColumnIndex(Provider.ImgeSplahListColumns.IMAGE_NAME);
        int pathIndex = cursor.getColumnIndex(Provider.ImgeSplahListColumns.IMAGE_PATH);
        while (!cursor.isAfterLast()) {
            ImageListModel.Success.DataBean imageListModel = new ImageListModel.Success.DataBean();
            imageListModel.setTitle(cursor.getString(titleIndex));
            // The integer start and end columns are read back as strings.
            imageListModel.setStart_at(cursor.getString(startAtIndex));
            imageListModel.setEnd_at(cursor.getString(endAtIndex));
            imageListModel.setName(cursor.getString(nameIndex));
            imageListModel.setPath(cursor.getString(pathIndex));
            list.add(imageListModel);
            cursor.moveToNext();
        }
        // The cursor is closed before returning. The list holds model objects built from the rows,
        // not the cursor.
        cursor.close();
        return list;
    }

    //清空所有表中的数据
    public int deleteAll() {
        // A null where clause removes every row but keeps the table itself.
        return databaseManager.openDatabase().delete(Provider.ImgeSplahListColumns.TABLE_IMG_LIST,
                null,null);
    }

    public void close() {
        databaseManager.closeDatabase();
    }
}
