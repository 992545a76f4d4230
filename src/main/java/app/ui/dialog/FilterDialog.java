/*
 * Shows a full-screen filter dialog where the user picks one gender option, an age range on a
 * two-thumb seek bar and one coin price band, then reports them through OnFilterListener when the
 * confirm button is tapped. The dialog is built, and its views looked up, only on the first show;
 * later calls just re-show it, so earlier selections carry over between openings. selectSex and
 * selectCoin each keep a single highlighted option by clearing the one selected before. selectCoin
 * also maps the chosen option to minCoin/maxCoin, the seek bar listener keeps minAge/maxAge
 * current, and the confirm handler reads those fields.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.base.ui.dialog.CustomDialog2;

import com.melvovia.siyue.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class FilterDialog {
    public static final String TAG = "FilterDialog";

    private Activity activity;
    /**
     * Built once on the first show and reused afterwards; null means show has not run yet.
     */
    private CustomDialog2 dialog;
    /**
     * 性别
     */
    private TextView tvSexDefault;
    /**
     * 性别
     */
    private TextView tvSexMale;
    /**
     * 性别
     */
    private TextView tvSexFemale;
    /**
     * 性别选中的TextView
     */
    private TextView selectedSexView;

    /**
     * 年龄滑动按钮
     */
    private RangeSeekBar rangeSeekBar;
    /**
     * 年龄选择
     */
    private TextView tvChooseAge;

    /**
     * 花豆
     */
    private TextView tvCoinDefault;
    private TextView tvCoin50To120;
    private TextView tvCoin121To200;
    private TextView tvCoin201To300;
    private TextView tvCoin301To400;
    private TextView tvCoin401To500;
    /**
     * The highlighted coin option; null only until the first selectCoin call during the first
     * show.
     */
    private TextView selectedCoinView;

    /**
     * 花豆
     */
    private int minCoin = 50;
    /**
     * With minCoin, the price band passed on confirm; it starts at 50..500, the same band the
     * no-limit option sets.
     */
    private int maxCoin = 500;
    /**
     * 年龄
     */
    private int minAge = 18;
    /**
     * minAge/maxAge start at 18..60, matching the seek bar's initial value, and are then rewritten
     * by the seek bar listener as whole numbers with minAge <= maxAge.
     */
    private int maxAge = 60;

    /**
     * 初始选中的性别 -1:默认 0:男 1:女
     */
    private int sexType = 0;
    
    
    /**
     * The click handlers only call selectSex/selectCoin and read fields when tapped, so they can
     * use views that are assigned after the builder finishes. The listener and activity parameters
     * captured by the handlers are those of the first call; later calls update the activity field
     * and re-show, but confirm keeps reporting to the first listener.
     */
    public void show(Activity activity, OnFilterListener listener) {
        this.activity = activity;
        if (dialog == null) {
            dialog = new CustomDialog2.Builder(activity, R.style.DialogLoading)
                    .setSize(-1, -1)
                    .setViewLayout(R.layout.dialog_filter)
                    .setViewText(R.id.tv_right, activity.getString(R.string.txt_restore_default))
                    .setViewClickListener(R.id.tv_return, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setViewClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restore-default resets gender to male, the coin band to no limit
                            // (50..500 via selectCoin) and the seek bar thumbs to 18..60.
                            selectSex(tvSexMale);
                            selectCoin(tvCoinDefault);
                            rangeSeekBar.setValue(18, 60);
                        }
                    })
                    .setViewClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Notifies only when a listener was given; the dialog is dismissed in
                            // both cases.
                            if (listener != null) {
                                // Gender comes from comparing the selected view's text with the
                                // boy and girl strings: boy gives "1", girl gives "0", and any
                                // other text, such as the default option's, leaves sex empty.
                                String sex = "";
                                if (activity.getString(R.string.boy).equals(selectedSexView.getText().toString())) {
                                    sex = "1";
                                } else if (activity.getString(R.string.girl).equals(selectedSexView.getText().toString())) {
                                    sex = "0";
                                }
                                // Coin and age values come from the fields kept current by
                                // selectCoin and the seek bar listener, not from the views.
                                listener.onFilter(sex, minCoin, maxCoin, minAge, maxAge);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setViewClickListener(R.id.tv_sex_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(tvSexDefault);
                        }
                    })
                    .setViewClickListener(R.id.tv_sex_male, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(tvSexMale);
                        }
                    })
                    .setViewClickListener(R.id.tv_sex_female, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(tvSexFemale);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoinDefault);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin50_120, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoin50To120);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin121_200, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoin121To200);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin201_300, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoin201To300);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin301_400, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoin301To400);
                        }
                    })
                    .setViewClickListener(R.id.tv_coin401_500, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(tvCoin401To500);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    })
                    .show();
            tvSexDefault = dialog.findViewById(R.id.tv_sex_default);
            tvSexMale = dialog.findViewById(R.id.tv_sex_male);
            tvSexFemale = dialog.findViewById(R.id.tv_sex_female);
            rangeSeekBar = dialog.findViewById(R.id.range_seek_bar);
            tvChooseAge = dialog.findViewById(R.id.tv_choose_age);
            tvCoinDefault = dialog.findViewById(R.id.tv_coin_default);
            tvCoin50To120 = dialog.findViewById(R.id.tv_coin50_120);
            tvCoin121To200 = dialog.findViewById(R.id.tv_coin121_200);
            tvCoin201To300 = dialog.findViewById(R.id.tv_coin201_300);
            tvCoin301To400 = dialog.findViewById(R.id.tv_coin301_400);
            tvCoin401To500 = dialog.findViewById(R.id.tv_coin401_500);

            initRangeSeekBar(rangeSeekBar);
            // sexType picks the initial gender: 0 male, 1 female, -1 default; any other value
            // selects nothing, leaving selectedSexView null until the user taps an option.
            switch (sexType) {
                case 0:
                    selectSex(tvSexMale);
                    break;
                case 1:
                    selectSex(tvSexFemale);
                    break;
                case -1:
                    selectSex(tvSexDefault);
                    break;
            }

            selectCoin(tvCoinDefault);
            // The label is filled with the same 18..60 the seek bar was set to in
            // initRangeSeekBar.
            tvChooseAge.setText(activity.getString(R.string.tx_choose_age, "18", "60"));

        } else {
            dialog.show();
        }

    }

    /**
     * Styles the bar with bold text, formats indicator values with the "0" pattern (no decimals),
     * sets the thumbs to 18..60 and installs the listener that turns thumb positions into
     * whole-year ages.
     */
    private void initRangeSeekBar(RangeSeekBar range) {
        range.setTypeface(Typeface.DEFAULT_BOLD);
        range.getLeftSeekBar().setTypeface(Typeface.DEFAULT_BOLD);
        range.setIndicatorTextDecimalFormat("0");
        range.setValue(18, 60);
        range.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Adding 0.5 before the int cast rounds a non-negative value to the nearest whole
                // number, e.g. 24.6 gives 25 and 24.4 gives 24.
                minAge = (int) (min + 0.5);
                maxAge = (int) (max + 0.5);
                // If the thumbs are reported crossed, the two values are swapped so minAge <=
                // maxAge holds for the label and for confirm; e.g. min 40, max 30 becomes 30..40.
                if (maxAge < minAge) {
                    int temp = minAge;
                    minAge = maxAge;
                    maxAge = temp;
                }
                // The label is rewritten on every range change, whether or not it came from the
                // user.
                tvChooseAge.setText(activity.getString(R.string.tx_choose_age, String.valueOf(minAge), String.valueOf(maxAge)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }

    /**
     * 点击选择性别
     */
    private void selectSex(TextView sexView) {
        //取消上一个
        if (selectedSexView != null) {
            // Clearing the previous view first leaves exactly one gender option in the selected
            // state.
            selectedSexView.setSelected(false);
        }
        //选中当前
        sexView.setSelected(true);
        selectedSexView = sexView;
    }

    /**
     * 选中花豆选项，并按其文字设置花豆范围
     */
    private void selectCoin(TextView coinView) {
        if (selectedCoinView != null) {
            selectedCoinView.setSelected(false);
        }
        coinView.setSelected(true);
        selectedCoinView = coinView;

        // The band is chosen by matching the option's displayed text against string resources, so
        // each option's text in the layout must equal its resource string; if none matches,
        // minCoin and maxCoin keep their previous values.
        String coinText = coinView.getText().toString();
        String coinTextDefault = activity.getString(R.string.txt_no_limit);
        String coinText50To120 = activity.getString(R.string.txt_coin50_120);
        String coinText121To200 = activity.getString(R.string.txt_coin121_200);
        String coinText201To300 = activity.getString(R.string.txt_coin201_300);
        String coinText301To400 = activity.getString(R.string.txt_coin301_400);
        String coinText401To500 = activity.getString(R.string.txt_coin401_500);
        
        // The checks are separate ifs rather than else-if, so if two resources had the same text
        // the later one would win; e.g. tapping the 121-200 option ends with 121..200.
        if (coinTextDefault.equals(coinText)) {
            minCoin = 50;
            maxCoin = 500;
        }
        if (coinText50To120.equals(coinText)) {
            minCoin = 50;
            maxCoin = 120;
        }
        if (coinText121To200.equals(coinText)) {
            minCoin = 121;
            maxCoin = 200;
        }
        if (coinText201To300.equals(coinText)) {
            minCoin = 201;
            maxCoin = 300;
        }
        if (coinText301To400.equals(coinText)) {
            minCoin = 301;
            maxCoin = 400;
        }
        if (coinText401To500.equals(coinText)) {
            minCoin = 401;
            maxCoin = 500;
        }
    }

    /**
     * Only takes effect if called before the first show, because the initial gender is applied
     * only while the dialog is being built.
     */
    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    /**
     * Receives the confirmed filter: sex as "1", "0" or empty, a coin band inside 50..500, and
     * ages as whole numbers with min <= max.
     */
    public interface OnFilterListener {
        /**
         * @param minCoin 没有做限制都默认为50~500
         */
        void onFilter(String sex, int minCoin, int maxCoin, int minAge, int maxAge);
    }
}
