/*
 * Shows the withdrawal rules as a fixed list of text lines. initData sets the title, fills items
 * with hard-coded strings and attaches a RecyclerView adapter that inflates one rule_tv row per
 * string. No network or saved state is involved.
 */
package com.melvovia.siyue.ui.order.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rules_recycler)
    public RecyclerView mRulesRecycler;
    /**
     * initData only ever appends to this list, so a second call would show every rule twice.
     */
    private List<String> items = new ArrayList<>();
    @Override
    public int getLayoutId() {

        return R.layout.activity_rules;
    }

    @Override
    public void initData() {
        mTvTitle.setText(getString(R.string.cash_rule));
        // The strings are shown in order; the numbers at their start are plain text, and nothing
        // reads them as values.
        items.add("1、100心币=1元，结果采用四舍五入保留一位小数点。");
        items.add("2、提现到支付宝，每笔0.5%，最少2元/笔，最高25元封顶(该费用由支付宝收取)。");
        items.add("3、提现到银行卡，按照每笔4元收取（此费用由银行卡收取），目前仅支持工商银行、建设银行、交通银行、招商银行、中信银行。");
        items.add("4、单笔提现金额5000~500000心币，单日限额500000心币。");
        items.add("5、每周一二三四五六为到账日，即：周一提现周二到，周二提现周三到，周三提现周四到，周四提现周五到，周五提现周六到，周六、日提现周一到。如果提现日为法定节假日，则推迟到下一个到账日。所有到账时间在到账日当天23:00前到账，请耐心等候！\n");
        items.add("如有疑问联系星河客服\n");
        // Passing false for reverseLayout keeps the first rule at the top of the list.
        mRulesRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));//设置RecyclerView 布局管理器
        // BaseQuickAdapter calls convert once for each visible row, and the row's text view gets
        // that row's string.
        mRulesRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rule_tv, items) {//设置 Adapter
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);//设置当前 Item 的 Text 信息
            }
        });

    }

    /**
     * The return icon simply closes this screen.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
