/*
 * Dialog answer for the coupon entry: confirm runs startLoading(5), and cancel starts the supplied
 * intent tagged with enterType 9.
 */
package com.dalnevex.activity;

import android.content.Intent;

import com.dalnevex.callback.DialogListener;

// Referenced classes of package com.dalnevex.activity:
//            MyYalaActivity

class MyYalaCouponListener
    implements DialogListener
{

    final MyYalaActivity activity;
    private final Intent intent;

    MyYalaCouponListener(MyYalaActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    public void onConfirm()
    {
        activity.startLoading(5);
    }

    public void onCancel()
    {
        // The caller chooses the intent's target; this class adds only the enterType extra before
        // starting it.
        intent.putExtra("enterType", 9);
        activity.startActivity(intent);
    }
}
