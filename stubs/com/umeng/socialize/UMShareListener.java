// Stand-in for Umeng share and sign-in (com.umeng.umsdk share-core is not served): a share answers as
// cancelled; a sign-in answers with the identity a run gives it (identities), cancelled by default.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
