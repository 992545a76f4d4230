package com.melvovia.siyue.ui.msg.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.msg.adapter.NIMSystemNoticeAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of an official session (ids 10000 and 10001): the local history, oldest first,
 * with new notices appended as they arrive. The session counts as read while the screen is shown.
 */
public class NIMSystemNoticeActivity extends SimpleActivity {
    private static final int PAGE_SIZE = 100;

    @BindView(R.id.rcv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView mTextView;
    @BindView(R.id.tv_right)
    public TextView mTextRight;

    private String targetId;
    private NIMSystemNoticeAdapter adapter;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (targetId.equals(message.getSessionId())) {
                    adapter.addData(message);
                    mRecyclerView.scrollToPosition(adapter.getData().size() - 1);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public void initData() {
        targetId = getIntent().getStringExtra("targetId");
        mTextView.setText(R.string.tx_im_system_msg);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new NIMSystemNoticeAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        NIMClient.getService(MsgService.class).queryMessageList(targetId, SessionTypeEnum.P2P, 0, PAGE_SIZE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            adapter.setNewData(new ArrayList<>(result));
                            mRecyclerView.scrollToPosition(result.size() - 1);
                        }
                    }
                });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(targetId, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }
}
