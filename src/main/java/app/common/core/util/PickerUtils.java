/*
 * Builds the pickers of the profile editor. The job picker turns the static JOBS table into a list
 * of categories, each holding its jobs, so the row order of the table is the order of the list
 * handed to the picker.
 */
package app.common.core.util;

import android.app.Activity;

import com.melvovia.siyue.widget.framework.entity.JobFirst;
import com.melvovia.siyue.widget.framework.entity.JobSecond;
import com.melvovia.siyue.widget.framework.entity.JobThrid;
import com.melvovia.siyue.widget.framework.picker.DatePicker;
import com.melvovia.siyue.widget.framework.picker.LinkagePicker;
import com.melvovia.siyue.widget.framework.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers of the profile editor.
 */
public class PickerUtils {
    /** Job categories, each followed by its jobs. */
    private static final String[][] JOBS = {
            {"IT/互联网", "程序员", "产品经理", "设计师", "运营", "测试"},
            {"金融", "银行职员", "会计", "投资顾问", "保险"},
            {"教育", "教师", "培训师", "学生"},
            {"医疗", "医生", "护士", "药师"},
            {"文化/传媒", "主播", "编辑", "摄影师", "演员", "模特"},
            {"服务业", "销售", "客服", "餐饮", "美容美发"},
            {"公职", "公务员", "事业单位", "军人/警察"},
            {"其他", "自由职业", "创业者", "其他"},
    };

    /** A single-column picker of the items. */
    public static OptionPicker createOptionPicker(Activity activity, String[] items) {
        return new OptionPicker(activity, items);
    }

    /** A year-month-day picker. */
    public static DatePicker createDatePicker(Activity activity) {
        return new DatePicker(activity);
    }

    /** A two-column picker: job category, then job. */
    public static LinkagePicker<JobFirst, JobSecond, JobThrid> createJobPicker(Activity activity) {
        List<JobFirst> firsts = new ArrayList<>();
        // Element 0 of each row is the category and the rest are its jobs. For example, the third
        // row is four strings long and yields one JobFirst with three JobSecond entries.
        for (String[] row : JOBS) {
            JobFirst first = new JobFirst();
            first.name = row[0];
            // Starts at 1 to skip the category name. A row of length 1 would give a category with
            // no jobs.
            for (int i = 1; i < row.length; i++) {
                JobSecond second = new JobSecond();
                second.name = row[i];
                first.seconds.add(second);
            }
            firsts.add(first);
        }
        // Only the first and second levels are filled; no JobThrid objects are created here.
        return new LinkagePicker<>(activity, firsts, false);
    }
}
