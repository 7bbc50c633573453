/*
 * Creates one shared DBCreateUtil on first use and, through it, one object built from the name
 * "baidu_golf_uploadFile" that later calls return unchanged.
 */
package com.baidu.baidu_golf.dbutils;

import android.content.Context;

import com.lidroid.xutils.c;
import com.lidroid.xutils.e;

public class DBCreateUtil {
    private c uploadFileDB;
    private static DBCreateUtil instance;

    private DBCreateUtil() {

    }

    public static DBCreateUtil getInstance() {
        if (instance == null){
            instance = new DBCreateUtil();
        }
        return instance;
    }

    /**
     * 获取上传文件数据库，首次调用时创建
     */
    public c getUploadFileDB(Context context) {
        if (uploadFileDB == null){
            // Only the first call uses the context and the anonymous subclass with an empty
            // onUpgrade; once uploadFileDB is set, the context passed to later calls is ignored.
            uploadFileDB = c.a(context, "baidu_golf_uploadFile", new e() {
                @Override
                public void onUpgrade(c db, int oldVersion, int newVersion) {

                }
            });
            uploadFileDB.a();
        }
        return uploadFileDB;
    }


}
