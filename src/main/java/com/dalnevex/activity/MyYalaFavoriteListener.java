/*
 * Dialog answer for the favorites entry: confirm triggers startLoading(4), and cancel launches the
 * given intent after setting enterType 6.
 */
package com.dalnevex.activity;

import android.content.Intent;

import com.dalnevex.callback.DialogListener;

// Referenced classes of package com.dalnevex.activity:
//            MyYalaActivity

class MyYalaFavoriteListener
    implements DialogListener
{

    final MyYalaActivity activity;
    private final Intent intent;

    MyYalaFavoriteListener(MyYalaActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    public void onConfirm()
    {
        activity.startLoading(4);
    }

    public void onCancel()
    {
        // The same enterType 6 is used by the comment and order listeners, so the intent's target
        // is what tells these cases apart.
        intent.putExtra("enterType", 6);
        activity.startActivity(intent);
    }
}
