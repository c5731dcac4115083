/*
 * Dialog answer for the notice entry: confirm calls startLoading(2), and cancel starts the
 * passed-in intent marked with enterType 3.
 */
package com.dalnevex.activity;

import android.content.Intent;

import com.dalnevex.callback.DialogListener;

// Referenced classes of package com.dalnevex.activity:
//            MyYalaActivity

class MyYalaNoticeListener
    implements DialogListener
{

    final MyYalaActivity activity;
    private final Intent intent;

    MyYalaNoticeListener(MyYalaActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    public void onConfirm()
    {
        activity.startLoading(2);
    }

    public void onCancel()
    {
        // The extra is written onto the shared intent object, so it overrides any earlier
        // enterType value on it.
        intent.putExtra("enterType", 3);
        activity.startActivity(intent);
    }
}
