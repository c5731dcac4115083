/*
 * Keeps the month heading in step with a month pager whose middle page is the current month.
 */
package com.dalnevex.activity;

import java.util.Calendar;

// Referenced classes of package com.dalnevex.activity:
//            CalendarActivity

class CalendarPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final CalendarActivity activity;

    CalendarPageChangeListener(CalendarActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int itemIndex)
    {
        Calendar date = Calendar.getInstance();
        // Field 2 is Calendar.MONTH. With pageCount 24, page 12 shows this month and page 10 shows
        // two months earlier.
        date.add(2, itemIndex - activity.pageCount / 2);
        String dateString = activity.formatMonth(date);
        activity.dateText.setText(dateString);
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
