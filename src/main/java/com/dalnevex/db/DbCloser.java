/*
 * Builds a new DbHelper for the given context, opens its readable database, then closes the
 * database and the helper.
 */
package com.dalnevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbCloser {
    public static void closeDatabase(Context context){
        DbHelper dbHelper=new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if(db != null) {
            db.close();
        }
        if(dbHelper != null) {
            dbHelper.close();
        }
    }
}
