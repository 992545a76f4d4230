package com.melvovia.siyue.ui.msg.fragment;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.msg.activity.HKClassRoomActivity;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.msg.adapter.MyRecentContactsAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sobot.chat.SobotApi;

import app.share.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations tab of the message screen: the classroom and customer-service rows with
 * their unread counts, then the recent NIM conversations, newest first. A tap opens the chat.
 */
public class MainMsgFragment extends SimpleFragment {
    private final List<RecentContact> contacts = new ArrayList<>();
    private MyRecentContactsAdapter adapter;
    private int classroomUnread;
    private int kefuUnread;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            loadRecentContacts();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_msg;
    }

    @Override
    public void lazyLoad() {
        findView(R.id.rl_classroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HKClassRoomActivity.class));
            }
        });
        findView(R.id.rl_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SobotApi.startSobotChat(activity, SystemUtils.buildChatInformation());
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findView(R.id.rcv_recent);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyRecentContactsAdapter(recyclerView, contacts);
        recyclerView.setAdapter(adapter);
        final GestureDetector tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    NIMConversationActivity.start(activity, contacts.get(position).getContactId());
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        showUnread(R.id.tv_classroom_unread, classroomUnread);
        showUnread(R.id.tv_kefu_unread, kefuUnread);
        loadRecentContacts();
    }

    /** Reloads the conversations when the tab comes back into view. */
    public void toShow() {
        if (adapter != null) {
            loadRecentContacts();
        }
    }

    public void setClroomUnreadCount(int count) {
        classroomUnread = count;
        showUnread(R.id.tv_classroom_unread, count);
    }

    public void setKefuUnreadCount(int count) {
        kefuUnread = count;
        showUnread(R.id.tv_kefu_unread, count);
    }

    private void showUnread(int viewId, int count) {
        if (rootView == null) {
            return;
        }
        TextView view = (TextView) findView(viewId);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (result == null || adapter == null) {
                    return;
                }
                contacts.clear();
                contacts.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }
}
