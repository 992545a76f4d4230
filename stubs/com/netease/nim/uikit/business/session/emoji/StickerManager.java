// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.business.session.emoji;

/** Stickers live in the app's assets under sticker/<catalog>/<chartlet>. */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getMsgStickerUri(String catalog, String chartlet) {
        return "file:///android_asset/sticker/" + catalog + "/" + chartlet + ".png";
    }

    /** Frame asset paths of the rock-paper-scissors animation. */
    public String[] getJsbAction() {
        return frames("jsb", 3);
    }

    /** Frame asset paths of the dice animation. */
    public String[] getDiceAction() {
        return frames("dice", 6);
    }

    private static String[] frames(String name, int count) {
        String[] frames = new String[count];
        for (int i = 0; i < count; i++) frames[i] = "sticker/a_cq/" + name + "_" + (i + 1) + ".png";
        return frames;
    }
}
