package app.share;

import com.melvovia.siyue.module.bean.ChatMonitorBean;

/**
 * Holds the chat monitoring settings the init config delivers.
 */
public class ChatItemManager {
    private static final ChatItemManager INSTANCE = new ChatItemManager();
    private ChatMonitorBean chatItem;

    public static ChatItemManager getInstance() {
        return INSTANCE;
    }

    public void setChatItem(ChatMonitorBean chatItem) {
        this.chatItem = chatItem;
    }
}
