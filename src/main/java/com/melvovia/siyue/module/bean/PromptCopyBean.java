/*
 * Two image URLs and three copy-writing texts, all held as plain strings.
 */
package com.melvovia.siyue.module.bean;

public class PromptCopyBean {
    public String goldBoyUrl;
    public String goldGirlUrl;
    public String nicknameCopyWriting;
    public String signatureCopyWriting;
    public String nicknamePassCopyWriting;
}
