/*
 * Names the image table and its columns so the CREATE statement and the queries share the same
 * strings. _ID comes from BaseColumns.
 */
package com.lansazo.business.db;

import android.provider.BaseColumns;

public class Provider {

    public static final class ImgeSplahListColumns implements BaseColumns {
        public static final String TABLE_IMG_LIST ="sys_img_list";

        public static final String IMAGE_TITLE ="title";
        public static final String IMAGE_START_AT = "start_at";
        public static final String IMAGE_END_AT = "end_at";
        public static final String IMAGE_NAME = "name";
        public static final String IMAGE_PATH = "path";
    }
}
