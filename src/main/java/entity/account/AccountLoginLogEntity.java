package entity.account;

import java.util.Date;

/**
 * アカウントのログイン履歴
 */
public class AccountLoginLogEntity {

    /**
     * ユーザーアカウント
     */
    public Long userId;

    /**
     * ログイン時の認証タイプ
     */
    public String authType;

    /**
     * ログイン結果
     */
    public boolean successOrFailure;

    /**
     * ログイン時の日付
     */
    public Date date;

}
