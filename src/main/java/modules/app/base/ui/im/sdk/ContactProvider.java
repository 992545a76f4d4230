package modules.app.base.ui.im.sdk;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Gives the IM UI kit the users the app has cached (names, avatars) for its lists.
 */
public class ContactProvider implements IUserInfoProvider {
    @Override
    public NimUserInfo getUserInfo(String account) {
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }
}
