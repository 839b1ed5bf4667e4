package com.bellavia.android.matching.constant;

/**
 * 登録するメールアドレスの取得元（mail_type として送る）
 */
public enum MailType {
    /** ユーザーが入力したアドレス */
    USER_INPUT(1),
    /** Apple ID から取得したアドレス */
    APPLE(2),
    /** LINE から取得したアドレス */
    LINE(3);

    private final int value;

    MailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
