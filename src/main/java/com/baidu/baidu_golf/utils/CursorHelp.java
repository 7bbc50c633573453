/*
 * Reads contact data from the device contacts provider. The id and name helpers read the current
 * row of a contacts cursor, the phone helper runs a second query on phone rows for that contact,
 * and the photo helper queries the generic data table and falls back to a bundled drawable.
 */
package com.baidu.baidu_golf.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

public class CursorHelp {
    /**
     * Reads the row the cursor is on; the caller positions the cursor, and it must include the _ID
     * column.
     */
    public static String getContractId(Cursor cur) {
        int id_index = cur.getColumnIndex(ContactsContract.Contacts._ID);
        return cur.getString(id_index);
    }

    public static String getContractName(Cursor cur) {
        int name_index = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        return cur.getString(name_index);
    }

    /**
     * 获取联系人的默认手机号
     *
     * @param context
     * @param cur
     * @return 最后一个手机号，没有时为空串
     */
    public static String getContractPhone(Context context, Cursor cur) {
        String number = "";
        // A contact whose phone count is not above 0 skips the query and gets the empty string.
        if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
            String _id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor pcur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(_id)}, null);
            if (pcur.moveToFirst()) {
                // Every phone row is scanned and each mobile-type number overwrites the previous
                // one, so with two mobile numbers the later one in cursor order wins; home, work
                // and other types are ignored.
                while (pcur.isAfterLast() == false) {
                    String num = pcur.getString(pcur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    switch (pcur.getInt(pcur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            number = num;
                            break;
                    }
                    pcur.moveToNext();
                }
                if (!pcur.isClosed()) {
                    pcur.close();
                }
            }
        }
        return number;
    }

    /**
     * 获取联系人头像
     *
     * @param context
     * @param id
     * @param defaultResId 默认头像
     * @return
     */
    public static Bitmap getContactPhoto(Context context, String id,int defaultResId) {

        // Starting with an empty array lets an absent photo row fall through to the default
        // drawable; getBlob may also yield null, which the check below covers too.
        byte[] photoBytes = new byte[0];
        Uri uri = Uri.parse("content://com.android.contacts/data");
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        // Matches photo rows whose raw_contact_id equals id; in rows of this mimetype the photo
        // bytes are stored in the data15 column.
        cursor = cr.query(uri, null, "raw_contact_id = ? AND " + "mimetype ='vnd.android.cursor.item/photo'", new String[]{String.valueOf(id)}, null);

        if (cursor.moveToFirst()) {
            photoBytes = cursor.getBlob(cursor.getColumnIndex("data15"));
        }
        cursor.close();
        Bitmap ico;
        if (photoBytes != null && photoBytes.length != 0) {
            ico = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);

        } else {
            ico = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return ico;
    }
}
