/*
 * Shows a month calendar in a dialog where the user picks several days and confirms them as a
 * sorted list of year.month.day strings. The Builder collects the listener, the preselected days,
 * the last day and the disabled days. create then inflates the layout, binds its views and
 * configures the calendar from today's date before returning the dialog. Arrow clicks page between
 * months and the negative button dismisses. The positive button reads the calendar's chosen days,
 * sorts them by time, formats them and passes them to the listener before dismissing.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.calendarview.bean.DateBean;
import com.melvovia.siyue.widget.calendarview.listener.OnMultiChooseListener;
import com.melvovia.siyue.widget.calendarview.listener.OnPagerChangeListener;
import com.melvovia.siyue.widget.calendarview.utils.CalendarUtil;
import com.melvovia.siyue.widget.calendarview.weiget.CalendarView;

import app.share.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogCalendar extends Dialog {
    public DialogCalendar(Context context) {
        super(context);
    }

    public DialogCalendar(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives the confirmed days, each formatted as year.month.day without zero padding.
     */
    public interface  CalendarListener
    {
        void onPositive(List<String> seletDate);
    }

    public static class Builder {
        private Context context;
        private CalendarListener mCalendarListener;
        /**
         * Reused on every confirm press and cleared first, so earlier selections don't pile up;
         * the listener receives this same list object each time.
         */
        private List<String> mSelectDate = new ArrayList<>();
        /**
         * Days preselected in the calendar through setMultiDate; setCurrentDate replaces this
         * reference with the caller's list.
         */
        private List<String> mCurrentDate = new ArrayList<>();
        /**
         * Has no default, and getView calls contains on it, so setDisableDate must be called
         * before create.
         */
        private List<String> mDisableDate;
        /**
         * Set by create and used by onViewClicked to dismiss; the click handlers exist only after
         * create has bound them.
         */
        private DialogCalendar mDialog;
        /**
         * End of the range, passed both to CalendarUtil.getDays and to setDisableStartEndDate.
         */
        private String mLastDate;
        @BindView(R.id.dialog_negative)
        public Button mDialogNegative;
        @BindView(R.id.dialog_positive)
        public Button mDialogPositive;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.iv_last)
        public ImageView mIvLast;
        @BindView(R.id.iv_next)
        public ImageView mIvNext;
        @BindView(R.id.calendar)
        public CalendarView mCalendar;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCalendarListener(CalendarListener calendarListener)
        {
            this.mCalendarListener = calendarListener;
            return this;
        }

        public Builder setCurrentDate(List<String> list)
        {
            this.mCurrentDate = list;
            return this;
        }

        public Builder setLastDate(String date)
        {
            this.mLastDate = date;
            return this;
        }

        public Builder setDisableDate(List<String> disableDate)
        {
            this.mDisableDate = disableDate;
            return this;
        }

        @NonNull
        private View getView(LayoutInflater inflater, DialogCalendar dialog){
            View layout = inflater.inflate(R.layout.dialog_clendar, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
            ButterKnife.bind(this, layout);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added to get the 1-based month used in
            // the strings and the title.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            String currentCalendar = year +"."+ month +"."+day;
            LogUtils.log(TAG,"currentCalendar = " + currentCalendar);
            // The clone keeps calendar on today, which still supplies the current year and month
            // below. Adding one day to the clone makes the range start tomorrow, and Calendar
            // carries over month and year ends.
            Calendar next = (Calendar) calendar.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            String startDate = next.get(Calendar.YEAR) +"."+ (next.get(Calendar.MONTH) + 1) +"."+ next.get(Calendar.DAY_OF_MONTH);
            LogUtils.log(TAG,"startDate = " + startDate +",mLastDate =  " + mLastDate);
            Map<String, String> map = new HashMap<>();
            // 得到两个日期中间的日期
            List<String> needMarkDates = new ArrayList<>();
            List<String> dates = CalendarUtil.getDays(startDate, mLastDate);
            LogUtils.log(TAG,"days = " + dates);
            for (int i = 0; i < dates.size(); i++) {
                String s = dates.get(i);
                // Only days in the range that are not in mDisableDate are kept, and each kept day
                // is reformatted by CalendarUtil.formatDataString before it becomes a map key.
                if (!mDisableDate.contains(s)){
                    needMarkDates.add(CalendarUtil.formatDataString(s));
                }
            }
            LogUtils.log(TAG,"canSelectDates = " + needMarkDates);
            LogUtils.log(TAG,"mCurrentDate = " + mCurrentDate);

            // 给指定日期打标记
            for (int i = 0; i < needMarkDates.size(); i++) {
                String strDate = needMarkDates.get(i);
                map.put(strDate, "可售");
            }
            // The visible range runs from the current month to two months later; adding to a clone
            // lets Calendar roll the year over when needed.
            Calendar end = (Calendar) calendar.clone();
            end.add(Calendar.MONTH, 2);
            // Every setting is applied along this chain, and init is called last, after the range,
            // marked days, initial month, preselected days and disabled days are set.
            mCalendar.setStartEndDate(year+"."+month, end.get(Calendar.YEAR) +"."+(end.get(Calendar.MONTH) + 1))
                    .setDisableStartEndDate(startDate,mLastDate)
                    .setSpecifyMap(map)
                    .setInitDate(year + "."
                    + month)
                    .setMultiDate(mCurrentDate)
                    .setDisableDate(mDisableDate)
                    .init();
            // The title starts on the current month; the pager listener below rewrites it from
            // date[0] and date[1] whenever the page changes.
            mTitle.setText(year+"年"+month+"月");

            // The multi-choose callback does nothing; the selection is read only when the positive
            // button is pressed.
            mCalendar.setOnMultiChooseListener(new OnMultiChooseListener() {
                @Override
                public void onMultiChoose(View v, DateBean date,boolean isChecked) {
                }
            });
            mCalendar.setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerChanged(int[] date) {
                    mTitle.setText(date[0] +"年"+ date[1] +"月");
                }
            });

            return layout;
        }

        public DialogCalendar create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog and stores it in mDialog, so the click handlers
            // dismiss the most recently created one.
            mDialog = new DialogCalendar(context, R.style.Dialog);

            View layout = getView(inflater,mDialog);

            mDialog.setContentView(layout);
            return mDialog;
        }



        public DialogCalendar show() {
            DialogCalendar dialog = create();
            dialog.show();
            return dialog;
        }

        public static final String TAG = "Builder";

        /**
         * One handler serves all four bound clicks and tells them apart by view id.
         */
        @OnClick({R.id.iv_last, R.id.iv_next, R.id.dialog_negative, R.id.dialog_positive})


        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_last:
                    mCalendar.lastMonth();
                    break;
                case R.id.iv_next:
                    mCalendar.nextMonth();
                    break;
                case R.id.dialog_negative:
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    if (mCalendarListener != null) {
                        mSelectDate.clear();

                        // The list from getMultiDate is sorted in place by TimeSort in ascending
                        // getTime order before it is formatted.
                        List<DateBean> multiDate = mCalendar.getMultiDate();
                        LogUtils.log(TAG,multiDate.toString());
                        Collections.sort(multiDate,new TimeSort());
                        LogUtils.log(TAG,multiDate.toString());

                        for (int i = 0; i < multiDate.size(); i++) {
                            DateBean dateBean = multiDate.get(i);
                            // The first three getSolar entries are joined with dots, matching the
                            // year.month.day form built elsewhere in this class.
                            String dateString = dateBean.getSolar()[0]+"."+dateBean.getSolar()[1]+"."+dateBean.getSolar()[2];
                            mSelectDate.add(dateString);
                        }

                        mCalendarListener.onPositive(mSelectDate);
                    }

                    // Dismissal happens whether or not a listener is set; without a listener the
                    // selection is simply discarded.
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }

        // Orders dates by ascending time.
        public class TimeSort implements Comparator {

            /**
             * Raw Comparator, so each argument is cast to DateBean, and an element of any other
             * type throws ClassCastException.
             */
            @Override
            public int compare(Object o1, Object o2) {
                DateBean d1 = (DateBean ) o1;
                DateBean d2 = (DateBean ) o2;
                return (int) (d1.getTime() - d2.getTime());
            }
        }

    }
}
