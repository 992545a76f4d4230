// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.impl.customization;

import java.io.Serializable;

/** The chat screen's customisation, passed in its intent; the default has nothing to add. */
public class DefaultTeamSessionCustomization implements Serializable {
}
