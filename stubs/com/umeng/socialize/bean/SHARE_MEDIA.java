// Stand-in for Umeng share and sign-in (com.umeng.umsdk share-core is not served): a share answers as
// cancelled; a sign-in answers with the identity a run gives it (identities), cancelled by default.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
